/*
 * Draws an image followed by its numeric text. With the left style, and any style other than mid,
 * the image starts at the left edge and the text comes right after it. mid centres the image and
 * text together horizontally, and centres each vertically on its own. An image must be set,
 * through the constructor or setImage, before draw, which uses it without a null check.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.util.NumFont;

public class PriceLabel extends NumLabel {
	TextureRegion image;
	float imageX = 0;
	float imageY = 0;

	public PriceLabel(float x, float y, float width, float height,
			NumFont font, LabelWidget.DrawStyle style) {
		super(x, y, width, height, font, style);
		// Called here, so every instance ignores touches.
		initStates();
	}

	public PriceLabel(float x, float y, float width, float height,
			TextureRegion image, NumFont font, LabelWidget.DrawStyle style) {
		this(x, y, width, height, font, style);
		this.image = image;
	}

	@Override
	public void initStates() {
		this.setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		// Unlike NumLabel, the text "null" is not skipped, and the batch's current colour is used
		// as it is, without the actor's colour or alpha.
		if (str == null) {
			return;
		}
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scale);
		switch (style) {
		case left:
			imageX = getX();
			imageY = getY();
			fontX = image.getRegionWidth() + getX();
			fontY = getY();
			break;
		case mid:
			BitmapFont.TextBounds bounds = font.getBounds(str);
			// For example, a width of 200, a text width of 60 and an image width of 40 put the
			// image at x+50 and the text at x+90.
			imageX = getX() + (getWidth() - bounds.width - image
					.getRegionWidth()) * 0.5f;
			imageY = getY() + (getHeight() - image.getRegionHeight()) * 0.5f;
			fontX = imageX + image.getRegionWidth();
			fontY = getY() + (getHeight() - bounds.height) * 0.5f;
			break;
		default:
			imageX = getX();
			imageY = getY();
			fontX = image.getRegionWidth() + getX();
			fontY = getY();
			break;
		}
		// The image is drawn first, so any overlap shows the text on top.
		batch.draw(image, imageX, imageY);
		font.draw(batch, str, fontX, fontY);
		font.setScale(scaleX, scaleY);
	}

	public void setImage(TextureRegion image) {
		this.image = image;
	}

}
