/*
 * A shop item that, once paid, adds one part bit to the depot rather than a whole gun.
 */
package com.prilevel.world2d;

/**
 * One part of an assembled gun. Its id is the gun's id; fromDsp tells where the part is found.
 */
public class GunPart extends CGoods {
	int partId;
	String fromDsp;

	public GunPart(int gunId,int partId,int priceType,int price,String fromDsp){
		super(gunId, ShopData.goodsType_gunPart, priceType, price, 0, 1, 1, 1);
		this.partId=partId;
		this.fromDsp=fromDsp;
	}

	public int getGunId(){
		return id;
	}

	public int getPartId(){
		return partId;
	}

	public String getFromDsp(){
		return fromDsp;
	}

	@Override
	void purchase(Army army){
		// Every part records ShopData.assembleGunPartNum as the total parts of its gun.
		army.addAssembleGunPart(id, partId, ShopData.assembleGunPartNum);
	}
}
