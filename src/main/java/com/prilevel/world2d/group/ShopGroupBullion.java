/*
 * Lays out one BullionGroup per bullion good in a grid of three columns that starts near the top
 * and steps down 170 per row, and hands the customer to every cell.
 */
package com.prilevel.world2d.group;

import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupBullion extends CGroup
{
	ShopElementSelectPanel shopElementSelectPanel;
	BullionGroup[] bgs;
	COwner customer;
	ShopData shopData;

	public ShopGroupBullion(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData)
	{
		super(x, y, width, height);
		// shopData has to be assigned before initUIs runs, because the cells are built from it.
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
		bgs = new BullionGroup[shopData.bullionGoods.size()];
		for (int i = 0; i < shopData.bullionGoods.size(); i++)
		{
			// The column comes from i % 3 and the row from i / 3, so i = 4 lands at x = 29 + 216 =
			// 245 and y = 176 - 170 = 6.
			bgs[i] = new BullionGroup(29 + (i % 3) * 216, 176 - (i / 3) * 170, 177, 154, shopData.bullionGoods.get(i));
			addActor(bgs[i]);
		}
	}

	public void setCustomer(COwner c)
	{
		customer = c;
		for (int i = 0; i < bgs.length; i++)
			bgs[i].setCustomer(customer);
	}
}
