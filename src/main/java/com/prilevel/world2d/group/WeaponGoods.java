/*
 * Builds one shop row for a gun: background, gun icon, price display and a lock overlay, added in
 * that draw order by initUIs from the constructor. A gun sold by assembly shows a GunAssemblePanel
 * in place of its icon. updateUI swaps the panel for the icon once the panel reports completion,
 * toggles the lock and mask by the gun's unlock state, and hides the price once the army owns the
 * weapon.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class WeaponGoods extends CGroup {
	final String resourcePrefix = "sp/";
	int id;

	CImage gunIcon;
	TextureRegion gunIconTex;
	CImage gunBg;
	CImage mask;
	CImage lock;
	CImage moneyIcon;
	LabelWidget moneyPrice;

	Gun gun;
	GunAssemblePanel gunAssemblePanel;

	ShopData shopData;

	public WeaponGoods(float x, float y, float width, float height, int aId,
			Gun gun, ShopData shopData) {
		super(x, y, width, height);
		this.id = aId;
		this.gun = gun;
		this.shopData = shopData;
		initUIs();
	}

	private void initGunUI() {
		// The texture is loaded from gun/gun plus the id and is also handed to the gun as its
		// icon.
		gunIconTex = Resource2d
				.getTextureRegion(getResourcePath("gun/", "gun" + id));
		
		gunIcon = new CImage(0, 3, 510, 151, gunIconTex);
		gun.setIcon(gunIconTex);
		addActor(gunIcon);
		
		
		  // For assembled guns the parts panel replaces the icon until updateUI finds the assembly
		  // finished.
		  if (gun.getPriceType() == ShopData.priceType_assemble) {
			  addActor(gunAssemblePanel = new GunAssemblePanel(15,18,510, 151,
					  shopData.gunParts,id));
				 
			 gunIcon.setVisible(false);
		}
	}

	private void initPriceUI() {
		switch (gun.getPriceType()) {
		case ShopData.priceType_money: {
			TextureRegion tex = Resource2d.getTextureRegion(getResourcePath(
					"sp/", "cash_props"));
			setMoneyAndMoneyPriceUI(tex, 38, true);
			break;
		}
		case ShopData.priceType_bullion: {
			TextureRegion tex = Resource2d.getTextureRegion(getResourcePath(
					"sp/", "b_money"));
			setMoneyAndMoneyPriceUI(tex, 25, true);
			break;
		}
		// These price types show no price, but the widgets are still built and hidden, so updateUI
		// can always use moneyIcon and moneyPrice.
		case ShopData.pricetype_turntable:
			setMoneyAndMoneyPriceUI(null, 38, false);
			break;
		case ShopData.priceType_assemble:
			setMoneyAndMoneyPriceUI(null, 38, false);
			break;
		}

	}

	private void setMoneyAndMoneyPriceUI(TextureRegion icon, float iconWidth,
			boolean pricdeDsp) {
		// The icon is placed at 395 minus its given width, so an icon of that width ends at 395;
		// the label starts at 418.
		addActor(moneyIcon = new CImage(395 - iconWidth, 104, icon));
		addActor(moneyPrice = new LabelWidget(418, 110, 80, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left));
		// The price is truncated to an int, so 99.9 shows as 99.
		moneyPrice.update("" + (int) gun.getPrice());
		if (!pricdeDsp) {
			moneyIcon.setVisible(false);
			moneyPrice.setVisible(false);
		}
	}

	private void initLockUI() {
		TextureRegion maskTex = Resource2d.getTextureRegion(getResourcePath(
				"sp/", "mask"));
		mask = new CImage(9, 14, 487, 130, maskTex);
		mask.setStretch(true);
		addActor(mask);

		TextureRegion lockTex = Resource2d.getTextureRegion(getResourcePath(
				"sp/", "Lock"));
		// Centres the lock in the 510x151 row from the texture's own size.
		addActor(lock = new CImage((510 - lockTex.getRegionWidth()) * 0.5f,
				(151 - lockTex.getRegionHeight()) * 0.5f, lockTex));
	}

	@Override
	public void initUIs() {
		TextureRegion tex = Resource2d.getTextureRegion(getResourcePath("gun/",
				"gun_bg"));
		addActor(gunBg = new CImage(0, 0, tex));

		initGunUI();
		initPriceUI();
		initLockUI();
	}

	@Override
	public void initStates() {
		mask.setVisible(false);
		lock.setVisible(false);
	}

	public void updateUI(Army army) {
		if (gunAssemblePanel != null) {
			// The panel is hidden but kept, so it is queried again on each later update.
			if(gunAssemblePanel.updateUI(army)){
				gunAssemblePanel.setVisible(false);
				gunIcon.setVisible(true);
			}
		}
		
		if (gun.isUnLock(army)) {
			lock.setVisible(false);
			mask.setVisible(false);

			// An owned weapon hides its price; the price is not shown again here if the weapon is
			// no longer owned.
			if (army.hasOwnGoods(ShopData.goodsType_weapon, gun.getId())) {
				moneyIcon.setVisible(false);
				moneyPrice.setVisible(false);
			}

		} else {
			lock.setVisible(true);
			mask.setVisible(true);
		}
	}
}
