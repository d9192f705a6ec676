/*
 * Vector3ToAction3d interpolates the target's rotate vector, which targetVector returns;
 * setRotation only stores the end value.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;

/**
 * Turns the target's euler angles (degrees, as in SPModelInstance.rotate) to a rotation over
 * duration seconds.
 */
public class RotateToAction3d extends Vector3ToAction3d {
	public void setRotation(Vector3 rotation) {
		end.set(rotation);
	}

	@Override
	Vector3 targetVector() {
		return target.rotate;
	}
}
