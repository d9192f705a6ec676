/*
 * Runs a full-screen limited-time offer: a bundle of five goods sold for 50 bullion, with a
 * countdown. The three index-aligned arrays goodsType, goodsId and num define the bundle, and the
 * same indices drive the icon layout and the reward data. Each act call recomputes the remaining
 * seconds from the saved end time and the game clock. Once time runs out or the bundle is bought,
 * settingData.limitTimeOver is set, which stops the countdown and disables the buy button.
 * show(Army) must run before a buy, because onBuy reads the army it stores.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.Print;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class LimitTimePanel extends CGroup {
    
    CNineImage contentBg;
    CNineImage bottomBg;
    CImage tipUp;
    CImage tipDown;
    CButton closeBtn;
    CButton buyBtn;
    CScreen screen;
    LabelWidget leftTimeLW;
    public String resourcePrefix = "dg/";
    /**
     * Every child is placed relative to ox and oy, so changing these two values moves the whole
     * dialog.
     */
    float ox = 120;
    float oy = 20;
    Army army;
    final int cost = 50;
    /**
     * Index i of goodsType, goodsId, num, goodsIconPanel and iconsSize all describe the same
     * bundle item, so the five arrays must keep the same length and order.
     */
    final int[] goodsType = new int[]{ShopData.goodsType_weapon, ShopData.goodsType_armour, ShopData.goodsType_props_muffler,
            ShopData.goodsType_props_bullet, ShopData.goodsType_props_lifeRecovery};
    final int[] goodsId = new int[]{2, 1, 0, 1, 0};
    final int[] num = new int[]{1, 1, 20, 200, 10};
    RewardIconPanel[] goodsIconPanel = new RewardIconPanel[5];
    CImage bg;
    Rectangle[] iconsSize = new Rectangle[5];
    
    public LimitTimePanel(float x, float y, float width, float height, CScreen screen) {
        super(x, y, width, height);
        this.screen = screen;
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        initBg();
        initBtns();
        initTips();
        initRewardIcon();
        
        initLabel();
    }
    
    public void initBg()
    {
        // A full 800x480 shade at 0.7 alpha sits behind the dialog.
        bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
        bg.setStretch(true);
        bg.getColor().a = 0.7f;
        addActor(bg);
        
        //limit bar Up
        addActor(tipUp = new CImage(0 + ox, 367 + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitBarUp"))));
        
        //content bg
        TextureRegion[] regions = new TextureRegion[9];        
        // Loads the nine nine-patch pieces fr0 to fr8; the bottom strip below uses frb0 to frb8 in
        // the same way.
        for (int i = 0; i < regions.length; i++) {
            regions[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));        
        }        
        addActor(contentBg = new CNineImage(0 + ox, 66 + oy, 558, 302, regions, CNineImage.Style.nine));  
        //bottom Bg     
        regions = new TextureRegion[9];        
        for (int i = 0; i < regions.length; i++) {
            regions[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb" + i));        
        }        
        addActor(bottomBg = new CNineImage(0 + ox, 10 + oy, 558, 60, regions, CNineImage.Style.nine)); 
    }
    
    public void initBtns()
    {
        TextureRegion up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));  
        TextureRegion down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "closeBtn"));
        // Placed at (630, 390) once the offsets are added; only click does anything, and it closes
        // the panel.
        closeBtn = addBtn(510 + ox, 370 + oy, up, down, null, CButton.HitStyle.zoomSmall, new CButtonHandle(){

            @Override
            public void touchDown() {
                
                
            }

            @Override
            public void click() {
                
                onClose();
            }

            @Override
            public void touchUp() {
                
                
            }
            
        });
        
        up = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnUp"));
        down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buyBtnDown"));
        // Placed at (310, 37) once the offsets are added; a click runs onBuy.
        buyBtn = addBtn(190 + ox, 17 + oy, up, down, null, CButton.HitStyle.zoomOriginal, new CButtonHandle(){

            @Override
            public void touchDown() {
                
                
            }

            @Override
            public void click() {
                
                onBuy();
            }

            @Override
            public void touchUp() {
                
                
            }
            
        });
    }
    
    public void initTips()
    {
        //limit bar Up
        addActor(tipUp = new CImage(0 + ox, 326 + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitTipUp"))));
        
        //bar bottom
        addActor(tipDown = new CImage(0 + ox, 67 + oy, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "limitTipDown"))));
    }
    
    public void initLabel()
    {
        addActor(leftTimeLW = new LabelWidget(0 + ox, 328 + oy, 105, 30, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid)); 
        leftTimeLW.update("12:33:44");
    }
    
    public void initRewardIcon()
    {
        // These rectangles are relative to the offsets: two large cells sit in the top row and
        // three smaller ones below.
        iconsSize[0] = new Rectangle(8, 215, 316, 115);
        iconsSize[1] = new Rectangle(319, 215, 219, 115);
        iconsSize[2] = new Rectangle(0, 129, 200, 90);
        iconsSize[3] = new Rectangle(180, 129, 200, 95);
        iconsSize[4] = new Rectangle(358, 129, 200, 95);
        
        for (int i = 0; i < goodsIconPanel.length; i++) {
            // For example, item 2 lands at (120 + 0, 20 + 129) = (120, 149) with a size of 200x90.
            goodsIconPanel[i] = new RewardIconPanel((ox + iconsSize[i].x), oy + iconsSize[i].y, iconsSize[i].width, iconsSize[i].height);
            // Item 1 uses a fixed armour texture; the others look their texture up by goods type
            // and id.
            if(i != 1)
            {
                goodsIconPanel[i].icon.updateBg(Resource2d.getGoodsTextureRegion(goodsType[i], goodsId[i]));
            }else
            {
                goodsIconPanel[i].icon.updateBg(Resource2d.getTextureRegion("dg/armour2"));
            }
            float bgWidhOff = 0;
            float bgHeightOff = 0;
            // The icon is inset from its cell by these amounts: 50x50 for the large first item,
            // 40x36 for item 1 and 40x40 for items 2 to 4.
            if(i == 0)
            {
                bgWidhOff = 50;
                bgHeightOff = 50;
            }else
            {        
                bgWidhOff = 40;
                if(i == 1)
                {
                    bgHeightOff = 36;
                }else
                {
                    bgHeightOff = 40;
                    goodsIconPanel[i].num.setVisible(true);
                    goodsIconPanel[i].num.update("x" + num[i]);                    
                    // Only items 2 to 4 show a count; for a 200-wide cell, the label starts at
                    // x=100 and is (200 - 40) * 0.5 - 5 = 75 wide.
                    float numAddto = iconsSize[i].width * 0.5f;                    
                    float numAddWidth = (iconsSize[i].width - bgWidhOff) * 0.5f - 5;
                    goodsIconPanel[i].num.setX(numAddto);    
                    goodsIconPanel[i].num.setY(25);
                    goodsIconPanel[i].num.setWidth(numAddWidth);
                }
            }
                     
            // The background fills the whole cell, while the icon uses the cell size minus the
            // insets chosen above.
            goodsIconPanel[i].bg.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width, iconsSize[i].height);
            goodsIconPanel[i].icon.setSize(iconsSize[i].width, iconsSize[i].height, iconsSize[i].width - bgWidhOff, iconsSize[i].height - bgHeightOff);
            
            if(i == 0)
            {
                // Only the first item gets the light effect.
                goodsIconPanel[i].setLightVisible(true);
            }else
            {
                goodsIconPanel[i].setLightVisible(false);
            }
            addActor(goodsIconPanel[i]);
        }
    }
    
    @Override
    public void initStates() {
        
    }
    
    public void onClose()
    {
        
        // The menu's limit-time button is refreshed before leaving, so it reflects a purchase or
        // an expired offer.
        if(screen instanceof MenuScreen)
        {
            ((MenuScreen)screen).getMenuPanel().updateLimitTimeBtn();
        }
        
        screen.on_backKey();
    }
    
    public void onBuy()
    {
        // Does nothing once the offer has expired or has already been bought.
        if(Setting.settingData.limitTimeOver)
        {
            return;
        }
        
        // With enough bullion, it deducts 50, adds every bundle item at its count, marks the offer
        // over, disables the button and shows the reward screen.
        if(army.checkEnoughBullion(cost))
        {
            Setting.settingData.bullion -= cost;           
            for (int i = 0; i < goodsType.length; i++) {
                army.addGoodsNum(goodsType[i], goodsId[i], num[i]);
            }
            
            Setting.settingData.limitTimeOver = true;
            updateBtn();
            // showGetGoods closes this panel first and then opens the reward display.
            showGetGoods();
            if(Setting.settingData.isBilling)
            {
                Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "true");
            }
        }else
        {
            // Without enough bullion, it sends the player to the bullion store and records that
            // the request came from this offer.
            army.gotoBullionStore(true);
            if(Setting.settingData.isBilling)
            {
                Print.flurryLog_limitTime("limitTimeInf_buy_payUser", "false");
            }
            Print.setRequestBullionFromState(Print.requestBullionFrom_limitTime);
        }         
        // Runs after either branch, logging the remaining time through TimeUtil.getH.
        Print.flurryLog_limitTime("limitTimeInf_leftTime", "" + TimeUtil.getH(Setting.settingData.leftTime_limitTime));
    }
    
    public void updateBtn()
    {
        if(Setting.settingData.limitTimeOver)
        {
            // Disables the button's response and switches it to its outward look; nothing happens
            // while the offer is still open.
            buyBtn.setRepond(false);
            buyBtn.setOutward();
        }
    }
    
    public void showGetGoods()
    {
        onClose();
        // The reward entries reuse the bundle arrays and each icon's current texture, so the
        // reward screen matches the icons shown here.
        RewardData[] datas = new RewardData[5];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = RewardData.getRewardData(goodsType[i], goodsId[i], num[i], goodsIconPanel[i].icon.getBg());
        }
        
        ((MenuScreen)screen).showLimitTimeGoods(datas);
    }
    
    /**
     * The added listener calls only handle.click, so the handle's touchDown and touchUp are not
     * called from here.
     */
    public CButton addBtn(float x, float y, TextureRegion up, TextureRegion down, TextureRegion display, CButton.HitStyle style, final CButtonHandle handle)
    {  
        CButton btn = new CButton(x, y, null, up, down, display, style);     
        btn.addListener(new ClickListener(){      
            @Override
            public void clicked(InputEvent event, float x, float y) {
                
                handle.click();
                super.clicked(event, x, y);
            }
        });        
        addActor(btn);
        return btn;
    }
    
    public void show(Army army)
    {
        setVisible(true);
        this.army = army;
    }
    
    @Override
    public void act(float delta) {
        checkLimitTime();
        super.act(delta);
    }
    
    public void checkLimitTime()
    {
        if(Setting.settingData.limitTimeOver)
        {
            return;
        }
        // The current time is divided by 1000 before subtracting; for example, end time 5000 with
        // getCurTime 4,000,000 gives 5000 - 4000 = 1000 seconds left.
        Setting.settingData.leftTime_limitTime = Setting.settingData.limitTimeEndTime - screen.game.getCurTime() / 1000;
        // The offer ends only when the remaining time is strictly negative, so a value of exactly
        // 0 is still shown.
        if(Setting.settingData.leftTime_limitTime < 0)
        {
            Setting.settingData.limitTimeOver = true;
            updateBtn();
        }else
        {
            leftTimeLW.update(TimeUtil.getTimeString_hms(Setting.settingData.leftTime_limitTime));
        }
    }
    
    public com.badlogic.gdx.utils.StringBuilder getLeftTimeString()
    {
        // Returns the label's current text, which LimitTimeBtn copies into its own label on every
        // draw.
        return leftTimeLW.getLabelStr();
    }
}
