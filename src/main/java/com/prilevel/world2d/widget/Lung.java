/*
 * Draws one image. When show is called, the image starts at five times its size and shrinks to
 * normal size over dur seconds, scaling about its centre.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class Lung extends Actor {
	TextureRegion bg;

	public Lung() {
		bg = Resource2d.getTextureRegion("main/lung");
	}

	public void show(float dur) {
		// Setting the origin to the region's centre makes the shrink happen around the middle
		// instead of the lower-left corner.
		setOriginX(bg.getRegionWidth()*0.5f);
		setOriginY(bg.getRegionHeight()*0.5f);
		setScale(5f, 5f);
		addAction(Actions.scaleTo(1f, 1f, dur));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn at the region's size; the actor's width and height are not used.
		batch.draw(bg, getX(), getY(),getOriginX(),getOriginY(),bg.getRegionWidth(), bg.getRegionHeight(), getScaleX(), getScaleY(), 0);
		super.draw(batch, parentAlpha);
	}
}
