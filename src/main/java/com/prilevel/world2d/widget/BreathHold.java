/*
 * A breath-hold timer shown as a lung icon beside a bar that drains over holdTime seconds. show
 * restarts the timing action, and act copies its value into progress while the widget is visible
 * and not paused. When time runs out, act tells PlayPanel once and fades the widget away.
 * setHoldTime sets the duration before show; in tutorial mode it forces 15 seconds and starts
 * paused until tutorialOver.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world3d.action.ValueAction;

public class BreathHold extends Group{
	public BreathHold(float x,float y,float width,float height,PlayPanel playPanel){
		this.playPanel = playPanel;
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		initUIs();
		setVisible(false);
		// Built with the default 5-second holdTime, reversed over the 0..1 range; setHoldTime
		// later changes its duration.
		prAction = new ValueAction(holdTime,Interpolation.linear);
		prAction.setReverse(true);
		prAction.set(0,1);
		setTouchable(Touchable.disabled);
		setTransform(false);
	}
	public void onPause(){
		isPause = true;
	}
	public void onResoume(){
		isPause = false;
	}
	
	public void init() {
		this.isPause = false;
		// PlayPanel is told the hold ended, as a non-tutorial hold, before the widget hides.
		playPanel.onBreathHoldEnd(false);
		isTutorial = false;
		setVisible(false);
	}
	
	float holdTime = 5;
	float breathInVec = 1f;
	float breathOutVec = 1f;
	float progress = 1;//1->0
	public float getHoldTime() {
		return holdTime;
	}
	PlayPanel playPanel;
	public void hide() {
	}
	TextureRegion lung;
	TextureRegion bg;
	TextureRegion bg_progress;
	float progressPadX = 27;
	float progressWidth = 160;
	public void initUIs() {
		lung = Resource2d.getTextureRegion("main/lung");
		bg = Resource2d.getTextureRegion("main/breahhold_bg");
		bg_progress = Resource2d.getTextureRegion("main/breahholdPg");
	}

	public void show() {
		
		setVisible(true);
		getColor().a = 1;
		isEnd = false;
		prAction.restart();
	}

	boolean isPause = false;
	// Set once the hold has ended, so the end is told and the fade added only once.
	boolean isEnd = false;
	ValueAction prAction;
	@Override
	public void act(float delta) {
		if(isVisible()){
			// While paused the timer stands still, but super.act still runs, so any fade already
			// added keeps going.
			if(!isPause){
				if(!prAction.act(delta)){
					progress = prAction.getVaule();
				}else if(!isEnd){
					isEnd = true;
					playPanel.onBreathHoldEnd(isTutorial);
					// Fades to alpha 0.2 over 0.3 seconds and then hides; show sets alpha back to
					// 1.
					addAction(Actions.sequence(Actions.alpha(0.2f,0.3f,Interpolation.pow2),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							setVisible(false);
						}
					})));
					
				}
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color old = batch.getColor();
		batch.setColor(getColor());
		
		// The background starts 2 pixels left of the bar and is 4 pixels wider, framing it.
		// Example: progress 0.25 gives a bar 0.25 * 160 = 40 pixels wide.
		batch.draw(bg,getX()+progressPadX-2,getY(),progressWidth+4,getHeight());
		TextureRegion tex = bg_progress;
		batch.draw(tex,getX()+progressPadX,getY()+(getHeight()-bg_progress.getRegionHeight())*0.5f,progress*progressWidth,bg_progress.getRegionHeight());

		tex = lung;
		batch.draw(tex,getX(),getY()+(getHeight()-lung.getRegionHeight())*0.5f,lung.getRegionWidth(),lung.getRegionHeight());
		// Children are drawn with the tinted batch too, before the old color is set back.
		super.draw(batch, parentAlpha);
		
		batch.setColor(old);
	}
	boolean isTutorial = false;
	public void tutorialOver(){
		isPause = false;
	}
	public void setHoldTime(float holdTime,boolean isTutorial) {
		// the tutorial uses a long hold and waits paused until tutorialOver()
		if(isTutorial){
			this.holdTime = 15;
			this.isPause = true;
		}else{
			this.holdTime = holdTime;
		}
		this.isTutorial = isTutorial;
		prAction.setDuration(this.holdTime);
	}
	

}
