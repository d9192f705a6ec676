/*
 * Shop bullets; once paid for, the army adds them through purchaseBullet.
 */
package com.prilevel.world2d;

/**
 * A pack of bullets; its value is how many.
 */
public class Bullet extends CGoods {

	public Bullet(int id,int type,int priceType,float price,float discount,float rarity,int value,int useTimes){
		super(id, type, priceType, price, discount, rarity, value, useTimes);
	}

	@Override
	void purchase(Army army){
		army.purchaseBullet(this);
	}
}
