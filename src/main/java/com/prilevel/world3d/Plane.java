/*
 * Tests points against the ground; with normal (0, 1, 0) the dot product is just the point's y, so
 * (3, -0.1, 2) counts as below.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

/**
 * The ground: the horizontal plane y = height.
 */
public class Plane {
	Vector3 normal = new Vector3(0, 1, 0);
	float height = 0;

	/**
	 * True when the point lies on the ground or above it.
	 */
	public boolean isOnOver(Vector3 point) {
		return normal.dot(point) >= height;
	}
}
