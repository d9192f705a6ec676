/*
 * Draws a text label over a button image, at an offset from the button's own position. The label's
 * text, font and offset are set with setLabel, and UpdateLabel later changes only the text. The
 * static generateBtn factories look up texture regions by name, build the button style from them
 * and place the button at the given coordinates.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;

public class LabelButton extends ExtendHitButton {
	public LabelButton(ButtonStyle buttonStyle) {
		super(buttonStyle);
	}

	public LabelButton(ButtonStyle buttonStyle, float extend_left,
			float extend_right, float extend_bottom, float extend_top,
			HitStyle hitStyle) {
		super(buttonStyle, extend_left, extend_right, extend_bottom,
				extend_top, hitStyle);
	}

	/**
	 * Passes 10 for every extend value, the same as generateBtn uses.
	 */
	public LabelButton(ButtonStyle buttonStyle, HitStyle hitStyle) {
		super(buttonStyle, 10, 10, 10, 10, hitStyle);
	}

	/**
	 * x and y are offsets added to the button's position at each draw, not stage coordinates. The
	 * font must be set here before the first draw, because draw uses it without a null check.
	 */
	public void setLabel(String str, BitmapFont font, float x, float y) {
		label = str;
		this.font = font;
		x_label = x;
		y_label = y;
	}

	/**
	 * Only the text changes; the font and offset from setLabel are kept.
	 */
	public void UpdateLabel(String str) {
		label = str;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scaleX, scaleY);
		// Drawn after super.draw, so the text lies over the button image. For example, a button at
		// (100,50) with offset (20,30) draws its text at (120,80).
		font.draw(batch, label, getX() + x_label, getY() + y_label);
	}

	BitmapFont font;
	String label = "";
	float x_label;
	float y_label;

	/**
	 * Creates a button using the same texture region for up and down.
	 */
	static public LabelButton generateBtn(float x, float y, String name,
			HitStyle hitStyle) {
		return generateBtn(x, y, name, name, hitStyle);
	}

	/**
	 * Creates a button with a 10 pixel extended hit area on every side.
	 */
	static public LabelButton generateBtn(float x, float y, String up,
			String down, HitStyle hitStyle) {
		TextureRegionDrawable u = new TextureRegionDrawable(
				Resource2d.getTextureRegion(up));
		TextureRegionDrawable d = new TextureRegionDrawable(
				Resource2d.getTextureRegion(down));

		// The up drawable is passed twice, so the third style state looks the same as the up
		// state.
		ButtonStyle buttonStyle = new ButtonStyle(u, d, u);
		LabelButton btn = new LabelButton(buttonStyle, 10, 10, 10, 10,
				hitStyle);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}

}
