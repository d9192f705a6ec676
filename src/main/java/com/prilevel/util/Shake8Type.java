/*
 * Moves the aim along a figure of eight from an accumulated time, with its size set by stability
 * and by breath holding. update must be called every frame for it to move, and init sends it back
 * to the centre.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * The sway of the aim while the sniper holds the gun: dx and dy (degrees) run along a figure of
 * eight, wider the less stable the gun is. Holding the breath narrows it; freezing stops it where
 * it is.
 */
public class Shake8Type {
	public float dx, dy;

	/**
	 * Only update advances the time, and it stops while frozen, so after a freeze ends the figure
	 * carries on from the same place.
	 */
	float time = 0;
	boolean isFreezing = false;
	boolean isBreathHold = false;

	static final float period = 4f;// seconds for one figure of eight
	static final float maxDx = 0.8f, maxDy = 0.4f;// at stability 0
	static final float steadyPart = 0.1f;// what is left at stability 1
	static final float breathHoldPart = 0.1f;// what is left while the breath is held

	/**
	 * Starts the figure again from its centre: dx and dy are 0.
	 */
	public void init() {
		time = 0;
		dx = 0;
		dy = 0;
	}

	/**
	 * stability is the gun's stability from 0 to 1.
	 */
	public void update(float delta, float stability) {
		// While frozen, dx and dy keep their last values.
		if (isFreezing) {
			return;
		}
		time += delta;
		// Stability 0 gives amplitude 1, stability 1 gives 0.1, and 0.5 gives 0.1 + 0.9*0.5 =
		// 0.55; values outside 0..1 are clamped.
		float amplitude = steadyPart + (1 - steadyPart) * (1 - MathUtils.clamp(stability, 0, 1));
		if (isBreathHold) {
			// Holding the breath cuts 0.55 to 0.055.
			amplitude *= breathHoldPart;
		}
		float angle = MathUtils.PI2 * time / period;
		dx = maxDx * amplitude * MathUtils.sin(angle);
		// dy goes round twice for each time dx goes round once, which traces the figure of eight;
		// at amplitude 1, dx reaches ±0.8 and dy ±0.4.
		dy = maxDy * amplitude * MathUtils.sin(2 * angle);
	}

	public void freezing() {
		isFreezing = true;
	}

	public void endFreezing() {
		isFreezing = false;
	}

	public void onBreathHold() {
		isBreathHold = true;
	}

	public void onBreathHoldEnd() {
		isBreathHold = false;
	}
}
