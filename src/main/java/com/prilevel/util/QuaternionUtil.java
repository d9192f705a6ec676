/*
 * Turns a quaternion back into pitch, yaw and roll in degrees, writing them into a caller's
 * vector. The quaternion is expected to be of unit length.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

/**
 * Quaternion reading that libGDX 0.9.9 lacks.
 */
public class QuaternionUtil {
	/**
	 * The Euler angles, in degrees, that Quaternion.setEulerAngles(yaw, pitch, roll) takes back to
	 * q: out.x is the pitch (about X), out.y the yaw (about Y) and out.z the roll (about Z). When
	 * the pitch is +-90 the roll is given as 0 and the yaw carries the whole turn.
	 */
	public static Vector3 getEulerAngle(Quaternion q, Vector3 out) {
		// This is the sine of the pitch; the identity quaternion (0,0,0,1) gives 0, and so pitch,
		// yaw and roll of 0.
		float sinPitch = 2f * (q.w * q.x - q.y * q.z);

		// Near ±90 the yaw and roll turn about the same axis and cannot be told apart, so the roll
		// is set to 0 and the whole turn goes to the yaw.
		if (Math.abs(sinPitch) > 0.9999f) {
			out.x = Math.signum(sinPitch) * 90f;
			out.y = 2f * (float) Math.atan2(q.y, q.w) * MathUtils.radiansToDegrees;
			out.z = 0;
		} else {
			out.x = (float) Math.asin(sinPitch) * MathUtils.radiansToDegrees;
			out.y = (float) Math.atan2(2f * (q.w * q.y + q.x * q.z), 1f - 2f * (q.x * q.x + q.y * q.y)) * MathUtils.radiansToDegrees;
			out.z = (float) Math.atan2(2f * (q.w * q.z + q.x * q.y), 1f - 2f * (q.x * q.x + q.z * q.z)) * MathUtils.radiansToDegrees;
		}

		return out;
	}
}
