/*
 * Plane helpers: a 2D cross product and a test that finds where two line segments cross.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector2;

public class Math2d {

	/**
	 * The z part of the cross product of (x1,y1) and (x2,y2); 0 when they are parallel.
	 */
	public static float cross(float x1, float y1, float x2, float y2) {
		return x1 * y2 - y1 * x2;
	}

	/**
	 * Whether segment start-end meets segment edgeStart-edgeEnd, end points included. On true,
	 * intersect holds the crossing point; on false it is left unchanged. Parallel segments never
	 * meet here, even when they overlap.
	 */
	public static boolean lineIntersection(Vector2 start, Vector2 end, Vector2 edgeStart, Vector2 edgeEnd, Vector2 intersect) {
		// r is the direction of the first segment and s the direction of the edge; the crossing is
		// start + t*r = edgeStart + u*s.
		float rx = end.x - start.x, ry = end.y - start.y;
		float sx = edgeEnd.x - edgeStart.x, sy = edgeEnd.y - edgeStart.y;
		float d = cross(rx, ry, sx, sy);
		// A zero d means the segments are parallel or one of them has zero length.
		if (d == 0) {
			return false;
		}
		float qx = edgeStart.x - start.x, qy = edgeStart.y - start.y;
		// Example: start (0,0), end (2,0), edge (1,-1) to (1,1) give r=(2,0), s=(0,2), d=4 and
		// q=(1,-1), so t=2/4=0.5 and u=2/4=0.5, and intersect is (1,0).
		float t = cross(qx, qy, sx, sy) / d;
		float u = cross(qx, qy, rx, ry) / d;
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return false;
		}
		intersect.set(start.x + t * rx, start.y + t * ry);
		return true;
	}
}
