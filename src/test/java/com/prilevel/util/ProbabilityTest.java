/*
 * Checks that a probability of one always holds and zero never does, and that a choice set whose
 * weights do not add up to one returns -1.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProbabilityTest {
	@Test
	public void certainAndImpossibleEventsAreKept() {
		// The calls are random, so each case runs 200 times to catch an occasional wrong result.
		for (int i = 0; i < 200; i++) {
			assertTrue(Probability.independentProbability(1f));
			assertFalse(Probability.independentProbability(0f));
			assertEquals(1, Probability.mutualProbility(3, new float[] { 0f, 1f, 0f }));
		}
	}

	@Test
	public void choicesThatDoNotAddUpToOneAreRefused() {
		// 0.5 + 0.4 = 0.9, which is short of one, so -1 is returned.
		assertEquals(-1, Probability.mutualProbility(2, new float[] { 0.5f, 0.4f }));
		assertEquals(-1, Probability.mutualProbility(0, new float[0]));
		assertEquals(-1, Probability.mutualProbability(0));
	}
}
