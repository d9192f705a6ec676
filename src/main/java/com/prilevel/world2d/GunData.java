/*
 * Saved per owned gun; the level fields index the value tables, so each value getter is one lookup
 * by gun id, property and level. getLevel and upgrade map property ids onto the four fields.
 */
package com.prilevel.world2d;

/**
 * An owned gun and the level of each of its properties. The values come from
 * ShopData.gunPorpertyData[id][property][level].
 */
public class GunData {
	public int id=0;
	public int level_power=0;
	public int level_magazineSize=0;
	public int level_fireRate=0;
	public int level_stability=0;

	/**
	 * Empty for JSON loading.
	 */
	public GunData(){
	}

	public GunData(int id){
		this.id=id;
	}

	public float getPower(){
		return ShopData.gunPorpertyData[id][ShopData.power][level_power];
	}

	public int getMagazineSize(){
		return (int)ShopData.gunPorpertyData[id][ShopData.magazineSize][level_magazineSize];
	}

	/**
	 * The fire rate property is shots per second, so the time between shots is its inverse.
	 */
	public float getFireSpanTime(){
		// A rate of 4 gives 0.25 seconds between shots.
		return 1.0f/ShopData.gunPorpertyData[id][ShopData.fireRate][level_fireRate];
	}

	/**
	 * Stability in percent.
	 */
	public float getStablilty(){
		return ShopData.gunPorpertyData[id][ShopData.stability][level_stability];
	}

	int getLevel(int propertyId){
		switch (propertyId) {
		case ShopData.power:
			return level_power;
		case ShopData.magazineSize:
			return level_magazineSize;
		case ShopData.fireRate:
			return level_fireRate;
		case ShopData.stability:
			return level_stability;
		default:
			// An unknown property reads as level 0.
			return 0;
		}
	}

	/**
	 * Raises one property by a level, never past ShopData.porpertyMaxLevel.
	 */
	void upgrade(int propertyId){
		// At max level the value stays the same, so extra calls do nothing.
		int level=Math.min(getLevel(propertyId)+1, ShopData.porpertyMaxLevel);
		switch (propertyId) {
		case ShopData.power:
			level_power=level;
			break;
		case ShopData.magazineSize:
			level_magazineSize=level;
			break;
		case ShopData.fireRate:
			level_fireRate=level;
			break;
		case ShopData.stability:
			level_stability=level;
			break;
		default:
			// An unknown property changes nothing.
			break;
		}
	}

	boolean isUpgradeMax(){
		// Checks the ids 0 to 3 through getLevel.
		for(int i=0;i<4;i++)
			if(getLevel(i)<ShopData.porpertyMaxLevel)
				return false;
		return true;
	}
}
