/*
 * A toggle button that swaps between its pressed and released textures on each click and plays a
 * click sound. While held, it grows or shrinks depending on its hit style.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class AudioButton extends CButton{

	public AudioButton(float x, float y, TextureRegion up,
			TextureRegion down, TextureRegion disable, HitStyle style) {
		super(x, y, up, down, disable,style);
		// Starts in the unchecked look, matching isChecked false.
		cur = this.up;
	}
	boolean isChecked = false;
	@Override
	public void addTouchEventListener() {
		addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				isChecked = !isChecked;
				if(isChecked)cur = checkTex;
				else cur = unCheckTex;
				AudioProcess.playSound("data/audio/btn.ogg", 1);
				super.clicked(event, x, y);
			};
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// zoomBig scales to 1.1 and zoomSmall to 0.9 while the pointer is down; touchUp
				// always returns to 1.
				switch(style){
				case zoomBig:setScale(1.1f);break;
				case zoomSmall:setScale(0.9f);break;
				default:break;
				}
				isTouched = true;
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				setScale(1);
				isTouched = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	/**
	 * These initializers run after the CButton constructor, so they take up and down as that
	 * constructor left them.
	 */
	TextureRegion checkTex = down;
	TextureRegion unCheckTex = up;
	
	/**
	 * Sets the checked look without playing the sound.
	 */
	public void setOn() {
		isChecked = true;
		cur = checkTex;
	}
	public void setChecked(boolean check){
		isChecked = check;
		if(isChecked)cur = checkTex;
		else cur = unCheckTex;
	}
}
