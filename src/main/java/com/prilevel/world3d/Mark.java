/*
 * A pooled model instance that follows one enemy. update rebuilds the whole transform from the
 * enemy's eye position and the time since setEnemy. reset clears the enemy, the time and the
 * transform when the mark returns to the pool.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

/**
 * A red marker that floats, turning and bobbing, above the head of a target enemy.
 */
public class Mark extends ModelInstance implements Pool.Poolable {
	/**
	 * Heights are in world units above the eyes; bobSpeed is in radians a second and turnSpeed in
	 * degrees a second.
	 */
	final static float height = 3f;
	final static float bobHeight = 0.5f;
	final static float bobSpeed = 4f;
	final static float turnSpeed = 180f;

	Enemy enemy;
	float time = 0;

	public Mark(Model model) {
		super(model);
	}

	public void setEnemy(Enemy enemy) {
		this.enemy = enemy;
		// Restarting time makes a reused mark begin at the middle of its bob with no turn.
		time = 0;
	}

	/**
	 * Placed height units above the eyes, bobbing bobHeight up and down and turning turnSpeed
	 * degrees a second about the vertical axis.
	 */
	public void update(float deltaTime) {
		time += deltaTime;

		transform.setToTranslation(enemy.getEyePosition());
		// With height 3 and bobHeight 0.5 the marker sways between 2.5 and 3.5 units above the
		// eyes, one cycle about every 1.57 seconds (2π / 4).
		transform.translate(0, height + bobHeight * MathUtils.sin(time * bobSpeed), 0);
		// The transform is rebuilt from a translation on every call, so turns never pile up; at
		// 180 degrees a second it makes a full turn every 2 seconds.
		transform.rotate(0, 1, 0, (time * turnSpeed) % 360);
		// the cone points up as built, so it is turned over to point at the head
		transform.rotate(1, 0, 0, 180);
	}

	@Override
	public void reset() {
		enemy = null;
		time = 0;
		transform.idt();
	}

	/**
	 * A four-sided red pyramid, 1 wide and 1.5 high, centred on the origin. Each call builds a
	 * new Model.
	 */
	public static Model getModel() {
		// Four divisions turn the cone's round base into a square, giving the pyramid.
		return new ModelBuilder().createCone(1f, 1.5f, 1f, 4,
				new Material(ColorAttribute.createDiffuse(Color.RED)),
				Usage.Position | Usage.Normal);
	}
}
