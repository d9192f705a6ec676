/*
 * Builds a static list with one entry per boss name, pairing each boss index with the enemy id
 * Enemy gives it, and finds entries by enemy id with a linear scan. The icon getters build atlas
 * region names from the boss index; e.g. boss 3 gives ds/boss3_head. Until generateBossTexs runs,
 * every lookup returns null.
 */
package com.prilevel.resource;

import com.prilevel.world3d.Enemy;

import java.util.ArrayList;

/**
 * The parts of a boss's figure in the target panel: head, body and both arms, as region names of
 * the common atlas. One is made for each boss id of DataStr.bossName and looked up by the boss's
 * enemy id.
 */
public class BossTex {
	static ArrayList<BossTex> bossTexs = new ArrayList<BossTex>();

	int enemyId;
	int bossId;

	public BossTex(int enemyId, int bossId) {
		this.enemyId = enemyId;
		this.bossId = bossId;
	}

	public static void generateBossTexs() {
		// Cleared first so that a repeat call does not add duplicates.
		bossTexs.clear();
		for (int i = 0; i < DataStr.bossName.length; i++) {
			bossTexs.add(new BossTex(Enemy.getEnemyId_boss(i), i));
		}
	}

	/**
	 * An enemy id that belongs to no boss gives null.
	 */
	public static BossTex getBossTex(int enemyId) {
		for (BossTex bossTex : bossTexs) {
			if (bossTex.enemyId == enemyId)
				return bossTex;
		}
		return null;
	}

	public String getHeadIconStr() {
		return "ds/boss" + bossId + "_head";
	}

	public String getBodyIconStr() {
		return "ds/boss" + bossId + "_body";
	}

	public String getArmIcon_LStr() {
		return "ds/boss" + bossId + "_arm_l";
	}

	public String getArmIcon_RStr() {
		return "ds/boss" + bossId + "_arm_r";
	}
}
