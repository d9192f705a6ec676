/*
 * Consumable counts of the role, changed in place by the add and use methods and serialized whole
 * by Json.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

/**
 * What the role carries: bullets in reserve and in the magazine, first aids and silencer uses.
 * Saved as JSON.
 */
public class EquipmentData {
	public int bulletNum=0;
	public int curMagazineBulletNum=0;
	public int lifeRecoveryNum=0;
	public int mufflerLeftUseTimes=0;
	public boolean isEquipMuffler=false;

	public void addBullet(int num){
		bulletNum+=num;
	}

	public void addLifeRecovery(int num){
		lifeRecoveryNum+=num;
	}

	public void addMuffer(int useTimes){
		// Stacks on any uses already left.
		mufflerLeftUseTimes+=useTimes;
	}

	/**
	 * Takes the rounds left in the magazine back into the reserve, so a refill starts from all the
	 * bullets there are.
	 */
	public void fetchBullet(){
		// With 12 in reserve and 5 in the magazine, this leaves 17 and 0.
		bulletNum+=curMagazineBulletNum;
		curMagazineBulletNum=0;
	}

	public void setEquipMuffler(boolean equip){
		// Only the flag; uses are spent through useMuffler.
		isEquipMuffler=equip;
	}

	/**
	 * One silenced shot; never below zero.
	 */
	public void useMuffler(){
		if(mufflerLeftUseTimes>0)
			mufflerLeftUseTimes--;
	}

	public String toJsonString(){
		return new Json().toJson(this);
	}
}
