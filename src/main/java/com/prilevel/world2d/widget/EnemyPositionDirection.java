/*
 * Shows a pulsing prompt image in the middle of an 800 by 480 stage while a given enemy is alive.
 * show starts or cancels the pulse. act checks the enemy every frame, and once it dies it hides
 * the prompt and drops the enemy. draw tints the image with the actor's alpha, which the pulse
 * action drives.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world3d.Enemy;

/**
 * Prompt that an enemy has been spotted, centred on the 800x480 screen like AttackedDirction. It
 * pulses while the shown enemy lives and hides once the enemy is dead.
 */
public class EnemyPositionDirection extends Actor {
	TextureRegion bg;
	Enemy enemy;
	Color oldColor = new Color();

	public EnemyPositionDirection() {
		bg = Resource2d.getTextureRegion("main/enemy_promt");
		if (bg != null) {
			setWidth(bg.getRegionWidth());
			setHeight(bg.getRegionHeight());
		}
		// With no texture the size stays 0, so the actor sits at (400, 240).
		setX((800f - getWidth()) * 0.5f);
		setY((480f - getHeight()) * 0.5f);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	public void show(Enemy enemy) {
		this.enemy = enemy;
		clearActions();
		if (enemy == null || !enemy.isLive()) {
			setVisible(false);
			return;
		}
		setVisible(true);
		// Alpha starts at the low end, so the loop below runs 0.2 to 0.9 and back, 0.6 seconds per
		// pulse, until clearActions stops it.
		getColor().a = 0.2f;
		addAction(Actions.forever(Actions.sequence(Actions.alpha(0.9f, 0.3f, Interpolation.linear),
				Actions.alpha(0.2f, 0.3f, Interpolation.linear))));
	}

	@Override
	public void act(float delta) {
		// This runs before super.act, so a dead enemy's pulse is cleared before it can advance
		// another step.
		if (isVisible() && (enemy == null || !enemy.isLive())) {
			clearActions();
			setVisible(false);
			enemy = null;
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null) {
			Color c = getColor();
			// The batch colour is saved and put back so the tint does not carry over to whatever
			// draws next.
			oldColor.set(batch.getColor());
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(bg, getX(), getY(), getWidth(), getHeight());
			batch.setColor(oldColor);
		}
		super.draw(batch, parentAlpha);
	}
}
