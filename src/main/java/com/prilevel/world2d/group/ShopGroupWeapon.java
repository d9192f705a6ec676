/*
 * Shows each weapon good as its own full-page WeaponPanel, side by side in 675-wide cells, with
 * the same clamped page navigation as the paged shop groups. onEquip has the customer equip the
 * chosen gun and then refreshes the other panels. updateUIView redraws every panel from a given
 * owner's current gun and owned goods. setCustomer must be called with an Army before onEquip
 * runs.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.xs.common.CGroup;

public class ShopGroupWeapon extends CGroup
{
	public ShopElementSelectPanel shopElementSelectPanel;
	WeaponPanel[] wps;
	COwner customer;
	public int maxNum = 5;
	float startX = 0;
	ShopData shopData;

	// 每个格子的宽高，用来作为定位的参考
	public final int cellWidth = 675, cellHeight = 354;
	int selectId = 0;

	public ShopGroupWeapon(float x, float y, float width, float height, ShopElementSelectPanel p, ShopData shopData)
	{
		super(x, y, width, height);
		this.shopElementSelectPanel = p;
		this.shopData = shopData;
		initUIs();
	}

	@Override
	public void initStates()
	{
	}

	@Override
	public void initUIs()
	{
		maxNum = shopData.weaponGoods.size();
		wps = new WeaponPanel[maxNum];
		for (int i = 0; i < maxNum; i++)
		{
			// Every weapon good is cast to Gun, so weaponGoods can only hold Gun instances.
			Gun gun = (Gun) shopData.weaponGoods.get(i);

			// Panel i starts at i * 675, so the group width set below is exactly the panel count
			// times the cell width.
			wps[i] = new WeaponPanel(0 + startX + cellWidth * i, 0, cellWidth, cellHeight, i, this, gun);
			addActor(wps[i]);
		}
		setWidth(maxNum * cellWidth);
	}

	public void setCustomer(COwner c)
	{
		customer = c;
		for (int i = 0; i < wps.length; i++)
			wps[i].setCustomer(customer);
	}

	/**
	 * 向左移动
	 */
	public void forward()
	{
		selectId--;
		if(selectId < 0)
			selectId = 0;
	}

	/**
	 * 向右移动
	 */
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
		selectId = (int) ((startX - getX() + 337.5f) / cellWidth);
		selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
		return selectId;
	}

	public void setSelectId(int selectId)
	{
		this.selectId = MathUtils.clamp(selectId, 0, maxNum - 1);
	}

	public void onEquip(CGoods g)
	{
		// customer stays null until setCustomer runs, and it has to be an Army for this cast.
		Army a = (Army) customer;
		a.equipGun(g);
		a.updateGunLenAndGunIcon(g.getId());

		// 更新所有的参数状态
		for (int i = 0; i < wps.length; i++)
		{
			// The panel of the gun just equipped is skipped. Each other panel shows equip if the
			// customer owns that gun and buy if not.
			if(wps[i].getGunId() != g.getId())
			{
				if(customer.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId()))
					wps[i].setEquipShow();
				else
					wps[i].setBuyShow();
			}
		}
	}

	public void updateUIView(COwner c)
	{
		Army a = (Army) c;
		int id = a.getCurEquipGunId();

		for (int i = 0; i < wps.length; i++)
		{
			// An id of -1 means no gun is equipped, so no panel gets the equipped state.
			if(id != -1 && wps[i].getGunId() == id)
				wps[i].setEquipedShow();
			else
			{
				if(a.hasOwnGoods(wps[i].gun.getType(), wps[i].gun.getId()))
					wps[i].setEquipShow();
				else
					wps[i].setBuyShow();
			}
			wps[i].updateView(c);
		}
	}
}
