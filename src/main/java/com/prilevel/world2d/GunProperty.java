/*
 * Per-gun upgrade table; Gun reads values and prices at the current level, which updateLevel sets.
 */
package com.prilevel.world2d;

/**
 * One upgradable property of a gun (ShopData.power .. stability): its value at each level and the
 * money to upgrade from each level, both indexed by level.
 */
public class GunProperty {
	int id;
	int level;
	int maxLevel;
	float[] values;
	float[] upgradeMoney;

	public GunProperty(int id,int level,int maxLevel,float[] values,float[] upgradeMoney){
		this.id=id;
		this.level=level;
		this.maxLevel=maxLevel;
		this.values=values;
		this.upgradeMoney=upgradeMoney;
	}

	public void updateLevel(int level){
		this.level=level;
	}

	public boolean isMaxLevel(){
		// Uses >= so a level above maxLevel also counts as max.
		return level>=maxLevel;
	}

	/**
	 * The price of upgrading from the current level; 0 at max level.
	 */
	public float getNextUpgradeMoney(){
		if(isMaxLevel())
			return 0;
		// With maxLevel 5 the array needs entries for levels 0 to 4.
		return upgradeMoney[level];
	}
}
