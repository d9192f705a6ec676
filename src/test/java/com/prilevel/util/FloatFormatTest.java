/*
 * Checks that FloatFormat.getFloat rounds half away from zero to the given number of decimals,
 * carries into the next digit, and can be fed its own result.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FloatFormatTest {
	@Test
	public void roundsHalfUpToTheGivenDecimals() {
		assertEquals(2.5f, FloatFormat.getFloat(2.45f, 1), 0);
		// Negative values round away from zero too: -2.45 gives -2.5.
		assertEquals(-2.5f, FloatFormat.getFloat(-2.45f, 1), 0);
		assertEquals(6.5f, FloatFormat.getFloat(4.0f + FloatFormat.getFloat(2.5f, 1), 1), 0);
		assertEquals(3.14f, FloatFormat.getFloat(3.14159f, 2), 0);
		// Rounding carries across the decimal point: 9.96 gives 10.0.
		assertEquals(10f, FloatFormat.getFloat(9.96f, 1), 0);
	}
}
