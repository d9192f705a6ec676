/*
 * Full-screen damage overlay: a nine-patch frame over the fixed 800 by 480 area, tinted with the
 * actor's color so its alpha actions set how strongly it shows. show plays a short flash and then
 * hides itself. showDieing starts an endless pulse that lasts until show or init clears it.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;

public class AttackedBleed extends Actor{

	public AttackedBleed() {
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		bg = new TextureRegion[9];
		// nine-patch frame without a center piece
		for(int i = 0;i<bg.length;i++){
			if(i==4)continue;
			bg[i] = Resource2d.getTextureRegion("main/hit_bg"+i);
		}
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	public void showDieing(){
		// The flag stops repeated calls from restarting the pulse, which would otherwise snap
		// alpha back to 1 each time.
		if(showDieing)return;
		showDieing = true;
		clearActions();
		setVisible(true);
		getColor().a = 1;
		
		addAction(Actions.forever(Actions.sequence(Actions.alpha(0.6f,1),Actions.alpha(1f,1))));
	}
	public void show(){
		clearActions();
		showDieing = false;
		setVisible(true);
		getColor().a = 0;
		// Rises to 0.8, dips to 0.2, rises again and dips again, about 1.4 seconds in all, and
		// then hides.
		addAction(Actions.sequence(
				Actions.alpha(0.8f,0.5f,Interpolation.exp10),
				Actions.alpha(0.2f,0.3f,Interpolation.exp10),
				Actions.alpha(0.8f,0.3f,Interpolation.exp10),
				Actions.alpha(0.2f,0.3f,Interpolation.exp10),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						setVisible(false);
					}
				})
				));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg!=null){
			Color old = batch.getColor();
			batch.setColor(getColor());
			DrawNinePath.drawFrame_empty(batch,getX(), getY(), 800, 480, bg);
			batch.setColor(old);
		}
		super.draw(batch, parentAlpha);
	}
	TextureRegion[] bg;
	boolean showDieing = false;
	/**
	 * Stops any flash or pulse and makes the overlay fully transparent without changing its
	 * visibility.
	 */
	public void init(){
		showDieing = false;
		clearActions();
		getColor().a = 0;
	}
}
