/*
 * Gives camera offsets from one timer, with their size falling to zero in a straight line. begin
 * starts or restarts the timer, and update is then called each frame until it returns false.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * The camera shake of a nearby explosion: dx and dy (degrees) and the field of view change view_d
 * shake and die away over duration seconds.
 */
public class ShakeExplosion {
	public float dx, dy, view_d;

	float time = -1;// below 0 when no shake runs

	static final float duration = 1f;
	static final float amplitude = 1.5f;
	static final float viewAmplitude = 2f;
	static final float frequency = 8f;// shakes per second

	/**
	 * Calling this while a shake runs restarts it at full strength.
	 */
	public void begin() {
		time = 0;
	}

	/**
	 * True while the shake runs, and on the frame it ends, when dx, dy and view_d are back at 0.
	 */
	public boolean update(float delta) {
		if (time < 0) {
			return false;
		}
		time += delta;
		if (time >= duration) {
			time = -1;
			dx = 0;
			dy = 0;
			view_d = 0;
			return true;
		}
		// The fade goes from 1 to 0: after 0.25 seconds it is 0.75, so dx can reach about 1.1
		// degrees.
		float fade = 1 - time / duration;
		float angle = MathUtils.PI2 * frequency * time;
		dx = amplitude * fade * MathUtils.sin(angle);
		// The three offsets run at different rates (1, 0.75 and 0.5 times the angle), so their
		// peaks seldom line up.
		dy = amplitude * fade * MathUtils.cos(angle * 0.75f);
		view_d = viewAmplitude * fade * MathUtils.sin(angle * 0.5f);
		return true;
	}
}
