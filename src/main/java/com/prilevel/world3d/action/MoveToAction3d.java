package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

/**
 * Moves the target's translation to a position over duration seconds, rebuilding its transform
 * with SPModelInstance.initMatrix4 on every act. The start is taken at the first act.
 */
public class MoveToAction3d extends Action3d {
	Vector3 position = new Vector3();
	Vector3 startPosition = new Vector3();
	float duration, time;
	Interpolation interpolation;
	boolean began, complete;

	public void setPosition(Vector3 position) {
		this.position.set(position);
	}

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
			startPosition.set(target.translation);
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		if (interpolation != null) {
			percent = interpolation.apply(percent);
		}
		target.translation.set(startPosition).lerp(position, percent);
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
