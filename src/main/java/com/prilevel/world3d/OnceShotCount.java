/*
 * Tallies the outcome of one shot so the caller can pay money and exp for it. start() clears the
 * flags and opens the shot, and the hit and kill methods raise flags and counts while it flies.
 * explosion() and explosionEnd() keep the shot open while a bucket blast it caused is still being
 * settled. The getBouns methods read the counts, and end() or init() clears everything.
 */
package com.prilevel.world3d;

/**
 * What one shot of the army did: hits, kills, head kills, one-shot kills and a bucket explosion
 * it set off. A shot is counted from start() to end(); it is over once it was started and no
 * bucket explosion it set off is still going.
 */
public class OnceShotCount {
	final static int killMoney_common = 10;
	final static int killMoney_boss = 30;
	final static int headKillMoney = 10;
	final static int secKillMoney = 5;
	final static int comboMoney = 5;

	final static int killExp_common = 5;
	final static int killExp_boss = 15;
	final static int headKillExp = 5;
	final static int comboExp = 2;

	public boolean isHitEnemy;
	public boolean isKillEnemy;
	public boolean isHeadKill;
	public boolean isSecKill;

	boolean isStart;
	boolean isBucketExplosion;
	int killNum;
	int bossKillNum;

	public void init() {
		isStart = false;
		clearCount();
	}

	private void clearCount() {
		isHitEnemy = false;
		isKillEnemy = false;
		isHeadKill = false;
		isSecKill = false;
		isBucketExplosion = false;
		killNum = 0;
		bossKillNum = 0;
	}

	/**
	 * A new shot: the counts of the previous one are dropped.
	 */
	public void start() {
		clearCount();
		isStart = true;
	}

	public void end() {
		isStart = false;
		clearCount();
	}

	public boolean isOnceOver() {
		// True for a started shot with no blast pending; false before start() and after end(),
		// since both leave isStart false.
		return isStart && !isBucketExplosion;
	}

	public void hitEnemy() {
		isHitEnemy = true;
	}

	public void killEnemy(Enemy enemy) {
		isKillEnemy = true;
		// killNum counts bosses too; bossKillNum is the part of it that were bosses.
		killNum++;
		if (enemy.isBoss()) {
			bossKillNum++;
		}
	}

	public void headKill() {
		isHeadKill = true;
	}

	public void secKill() {
		isSecKill = true;
	}

	public void explosion() {
		isBucketExplosion = true;
	}

	public void explosionEnd() {
		isBucketExplosion = false;
	}

	public boolean isBucketExplosion() {
		return isBucketExplosion;
	}

	/**
	 * Money for the kills of this shot: 10 a common enemy, 30 a boss, 10 more for a head kill, 5
	 * for a one-shot kill and 5 for each combo kill after the first. Two common kills with a head
	 * shot at combo 3 give 20 + 10 + 10 = 40.
	 */
	public int getBounsMoney(int comboNum) {
		// Commons are killNum minus bossKillNum, so a boss is paid only at the boss rate: one boss
		// and one common give 30 + 10 = 40.
		int money = (killNum - bossKillNum) * killMoney_common + bossKillNum * killMoney_boss;

		if (isHeadKill) {
			money += headKillMoney;
		}

		if (isSecKill) {
			money += secKillMoney;
		}

		// A combo of 0 or 1 adds nothing; combo 4 adds 3 * 5 = 15.
		if (comboNum > 1) {
			money += (comboNum - 1) * comboMoney;
		}

		return money;
	}

	/**
	 * Exp for the kills of this shot: 5 a common enemy, 15 a boss, 5 more for a head kill and 2
	 * for each combo kill after the first.
	 */
	public int getBounsExp(int comboNum) {
		// Same split as for money, and a one-shot kill adds no exp: one boss with a head kill at
		// combo 2 gives 15 + 5 + 2 = 22.
		int exp = (killNum - bossKillNum) * killExp_common + bossKillNum * killExp_boss;

		if (isHeadKill) {
			exp += headKillExp;
		}

		if (comboNum > 1) {
			exp += (comboNum - 1) * comboExp;
		}

		return exp;
	}
}
