/*
 * Each image keeps its region, box and draw settings in fields that draw reads every frame. draw
 * picks the size to draw, tints the batch with the actor's colour, draws the region about the box
 * centre and puts the batch colour back. hit tests the box widened by the four extends, so the
 * touch area can be larger than the picture. The constructors and setTextureRegion keep the origin
 * at the box centre.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * One texture region in a box. Stretched, the region fills the box; otherwise it is drawn at
 * setDrawWH's size, or else its own size, centred in the box. Rotation and scale turn it about
 * the centre of what is drawn. A null region draws nothing.
 */
public class CImage extends Actor {
	TextureRegion bg;
	boolean isStretch = false;
	/**
	 * -1 means no draw size. Both values must be 0 or more for setDrawWH's size to be used.
	 */
	float drawW = -1;
	float drawH = -1;
	boolean flipX;
	boolean flipY;
	/**
	 * When false, the parent's alpha is ignored and only this image's own alpha is used.
	 */
	boolean isChangeAphaByParent = true;
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	/**
	 * Scratch colour, reused each frame to restore the batch colour after drawing.
	 */
	Color oldColor = new Color();

	/**
	 * The box takes the region's size; a null region gives an empty box.
	 */
	public CImage(float x, float y, TextureRegion bg) {
		this(x, y, bg != null ? bg.getRegionWidth() : 0, bg != null ? bg.getRegionHeight() : 0, bg);
	}

	public CImage(float x, float y, float width, float height, TextureRegion bg) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		setOrigin(width * 0.5f, height * 0.5f);
		this.bg = bg;
	}

	/**
	 * Swaps the region and keeps the box and the draw size.
	 */
	public void updateBg(TextureRegion bg) {
		this.bg = bg;
	}

	/**
	 * Swaps the region and resizes the box to it, as the (x, y, region) constructor does.
	 */
	public void setTextureRegion(TextureRegion bg) {
		this.bg = bg;
		// A null region gives a 0 by 0 box, which hit never matches unless extends are set.
		float w = bg != null ? bg.getRegionWidth() : 0;
		float h = bg != null ? bg.getRegionHeight() : 0;
		setWidth(w);
		setHeight(h);
		setOrigin(w * 0.5f, h * 0.5f);
	}

	public TextureRegion getBg() {
		return bg;
	}

	public void setStretch(boolean isStretch) {
		this.isStretch = isStretch;
	}

	public void setDrawWH(float drawW, float drawH) {
		this.drawW = drawW;
		this.drawH = drawH;
	}

	/**
	 * Sets the box and, inside it, the size the region is drawn at.
	 */
	public void setSize(float width, float height, float drawW, float drawH) {
		setWidth(width);
		setHeight(height);
		setOrigin(width * 0.5f, height * 0.5f);
		setDrawWH(drawW, drawH);
	}

	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	public void setChangeAphaByParent(boolean isChangeAphaByParent) {
		this.isChangeAphaByParent = isChangeAphaByParent;
	}

	/**
	 * Widens the touch area past the box, as CButton.setExtend does.
	 */
	public void setExtend(float left, float right, float bottom, float top) {
		extend_left = left;
		extend_right = right;
		extend_bottom = bottom;
		extend_top = top;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			float w, h;
			// When isStretch and a draw size are both set, stretch wins.
			if (isStretch) {
				w = getWidth();
				h = getHeight();
			} else if (drawW >= 0 && drawH >= 0) {
				w = drawW;
				h = drawH;
			} else {
				w = bg.getRegionWidth();
				h = bg.getRegionHeight();
			}
			Color c = getColor();
			oldColor.set(batch.getColor());
			batch.setColor(c.r, c.g, c.b, isChangeAphaByParent ? c.a * parentAlpha : c.a);
			// The region is centred in the box: a 40 by 20 region in a 100 by 50 box lands at
			// x+30, y+15 and turns about its own centre (20, 10).
			batch.draw(bg.getTexture(), getX() + (getWidth() - w) * 0.5f, getY() + (getHeight() - h) * 0.5f,
					w * 0.5f, h * 0.5f, w, h, getScaleX(), getScaleY(), getRotation(),
					bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), flipX, flipY);
			// Restoring the colour keeps the tint out of whatever the batch draws next.
			batch.setColor(oldColor);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// When touchable is checked, an image whose touchable is not enabled is never hit.
		if (touchable && getTouchable() != Touchable.enabled) return null;
		// Example: with extend_left 10 and width 50, hits count for x from -10 up to, but not
		// including, 50.
		return x >= -extend_left && x < getWidth() + extend_right && y >= -extend_bottom && y < getHeight() + extend_top ? this : null;
	}
}
