/*
 * Store bullion that reports its rarity as the amount and takes no payment in the game's
 * currencies.
 */
package com.prilevel.world2d;

/**
 * Bullion bought through the store; its rarity is the bullion one purchase gives. Selling it only
 * starts the store purchase, and the bullion arrives when the store reports it paid.
 */
public class Bullion extends CGoods {

	public Bullion(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	@Override
	public float getNum(){
		return rarity;
	}

	@Override
	public boolean sell(COwner owner){
		// No balance check or payment here; the request goes straight to the army.
		purchase((Army)owner);
		return true;
	}

	@Override
	void purchase(Army army){
		army.requestBuyBullion(this);
	}
}
