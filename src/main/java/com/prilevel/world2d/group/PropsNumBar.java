/*
 * The bar is laid out once in initUIs, and only its three labels change later. show takes the
 * owner and passes it to update, which writes the bullet, muffler and first-aid counts into the
 * labels in propsTypes order. update may also be called alone to refresh the counts.
 */
package com.prilevel.world2d.group;

import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

/**
 * Bar over the power-up shop with what the player holds: bullets, muffler uses and first aid
 * kits, each as a small icon and its count.
 */
public class PropsNumBar extends CGroup {

	CImage bg;
	CImage[] icons = new CImage[3];
	LabelWidget[] nums = new LabelWidget[3];
	/**
	 * The props in the order they are shown; the icons are the shop's first pack of each.
	 */
	final int[] propsTypes = { ShopData.goodsType_props_bullet, ShopData.goodsType_props_muffler,
			ShopData.goodsType_props_lifeRecovery };

	public PropsNumBar(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		addActor(bg = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion("sp/shadePiece")));
		bg.setStretch(true);
		// The backdrop is drawn at alpha 0.6, so what lies behind it stays partly visible.
		bg.getColor().a = 0.6f;

		// The width is split into three equal cells. In each cell, a square icon as high as the
		// bar sits 10 in, and its label starts 5 past the icon and stops 10 before the cell ends.
		// For a 450 by 30 bar, the second cell starts at 150, its icon at 160 and its label at
		// 195, 95 wide.
		float cellWidth = getWidth() / icons.length;
		for (int i = 0; i < icons.length; i++) {
			icons[i] = new CImage(i * cellWidth + 10, 0, getHeight(), getHeight(),
					Resource2d.getGoodsTextureRegion(propsTypes[i], 0));
			icons[i].setStretch(true);
			addActor(icons[i]);

			nums[i] = new LabelWidget(i * cellWidth + 15 + getHeight(), 0, cellWidth - 25 - getHeight(),
					getHeight(), Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
			addActor(nums[i]);
		}
	}

	@Override
	public void initStates() {
	}

	@Override
	public void show(COwner owner) {
		super.show(owner);
		// The owner must be an Army.
		update((Army) owner);
	}

	public void update(Army army) {
		// The label order must match propsTypes, or a count would sit next to the wrong icon.
		nums[0].update(army.getLeftBulletNum());
		nums[1].update(army.getMufflerNum());
		nums[2].update(army.getLifeRecoveryNum());
	}
}
