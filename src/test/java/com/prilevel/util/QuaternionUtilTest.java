package com.prilevel.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class QuaternionUtilTest {
	@Test
	public void readsBackTheAnglesThatSetEulerAnglesTakes() {
		// setEulerAngles takes yaw (about y), pitch (about x), roll (about z)
		Quaternion q = new Quaternion().setEulerAngles(30, -20, 45);
		Vector3 angles = QuaternionUtil.getEulerAngle(q, new Vector3());

		assertEquals(-20, angles.x, 1e-3f);
		assertEquals(30, angles.y, 1e-3f);
		assertEquals(45, angles.z, 1e-3f);

		angles = QuaternionUtil.getEulerAngle(new Quaternion(), new Vector3());
		assertEquals(0, angles.len(), 1e-6f);
	}

	@Test
	public void straightUpGivesTheWholeTurnAsYaw() {
		Quaternion q = new Quaternion().setEulerAngles(30, 90, 0);
		Vector3 angles = QuaternionUtil.getEulerAngle(q, new Vector3());

		assertEquals(90, angles.x, 1e-3f);
		assertEquals(30, angles.y, 1e-3f);
		assertEquals(0, angles.z, 0);
	}
}
