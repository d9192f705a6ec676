/*
 * Shop silencer uses, passed to the army through purchaseMuffler after payment.
 */
package com.prilevel.world2d;

/**
 * Silencer uses; its value is how many.
 */
public class Muffler extends CGoods {

	public Muffler(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	@Override
	void purchase(Army army){
		army.purchaseMuffler(this);
	}
}
