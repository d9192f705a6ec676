/*
 * Builds a role panel and fills it from an Army. initUIs, called from the constructor, lays out
 * the background, hero icon, four property rows, two skill rows and the weapon and armour frames,
 * then attaches the button listeners. show(owner) stores the owner as the army and refreshes the
 * level, property, skill and equipment widgets from it. Upgrade clicks spend money through Army
 * and redraw the skill rows, or hide the panel and open the money store. The army field stays null
 * until show runs, so every update method and upgrade handler needs show to have been called
 * first.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.FramePanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LevelStar;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class RolePanelold extends FramePanel {
    /**
     * Assigned only in show. Read by every update method and by both upgrade handlers.
     */
    Army army;
    CImage heroIcon;
    CImage ibg;

    CImage durationCImage;
    CImage armourIcon;
    CImage gunIcon;
    CImage gunName;

    /**
     * Sizes the four property arrays. updatePropertyUI writes indexes 0 to 3 by hand, so that
     * method must change together with this count.
     */
    final int propertyNum = 4;
    CImage[] propertybg = new CImage[propertyNum];
    CImage[] propertyName = new CImage[propertyNum];
    LabelWidget[] propertyValue = new LabelWidget[propertyNum];

    /**
     * Index 0 is the breath-hold skill and index 1 the fill-magazine skill, as wired in
     * addBtnListener and updateSkillUI. skillDespStr needs at least this many entries.
     */
    final int skillNum = 2;
    CImage skillIcon;
    CImage[] skillName = new CImage[skillNum];
    CImage skillLine;
    LevelStar[] levelStar = new LevelStar[skillNum];
    CButton[] skillUpgradeBtn = new CButton[skillNum];
    LabelWidget[] skillDesp = new LabelWidget[skillNum];
    LabelWidget[] skillValue = new LabelWidget[skillNum];
    LabelWidget[] skillVaule_upgrade = new LabelWidget[skillNum];
    PriceLabel[] upgradePrice = new PriceLabel[skillNum];

    LabelWidget durationValue;
    CButton selectWeaponBtn;
    CButton selectArmourBtn;

    String[] skillDespStr = {"Add breath hold time", "Reduce fill magazine time"};

    /**
     * Filled from role/black0..black8 and role/green0..green2, for the nine-piece and three-piece
     * frame styles.
     */
    TextureRegion[] ninebg = new TextureRegion[9];
    TextureRegion[] greenbg = new TextureRegion[3];
    /**
     * updateEquipUI indexes these arrays with the army's equipped ids, so those ids must stay
     * below ShopData.gunNum and ShopData.armourNum.
     */
    TextureRegion[] gunIcons = new TextureRegion[ShopData.gunNum];
    TextureRegion[] gunNames = new TextureRegion[ShopData.gunNum];
    TextureRegion[] armourIcons = new TextureRegion[ShopData.armourNum];

    /**
     * These four values serve as case labels in setBtnListener's switch. That works because they
     * are final with constant initializers, and they must stay distinct.
     */
    final int selectWeaponBtnId = 20;
    final int selectArmourBtnId = 21;
    final int upgradeSkill_holdBreathId = 22;
    final int upgradeSkill_fillMagazineId = 23;
    final String resourcePrefix_i = "role/";

    /**
     * The super constructor runs first, then initUIs builds the widgets, then initStates adjusts
     * the frame.
     */
    public RolePanelold(float x, float y, float width, float height, CScreen screen) {
        super(x, y, width, height, screen);

        initUIs();
        initStates();
    }

    public void initWeaponAndArmourUI() {
        for (int i = 0; i < ninebg.length; i++) {
            ninebg[i] = Resource2d.getTextureRegion(getResourcePath_i("black" + i));
        }
        for (int i = 0; i < greenbg.length; i++) {
            greenbg[i] = Resource2d.getTextureRegion(getResourcePath_i("green" + i));
        }
        // Every slot gets the same sp/gun region, so all equipped gun ids draw the same picture.
        // The same holds for the name and armour loops below.
        for (int i = 0; i < gunIcons.length; i++) {
            gunIcons[i] = Resource2d.getTextureRegion("sp/gun");
        }
        for (int i = 0; i < gunNames.length; i++) {
            gunNames[i] = Resource2d.getTextureRegion("sp/gunName1");
        }
        for (int i = 0; i < armourIcons.length; i++) {
            armourIcons[i] = Resource2d.getTextureRegion("sp/armour_icon0");
        }
        // {black0,black1,black2,black3,black4,black5,black6,black7,black8}

        float x = 469, y = 234;
        float width = 320, height = 178;
        // The weapon frame spans x 469 to 789 and y 234 to 412. The green strip and gun widgets
        // below are placed inside it by moving y.
        CNineImage weapon_icon_border = new CNineImage(x, y, width, height, ninebg, CNineImage.Style.nine);
        addActor(weapon_icon_border);

        float w = 316, h = 94;
        y = 312;
        CNineImage cNineImage = new CNineImage(x, y, w, h, greenbg, CNineImage.Style.three_h);
        addActor(cNineImage);

        float gw = 277, gh = 70;
        // y becomes 324. The gun image keeps the frame's 320 width for its bounds but draws at 277
        // by 70.
        y += 12;
        gunIcon = new CImage(x, y, width, 88, gunIcons[0]);
        gunIcon.setDrawWH(gw, gh);
        addActor(gunIcon);

        float gnw = 107, gnh = 20;
        // y drops to 291, below the gun picture, for the name image.
        y -= 33;
        gunName = new CImage(x, y, width, gnh, gunNames[0]);
        gunName.setDrawWH(gnw, gnh);
        addActor(gunName);

        TextureRegion btn_up_region = Resource2d.getTextureRegion(getResourcePath_i("weapon_up"));
        TextureRegion btn_down_region = Resource2d.getTextureRegion(getResourcePath_i("weapon_down"));
        x = 485;
        y = 242;
        selectWeaponBtn = new CButton(x, y, null, btn_up_region, btn_down_region, CButton.HitStyle.zoomOriginal);
        addActor(selectWeaponBtn);

        x = 469;
        y = 30;
        width = 320;
        height = 198;
        CNineImage armour_border = new CNineImage(x, y, width, height, ninebg, CNineImage.Style.nine);
        addActor(armour_border);

        h = 116;
        // y becomes 108 inside the armour frame at y 30. The strip reuses w = 316 from the weapon
        // strip with a taller height of 116.
        y += 78;
        CNineImage cNineImage1 = new CNineImage(x, y, w, h, greenbg, CNineImage.Style.three_h);
        addActor(cNineImage1);

        float ah = 130, aw = 190;
        // y becomes 94. The icon is built at x 469, then shifted to 530 after stretching is set.
        y -= 14;
        armourIcon = new CImage(x, y, aw, ah, armourIcons[0]);
        armourIcon.setStretch(true);
        x += 61;
        armourIcon.setX(x);
        addActor(armourIcon);


        TextureRegion region = Resource2d.getTextureRegion(getResourcePath_i("duration"));
        x = 469;
        y = 92;
        durationCImage = new CImage(x, y, region);
        addActor(durationCImage);

        region = Resource2d.getTextureRegion(getResourcePath_i("armour_up"));
        TextureRegion region_down = Resource2d.getTextureRegion(getResourcePath_i("armour_down"));
        x = 485;
        y = 38;
        selectArmourBtn = new CButton(x, y, null, region, region_down, CButton.HitStyle.zoomOriginal);
        addActor(selectArmourBtn);

        x = 469 + 210;
        // x is 679 and y is 38 + 54 = 92, so the label sits on the same row as durationCImage. The
        // text is a placeholder until updateEquipUI replaces it.
        durationValue = new LabelWidget(x, y + 54, 105, 20, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
        addActor(durationValue);
        durationValue.update("1000/1000");
    }

    public void initSkillUI() {
        TextureRegion region = Resource2d.getTextureRegion(getResourcePath_i("skill"));
        float x = 31;
        float y = 191;
        skillIcon = new CImage(x, y, region);
        addActor(skillIcon);

        region = Resource2d.getTextureRegion(getResourcePath_i("skill_line"));
        float w = 412;
        float h = 2;
        y -= 6;
        skillLine = new CImage(x, y, w, h, region);
        skillLine.setStretch(true);
        addActor(skillLine);

        TextureRegion shadePiece_region = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
        TextureRegion star_up_region = Resource2d.getTextureRegion(getResourcePath_i("star1"));
        TextureRegion star_down_region = Resource2d.getTextureRegion(getResourcePath_i("star0"));
        TextureRegion upgrade_up_region = Resource2d.getTextureRegion(getResourcePath_i("upgrade_up"));
        TextureRegion upgrade_down_region = Resource2d.getTextureRegion(getResourcePath_i("upgrade_down"));
        TextureRegion cash_region = Resource2d.getTextureRegion("sp/cash");

        w = 293;
        h = 26;
        x = 31;
        float gap = 0;
        for (int i = 0; i < skillNum; i++) {
            // Rows start at y 141 and 65. Each row has a shaded bar at y and a second bar 30 below
            // it for the description.
            y = 141 - i * 76;
            CImage bg = new CImage(x, y, w, h, shadePiece_region);
            bg.setStretch(true);
            bg.getColor().a = 0.6f;
            addActor(bg);

            CImage bg1 = new CImage(x, y - 30, w, h, shadePiece_region);
            bg1.setStretch(true);
            bg1.getColor().a = 0.6f;
            addActor(bg1);

            gap = 4;
            TextureRegion textureRegion = Resource2d.getTextureRegion(getResourcePath_i("s" + i));
            skillName[i] = new CImage(x + gap, y + gap, textureRegion);
            addActor(skillName[i]);

            float ww = 159;
            gap = 2;
            // x is 31 + 293 − 159 = 165, so the five stars end at the bar's right edge. Three lit
            // stars is a placeholder until updateSkillUI runs.
            levelStar[i] = new LevelStar(x + w - ww, y + gap, 0, 0, star_up_region, star_down_region, 5);
            levelStar[i].updateStarUpNum(3);
            addActor(levelStar[i]);

            // The loop body overwrites x, y, w and h for each widget. The resets at the end
            // restore x = 31 and w = 293 for the next row.
            x = 333;
            skillUpgradeBtn[i] = new CButton(x, y - 32, null, upgrade_up_region, upgrade_down_region, CButton.HitStyle.zoomOriginal);
            addActor(skillUpgradeBtn[i]);

            x = 35;
            // For row 0, y becomes 113, the lower bar.
            y = y - 28;
            h = 26;
            skillDesp[i] = new LabelWidget(x, y, w, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.left);
            skillDesp[i].update(skillDespStr[i]);
            skillDesp[i].setFontScale(0.9f);
            skillDesp[i].setColor(222f / 255, 1, 143f / 255, 1);
            addActor(skillDesp[i]);

            gap = 5;
            //value_upgrade:
            w -= gap;
            // w becomes 288, so this right-aligned text ends 5 pixels inside the bar.
            skillVaule_upgrade[i] = new LabelWidget(x, y, w, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.right);
            skillVaule_upgrade[i].update("+2.5s");
            skillVaule_upgrade[i].setColor(222f / 255, 1, 143f / 255, 1);
            addActor(skillVaule_upgrade[i]);

            //value:
            skillValue[i] = new LabelWidget(x, y, w, h, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.right);
            skillValue[i].update("4s ");
            // The width is 293 minus the width of the upgrade text, measured once from the
            // placeholder "+2.5s". This makes the value's right-aligned text end where the upgrade
            // text begins.
            skillValue[i].setWidth(w + gap - skillVaule_upgrade[i].getFontWidth());
            addActor(skillValue[i]);

            w = 108;
            h = 26;
            x = 333;
            // y returns to the row's top bar (141 or 65) for the price label beside the star row.
            y += 28;
            upgradePrice[i] = new PriceLabel(x, y, w, h, cash_region, Resource2d.numWhiteFont, LabelWidget.DrawStyle.mid);
            addActor(upgradePrice[i]);
            upgradePrice[i].update("1000");

            x = 31;
            w = 293;
        }
    }

    public void addBtnListener() {
        // Button index 0 maps to breath hold and index 1 to fill magazine, matching the skill row
        // order.
        setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
        setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);
        setBtnListener(selectWeaponBtn, selectWeaponBtnId);
        setBtnListener(selectArmourBtn, selectArmourBtnId);

    }

    public void setBtnListener(CButton btn, int btnId) {
        // Each listener captures its btnId, and clicked switches on it. touchDown only delegates,
        // and super.clicked runs after the action.
        btn.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                switch (btnId) {
                    case upgradeSkill_holdBreathId:
                        onUpgrade_breathHold();
                        break;
                    case upgradeSkill_fillMagazineId:
                        onUpgrade_fillMagazine();
                        break;
                    case selectWeaponBtnId:
                        // The panel hides before the screen opens the shop, so the two are not
                        // shown together.
                        hide(false);
                        screen.onShop(ShopPanel.weapon_shop);
                        break;
                    case selectArmourBtnId:
                        hide(false);
                        screen.onShop(ShopPanel.armour_shop);
                        break;
                }
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUIs() {
        // Actors are added in this order, so later groups draw over earlier ones. The background
        // comes first so everything else sits on top of it.
        super.initUIs();
        initBgUI();
        initPropertyUI();
        initSkillUI();
        initWeaponAndArmourUI();
        addBtnListener();
    }

    @Override
    public void initStates() {
        super.initStates();
        // Runs after initUIs, once all widgets exist.
        super.hideFrameBottom();
    }

    //icon各属性用特定的icon区分开，其实也可以避开，使用字符串代表
    public void initPropertyUI() {
        // Rows sit at y 384, 334, 284 and 234, each 250 by 29.
        final float x = 184;
        final float StartY = 384;
        final int padY = 50;
        final float w = 250, h = 29;
        TextureRegion bgRegion = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
        for (int i = 0; i < propertyNum; i++) {
            float y = StartY - i * padY;
            propertybg[i] = new CImage(x, y, w, h, bgRegion);
            propertybg[i].setStretch(true);
            propertybg[i].getColor().a = 0.6f;
            addActor(propertybg[i]);

            final int gap2 = 4;
            // Name and value are raised 4 pixels within the bar. The value's width of 246 keeps
            // its right-aligned text 4 pixels from the edge.
            y += gap2;
            TextureRegion region = Resource2d.getTextureRegion(getResourcePath_i("p" + i));
            propertyName[i] = new CImage(x + gap2, y, region);
            addActor(propertyName[i]);

            propertyValue[i] = new LabelWidget(x, y, w - gap2, h, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.right);
            propertyValue[i].update("123");
        }
        // The values are added in a separate loop after every row's bar and name, so they draw
        // above all of them.
        for (int i = 0; i < propertyNum; i++) {
            addActor(propertyValue[i]);
        }
    }

    /**
     * The background sits at 0,0 and is added before any other widget in initUIs, so it lies
     * beneath everything.
     */
    public void initBgUI() {
        TextureRegion region = Resource2d.getTextureRegion(getResourcePath_i("bg"));
        ibg = new CImage(0, 0, region);
        addActor(ibg);

        TextureRegion region1 = Resource2d.getTextureRegion(getResourcePath_i("heroIcon"));
        heroIcon = new CImage(29, 237, region1);
        addActor(heroIcon);
    }

    public void updateEquipUI() {
        // The armour and gun ids index the region arrays directly. An id outside ShopData's counts
        // throws ArrayIndexOutOfBoundsException.
        durationValue.update(army.getCurArmourDuration());

        int id = army.getCurEquipArmourId();
        armourIcon.updateBg(armourIcons[id]);

        id = army.getCurEquipGunId();
        gunIcon.updateBg(gunIcons[id]);

    }

    public void updatePropertyUI() {
        // Slot 0 shows the name as text. Slots 1 to 3 pass attack, defense and attack rate through
        // FloatFormat.getFloat with 1 before showing them.
        propertyValue[0].update(army.getName());
        propertyValue[1].update("" + FloatFormat.getFloat(army.getAttackPower(), 1));
        propertyValue[2].update("" + FloatFormat.getFloat(army.getDefense(), 1));
        propertyValue[3].update("" + FloatFormat.getFloat(army.getAttackRate(), 1));
    }


    public void updateSkillUI() {
        //屏息术
        int level = army.getSkillLevel(Army.skillType_breathHold);
        // Lit stars equal level + 1, so level 0 lights one star and level 4 lights all five.
        levelStar[0].updateStarUpNum(level + 1);
        float value = army.getSkillVaule(Army.skillType_breathHold);
        float next_add = army.getSkillValue_next_add(Army.skillType_breathHold);
        value = FloatFormat.getFloat(value, 1);
        next_add = FloatFormat.getFloat(next_add, 1);
        skillValue[0].update("" + value);
        if (army.isMaxSkillLevel(Army.skillType_breathHold)) {
            // At max level the row shows MAX and a price of 0. The upgrade handler also returns
            // early at max, so clicking does nothing.
            skillVaule_upgrade[0].update("MAX");
            upgradePrice[0].update("0");
        } else {
            // Positive values and zero get a plus sign, so 2.5 shows as "+2.5". A negative value
            // such as -0.3 already carries its minus sign.
            skillVaule_upgrade[0].update(next_add >= 0 ? "+" + next_add : next_add + "");
            // The int cast truncates, so a price of 1000.9 shows as "1000".
            upgradePrice[0].update("" + (int) (army.getUpgradeSkillPirce(Army.skillType_breathHold)));
        }

        //速换弹
        level = army.getSkillLevel(Army.skillType_fillMagazine);
        // Follows the same steps as the breath-hold row above, for index 1.
        levelStar[1].updateStarUpNum(level + 1);

        value = army.getSkillVaule(Army.skillType_fillMagazine);
        next_add = army.getSkillValue_next_add(Army.skillType_fillMagazine);
        value = FloatFormat.getFloat(value, 1);
        next_add = FloatFormat.getFloat(next_add, 1);
        skillValue[1].update("" + value);
        if (army.isMaxSkillLevel(Army.skillType_fillMagazine)) {
            skillVaule_upgrade[1].update("MAX");
            upgradePrice[1].update("0");
        } else {
            skillVaule_upgrade[1].update(next_add >= 0 ? "+" + next_add : next_add + "");
            upgradePrice[1].update("" + (int) (army.getUpgradeSkillPirce(Army.skillType_fillMagazine)));
        }

    }

    public void onUpgrade_breathHold() {
        int skillId = Army.skillType_breathHold;
        // Returns at max level before any money check, so nothing changes and no store opens.
        if (army.isMaxSkillLevel(skillId)) {
            return;
        }
        // With enough money the skill is upgraded and the rows are redrawn. Otherwise the panel
        // hides and the money store opens.
        if (army.checkEnoughMoneyUpgradeSkill(skillId)) {
            army.upgradeBreathHoldSkill();
            updateSkillUI();
        } else {
            hide(false);
            army.gotoMoneyStore(true);
        }
    }

    public void onUpgrade_fillMagazine() {
        int skillId = Army.skillType_fillMagazine;
        // Follows the same rule as onUpgrade_breathHold, for the fill-magazine skill.
        if (army.isMaxSkillLevel(skillId)) {
            return;
        }
        if (army.checkEnoughMoneyUpgradeSkill(skillId)) {
            army.upgradeFillMagazineSkill();
            updateSkillUI();
        } else {
            hide(false);
            army.gotoMoneyStore(true);
        }
    }

    @Override
    public void show(COwner owner) {
        // The owner must be an Army, or the cast throws ClassCastException. The field is assigned
        // before the updates because they read it.
        Army army = (Army) owner;
        setVisible(true);
        this.army = army;
        updateLevelUI(army.getLevel());
        updatePropertyUI();
        updateSkillUI();
        updateEquipUI();
    }

    @Override
    public void onBack() {
        // The back key is handed to the screen instead of being handled here.
        screen.on_backKey();
    }

    @Override
    public void onAddMoney() {
        // The panel hides first, then the inherited add-money handling runs.
        hide(false);
        super.onAddMoney();
    }

    public String getResourcePath_i(String name) {
        // Prefixes every panel asset name, so "black0" becomes "role/black0". Shop assets such as
        // "sp/gun" are loaded without it.
        return resourcePrefix_i + name;
    }

}
