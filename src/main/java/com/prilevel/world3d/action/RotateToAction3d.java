package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;

/**
 * Turns the target's euler angles (degrees, as in SPModelInstance.rotate) to a rotation over
 * duration seconds, rebuilding its transform with SPModelInstance.initMatrix4 on every act. The
 * start is taken at the first act.
 */
public class RotateToAction3d extends Action3d {
	Vector3 rotation = new Vector3();
	Vector3 startRotation = new Vector3();
	float duration, time;
	Interpolation interpolation;
	boolean began, complete;

	public void setRotation(Vector3 rotation) {
		this.rotation.set(rotation);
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
			startRotation.set(target.rotate);
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		if (interpolation != null) {
			percent = interpolation.apply(percent);
		}
		target.rotate.set(startRotation).lerp(rotation, percent);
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
