/*
 * A shop card for one CGoods money pack: a full-card buy button with the pack's icon, cash amount
 * and price drawn on top. The constructor builds everything from the goods passed in. onBuy hands
 * the sale to the goods, using the customer set through setCustomer.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * Shop card for one money pack; the whole card acts as its buy button. The pack's cash is shown
 * above its price.
 */
public class MoneyGroup extends CGroup {

	CImage icon;
	CButton buyBtn;
	PriceLabel price;
	NumLabel moneyNum;
	/**
	 * Set by the shop before the card is used; stays null until setCustomer is called.
	 */
	COwner customer;
	String resourcePrefix = "sp/";
	CGoods money;

	public MoneyGroup(float x, float y, float width, float height, CGoods money_) {
		super(x, y, width, height);
		money = money_;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		TextureRegion iconDown = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_down"));
		TextureRegion iconUp = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up"));
		// The button goes first so the icon and labels draw over it; they are untouchable so
		// touches reach it.
		addActor(buyBtn = new CButton(0, 0, null, iconDown, iconUp, CButton.HitStyle.zoomOriginal));
		buyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}
		});

		// For example, id 2 gives "sp/moneyIcon2".
		TextureRegion iconRegion = Resource2d.getGoodsTextureRegion(money.getType(), money.getId());
		// The icon band runs from y 42 to 112, between the price at y 16 and the amount at y 116.
		addActor(icon = new CImage(0, 42, getWidth(), 70, iconRegion));
		// The same region is handed to the goods, so the goods carries the icon shown on this
		// card.
		money.setIcon(iconRegion);

		addActor(moneyNum = new NumLabel(20, 116, getWidth(), 20, Resource2d.numWhiteFont,
				LabelWidget.DrawStyle.left));
		// The int cast drops any fraction, so an amount of 2.5 would show as 2; the price below is
		// cast the same way.
		moneyNum.update("" + (int) money.getNum());
		moneyNum.setColor(Color.YELLOW);

		// Cash is paid for in bullion or, for other price types, in cash.
		TextureRegion priceRegion;
		if (money.getPriceType() == ShopData.priceType_bullion) {
			priceRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bullion0"));
		} else {
			priceRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cash"));
		}
		addActor(price = new PriceLabel(0, 16, getWidth(), 28, priceRegion, Resource2d.numYellowFont,
				LabelWidget.DrawStyle.mid));
		price.update("" + (int) money.getPrice());
	}

	@Override
	public void initStates() {
		icon.setTouchable(Touchable.disabled);
		moneyNum.setTouchable(Touchable.disabled);
		price.setTouchable(Touchable.disabled);
	}

	/**
	 * The goods checks the customer's balance and books the sale; customer must be set first.
	 */
	public void onBuy() {
		money.sell(customer);
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
	}

	@Override
	public String getResourcePath(String prefix, String name) {
		// Plain concatenation: "sp/" and "cash" give "sp/cash", so the group's own path rule is
		// not used for this card.
		return prefix + name;
	}
}
