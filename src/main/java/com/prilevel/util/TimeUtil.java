/*
 * Formats a count of seconds as zero-padded count-down text, clamping negatives to zero before any
 * division so no part shows a minus sign.
 */
package com.prilevel.util;

/**
 * Count-down texts from a number of seconds. Negative times show as zero.
 */
public class TimeUtil {

	/**
	 * "mm:ss", with the minutes growing past 59: 75.9 seconds give "01:15".
	 */
	public static String getTimeString(float seconds) {
		// The cast drops the fraction, so 59.99 seconds still show "00:59".
		long s = (long) Math.max(0, seconds);
		return two(s / 60) + ":" + two(s % 60);
	}

	/**
	 * "hh:mm:ss": 3725 seconds give "01:02:05".
	 */
	public static String getTimeString_hms(long seconds) {
		long s = Math.max(0, seconds);
		return two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	/**
	 * Whole hours: 7199 seconds give 1.
	 */
	public static long getH(long seconds) {
		return Math.max(0, seconds) / 3600;
	}

	/**
	 * Pads only values below ten, so 123 stays "123".
	 */
	static String two(long value) {
		return value < 10 ? "0" + value : "" + value;
	}
}
