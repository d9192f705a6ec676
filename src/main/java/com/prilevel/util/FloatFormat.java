/*
 * Rounds floats to a fixed number of decimals through BigDecimal.
 */
package com.prilevel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatFormat {

	/**
	 * Rounds half up to the given number of decimals: getFloat(2.45f, 1) is 2.5 and
	 * getFloat(-2.45f, 1) is -2.5. The float is read through its shortest decimal form, so 2.45f
	 * counts as 2.45 and not as the binary value just below it.
	 */
	public static float getFloat(float value, int decimals) {
		// A negative decimals value rounds to tens, hundreds and so on, as setScale does.
		return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
	}
}
