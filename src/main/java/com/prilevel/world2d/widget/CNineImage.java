/*
 * draw works out the frame's rectangle from the box and any draw size, and widens it by the side
 * pieces when isConsiderSideSize is set. It then tints the batch as CImage does and hands the
 * rectangle and regions to the DrawNinePath call for the style. The region given to CImage is
 * null, so the frame comes only from regions; stretch, flip, rotation and scale are not used.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.util.DrawNinePath;

/**
 * A frame drawn from patches with DrawNinePath. It fills its box until setDrawWH (or the
 * four-value setSize) gives it a draw size of its own, at which it is then drawn centred in the
 * box.
 */
public class CNineImage extends CImage {

	/**
	 * nine and nineEmpty take nine regions in DrawNinePath's column order (nineEmpty leaves the
	 * centre open), three_w takes left, middle and right, three_h bottom, middle and top.
	 */
	public enum Style {
		nine, nineEmpty, three_w, three_h,
	}

	TextureRegion[] regions;
	Style style;
	/**
	 * When set, the side pieces lie outside the draw size, so the frame's inside matches it.
	 */
	boolean isConsiderSideSize = false;

	public CNineImage(float x, float y, float width, float height, TextureRegion[] regions, Style style) {
		super(x, y, width, height, null);
		// When side sizes count, draw reads regions up to index 7 in the nine styles and up to
		// index 2 in the three styles, so the array must be at least that long.
		this.regions = regions;
		this.style = style;
	}

	public void setIsConsiderSideSize(boolean isConsiderSideSize) {
		this.isConsiderSideSize = isConsiderSideSize;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float w = drawW >= 0 && drawH >= 0 ? drawW : getWidth();
		float h = drawW >= 0 && drawH >= 0 ? drawH : getHeight();
		float x = getX() + (getWidth() - w) * 0.5f;
		float y = getY() + (getHeight() - h) * 0.5f;
		if (isConsiderSideSize) {
			float left = 0, right = 0, bottom = 0, top = 0;
			switch (style) {
			case nine:
			case nineEmpty:
				left = regions[1].getRegionWidth();
				right = regions[7].getRegionWidth();
				bottom = regions[5].getRegionHeight();
				top = regions[3].getRegionHeight();
				break;
			case three_w:
				left = regions[0].getRegionWidth();
				right = regions[2].getRegionWidth();
				break;
			case three_h:
				bottom = regions[0].getRegionHeight();
				top = regions[2].getRegionHeight();
				break;
			}
			// Example: a 100 by 60 draw size with 8-wide left and right pieces and 6-high bottom
			// and top pieces is drawn at x-8, y-6, 116 by 72, so the space between the side pieces
			// stays 100 by 60.
			x -= left;
			y -= bottom;
			w += left + right;
			h += bottom + top;
		}
		Color c = getColor();
		oldColor.set(batch.getColor());
		batch.setColor(c.r, c.g, c.b, isChangeAphaByParent ? c.a * parentAlpha : c.a);
		switch (style) {
		case nine:
			DrawNinePath.drawFrameEx(batch, x, y, w, h, regions);
			break;
		case nineEmpty:
			DrawNinePath.drawFrame_empty(batch, x, y, w, h, regions);
			break;
		case three_w:
			DrawNinePath.drawFrameThree_w(batch, x, y, w, h, regions);
			break;
		case three_h:
			DrawNinePath.drawFrameThree_h(batch, x, y, w, h, regions);
			break;
		}
		// The batch colour is put back so later draws are not tinted.
		batch.setColor(oldColor);
	}
}
