/*
 * A pooled bullet model: set aims and places it, update moves it along its unit direction, and
 * reset, which the pool calls on free, zeroes it.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

/**
 * The army's bullet: it starts at the camera and flies along dir.
 */
public class Shot extends ModelInstance implements Pool.Poolable {
	public Vector3 dir = new Vector3();
	Vector3 tmp = new Vector3();

	public Shot(Model model) {
		super(model);
	}

	public void set(Vector3 position, Vector3 dir) {
		// Normalised, so the distance given to update is in world units whatever length dir had.
		this.dir.set(dir).nor();
		transform.setToTranslation(position);
	}

	/**
	 * Moves the shot distance units along dir.
	 */
	public void update(float distance) {
		transform.trn(tmp.set(dir).scl(distance));
	}

	@Override
	public void reset() {
		dir.set(0, 0, 0);
		transform.idt();
	}
}
