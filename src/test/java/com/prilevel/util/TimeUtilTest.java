/*
 * Checks the countdown texts and the hour count for fractional, large and negative seconds.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {
	@Test
	public void countDownTexts() {
		// 75.9 seconds truncates to 75, giving "01:15". Minutes are not capped, so 7500 gives
		// "125:00", and negative times show zero.
		assertEquals("01:15", TimeUtil.getTimeString(75.9f));
		assertEquals("125:00", TimeUtil.getTimeString(7500));
		assertEquals("00:00", TimeUtil.getTimeString(-3));
		assertEquals("01:02:05", TimeUtil.getTimeString_hms(3725));
		assertEquals("00:00:00", TimeUtil.getTimeString_hms(-1));
		// 7199 seconds is 1:59:59, so the hour count is 1.
		assertEquals(1, TimeUtil.getH(7199));
		assertEquals(0, TimeUtil.getH(-5));
	}
}
