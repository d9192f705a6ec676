/*
 * Draws one texture region stretched over the widget's whole box, then lets CWidget draw the rest;
 * the region is looked up once at construction and skipped when the lookup gave null.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

/**
 * One gun slot of a gun row: its background stretched over the slot.
 */
public class GunWidget extends CWidget {
	TextureRegion bg;

	public GunWidget(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("sp/gunWidget_bg");
	}

	@Override
	public void initStates() {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}
}
