/*
 * Builds one Achievement per entry of the parallel tables ids, names, dsps and targets, which must
 * stay the same length and in the same order, all sharing one depot so every change lands in the
 * saved state. Lookups go by id through getAch and getAchCurNum, and by position through achs and
 * getFirstRewardAchIndex; the two differ because the ids skip a number.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

/**
 * The achievements, in the order the panel lists them, over one AchievementDepot that is saved as
 * JSON. The ids are the ones the game counts under (Army.checkNewUnlockAch_*).
 */
public class AchievementManager {
	/** Ids run from 0 to achIdNum-1; the depot keeps a slot for each. */
	static final int achIdNum=20;

	/**
	 * Each id indexes the depot arrays, so it must be below achIdNum.
	 */
	static final int[] ids={
		0,1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,19
	};
	static final String[] names={
		"Sniper","Head Hunter","Silent Killer","Combo Master","Flawless",
		"Steady Hand","Survivor","Medic","Campaigner","Star Collector",
		"Perfectionist","Trainer","Gun Collector","Gunsmith","Trigger Happy",
		"Armoured","Regular","Rich Man","Veteran"
	};
	static final String[] dsps={
		"Kill [num] enemies.",
		"Make [num] head shots.",
		"Kill [num] enemies with a silencer.",
		"Reach a combo of [num] kills.",
		"Pass [num] levels without a miss.",
		"Hit enemies [num] times in a row.",
		"Hold out [num] seconds in endless mode.",
		"Use first aid [num] times.",
		"Clear [num] levels.",
		"Collect [num] stars.",
		"Get 3 stars in [num] levels.",
		"Upgrade skills [num] times.",
		"Own [num] guns.",
		"Upgrade [num] guns to max level.",
		"Fire [num] shots.",
		"Own [num] armours.",
		"Log in on [num] different days.",
		"Hold [num] cash.",
		"Play for [num] seconds."
	};
	static final int[][] targets={
		{50,300,1000},
		{20,100,500},
		{10,50,200},
		{3,5,8},
		{3,10,30},
		{20,100,500},
		{60,180,600},
		{5,20,50},
		{5,20,50},
		{15,60,150},
		{3,15,40},
		{1,5,10},
		{2,4,7},
		{1,3,5},
		{100,1000,5000},
		{2,3,5},
		{3,7,30},
		{5000,50000,200000},
		{1800,7200,36000}
	};
	/**
	 * Shared by every achievement and indexed by stage: the first level gives 200 cash and one
	 * box, the last 1000 cash and three.
	 */
	static final int[] rewardBoxNums={1,2,3};
	static final int[] rewardCashs={200,500,1000};

	public Achievement[] achs;
	AchievementDepot depot;

	public AchievementManager(AchievementDepot depot){
		this.depot=depot;
		// Sized by ids, not achIdNum, so achs holds only the listed achievements.
		achs=new Achievement[ids.length];
		for(int i=0;i<ids.length;i++)
			achs[i]=new Achievement(ids[i], names[i], dsps[i], targets[i], rewardBoxNums, rewardCashs, depot);
	}

	/**
	 * From the text getAchDataStr wrote.
	 */
	public AchievementManager(String achData){
		this(new Json().fromJson(AchievementDepot.class, achData));
	}

	public String getAchDataStr(){
		return new Json().toJson(depot);
	}

	/**
	 * Null for an id no achievement has.
	 */
	public Achievement getAch(int id){
		// A linear search by id, since positions in achs and ids differ.
		for(Achievement a:achs)
			if(a.id==id)
				return a;
		return null;
	}

	public int getAchCurNum(int id){
		// Indexed by id directly, not by position in achs.
		return depot.achNums[id];
	}

	public int getWholeAchNum(){
		return achs.length;
	}

	/**
	 * Achievements whose three rewards are all collected.
	 */
	public int getUnlockAchNum(){
		int num=0;
		for(Achievement a:achs)
			if(a.isCompleted())
				num++;
		return num;
	}

	public boolean isRewardAch(){
		for(Achievement a:achs)
			if(a.isGetReward())
				return true;
		return false;
	}

	/**
	 * The index in achs of the first achievement with a reward to collect; 0 when none has.
	 */
	public int getFirstRewardAchIndex(){
		for(int i=0;i<achs.length;i++)
			if(achs[i].isGetReward())
				return i;
		return 0;
	}
}
