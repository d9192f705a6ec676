/*
 * Shows the shop's armour goods as horizontal pages of three ArmourGroup cells, built by initUIs
 * from the ShopData passed in. Page navigation keeps selectId within 0..maxNum-1, where maxNum
 * ends up as the page count, and getX_BySeletedId and getSelectedId_ByX convert between a page
 * index and this group's x position.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupArmour extends CGroup
{
	ShopElementSelectPanel shopElementSelectPanel;
	ArmourGroup[] ags;
	COwner customer;
	/**
	 * Holds the number of goods while initUIs builds the cells, then is overwritten with the
	 * number of pages, which every navigation method clamps against.
	 */
	public int maxNum = 5;
	float startX = 0;
	// 每个格子的宽高，用来作为定位的参考
	public final int cellWidth = 675, cellHeight = 354;
	int selectId = 0;
	ShopData shopData;

	public ShopGroupArmour(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData)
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
		maxNum = shopData.armourGoods.size();
		ags = new ArmourGroup[maxNum];

		// Pages are rounded up: 7 goods give 7 / 3 + 1 = 3 pages.
		int lines = 0;
		// 每页显示3个
		if(maxNum % 3 == 0)
			lines = maxNum / 3;
		else
			lines = maxNum / 3 + 1;
		
		for (int i = 0; i < ags.length; i++)
		{
			// Page offset plus column offset: i = 4 is on page 1, column 1, so x = 9 + 675 + 223 =
			// 907.
			float agsX = 9 + (i / 3) * cellWidth + (i % 3) * 223;
			ags[i] = new ArmourGroup(agsX, 10, 207, 155, shopData.armourGoods.get(i), this);
			addActor(ags[i]);
		}

		// 总共有多少页
		maxNum = lines;
		// A single page keeps the width given to the constructor, and more pages widen the group
		// to pages times 675.
		if(lines == 1)
			setWidth(getWidth());
		else
			setWidth((maxNum) * cellWidth);
	}

	public void forward()
	{
		selectId--;
		if(selectId < 0)
			selectId = 0;
	}

	public void backward()
	{
		selectId++;
		if(selectId > maxNum - 1)
			selectId = maxNum - 1;
	}

	/**
	 * 是否滚动到最大的值
	 * 
	 * @return
	 */
	public boolean isMaxSelectedId()
	{
		return selectId == maxNum - 1;
	}

	/**
	 * 是否滚动到最小的值
	 * 
	 * @return
	 */
	public boolean isMinSelectedId()
	{
		return selectId == 0;
	}

	public float getX_BySeletedId()
	{
		// Target x that scrolls the chosen page into view: with startX 0, selectId 2 gives -1350.
		return -selectId * cellWidth + startX;
	}

	/**
	 * 根据位置，选择对应的选择的格子
	 * 
	 * @return
	 */
	public int getSelectedId_ByX()
	{
		// Scroll distance plus half a cell, divided by the cell width and truncated, so the nearest
		// page wins. For example, x = -1100 gives (1100 + 337.5) / 675 ≈ 2.13, which is page 2.
		selectId = (int) ((startX - getX() + 337.5f) / cellWidth);
		selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
		return selectId;
	}

	public void setSelectId(int selectId)
	{
		this.selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
	}

	public void setCustomer(COwner c)
	{
		customer = c;
		for (int i = 0; i < ags.length; i++)
			ags[i].setCustomer(customer);
	}

	public void updateUIView(COwner c)
	{
		for (int i = 0; i < ags.length; i++)
			ags[i].updateUI(c);
	}
}
