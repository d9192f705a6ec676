/*
 * Shop armour that unlocks by role level, by ownership or by an early bullion unlock, and hands
 * itself to the army when bought.
 */
package com.prilevel.world2d;

/**
 * Armour: its value is the defense it adds, its use times are its durability.
 */
public class Armour extends CGoods {

	public Armour(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	public Armour(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes,int unlockLevel,int unlockPrice){
		super(id, type, priceType, price, discount, rarity, value, useTimes, unlockLevel, unlockPrice);
	}

	/**
	 * Armour unlocked early with bullion counts as unlocked too.
	 */
	@Override
	public boolean isUnLock(COwner owner){
		// Casts the owner to Army, so any other COwner would throw here.
		return super.isUnLock(owner)||((Army)owner).isUnlockArmour(id);
	}

	@Override
	void purchase(Army army){
		// Called by CGoods.sell only after the price is paid.
		army.purchaseArmour(this);
	}
}
