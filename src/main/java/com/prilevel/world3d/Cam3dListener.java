/*
 * One-method callback; implementers react in endScale once the zoom has finished.
 */
package com.prilevel.world3d;

/**
 * Told by Cam3d when the squat to scope zoom has reached the scope field of view.
 */
public interface Cam3dListener {
	public void endScale();
}
