/*
 * Shop money bought with bullion; getNum reports its rarity as the amount, and a bullion shortage
 * is logged as a money purchase.
 */
package com.prilevel.world2d;

import com.prilevel.util.Print;

/**
 * Money bought with bullion; its rarity is the money one purchase gives.
 */
public class Money extends CGoods {

	public Money(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	@Override
	public float getNum(){
		return rarity;
	}

	@Override
	int getRequestBullionFrom(){
		return Print.requestBullionFrom_buyMoney;
	}

	@Override
	void purchase(Army army){
		army.requestBuyMoney(this);
	}
}
