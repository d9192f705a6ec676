/*
 * Per-armour durability record kept in the Depot; created at full durability from the shop goods
 * and worn down hit by hit.
 */
package com.prilevel.world2d;

/**
 * An owned armour and how many hits it can still take.
 */
public class ArmourData {
	public int id=0;
	public int allUseTimes=1;
	public int leftUseTimes=1;

	/**
	 * Left empty for JSON loading, which fills the fields afterwards.
	 */
	public ArmourData(){
	}

	public ArmourData(CGoods goods){
		id=goods.getId();
		allUseTimes=goods.getAllUseTimes();
		leftUseTimes=allUseTimes;
	}

	public boolean isLeftUseTime(){
		return leftUseTimes>0;
	}

	/**
	 * One hit wears the armour by one use; never below zero.
	 */
	public void consumeDrability_armour(){
		if(leftUseTimes>0)
			leftUseTimes--;
	}

	public float getLeftPrecent(){
		// Armour with 4 uses and 3 left gives 0.75.
		return leftUseTimes/(float)allUseTimes;
	}

	/**
	 * Takes the durability of the shop's goods; what is left never exceeds it.
	 */
	public void updateValue(CGoods goods){
		allUseTimes=goods.getAllUseTimes();
		if(leftUseTimes>allUseTimes)
			leftUseTimes=allUseTimes;
	}
}
