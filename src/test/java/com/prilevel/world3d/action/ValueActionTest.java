/*
 * Checks ValueAction stepping: partial progress, clamping at the end, reversed progress, a
 * duration taken from a velocity, and a zero duration.
 */
package com.prilevel.world3d.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Interpolation;

import org.junit.Test;

public class ValueActionTest {
	@Test
	public void runsFromStartToEndOverTheDuration() {
		ValueAction action = new ValueAction(2, Interpolation.linear);
		action.set(10, 20);
		action.restart();
		assertFalse(action.act(0.5f));
		// Half a second of 2 is a quarter of the way from 10 to 20, so 12.5.
		assertEquals(12.5f, action.getVaule(), 1e-5f);
		assertTrue(action.act(2));
		assertEquals(20, action.getVaule(), 0);
		assertTrue(action.act(0.1f));
		assertEquals(20, action.getEnd(), 0);
	}

	@Test
	public void reversedVelocityAndZeroDuration() {
		ValueAction breath = new ValueAction(5, Interpolation.linear);
		breath.setReverse(true);
		breath.set(0, 1);
		breath.restart();
		breath.act(1);
		// One second of 5 is 0.2 of the way, counted from the end when reversed, so the value is
		// 0.8.
		assertEquals(0.8f, breath.getVaule(), 1e-5f);

		ValueAction counter = new ValueAction();
		counter.set(0, 100);
		// A span of 100 at velocity 20 gives 5 s, so 4 s is not done and one more second ends it.
		counter.setDurationByVelocity(20);
		counter.restart();
		assertFalse(counter.act(4));
		assertTrue(counter.act(1));

		ValueAction none = new ValueAction(0, Interpolation.linear);
		none.set(0, 0);
		none.restart();
		assertTrue(none.act(0.016f));
	}
}
