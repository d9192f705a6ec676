/*
 * Builds one shop tile for a single armour item and keeps its buttons and labels in step with the
 * buying army. The constructor loads the background, icon, lock overlay, five stacked buttons and
 * three labels, and `updateUI` later picks which buttons show from what the army owns, has
 * equipped and needs to repair. Clicks go through one shared listener that asks the shop's select
 * panel whether input is allowed before running `onBuy`, `onEquip`, `onMaintain` or
 * `onUnMaintain`. `setCustomer` must be called before any click, since every handler casts
 * `customer` to `Army`.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class ArmourGroup extends CGroup {


    CImage bg;
    CImage mask;
    CImage lock;
    CImage icon;
    NumLabel num;
    PriceLabel price;
    LabelWidget durance;
    CButton buyBtn;
    CButton equipBtn;
    CButton equipedBtn;
    CButton maintainBtn;
    CButton unMaintainBtn;

    /**
     * These ids are compile-time constants, which is what lets `addBtn` and the click listener use
     * them as `case` labels.
     */
    final int buyBtnId = 0;
    final int equipBtnId = 1;
    final int equipedBtnId = 2;
    final int maintainBtnId = 3;
    final int unMaintainBtnId = 4;

    String prefix = "sp/";

    /**
     * Set only through `setCustomer` and used by the click handlers, while `updateUI` receives its
     * owner as a parameter instead.
     */
    COwner customer;
    CGoods armour;
    ShopGroupArmour shopGroupArmour;


    public ArmourGroup(float x, float y, float width, float height, CGoods armour_, ShopGroupArmour shopGroupArmour_) {
        super(x, y, width, height);
        armour = armour_;
        shopGroupArmour = shopGroupArmour_;

        initUIs();
        initStates();
    }



    /**
     * Prepends "sp/" to a resource name, so "buy_down" becomes "sp/buy_down".
     */
    public String getResourcePath(String resourcePrex){
        return prefix + resourcePrex;
    }

    @Override
    public void initUIs() {

        TextureRegion bgRes = Resource2d.getTextureRegion(
                getResourcePath("armour_bg")
        );
        addActor(bg = new CImage(0,0, bgRes));

        // The icon name carries the goods id, so id 3 loads "sp/armour_icon3"; the region is also
        // stored on the goods for other views to reuse.
        TextureRegion iconRes = Resource2d.getTextureRegion(
                getResourcePath("armour_icon")+armour.getId());

        addActor(icon = new CImage(3,165, 198, 130, iconRes));
        armour.setIcon(iconRes);

        // The mask and lock share the icon's rectangle and are added after it, so they draw over
        // the icon until `updateUI` hides them.
        TextureRegion maskRes = Resource2d.getTextureRegion(
                getResourcePath("mask"));
        mask = new CImage(3,165, 198, 130, maskRes);
        mask.setStretch(true);
        addActor(mask);

        TextureRegion lockRes = Resource2d.getTextureRegion(
                getResourcePath("Lock"));
        addActor(lock = new CImage(3,165, 198, 130,lockRes));

        // Buttons are created here, before the labels, so the labels added later draw above them.
        initBtn();
        float maxWidth = getWidth();
        TextureRegion priceRes;
        // Bullion-priced items get the "bullion0" currency image and every other price type gets
        // "cash".
        if (armour.getPriceType() == ShopData.priceType_bullion){
            priceRes = Resource2d.getTextureRegion(
                    getResourcePath("bullion0"));
        }else {
            priceRes = Resource2d.getTextureRegion(
                    getResourcePath("cash"));
        }

        addActor(price = new PriceLabel(
                0, 112, maxWidth, 20,
                priceRes,
                Resource2d.numWhiteFont,
                LabelWidget.DrawStyle.mid
        ));
        // Casting to int drops any fraction, so a price of 49.9 shows as "49".
        price.update(""+ (int)armour.getPrice());

        addActor(num = new NumLabel(
                135, 295,
                66, 22,
                Resource2d.numYellowFont,
                LabelWidget.DrawStyle.mid
        ));
        num.update("+" + (int)armour.getValue());

        addActor(durance = new LabelWidget(
                105, 146,
                98, 20, 0.9f,
                Resource2d.numFont.getFont(),
                LabelWidget.DrawStyle.mid
        ));
        // A fixed placeholder that `updateUI` replaces with real durability figures.
        durance.update("1000/1000");

    }
    @Override
    public void initStates() {

    }

    public void hideAllBtn(){
        buyBtn.setVisible(false);
        equipBtn.setVisible(false);
        equipedBtn.setVisible(false);
        maintainBtn.setVisible(false);
        unMaintainBtn.setVisible(false);
    }

    /**
     * Starts from all buttons hidden and turns on exactly one of buy, equip or equipped in the
     * first slot. For an owned item it also turns on one of maintain or no-maintain, and the price
     * label switches from the purchase price to the repair price. An unowned item always shows the
     * no-maintain button in the second slot.
     */
    public void updateUI(COwner owner){
        hideAllBtn();

        // Any owner passed here must be an `Army`, or this cast throws.
        Army army = (Army)owner;
        if (army.hasOwnGoods(armour.getType(), armour.getId())){


            if (army.getCurEquipArmourId() == armour.getId()){
                equipedBtn.setVisible(true);
            }else {
                equipBtn.setVisible(true);
            }

            durance.update(army.getArmourDuration(armour.getId()));
            price.update(""+(int)army.getMaintainArmourPrice(armour));

            if (army.armourNeedMaintain(armour.getId())) {
                maintainBtn.setVisible(true);
            }else {
                unMaintainBtn.setVisible(true);
            }




        }else {
            buyBtn.setVisible(true);

            durance.update(armour.getleftUseTimes() + "/" + armour.getAllUseTimes());
            price.update(""+(int)armour.getPrice());


            unMaintainBtn.setVisible(true);

        }

		/*
		 * 未解锁的就显示锁
		 *
		 */
        if (armour.isUnLock(army)) {
            lock.setVisible(false);
            mask.setVisible(false);
        }else {
            lock.setVisible(true);
            mask.setVisible(true);
        }

    }

    /**
     * Buy, equip and equipped share position (6, 10), and maintain and no-maintain share (6, 60).
     * `updateUI` keeps only one visible per slot.
     */
    public void initBtn(){

        float x = 6;
        float y = 10;
        addBtn(x,y,
                Resource2d.getTextureRegion(
                        getResourcePath("buy_down")),
                Resource2d.getTextureRegion(
                        getResourcePath("buy_up")),
                null,
                CButton.HitStyle.zoomOriginal,
                buyBtnId
        );

        addBtn(x, y,
                Resource2d.getTextureRegion(
                        getResourcePath("equip_down")),
                Resource2d.getTextureRegion(
                        getResourcePath("equip_up")),
                null,
                CButton.HitStyle.zoomOriginal,
                equipBtnId
        );

        // The same region serves as both down and up image, so pressing gives no visual change;
        // its id also has no case in the click switch.
        TextureRegion equiped_armour = Resource2d.getTextureRegion(
                getResourcePath("equiped_armour")
        );
        addBtn(x,y,
                equiped_armour,
                equiped_armour,
                null,
                CButton.HitStyle.zoomOriginal,
                equipedBtnId
        );

        y = 60;
        addBtn(x,y,
                Resource2d.getTextureRegion(
                        getResourcePath("m_btn_down")),
                Resource2d.getTextureRegion(
                        getResourcePath("m_btn_up")),
                null,
                CButton.HitStyle.zoomOriginal,
                maintainBtnId
        );



        TextureRegion m_btn_off = Resource2d.getTextureRegion(
                getResourcePath("m_btn_off")
        );
        addBtn(x,y,
                m_btn_off,
                m_btn_off,
                null,
                CButton.HitStyle.zoomOriginal,
                unMaintainBtnId
        );


    }

    /**
     * Stores the new button in the field matching `btnId`, wires its listener and adds it as a
     * child. An unknown id still gets a listener and is added, but no field refers to it.
     */
    public void addBtn(float x, float y,
                       TextureRegion down,
                       TextureRegion up,
                       TextureRegion disable,
                       CButton.HitStyle hitStyle,
                       final int btnId){
        final CButton btn = new CButton(x, y, null,
                down,
                up,
                disable,hitStyle);

        switch (btnId) {
            case buyBtnId:
                buyBtn = btn;
                break;
            case equipBtnId:
                equipBtn = btn;
                break;
            case equipedBtnId:
                equipedBtn = btn;
                break;
            case maintainBtnId:
                maintainBtn = btn;
                break;
            case unMaintainBtnId:
                unMaintainBtn = btn;
                break;
            default:
                break;
        }

        setListener(btn, btnId);

        addActor(btn);
    }

    public void setListener(final CButton btn, final int btnId){
        btn.addListener(
                new ClickListener(){
                    @Override
                    public boolean touchDown(
                            InputEvent event,
                            float x, float y,
                            int pointer,
                            int button
                    ) {
                        return super.touchDown(
                                event,x,y,pointer,button
                        );
                    }

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // When the select panel is not accepting input, the click is dropped
                        // before any handler or `ClickListener` bookkeeping runs.
                        if (!checkCanResponedEvent()) return;
                        switch (btnId) {
                            case buyBtnId:
                                onBuy();
                                break;
                            case equipBtnId:
                                onEquip();
                                break;
                            case maintainBtnId:
                                onMaintain();
                                break;
                            case unMaintainBtnId:
                                onUnMaintain();
                                break;
                            default:
                                break;
                        }
                        super.clicked(event,x,y);
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // A drag while input is blocked calls `onTouchUp` on the button and skips
                        // the `ClickListener` drag handling.
                        if (!checkCanResponedEvent()){
                            btn.onTouchUp();
                            return;
                        }
                        super.touchDragged(event,x,y,pointer);
                    }
                }
        );
    }


    public void onEquip(){
        ((Army)customer).equipArmour(armour);
        shopGroupArmour.updateUIView(customer);
    }

    public void onBuy() {

        // A locked item never reaches `sell`; the army is asked to unlock it, and this tile is
        // passed along.
        if (!armour.isUnLock(customer)){
            ((Army) customer).askUnlockArmour(armour, this);
            return;
        }

        // On a successful sale only the first slot is swapped to equip; durability, price and the
        // maintain buttons keep their pre-purchase state until the next `updateUI`.
        if (armour.sell(customer)){
            buyBtn.setVisible(false);
            equipBtn.setVisible(true);
        }

    }

    public void onMaintain(){
        // The tile is refreshed only when the repair succeeds, but the tutorial step below fires
        // either way.
        if (((Army)customer).maintainArmour(armour)){
            updateUI(customer);
        }

        onUnMaintain();
    }

    /**
     * Advances the shop tutorial with step argument 4, reaching the tutorial panel through the
     * army's game and menu screen.
     */
    public void onUnMaintain(){
        ((Army)customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(4);
    }

    public void setCustomer(COwner customer) {
        this.customer = customer;
    }

    /**
     * Every click and drag check asks this one flag on the parent shop's element select panel.
     */
    public boolean checkCanResponedEvent(){
        return shopGroupArmour.shopElementSelectPanel.getCanResponse();
    }
}
