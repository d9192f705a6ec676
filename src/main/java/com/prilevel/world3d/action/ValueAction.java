/*
 * Holds a float that act steps from start to end over duration seconds, shaped by the
 * interpolation. set fixes the endpoints, setReverse picks the direction and restart rewinds the
 * clock, and callers read getVaule after each act.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;

/**
 * A number that runs from start to end over duration seconds along an interpolation. It has no
 * target: the caller acts it every frame and reads getVaule().
 */
public class ValueAction {
	float start, end;
	float value;
	float duration;
	float time;
	boolean reverse;
	boolean complete;
	Interpolation interpolation;

	public ValueAction() {
		this(0, Interpolation.linear);
	}

	public ValueAction(float duration, Interpolation interpolation) {
		this.duration = duration;
		this.interpolation = interpolation;
	}

	public void set(float start, float end) {
		this.start = start;
		this.end = end;
		// Places the value where the run will begin, so a read before the first act returns that
		// point: start normally, end when reversed.
		value = reverse ? end : start;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * The duration that covers the distance from start to end at velocity units a second; set the
	 * values first.
	 */
	public void setDurationByVelocity(float velocity) {
		// With start 2, end 10 and velocity 4 the duration is 8 / 4 = 2 seconds; the abs makes the
		// direction of travel irrelevant.
		duration = Math.abs(end - start) / velocity;
	}

	/**
	 * Reversed, the value runs from end back to start.
	 */
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void restart() {
		time = 0;
		complete = false;
		value = reverse ? end : start;
	}

	/**
	 * Moves the value on by delta seconds. Returns true once the duration is over, the value then
	 * being at its last point; a duration of 0 is over at the first act.
	 */
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		time += delta;
		complete = time >= duration;
		// Once complete, percent is held at 1 so the value lands exactly on its last point, and a
		// duration of 0 never reaches the division.
		float percent = complete ? 1 : time / duration;
		if (reverse) {
			percent = 1 - percent;
		}
		// Reversing only flips percent: with start 0, end 10 and linear interpolation, a quarter
		// of the way through gives 7.5 instead of 2.5, and the run ends on start.
		value = start + (end - start) * interpolation.apply(percent);
		return complete;
	}

	public float getVaule() {
		return value;
	}

	public float getEnd() {
		return end;
	}
}
