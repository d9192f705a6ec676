/*
 * Owned-goods storage, serialized whole by Json, so every field is public and has a default. Guns
 * and armour are lists searched linearly by id, with add methods ignoring duplicates; the early
 * unlocks are int arrays that grow by one per new id. Gun parts use two parallel arrays indexed by
 * gun id, grown together, with one bit per collected part.
 */
package com.prilevel.world2d;

import java.util.ArrayList;

import com.badlogic.gdx.utils.Json;

/**
 * What the role owns: guns with their property levels, armour with its durability, the ids of
 * goods unlocked early with bullion and the collected parts of assembled guns. Saved as JSON.
 */
public class Depot {
	public ArrayList<GunData> gunDatas=new ArrayList<GunData>();
	public ArrayList<ArmourData> armourDatas=new ArrayList<ArmourData>();
	public int[] unLockGunIds=new int[0];
	public int[] unLockArmourIds=new int[0];
	/** Indexed by gun id; bit n set when part n of that gun is collected. */
	public int[] gunParts=new int[0];
	/** Indexed by gun id; how many parts that gun is made of. */
	public int[] gunPartNums=new int[0];

	/**
	 * A gun already owned is kept with its levels.
	 */
	public void addGun(int gunId){
		if(!hasOwnGun(gunId))
			gunDatas.add(new GunData(gunId));
	}

	public boolean hasOwnGun(int gunId){
		return getGunData(gunId)!=null;
	}

	/**
	 * Null when the gun is not owned.
	 */
	public GunData getGunData(int gunId){
		for(GunData g:gunDatas)
			if(g.id==gunId)
				return g;
		return null;
	}

	public int getGunNum(){
		return gunDatas.size();
	}

	public void upgradeGunPropertyLv(int gunId,int propertyId){
		GunData g=getGunData(gunId);
		if(g!=null)
			g.upgrade(propertyId);
	}

	/**
	 * True when every property of the owned gun is at max level.
	 */
	public boolean isUpgradeMax(int gunId){
		GunData g=getGunData(gunId);
		return g!=null&&g.isUpgradeMax();
	}

	/**
	 * Armour already owned is kept as it is.
	 */
	public void addArmour(CGoods goods){
		if(!hasOwnArmour(goods.getId()))
			armourDatas.add(new ArmourData(goods));
	}

	public boolean hasOwnArmour(int armourId){
		return getArmour(armourId)!=null;
	}

	/**
	 * Null when the armour is not owned.
	 */
	public ArmourData getArmour(int armourId){
		for(ArmourData a:armourDatas)
			if(a.id==armourId)
				return a;
		return null;
	}

	public int getArmourNum(){
		return armourDatas.size();
	}

	public void addUnlockGun(int gunId){
		unLockGunIds=add(unLockGunIds, gunId);
	}

	public boolean isUnLockGun(int gunId){
		return contains(unLockGunIds, gunId);
	}

	public void addUnlockArmour(int armourId){
		unLockArmourIds=add(unLockArmourIds, armourId);
	}

	public boolean isUnLockArmour(int armourId){
		return contains(unLockArmourIds, armourId);
	}

	public void addGunPart(int gunId,int partId,int maxPartNum){
		// Both arrays grow to the same length, so a gun id valid in one is valid in the other.
		if(gunId>=gunParts.length){
			gunParts=grow(gunParts, gunId+1);
			gunPartNums=grow(gunPartNums, gunId+1);
		}
		// Adding a part twice sets the same bit, so duplicates don't count twice. Example:
		// addGunPart(3, 1, 4) on empty arrays makes both length 4, sets gunParts[3] to 2 and
		// gunPartNums[3] to 4.
		gunParts[gunId]|=1<<partId;
		gunPartNums[gunId]=maxPartNum;
	}

	public boolean isHasGunPart(int gunId,int partId){
		return gunId<gunParts.length&&(gunParts[gunId]&(1<<partId))!=0;
	}

	/**
	 * True once every part of the gun is collected.
	 */
	public boolean isAssembleGunCompleted(int gunId){
		if(gunId>=gunParts.length||gunPartNums[gunId]==0)
			return false;
		// With four parts needed, bits 0 to 3 set give a count of 4 and the gun is complete.
		return Integer.bitCount(gunParts[gunId])>=gunPartNums[gunId];
	}

	public String toJsonString(){
		return new Json().toJson(this);
	}

	static boolean contains(int[] ids,int id){
		for(int i:ids)
			if(i==id)
				return true;
		return false;
	}

	static int[] add(int[] ids,int id){
		if(contains(ids, id))
			return ids;
		// grow copies into a new zero-filled array, so the new id goes in the last slot.
		int[] n=grow(ids, ids.length+1);
		n[ids.length]=id;
		return n;
	}

	static int[] grow(int[] arr,int size){
		int[] n=new int[size];
		System.arraycopy(arr, 0, n, 0, arr.length);
		return n;
	}
}
