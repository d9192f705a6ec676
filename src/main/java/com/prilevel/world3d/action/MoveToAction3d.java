/*
 * Vector3ToAction3d interpolates the vector that targetVector returns, here the target's
 * translation.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;

/**
 * Moves the target's translation to a position over duration seconds.
 */
public class MoveToAction3d extends Vector3ToAction3d {
	public void setPosition(Vector3 position) {
		end.set(position);
	}

	@Override
	Vector3 targetVector() {
		return target.translation;
	}
}
