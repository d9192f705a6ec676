/*
 * Draws the equipped gun's scope texture over the actor's bounds and animates a recoil kick.
 * updateGunLen picks the texture, shake plays the kick, and init resets the scope to hidden and at
 * rest. The scope takes no touches and stays hidden until its owner shows it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;

/**
 * The scope of the equipped gun, drawn over the whole screen while the army aims. A shot kicks it
 * up and lets it settle back; the kick is smaller the steadier the gun.
 */
public class GunLen extends Actor {
	TextureRegion len;
	final float maxKick = 30;

	public GunLen(float x, float y, float width, float height) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	public void updateGunLen(int gunId) {
		len = Resource2d.getTextureRegion("main/gunLen" + gunId);
	}

	/**
	 * Stability is a fraction (0 to 1) of a steady gun.
	 */
	public void shake(Army army) {
		// Stability is clamped to 0..1 first. For example, 0.6 gives 30 * 0.4 = 12 px of kick, 1
		// gives none and 0 gives the full 30.
		float kick = maxKick * (1 - Math.min(Math.max(army.getStability(), 0), 1));
		clearActions();
		// Resetting y to 0 before the new kick stops rapid shots from stacking on a kick that is
		// still settling.
		setY(0);
		addAction(Actions.sequence(Actions.moveTo(getX(), kick, 0.05f, Interpolation.pow2Out),
				Actions.moveTo(getX(), 0, 0.3f, Interpolation.pow2In)));
	}

	public void init() {
		clearActions();
		setY(0);
		setVisible(false);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (len != null) {
			batch.draw(len, getX(), getY(), getWidth(), getHeight());
		}
	}
}
