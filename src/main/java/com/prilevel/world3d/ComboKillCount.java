/*
 * Keeps the kill and hit streaks of a round. init clears everything, while reset clears only the
 * streaks, so maxComboNum keeps the best streak until the next init. update must run every frame
 * for the timeout.
 */
package com.prilevel.world3d;

/**
 * Counts kills in a row (comboNum) and hits in a row (continusHitNum). A shot that hits nobody
 * resets both; the kill combo also ends when no kill follows within comboKeepTime seconds.
 */
public class ComboKillCount {
	final static float comboKeepTime = 10f;

	public int comboNum;
	public int maxComboNum;
	public int continusHitNum;

	/**
	 * Seconds since the last kill, counted only while a combo runs; e.g. kills at 0 s and 9 s give
	 * 2, and with no more kills the combo drops to 0 just after 19 s.
	 */
	float comboTime;

	public void init() {
		reset();
		maxComboNum = 0;
	}

	public void reset() {
		comboNum = 0;
		continusHitNum = 0;
		comboTime = 0;
	}

	public void hit() {
		continusHitNum++;
	}

	public void kill() {
		comboNum++;
		comboTime = 0;

		if (comboNum > maxComboNum) {
			maxComboNum = comboNum;
		}
	}

	public void update(float deltaTime) {
		if (comboNum <= 0) {
			return;
		}

		comboTime += deltaTime;

		if (comboTime > comboKeepTime) {
			comboNum = 0;
			comboTime = 0;
		}
	}
}
