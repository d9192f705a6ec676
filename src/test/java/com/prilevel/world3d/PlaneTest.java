/*
 * Checks that isOnOver of a new Plane holds points at y 0 or above and rejects one just below.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class PlaneTest {
	@Test
	public void theGroundPlaneHoldsPointsOnAndAboveIt() {
		Plane plane = new Plane();
		assertTrue(plane.isOnOver(new Vector3(3, 0, -2)));
		assertTrue(plane.isOnOver(new Vector3(0, 5, 0)));
		assertFalse(plane.isOnOver(new Vector3(0, -0.01f, 0)));
	}
}
