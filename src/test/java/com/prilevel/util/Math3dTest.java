package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

import org.junit.Test;

public class Math3dTest {
	@Test
	public void signedAngleAboutAnAxis() {
		assertEquals(90, Math3d.getRotate_antiClockwise(new Vector3(0, 0, 1), new Vector3(1, 0, 0), Axis.axis_y), 1e-4f);
		assertEquals(-90, Math3d.getRotate_antiClockwise(new Vector3(1, 0, 0), new Vector3(0, 0, 1), Axis.axis_y), 1e-4f);
		assertEquals(0, Math3d.getRotate_antiClockwise(new Vector3(), new Vector3(1, 0, 0), Axis.axis_y), 0);
	}

	@Test
	public void projectionDropsThePartAlongTheNormal() {
		Vector3 out = Math3d.getVecProjectOnPlane(new Vector3(5, 5, 5), new Vector3(1, 2, 3), new Vector3(), new Vector3(0, 2, 0), new Vector3());
		assertEquals(new Vector3(1, 0, 3), out);
		assertEquals(1, Math3d.point2RayDst(new Vector3(1, 0, 5), new Ray(new Vector3(), new Vector3(0, 0, 1))), 1e-6f);
		assertEquals(5, Math3d.point2RayDst(new Vector3(3, 0, -4), new Ray(new Vector3(), new Vector3(0, 0, 1))), 1e-6f);
	}

	@Test
	public void scaleIsTheLengthOfEachColumn() {
		// rotated 90 degrees about y, then scaled by (2, 3, 4): the rows would give (4, 3, 2)
		Matrix4 m = new Matrix4();
		m.val[Matrix4.M00] = 0; m.val[Matrix4.M02] = 4;
		m.val[Matrix4.M11] = 3;
		m.val[Matrix4.M20] = -2; m.val[Matrix4.M22] = 0;
		assertEquals(new Vector3(2, 3, 4), Math3d.getScale(m, new Vector3()));
	}

	@Test
	public void rayAndSegmentAgainstABox() {
		BoundingBox box = new BoundingBox(new Vector3(-1, -1, -1), new Vector3(1, 1, 1));
		Vector3 p = new Vector3();
		assertTrue(Math3d.intersectRayBounds(box, new Vector3(0, 0, 5), new Vector3(0, 0, -1), p));
		assertEquals(new Vector3(0, 0, 1), p);
		assertTrue(Math3d.intersectRayBounds(box, new Vector3(0, 0.5f, 0), new Vector3(0, 0, -1), p));
		assertEquals(new Vector3(0, 0.5f, 0), p);
		assertFalse(Math3d.intersectRayBounds(box, new Vector3(0, 0, 5), new Vector3(0, 0, 1), p));
		assertFalse(Math3d.intersectRayBounds(box, new Vector3(3, 0, 5), new Vector3(0, 0, -1), p));
		assertTrue(Math3d.intersectSegmentBounds(box, new Vector3(-5, 0, 0), new Vector3(0, 0, 0), p));
		assertEquals(new Vector3(-1, 0, 0), p);
		assertFalse(Math3d.intersectSegmentBounds(box, new Vector3(-5, 0, 0), new Vector3(-2, 0, 0), p));
	}
}
