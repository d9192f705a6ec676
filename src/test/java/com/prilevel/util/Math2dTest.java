/*
 * Checks segment intersection with the ends included, the cases that give no intersection, and the
 * 2D cross product.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class Math2dTest {
	@Test
	public void segmentsMeetWithTheirEndsIncluded() {
		Vector2 out = new Vector2();
		// The two diagonals of the 4 x 4 square cross at (2, 2).
		assertTrue(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(4, 4), new Vector2(0, 4), new Vector2(4, 0), out));
		assertEquals(new Vector2(2, 2), out);
		// A segment that touches the other's end point counts, giving (2, 0).
		assertTrue(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(2, 0), new Vector2(2, -1), new Vector2(2, 1), out));
		assertEquals(new Vector2(2, 0), out);
		out.set(9, 9);
		// The segment from (0, 0) to (1, 1) stops short of the crossing point (2, 2).
		assertFalse(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(1, 1), new Vector2(0, 4), new Vector2(4, 0), out));
		// Collinear segments that overlap return false. The output holds (9, 9) after both false
		// results.
		assertFalse(Math2d.lineIntersection(new Vector2(0, 0), new Vector2(4, 0), new Vector2(0, 0), new Vector2(2, 0), out));
		assertEquals(new Vector2(9, 9), out);
		assertEquals(0, Math2d.cross(1, 2, 2, 4), 0);
		// cross(x1, y1, x2, y2) = x1*y2 - y1*x2. For example, 1*4 - 2*2 = 0 for the parallel pair
		// and 1*1 - 0*0 = 1.
		assertEquals(1, Math2d.cross(1, 0, 0, 1), 0);
	}
}
