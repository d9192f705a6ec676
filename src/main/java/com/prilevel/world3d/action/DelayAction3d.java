/*
 * Wraps one action behind a delay: act counts time up to duration, passes the rest of that frame
 * to the wrapped action, and stays done once complete until restart.
 */
package com.prilevel.world3d.action;

import com.prilevel.world3d.SPModelInstance;

/**
 * Waits duration seconds, then runs its action, if it holds one, until that is done. The action
 * shares its target and goes back to its pool with it.
 */
public class DelayAction3d extends Action3d {
	float duration, time;
	Action3d action;
	boolean complete;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setAction3d(Action3d action) {
		this.action = action;
		if (target != null) {
			action.setTarget(target);
		}
	}

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		if (time < duration) {
			time += delta;
			if (time < duration) {
				return false;
			}
			// the part of this frame after the delay goes to the action
			delta = time - duration;
		}
		// With duration 1, time 0.9 and delta 0.3, time reaches 1.2 and the action gets 0.2; a
		// missing action, or one without an actor, ends the delay at once.
		complete = action == null || action.getActor() == null || action.act(delta);
		if (complete && listener != null) {
			listener.onEnd();
		}
		return complete;
	}

	@Override
	public void setTarget(SPModelInstance target) {
		if (action != null) {
			action.setTarget(target);
		}
		super.setTarget(target);
	}

	@Override
	public void restart() {
		time = 0;
		complete = false;
		if (action != null) {
			action.restart();
		}
	}

	@Override
	public void reset() {
		super.reset();
		action = null;
	}
}
