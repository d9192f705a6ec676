/*
 * Vector3ToAction3d interpolates the target's scale vector; setScale stores the end value.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;

/**
 * Scales the target to a scale over duration seconds.
 */
public class ScaleToAction3d extends Vector3ToAction3d {
	public void setScale(Vector3 scale) {
		end.set(scale);
	}

	@Override
	Vector3 targetVector() {
		return target.scale;
	}
}
