/*
 * Drives composed 3D actions on an SPModelInstance with fixed 0.1 s updates and checks when their
 * steps fire and end. A shared Runnable counts runs and a listener counts ends, so each test reads
 * progress from those counters and from getActor.
 */
package com.prilevel.world3d.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.world3d.SPModelInstance;

import org.junit.Test;

public class Actions3dTest {
	/**
	 * JUnit makes a fresh test object for each test, so both counts start at 0 in every test.
	 */
	int runs, ends;

	Runnable counter = new Runnable() {
		@Override
		public void run() {
			runs++;
		}
	};

	@Test
	public void sequenceRunsEachActionAfterTheOneBefore() {
		SPModelInstance instance = new SPModelInstance(new Model());
		SequenceAction3d sequence = Actions3d.sequence(Actions3d.delay(0.5f), Actions3d.run(counter),
				Actions3d.delay(0.5f, Actions3d.run(counter)));
		sequence.setListener(new Action3dListener() {
			@Override
			public void onEnd() {
				ends++;
			}
		});
		instance.addAction3d(sequence);
		step(instance, 4);// 0.4 s
		assertEquals(0, runs);
		step(instance, 2);// 0.6 s: first delay over, first run done, second delay started
		assertEquals(1, runs);
		step(instance, 4);// 1.0 s
		assertEquals(1, runs);
		step(instance, 2);// 1.2 s
		assertEquals(2, runs);
		assertEquals(1, ends);
		// done: the instance let go of it and it went back to its pool
		assertNull(sequence.getActor());
	}

	@Test
	public void parallelEndsWithItsLongestAction() {
		SPModelInstance instance = new SPModelInstance(new Model());
		ParallelAction3d parallel = Actions3d.parallel(Actions3d.delay(0.2f, Actions3d.run(counter)), Actions3d.delay(0.5f));
		instance.addAction3d(parallel);
		// At 0.3 s the 0.2 s branch has run, but the 0.5 s delay keeps the parallel attached; by
		// 0.6 s both branches are done.
		step(instance, 3);
		assertEquals(1, runs);
		assertSame(instance, parallel.getActor());
		step(instance, 3);
		assertNull(parallel.getActor());
		assertEquals(1, runs);
	}

	void step(SPModelInstance instance, int frames) {
		for (int i = 0; i < frames; i++) {
			instance.update(0.1f);
		}
	}
}
