/*
 * A plain holder for one shot hit: the hit point, its distance, and the SPModelInstance that was
 * struck.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

/**
 * One hit of a shot: where it hit, how far from the camera, and what it hit.
 */
public class CollisionRecord {
	public Vector3 intersect = new Vector3();
	public float distance;
	public SPModelInstance instance;

	/**
	 * intersect is copied, because callers pass the same scratch vector for every hit.
	 */
	public CollisionRecord(Vector3 intersect, float distance, SPModelInstance instance) {
		this.intersect.set(intersect);
		this.distance = distance;
		this.instance = instance;
	}
}
