/*
 * Moves the subclass's chosen vector of the target from wherever it is at the first act to end,
 * rebuilding the target's matrix each step. It calls the listener once, on the act that completes.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

/**
 * Brings one of the target's vectors to an end value over duration seconds, rebuilding its
 * transform with SPModelInstance.initMatrix4 on every act. The start is taken at the first act.
 */
public abstract class Vector3ToAction3d extends Action3d {
	Vector3 end = new Vector3();
	Vector3 start = new Vector3();
	float duration, time;
	Interpolation interpolation;
	boolean began, complete;

	/** The target's vector that this action moves. */
	abstract Vector3 targetVector();

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		if (!began) {
			began = true;
			// Taking the start at the first act, not at construction, makes the move begin from
			// the target's position when the action actually runs; restart clears began so the
			// next run takes it again.
			start.set(targetVector());
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		// Without an interpolation the move is linear in time.
		if (interpolation != null) {
			percent = interpolation.apply(percent);
		}
		targetVector().set(start).lerp(end, percent);
		target.initMatrix4();
		if (complete && listener != null) {
			listener.onEnd();
		}
		return complete;
	}

	@Override
	public void restart() {
		time = 0;
		began = false;
		complete = false;
	}
}
