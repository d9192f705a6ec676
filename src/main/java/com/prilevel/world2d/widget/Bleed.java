/*
 * An enemy health bar whose fill width follows the actor's horizontal scale, with a three-piece
 * frame drawn over it at the size given to the constructor. show(start, end, panel) animates the
 * scale between two life fractions and hides the given info panel once life reaches zero. showLive
 * jumps straight to a value.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.group.EnemyInfPanel;

public class Bleed extends Actor{
	public Bleed(float x,float y,float width,float height) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		frameWidth = width;
		frameHeight = height;
		initUIs();
		setTouchable(Touchable.disabled);
	}
	TextureRegion bg_frl;
	TextureRegion bg_frm;
	TextureRegion bleedTex;
	/**
	 * The frame is drawn at these fixed sizes, while the fill uses width and scaleX.
	 */
	float frameWidth,frameHeight;
	float livePercent = 1;
	
	float sp_w = 3;
	float sp_h = 3;
	public void initUIs() {
		bg_frl = Resource2d.getTextureRegion("main/bleedFrl");
		bg_frm = Resource2d.getTextureRegion("main/bleedFrm");
		bleedTex = Resource2d.getTextureRegion("main/bleed");
	}
	public void show(){
		setVisible(true);
	}
	public void showLive(float progress){
		setVisible(true);
		setScale(progress);
	}
	public void hide(){
		setVisible(false);
	}
	public void show(float start,float end,final EnemyInfPanel enemyInfPanel){
		setVisible(true);
		
		// Negative values are clamped to 0, so the bar never draws with a negative width.
		if(end>0){
			
		}else{
			end = 0;
		}
		if(start>0){
			
		}else{
			start = 0;
		}
		setScale(start);
		// setScale(start) also changes the vertical scale; scaleTo ends with y back at 1 after 0.5
		// seconds.
		addAction(
				Actions.sequence(Actions.scaleTo(end, 1,0.5f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// hide the info panel once the bar is empty
								if(getScaleX()==0){
									if(enemyInfPanel!=null)enemyInfPanel.setVisible(false);
								}
							}
						})
						));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		TextureRegion tex = bleedTex;
		float sp = sp_w;
		float sp2 = sp_h;
		// the horizontal scale holds the remaining life
		batch.draw(tex, getX()+sp, getY()+(frameHeight-sp2*2f)*0.5f, getScaleX()*(getWidth()-sp*2f), frameHeight-sp2*2f);
		drawFrame(batch, parentAlpha);
		
		super.draw(batch, parentAlpha);
	}
	public void drawFrame(SpriteBatch batch,float parentAlpha){
		float frW = bg_frl.getRegionWidth();
		float frH = bg_frl.getRegionHeight();
		batch.draw(bg_frl, getX(), getY()+(frameHeight-frH)*0.5f, frW, frameHeight);
		batch.draw(bg_frm, getX()+frW, getY()+(frameHeight-frH)*0.5f, frameWidth-2*frW, frameHeight);
		// The right cap reuses the left cap's texture area, flipped horizontally.
		batch.draw(bg_frl.getTexture(), getX()+frameWidth-frW, getY()+(frameHeight-frH)*0.5f, frW, frameHeight, bg_frl.getRegionX(), bg_frl.getRegionY(), bg_frl.getRegionWidth(), bg_frl.getRegionHeight(), true, false);
	}
}
