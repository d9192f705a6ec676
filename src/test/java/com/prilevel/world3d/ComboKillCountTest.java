/*
 * Drives ComboKillCount through kills, hits, misses and time: kills build comboNum and its best,
 * reset ends the combo and hit run, update ends the combo after comboKeepTime without a kill, and
 * init clears the best.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComboKillCountTest {
	@Test
	public void killsInARowMakeTheComboAndItsBest() {
		ComboKillCount count = new ComboKillCount();
		count.init();

		count.kill();
		count.kill();
		count.kill();
		assertEquals(3, count.comboNum);
		assertEquals(3, count.maxComboNum);

		// a shot that hits nobody ends the combo but keeps the best
		count.reset();
		count.kill();
		assertEquals(1, count.comboNum);
		assertEquals(3, count.maxComboNum);

		count.init();
		assertEquals(0, count.maxComboNum);
	}

	@Test
	public void theComboEndsWithoutAKillInTime() {
		ComboKillCount count = new ComboKillCount();
		count.init();
		count.kill();
		count.hit();

		// One second short of comboKeepTime the combo is alive, so this kill makes it 2.
		count.update(ComboKillCount.comboKeepTime - 1);
		count.kill();
		assertEquals(2, count.comboNum);

		// Past comboKeepTime with no kill the combo drops to 0, while the best and the hit run
		// stay.
		count.update(ComboKillCount.comboKeepTime + 0.1f);
		assertEquals(0, count.comboNum);
		assertEquals(2, count.maxComboNum);
		// hits in a row only end with a miss
		assertEquals(1, count.continusHitNum);
	}

	@Test
	public void hitsInARowEndWithAMiss() {
		ComboKillCount count = new ComboKillCount();
		count.init();
		count.hit();
		count.hit();
		assertEquals(2, count.continusHitNum);

		count.reset();
		assertEquals(0, count.continusHitNum);
	}
}
