/*
 * Shop first-aid pack handed to the army through purchaseLifeRecovery once CGoods.sell has taken
 * the price.
 */
package com.prilevel.world2d;

/**
 * A pack of first aids; its value is how many.
 */
public class LifeRecovery extends CGoods {

	public LifeRecovery(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	@Override
	void purchase(Army army){
		army.purchaseLifeRecovery(this);
	}
}
