package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InstanceTypeTest {
	@Test
	public void typeComesFromTheAlias() {
		assertEquals(0, InstanceType.getType("enemy01"));
		assertEquals(1, InstanceType.getType("car01"));
		assertEquals(2, InstanceType.getType("box"));
		assertEquals(3, InstanceType.getType("taxi01"));
		assertEquals(4, InstanceType.getType("bucket01"));
		assertEquals(5, InstanceType.getType("range"));
		assertEquals(6, InstanceType.getType("refresh"));
	}

	@Test
	public void scenesAndUnknownNamesAreNoInstance() {
		assertEquals(-1, InstanceType.getType("s1_bg_L"));
		assertEquals(-1, InstanceType.getType("props_window_a"));
		assertEquals(-1, InstanceType.getType(null));
	}
}
