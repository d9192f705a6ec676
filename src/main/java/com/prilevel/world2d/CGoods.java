/*
 * Base of every shop item. sell checks the owner's balance in the price's currency, takes the
 * payment through the owner and then calls the subclass's purchase to hand the goods over.
 * Subclasses change what purchase does, and some override sell, getNum or getRequestBullionFrom.
 * Unlocking compares the army's level with unlockLevel.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.util.Print;

/**
 * One item of the shop, as ShopData builds it: id, type (ShopData.goodsType_*), price type
 * (ShopData.priceType_*), price, discount, rarity, value, use times, and for guns and armour the
 * role level that unlocks it with the bullion that unlocks it sooner. The value is what one
 * purchase gives (bullets, silencer uses, first aids) and the defense an armour adds; the use
 * times are an armour's durability. The price is paid as listed.
 */
public abstract class CGoods {
	public int id;
	public int type;
	public float price;
	int priceType;
	float rarity;
	int value;
	int useTimes;
	int unlockLevel;
	float unlockPrice;
	TextureRegion icon;

	public CGoods(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		// Unlock level 0 makes isUnLock true for any role level from 0 up.
		this(id, type, priceType, price, discount, rarity, value, useTimes, 0, 0);
	}

	public CGoods(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes,int unlockLevel,int unlockPrice){
		this.id=id;
		this.type=type;
		this.priceType=priceType;
		this.price=price;
		this.rarity=rarity;
		this.value=value;
		this.useTimes=useTimes;
		this.unlockLevel=unlockLevel;
		this.unlockPrice=unlockPrice;
	}

	public int getId(){
		return id;
	}

	public int getType(){
		return type;
	}

	public int getPriceType(){
		return priceType;
	}

	public float getPrice(){
		return price;
	}

	public float getValue(){
		return value;
	}

	/**
	 * How many one purchase gives.
	 */
	public float getNum(){
		return value;
	}

	public int getAllUseTimes(){
		return useTimes;
	}

	/**
	 * Goods in the shop are unused, so all their use times are left.
	 */
	public int getleftUseTimes(){
		return useTimes;
	}

	public int getUnlockLevel(){
		return unlockLevel;
	}

	public float getUnlockPrice(){
		return unlockPrice;
	}

	public TextureRegion getIcon(){
		return icon;
	}

	public void setIcon(TextureRegion icon){
		this.icon=icon;
	}

	/**
	 * Unlocked once the owner's level reaches the unlock level, or when the owner already has it.
	 */
	public boolean isUnLock(COwner owner){
		// Casts to Army for the level, so the owner must be one.
		return ((Army)owner).getLevel()>=unlockLevel||owner.hasOwnGoods(type, id);
	}

	/**
	 * Pays the price in money or bullion and hands the goods to the owner. When the balance is
	 * short nothing is paid, the matching store opens and false is returned.
	 */
	public boolean sell(COwner owner){
		// Any other price type, such as turntable or assemble, falls to default and sells nothing
		// unless a subclass handles it first.
		switch (priceType) {
		case ShopData.priceType_money:
			if(!owner.checkEnoughMoney(this)){
				owner.gotoMoneyStore(true);
				return false;
			}
			// Payment comes before purchase, so the goods are handed over only once the price is
			// taken.
			owner.useMoney(this);
			break;
		case ShopData.priceType_bullion:
			if(!owner.checkEnoughBullion(this)){
				owner.gotoBullionStore(true);
				// Logged after the store opens, with the source this goods class reports.
				Print.setRequestBullionFromState(getRequestBullionFrom());
				return false;
			}
			owner.useBullion(this);
			break;
		default:
			return false;
		}
		purchase((Army)owner);
		return true;
	}

	/**
	 * Where a shortage of bullion sends the bullion store log.
	 */
	int getRequestBullionFrom(){
		// Subclasses override this to tag the shortage with where it came from.
		return Print.requestBullionFrom_direct;
	}

	/**
	 * Hands the paid goods to the army.
	 */
	abstract void purchase(Army army);
}
