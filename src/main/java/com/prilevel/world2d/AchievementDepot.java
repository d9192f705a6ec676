/*
 * Three parallel int arrays with one slot per achievement id, sized by achIdNum; Achievement reads
 * and writes them directly.
 */
package com.prilevel.world2d;

/**
 * The saved state of every achievement, indexed by achievement id: its count, how many of its
 * levels have been announced and how many of their rewards collected.
 */
public class AchievementDepot {
	public int[] achNums=new int[AchievementManager.achIdNum];
	public int[] unlockLevels=new int[AchievementManager.achIdNum];
	public int[] rewardLevels=new int[AchievementManager.achIdNum];
}
