/*
 * Forms a touchable item button from a group holding an icon, an optional "xN" count label and an
 * optional circular cooldown progress. Touch down scales the group about its centre according to
 * hitStyle, and touch up sets the scale back to 1. During a cooldown, touches are still taken but
 * nothing is scaled. coolDown runs the progress from 0 to 1 over the given time, and the shared
 * listener's end clears the flag and hides the progress. hit accepts points inside the bounds
 * widened by the extend values.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class PropButton extends CGroup {
	float numX = 0;
	float numY = 0;
	CButton.HitStyle hitStyle;
	boolean showNum = false;
	CircularProgress progress;
	CImage icon;
	LabelWidget num;
	boolean useCoolDown = false;
	boolean isCoolDown = false;
	/**
	 * This one listener is handed to the progress again on each coolDown.
	 */
	ProgressListenser coolDownListersen = new ProgressListenser() {

		@Override
		public void end() {
			isCoolDown = false;
			progress.setVisible(false);
		}
	};

	public void setHitStyle(CButton.HitStyle hitStyle) {
		this.hitStyle = hitStyle;
	}

	/**
	 * Must be called before coolDown, which uses progress without a null check. It is added after
	 * the icon, so it draws over it.
	 */
	public void setCoolDownProgress(CircularProgress progress) {
		this.progress = progress;
		progress.setVisible(false);
		useCoolDown = true;
		addActor(progress);
	}

	public void onPause() {
		if (progress != null) {
			progress.onPause();
		}
	};

	public void onResume() {
		if (progress != null) {
			progress.onResume();
		}
	};

	/**
	 * Resets the progress and hides it. useCoolDown stays as it was.
	 */
	public void init() {
		if (progress != null) {
			progress.init();
			progress.setVisible(false);
		}
		isCoolDown = false;
	}

	/**
	 * numX and numY place the count label relative to the group. Only this constructor turns the
	 * label on.
	 */
	public PropButton(float x, float y, float width, float height, float numX,
			float numY, TextureRegion image) {
		super(x, y, width, height);
		this.addActor(icon = new CImage(0, 0, image));
		this.numX = numX;
		this.numY = numY;
		this.showNum = true;
		initUIs();
		initStates();
	}

	public PropButton(float x, float y, float width, float height,
			TextureRegion image) {
		super(x, y, width, height);
		this.addActor(icon = new CImage(0, 0, image));
		this.showNum = false;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// The label exists only when showNum is true; otherwise updateNum does nothing.
		if (showNum) {
			this.addActor(num = new LabelWidget(numX, numY, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left));
		}
	}

	@Override
	public void initStates() {
		// With a centred origin and transform on, the listener's setScale scales the children
		// around the middle. Without transform, a libGDX group ignores its own scale when drawing
		// children.
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		this.setTransform(true);
		addTouchEventListener();
	}

	public void updateNum(int num) {
		if (showNum) {
			// For example, 3 is shown as "x3".
			this.num.update("x" + num);
		}
	}

	public boolean isCoolDown() {
		// False when no progress was set, even if coolDown raised the flag.
		return useCoolDown && isCoolDown;
	}

	public void coolDown(float dur) {
		isCoolDown = true;
		progress.setVisible(true);
		progress.setProgress(0, 1f, dur);
		progress.setListener(coolDownListersen);
	}

	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;

	public void addTouchEventListener() { // 一个单击事件
		this.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true still claims the touch, so touchUp follows and sets the scale to
				// 1.
				if (isCoolDown()) {
					return true;
				}
				if (hitStyle == CButton.HitStyle.zoomBig) {
					setScale(1.1f);
				} else if (hitStyle == CButton.HitStyle.zoomSmall) {
					setScale(0.9f);
				}

				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The scale is reset for every hitStyle, including ones that did not scale on
				// touch down.
				setScale(1f);
			}
		});
	}

	public void setExtend(float extend_left, float extend_right, float extend_bottom, float extend_top) {
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;

	}

	/**
	 * The extends default to 0, so the hit area equals the bounds until setExtend is called. The
	 * comparisons are strict, so the edges miss. For example, with a width of 80 and extend_right
	 * 10, x must be below 90.
	 */
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) {
			return null;
		}

		if ((x > -extend_left && x < getWidth() + extend_right)
				&& (y > -extend_bottom && y < getHeight() + extend_top))
			return this;
		else {
			return null;
		}
	}
}
