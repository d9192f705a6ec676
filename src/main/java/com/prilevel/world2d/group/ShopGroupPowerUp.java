/*
 * Shows power-up goods as horizontal pages of six PropsGroup cells, two rows of three per 675-wide
 * page. initUIs sizes the group to the page count and then stores that count in maxNum, which
 * forward, backward, the min/max checks and the x/page conversions all clamp against.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupPowerUp extends CGroup
{
	ShopElementSelectPanel shopElementSelectPanel;
	PropsGroup[] pgs;
	COwner customer;
	public int maxNum = 5;
	float startX = 0;
	// 每个格子的宽高，用来作为定位的参考
	public final int cellWidth = 675, cellHeight = 354;
	int selectId = 0;
	ShopData shopData;

	public ShopGroupPowerUp(float x, float y, float width, float height, ShopElementSelectPanel shopElementSelectPanel, ShopData shopData)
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
		maxNum = shopData.propsGoods.size();
		pgs = new PropsGroup[maxNum];

		// Pages are rounded up: 7 goods give 7 / 6 + 1 = 2 pages.
		int lines = 0;
		// 每页显示6个
		if(maxNum % 6 == 0)
			lines = maxNum / 6;
		else
			lines = maxNum / 6 + 1;
		
		for (int i = 0; i < pgs.length; i++)
		{
			// i / 6 picks the page and i % 3 the column, while (i % 6) / 3 below picks the row.
			// For i = 10 that is page 1, column 1 and row 1, so x = 6 + 675 + 223 = 904 and y =
			// 158 - 157 = 1.
			float pgsX = 6 + (i / 6) * cellWidth + (i % 3) * 223;
			float pgsY = 158- ((i % 6) / 3) * 157;
			pgs[i] = new PropsGroup(pgsX, pgsY, 207, 155, shopData.propsGoods.get(i), this);
			addActor(pgs[i]);
		}

		// 总共有多少页
		setWidth(lines * cellWidth);
		maxNum = lines;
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
		return -selectId * cellWidth + startX;
	}

	/**
	 * 根据位置，选择对应的选择的格子
	 * 
	 * @return
	 */
	public int getSelectedId_ByX()
	{
		// Adds half a page (337.5) before truncating, so the page whose start lies nearest to the
		// current scroll position is chosen.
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
		for (int i = 0; i < pgs.length; i++)
			pgs[i].setCustomer(customer);
	}
}
