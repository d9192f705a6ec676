/*
 * Checks that NewDayCheck.isSameDay compares calendar days in the default time zone. Two times one
 * second after midnight and one second before the next midnight match, and the same date a year
 * apart does not.
 */
package com.prilevel.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class NewDayCheckTest {
	@Test
	public void sameCalendarDayOnly() {
		Calendar c = Calendar.getInstance();
		// Calendar.set leaves the milliseconds from getInstance unchanged; they cannot move a time
		// across a day boundary here.
		c.set(2024, Calendar.MARCH, 5, 0, 0, 1);
		long morning = c.getTimeInMillis();
		c.set(2024, Calendar.MARCH, 5, 23, 59, 59);
		long night = c.getTimeInMillis();
		c.set(2024, Calendar.MARCH, 6, 0, 0, 1);
		long nextDay = c.getTimeInMillis();
		c.set(2025, Calendar.MARCH, 5, 0, 0, 1);
		long nextYear = c.getTimeInMillis();
		assertTrue(NewDayCheck.isSameDay(morning, night));
		assertFalse(NewDayCheck.isSameDay(night, nextDay));
		// The same month and day in another year is a different day.
		assertFalse(NewDayCheck.isSameDay(morning, nextYear));
	}
}
