/*
 * Shop gun whose GunProperty array must be set before any property method is used. Selling
 * branches on price type: turntable and assemble guns never charge, the rest go through
 * CGoods.sell and end in purchaseGun. Upgrading checks level, ownership and money in that order
 * before the army applies it.
 */
package com.prilevel.world2d;

import com.prilevel.util.Print;

/**
 * A gun of the shop with its four upgradable properties. The levels shown are the owner's,
 * copied in by Army.updateShopGunProperty.
 */
public class Gun extends CGoods {
	public GunProperty[] gunProperty;
	float[] allPropertyMaxValue;

	public Gun(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes,int unlockLevel,int unlockPrice){
		super(id, type, priceType, price, discount, rarity, value, useTimes, unlockLevel, unlockPrice);
	}

	public void setGunProperty(GunProperty[] gunProperty){
		this.gunProperty=gunProperty;
	}

	/**
	 * The largest value of each property over all guns, the full length of its bar.
	 */
	public void setAllProertyMaxValue(float[] allPropertyMaxValue){
		this.allPropertyMaxValue=allPropertyMaxValue;
	}

	public GunProperty[] getAllProperty(){
		return gunProperty;
	}

	public float getAllPropertymaxValue(int propertyId){
		return allPropertyMaxValue[propertyId];
	}

	public GunProperty getProperty(int propertyId){
		return gunProperty[propertyId];
	}

	public float getPropertyCurValue(int propertyId){
		GunProperty p=gunProperty[propertyId];
		// The current level indexes the value table, so it must stay within it.
		return p.values[p.level];
	}

	/**
	 * The value after the next upgrade; at max level the current value.
	 */
	public float getPropertyNextValue(int propertyId){
		GunProperty p=gunProperty[propertyId];
		if(p.isMaxLevel())
			return p.values[p.level];
		return p.values[p.level+1];
	}

	public float getPropertyNextUpgradeValue(int propertyId){
		// Zero at max level, since next and current are then the same.
		return getPropertyNextValue(propertyId)-getPropertyCurValue(propertyId);
	}

	public float getPropertyNextUpgradeMoney(int propertyId){
		return gunProperty[propertyId].getNextUpgradeMoney();
	}

	/**
	 * Only an owned gun below max level is upgraded, for money. When money is short the money store
	 * opens and false is returned.
	 */
	public boolean upgradeProperty(COwner owner,int propertyId){
		GunProperty p=gunProperty[propertyId];
		// Max level is checked first, so a maxed gun never opens the money store.
		if(p.isMaxLevel()||!owner.hasOwnGoods(type, id))
			return false;
		Army army=(Army)owner;
		// The price is cut to a whole number before the money check.
		if(!army.checkEnoughMoney((int)p.getNextUpgradeMoney())){
			owner.gotoMoneyStore(true);
			return false;
		}
		army.upgradeGunProperty(this, propertyId);
		return true;
	}

	@Override
	public boolean isUnLock(COwner owner){
		return super.isUnLock(owner)||((Army)owner).isUnlockGun(id);
	}

	/**
	 * Lottery guns are only won on the turntable. An assembled gun is obtained, not paid, once all
	 * its parts are collected.
	 */
	@Override
	public boolean sell(COwner owner){
		Army army=(Army)owner;
		switch (priceType) {
		case ShopData.pricetype_turntable:
			army.tipNeedTurntable();
			return false;
		case ShopData.priceType_assemble:
			if(army.hasOwnAssmebleGun(id)){
				// Returns true without charging anything.
				army.tipGetAssembleGun(id);
				return true;
			}
			army.tipNeedAssemble();
			return false;
		default:
			return super.sell(owner);
		}
	}

	@Override
	int getRequestBullionFrom(){
		// Marks a bullion shortage as coming from buying a gun.
		return Print.requestBullionFrom_buyGun;
	}

	@Override
	void purchase(Army army){
		army.purchaseGun(this);
	}
}
