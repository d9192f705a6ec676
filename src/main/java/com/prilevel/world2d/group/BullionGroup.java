/*
 * Builds one shop tile for a bullion pack: a full-size buy button with the pack icon, the bullion
 * amount and the price drawn over it. A click anywhere on the tile reaches the button, because
 * `initStates` makes every overlay untouchable. `setCustomer` has to supply the buyer before a
 * click is handled.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class BullionGroup extends CGroup {

    CImage icon;
    CImage adFree;
    CButton buyBtn;
    NumLabel price;
    NumLabel bullionNum;
    COwner customer;
    String resourcePrefix = "sp/";
    CGoods bullion;

    public BullionGroup(float x, float y, float width, float height, CGoods bullion_) {
        super(x, y, width, height);
        bullion = bullion_;
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        TextureRegion iconDown = Resource2d.getTextureRegion(
                getResourcePath(resourcePrefix, "btn_down"));
        TextureRegion iconUp = Resource2d.getTextureRegion(
                getResourcePath(resourcePrefix, "btn_up"));
        // The button sits at (0, 0) and is added first, so it lies under all later children and
        // receives touches that pass through them.
        addActor(buyBtn = new CButton(
                0,0,
                null,
                iconDown,
                iconUp,
                CButton.HitStyle.zoomOriginal
        ));
        buyBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBuy();
                super.clicked(event,x,y);
            }
        });

        // The icon name ends with the goods id, so id 2 loads "sp/bullion2"; the region is also
        // stored on the goods.
        TextureRegion iconRegion = Resource2d.getTextureRegion(
                getResourcePath(resourcePrefix , "bullion")+bullion.getId());
        addActor(icon = new CImage(
                0, 42,
                getWidth(),70,
                iconRegion
        ));
        bullion.setIcon(iconRegion);

        // Only packs with an id above zero get the ad-free badge, which leaves `adFree` null for
        // id 0 and is why `initStates` checks it.
        if (bullion.getId() > 0) {
            TextureRegion tr = Resource2d.getTextureRegion(
                    getResourcePath(resourcePrefix, "adfree"));
            addActor(adFree = new CImage(
                    90, 124, tr
            ));
        }

        addActor(bullionNum = new NumLabel(
                20, 116,
                getWidth(), 20,
                Resource2d.numWhiteFont,
                LabelWidget.DrawStyle.left
        ));

        bullionNum.update(""+ (int)bullion.getNum());
        bullionNum.setColor(Color.YELLOW);

        addActor(price = new NumLabel(
                0, 16,
                getWidth(), 28,
                Resource2d.numYellowFont,
                LabelWidget.DrawStyle.mid
        ));
        // The price is concatenated as-is, without the int cast used for the amount, so its text
        // follows the value's own string form.
        price.update("$"+ bullion.getPrice());
    }

    /**
     * With touch disabled on the icon, badge and labels, hits fall through to the buy button
     * beneath them.
     */
    @Override
    public void initStates() {
        icon.setTouchable(Touchable.disabled);
        if (null != adFree){
            adFree.setTouchable(Touchable.disabled);
        }
        bullionNum.setTouchable(Touchable.disabled);
        price.setTouchable(Touchable.disabled);
    }

    /**
     * The analytics "request" event is logged after `sell` returns, whatever the outcome of the
     * sale.
     */
    public void onBuy() {

        bullion.sell(customer);

        Print.flurryLog_bullionFrom("request");
    }

    public void setCustomer(COwner customer) {
        this.customer = customer;
    }

    /**
     * Joins the two parts directly, e.g. "sp/" and "btn_up" give "sp/btn_up".
     */
    @Override
    public String getResourcePath(String prefix, String name){
        return prefix + name;
    }

}
