/*
 * Each card is built once from one goods: the constructor keeps the goods and the power-up shop,
 * builds the actors in initUIs, then makes the icon and the count ignore touches. A click on the
 * buy button first asks the shop's select panel whether touches may count. It then sells the goods
 * to the customer and, on success, asks the same panel to redraw the props bar.
 */
package com.prilevel.world2d.group;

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
 * Shop card for one power-up pack (bullets, mufflers or first aid): icon, how many the pack
 * holds, its price and a buy button. A sale refreshes the props bar above the shop.
 */
public class PropsGroup extends CGroup {

	CImage bg;
	CImage icon;
	NumLabel num;
	PriceLabel price;
	CButton buyBtn;

	/**
	 * Folder prefix for every texture the card loads by name; getResourcePath joins it to the
	 * name.
	 */
	String prefix = "sp/";

	COwner customer;
	CGoods props;
	ShopGroupPowerUp shopGroupPowerUp;

	public PropsGroup(float x, float y, float width, float height, CGoods props_, ShopGroupPowerUp shopGroupPowerUp_) {
		super(x, y, width, height);
		props = props_;
		shopGroupPowerUp = shopGroupPowerUp_;
		initUIs();
		initStates();
	}

	public String getResourcePath(String name) {
		return prefix + name;
	}

	@Override
	public void initUIs() {
		addActor(bg = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion(getResourcePath("props_bg"))));
		bg.setStretch(true);

		// For example, a bullet pack with id 1 gives "sp/bullet1".
		TextureRegion iconRes = Resource2d.getGoodsTextureRegion(props.getType(), props.getId());
		addActor(icon = new CImage(3, 62, getWidth() - 6, 90, iconRes));
		// The goods keeps this region, so reward dialogs can show the same icon.
		props.setIcon(iconRes);

		addActor(num = new NumLabel(getWidth() - 72, 128, 66, 22, Resource2d.numYellowFont,
				LabelWidget.DrawStyle.mid));
		// The count is shown as a whole number with a plus sign, so a pack of 30 reads "+30" and
		// any fraction is cut off.
		num.update("+" + (int) props.getNum());

		TextureRegion priceRes;
		// Bullion-priced goods get the bullion icon; every other price type falls back to the cash
		// icon.
		if (props.getPriceType() == ShopData.priceType_bullion) {
			priceRes = Resource2d.getTextureRegion(getResourcePath("bullion0"));
		} else {
			priceRes = Resource2d.getTextureRegion(getResourcePath("cash"));
		}
		addActor(price = new PriceLabel(0, 40, getWidth(), 20, priceRes, Resource2d.numWhiteFont,
				LabelWidget.DrawStyle.mid));
		price.update("" + (int) props.getPrice());

		addActor(buyBtn = new CButton(6, 2, null,
				Resource2d.getTextureRegion(getResourcePath("buy_down")),
				Resource2d.getTextureRegion(getResourcePath("buy_up")),
				CButton.HitStyle.zoomOriginal));
		buyBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks are ignored while the shop's pages are being dragged.
				if (!checkCanResponedEvent()) {
					return;
				}
				onBuy();
				super.clicked(event, x, y);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// While the pages are being dragged, the button gets onTouchUp and ClickListener's
				// own drag handling is skipped.
				if (!checkCanResponedEvent()) {
					buyBtn.onTouchUp();
					return;
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
	}

	@Override
	public void initStates() {
		// With touches off, the icon and count never take a hit meant for the actors under them.
		icon.setTouchable(Touchable.disabled);
		num.setTouchable(Touchable.disabled);
	}

	/**
	 * The goods checks the customer's balance and books the sale; the bar then shows the new
	 * counts.
	 */
	public void onBuy() {
		// A failed sale leaves the props bar as it was. customer is whatever setCustomer last
		// gave, so it must be set before the first buy.
		if (props.sell(customer)) {
			shopGroupPowerUp.shopElementSelectPanel.updatePropsBar(customer);
		}
	}

	public void setCustomer(COwner customer) {
		this.customer = customer;
	}

	/**
	 * Both buy-button handlers check this before they act.
	 */
	public boolean checkCanResponedEvent() {
		return shopGroupPowerUp.shopElementSelectPanel.getCanResponse();
	}
}
