/*
 * Tracks one achievement through three counters kept in the shared depot under its id: the raw
 * count, the levels announced and the rewards collected. getLevel compares the count with the
 * targets, checkNewUnlock raises the announced level to it, and generateReward with getRewardOver
 * moves the collected level up one at a time behind it. The stage shown, with its target and
 * reward, is picked by the collected level.
 */
package com.prilevel.world2d;

import com.prilevel.resource.Resource2d;

/**
 * An achievement of three levels, each reached when the count gets to its target. A level reached
 * is announced once (checkNewUnlock) and then its reward, a cash sum and boxes of random props,
 * waits to be collected; the achievement is completed when all three are collected.
 */
public class Achievement {
	static final int levelNum=3;

	int id;
	String name;
	String dsp;
	int[] targets;
	int[] rewardBoxNums;
	int[] rewardCashs;
	AchievementDepot depot;

	/**
	 * dsp holds [num] where the target of the level being worked on is shown.
	 */
	public Achievement(int id,String name,String dsp,int[] targets,int[] rewardBoxNums,int[] rewardCashs,AchievementDepot depot){
		this.id=id;
		this.name=name;
		this.dsp=dsp;
		this.targets=targets;
		this.rewardBoxNums=rewardBoxNums;
		this.rewardCashs=rewardCashs;
		this.depot=depot;
	}

	public String getName(){
		return name;
	}

	public String getDsp(){
		return dsp.replace("[num]", ""+getTarget());
	}

	public void addAchNum(int num){
		depot.achNums[id]+=num;
	}

	public void setAchNum(int num){
		depot.achNums[id]=num;
	}

	/**
	 * How many levels the count has reached, 0 to 3; the stars shown.
	 */
	public int getLevel(){
		int level=0;
		// Stops at the first target not reached; with targets 50, 300, 1000 a count of 320 gives
		// level 2.
		while(level<levelNum&&depot.achNums[id]>=targets[level])
			level++;
		return level;
	}

	/**
	 * True once for each level newly reached.
	 */
	public boolean checkNewUnlock(){
		int level=getLevel();
		// Only a rise counts, so later calls at the same level return false.
		if(level>depot.unlockLevels[id]){
			depot.unlockLevels[id]=level;
			return true;
		}
		return false;
	}

	/**
	 * The level being worked on: the first whose reward is not collected.
	 */
	int getStage(){
		// Clamped to the last level so that after all three rewards are collected the last target
		// and reward are still shown.
		return Math.min(depot.rewardLevels[id], levelNum-1);
	}

	int getTarget(){
		return targets[getStage()];
	}

	public float getPercent(){
		// With one reward collected and the target 300, a count of 320 gives 1.0 rather than 1.07.
		return Math.min(1f, depot.achNums[id]/(float)getTarget());
	}

	public String getPercentStr(){
		return Math.min(depot.achNums[id], getTarget())+"/"+getTarget();
	}

	/**
	 * A reached level's reward waits to be collected.
	 */
	public boolean isGetReward(){
		return depot.rewardLevels[id]<getLevel();
	}

	public boolean isCompleted(){
		return depot.rewardLevels[id]>=levelNum;
	}

	public int getRewardBoxNum(){
		return rewardBoxNums[getStage()];
	}

	public int getRewardCash(){
		return rewardCashs[getStage()];
	}

	/**
	 * Gives the army the reward of the level being collected, the cash and one random box of props
	 * each, and returns them for the reward dialog. getRewardOver then marks it collected.
	 */
	public RewardData[] generateReward(Army army){
		int boxNum=getRewardBoxNum();
		// Slot 0 holds the cash and slots 1 to boxNum the boxes; with two boxes the array has
		// three entries.
		RewardData[] rds=new RewardData[boxNum+1];
		int cash=getRewardCash();
		army.addGoodsNum(ShopData.goodsType_money, 0, cash);
		rds[0]=RewardData.getRewardData(ShopData.goodsType_money, 0, cash, null);
		for(int i=0;i<boxNum;i++){
			RewardData rd=ShopData.getRandomRewardData();
			army.addGoodsNum(rd.getType(), rd.getId(), rd.getNum());
			rd.icon=Resource2d.getGoodsTextureRegion(rd.getType(), rd.getId());
			rds[i+1]=rd;
		}
		return rds;
	}

	public void getRewardOver(){
		// The guard keeps a second call, or a call with nothing to collect, from moving the
		// collected level past the reached one.
		if(isGetReward())
			depot.rewardLevels[id]++;
	}
}
