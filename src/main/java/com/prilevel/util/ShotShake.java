/*
 * Works out a decaying recoil offset from a timer that startShake sets going. update must run
 * every frame, both to advance the timer and to zero the offsets once it runs out.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * The recoil of a shot: the aim kicks up (dy, degrees) and a little to one side (dx), then comes
 * back over duration seconds.
 */
public class ShotShake {
	public float dx, dy;

	float time = -1;// below 0 when no recoil runs
	float side = 1;
	float strength = 1;

	static final float duration = 0.3f;
	static final float maxDx = 0.2f, maxDy = 1f;

	public void startShake() {
		time = 0;
		// The side is chosen at random for each shot, so the sideways kick goes left or right.
		side = MathUtils.randomBoolean() ? 1 : -1;
	}

	/**
	 * level makes the recoil stronger: each step adds half of the lightest one (level 0).
	 */
	public void update(float delta, int level) {
		// The strength is set even while idle: level 2 gives 2, so the upward kick is 2 degrees.
		strength = 1 + level * 0.5f;
		if (time < 0) {
			dx = 0;
			dy = 0;
			return;
		}
		time += delta;
		if (time >= duration) {
			time = -1;
			dx = 0;
			dy = 0;
			return;
		}
		float back = 1 - time / duration;
		// Squaring makes the return fast at first and slow near the end: halfway through, at 0.15
		// seconds, the offsets are 0.25 of the full kick.
		back *= back;
		dx = getMaxDx() * back;
		dy = getMaxDy() * back;
	}

	/**
	 * The side kick at the moment of the shot while a recoil runs, else 0.
	 */
	public float getMaxDx() {
		// Returns 0 while idle, which is why update's use of it sets nothing once the timer has
		// ended.
		return time < 0 ? 0 : maxDx * strength * side;
	}

	/**
	 * The upward kick at the moment of the shot while a recoil runs, else 0.
	 */
	public float getMaxDy() {
		return time < 0 ? 0 : maxDy * strength;
	}
}
