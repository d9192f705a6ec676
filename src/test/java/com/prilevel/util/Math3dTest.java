/*
 * Checks the signed angle about an axis, projection onto a plane, and the distance from a point to
 * a ray, using exact vectors.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import org.junit.Test;

public class Math3dTest {
	@Test
	public void signedAngleAboutAnAxis() {
		// Turning from +z to +x about y gives +90, and the reverse gives -90. A zero-length vector
		// gives 0.
		assertEquals(90, Math3d.getRotate_antiClockwise(new Vector3(0, 0, 1), new Vector3(1, 0, 0), Axis.axis_y), 1e-4f);
		assertEquals(-90, Math3d.getRotate_antiClockwise(new Vector3(1, 0, 0), new Vector3(0, 0, 1), Axis.axis_y), 1e-4f);
		assertEquals(0, Math3d.getRotate_antiClockwise(new Vector3(), new Vector3(1, 0, 0), Axis.axis_y), 0);
	}

	@Test
	public void projectionDropsThePartAlongTheNormal() {
		Vector3 out = Math3d.getVecProjectOnPlane(new Vector3(5, 5, 5), new Vector3(1, 2, 3), new Vector3(), new Vector3(0, 2, 0), new Vector3());
		// The normal (0, 2, 0) points along y, so only the y part of (1, 2, 3) is removed. The
		// normal does not need to be unit length.
		assertEquals(new Vector3(1, 0, 3), out);
		assertEquals(1, Math3d.point2RayDst(new Vector3(1, 0, 5), new Ray(new Vector3(), new Vector3(0, 0, 1))), 1e-6f);
		// The point (3, 0, -4) lies behind the ray's origin, so the distance is measured to the
		// origin (5), not to the line (3).
		assertEquals(5, Math3d.point2RayDst(new Vector3(3, 0, -4), new Ray(new Vector3(), new Vector3(0, 0, 1))), 1e-6f);
	}
}
