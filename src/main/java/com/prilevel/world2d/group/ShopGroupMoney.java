/*
 * Builds one MoneyGroup for each entry of shopData.moneyGoods, three per row with rows going
 * downward, and passes the customer given to setCustomer on to each of them.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupMoney extends CGroup
{
	ShopElementSelectPanel shopElementSelectPanel;
	MoneyGroup[] mgs;
	COwner customer;
	ShopData shopData;

	public ShopGroupMoney(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData)
	{
		super(x, y, width, height);
		this.shopData = shopData;
		this.shopElementSelectPanel = shopElementSelectPanel;
		initUIs();
		initStates();
	}

	@Override
	public void initStates()
	{
	}

	@Override
	public void initUIs()
	{
		mgs = new MoneyGroup[shopData.moneyGoods.size()];
		for (int i = 0; i < shopData.moneyGoods.size(); i++)
		{
			// For i = 5 the column is 2 and the row is 1, which gives x = 29 + 432 = 461 and y =
			// 176 - 170 = 6.
			mgs[i] = new MoneyGroup(29 + (i % 3) * 216, 176 - (i / 3) * 170, 177, 154, shopData.moneyGoods.get(i));
			addActor(mgs[i]);
		}
	}

	public void setCustomer(COwner c)
	{
		customer = c;
		for (int i = 0; i < mgs.length; i++)
			mgs[i].setCustomer(customer);
	}
}
