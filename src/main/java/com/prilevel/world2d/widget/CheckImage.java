/*
 * draw reads isChecked and the two regions each frame. It draws the checked background first,
 * stretched to the widget, then the image on top at its own size. Either region may be null and is
 * then skipped.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

/**
 * An image that is either checked or not. While checked, checkedBg is stretched over the whole
 * widget behind the image. The image sits spanX in from the left and spanY up from the bottom.
 */
public class CheckImage extends CWidget {
	TextureRegion image;
	TextureRegion checkedBg;
	boolean isChecked = false;
	float spanX = 0;
	float spanY = 0;

	public CheckImage(float x, float y, float width, float height, TextureRegion image, TextureRegion checkedBg) {
		super(x, y, width, height);
		this.image = image;
		this.checkedBg = checkedBg;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Whole-number offsets, stored as floats and added to the widget's x and y on each draw.
	 */
	public void setSpan(int spanX, int spanY) {
		this.spanX = spanX;
		this.spanY = spanY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isChecked && checkedBg != null) {
			batch.draw(checkedBg, getX(), getY(), getWidth(), getHeight());
		}
		if (image != null) {
			batch.draw(image, getX() + spanX, getY() + spanY);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}
}
