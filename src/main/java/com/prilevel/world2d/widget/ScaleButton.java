/*
 * A CButton that pulses forever between scale 1.1 and 1. While touched, act is skipped, so the
 * pulse pauses. Touch down scales relative to the current scale according to the style and plays a
 * sound when isRespond is set. Touch up returns to the scale seen at touch down.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.xs.common.CButton;

public class ScaleButton extends CButton {
	float curScale = 1f;

	public ScaleButton(float x, float y, TextureRegion up,
			TextureRegion down, TextureRegion disabled, HitStyle hitStyle) {
		super(x, y, up, down, disabled, hitStyle);
		startScaleAnimation();
	}

	



	public void addTouchEventListener() { // 一个单击事件
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Captured so onTouchUp returns exactly to the pulse's scale. For example, 1.05
				// becomes 1.155 with zoomBig, then goes back to 1.05.
				curScale = getScaleX();
				switch (style) {
				case zoomBig:
					cur = up;
					setScale(curScale * 1.1f);
					break;
				case zoomSmall:
					cur = up;
					setScale(curScale * 0.9f);
					break;
				case zoomOriginal:
					cur = down;
					break;
				}
				isTouched = true;
				if (isRespond) {
					AudioProcess.playSound("data/audio/btn.ogg", 1);
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouchUp();
			}
		});
	}
	
	@Override
	public void onTouchUp(){
		setScale(curScale);
		isTouched = false;
		cur = up;
	}
	
	

	@Override
	public void act(float delta) {
		// Skipping act freezes every action, including the forever pulse, so the pressed scale is
		// not overwritten while held.
		if (isTouched) {
			return;
		}
		super.act(delta);
	}
	
	public void startScaleAnimation(){
		// Each cycle lasts 1 second: 0.4 to grow to 1.1, then 0.6 to shrink back to 1.
		addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f),Actions.scaleTo(1f, 1f, 0.6f))));
	}
}
