/*
 * Checks the sway, recoil and explosion shakes through their public fields. Sway is narrower with
 * stability or a held breath and stops when frozen. Recoil stays within its maximum and then dies
 * out, and an explosion runs only between begin and its end.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShakeTest {
	@Test
	public void swayIsNarrowerWhenStableOrHoldingBreathAndStopsWhenFrozen() {
		Shake8Type shake = new Shake8Type();
		// With second argument 0 the sway is the widest of the three cases. init resets dx to 0
		// before each comparison.
		shake.update(0.5f, 0);
		float unstable = Math.abs(shake.dx);
		shake.init();
		assertEquals(0, shake.dx, 0);
		shake.update(0.5f, 1);
		assertTrue(Math.abs(shake.dx) < unstable);
		shake.init();
		shake.onBreathHold();
		shake.update(0.5f, 0);
		assertTrue(Math.abs(shake.dx) < unstable);
		shake.freezing();
		// After freezing, further updates leave dx where it was.
		float frozen = shake.dx;
		shake.update(0.3f, 0);
		assertEquals(frozen, shake.dx, 0);
	}

	@Test
	public void recoilAndExplosionDieAway() {
		ShotShake shot = new ShotShake();
		shot.startShake();
		shot.update(0.01f, 0);
		// Just after a shot, dy is positive and at most getMaxDy.
		assertTrue(shot.dy > 0 && shot.dy <= shot.getMaxDy());
		shot.update(1, 0);
		// A long update brings both dy and the maximum back to zero.
		assertEquals(0, shot.dy, 0);
		assertEquals(0, shot.getMaxDy(), 0);

		ShakeExplosion explosion = new ShakeExplosion();
		// update returns true only while the explosion runs: never before begin, and never after
		// view_d reaches zero.
		assertFalse(explosion.update(0.1f));
		explosion.begin();
		assertTrue(explosion.update(0.1f));
		assertTrue(explosion.update(1));
		assertEquals(0, explosion.view_d, 0);
		assertFalse(explosion.update(0.1f));
	}
}
