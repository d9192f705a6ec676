/*
 * Keeps the player character's saved progress and in-mission combat state, and routes shop,
 * unlock, reward and achievement actions through it. Saved progress lives in three objects: a
 * Depot of owned guns, armour and gun parts; a BaseData holding level, experience, skill levels
 * and the equipped ids; and an EquipmentData holding bullets, the loaded magazine, medkits and
 * silencer uses. These are either built fresh by initCreateRoleData or restored from JSON strings,
 * and the get*DataStr methods write them back, while money, bullion, stars and play time live in
 * the shared static Setting.settingData. During a mission, init resets health and loads a
 * magazine, attacked and onFire wear down health and ammo, and changeState drives the camera
 * between stances. Confirm dialogs hold back every charge until their done callback runs.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.world2d.group.ArmourGroup;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.WeaponPanel;
import com.prilevel.world3d.Cam3d;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.World3d;
import com.xs.common.CScreen;

/**
 * 描述：Army
 **/
public class Army implements COwner{
    public static final int initMoney = 0;

    public static Army createArmy(ArmySniperGame game) {
        return new Army(game);
    }

    /**
     * Owning game object, used to reach shop data, the dialogs, the achievement manager, saving
     * and the menu screen.
     */
    public ArmySniperGame game;
    public Army(ArmySniperGame game) {
        this.game = game;
    }

    public boolean isShotTutorial()
    {
        return isShotTutoral;
    }

    /**
     * Resets the counter so that shotTutorialNumOver counts again from zero for each tutorial run.
     */
    public void startShotTutorial()
    {
        isShotTutoral = true;
        shotTutorialNum = 0;
    }

    public void endShotTutorial()
    {
        isShotTutoral = false;
    }

    /**
     * Counts a call only while the tutorial is active, and reports true once the counter passes 1.
     * The first call after startShotTutorial raises it to 1 and returns false; the second raises
     * it to 2 and returns true, as does every later call. Outside the tutorial the counter is left
     * alone and the result is always false.
     */
    public boolean shotTutorialNumOver()
    {
        if(isShotTutoral)
        {
            if(++shotTutorialNum > 1)
                return true;
        }
        return false;
    }

    /**
     * Starting stock that freeEquipment gives a newly created role.
     */
    public static final int initLifeRecoverNum = 5;
    public static final int initBulletNum = 50;
    public static final int initMufflerNum = 10;

    /**
     * The order matters. freeBaseData must come first because equipGun and equipArmour write the
     * equipped ids into baseData. freeAccessGun creates the Depot that freeArmour then adds to.
     * freeEquipment replaces equipmentData before topping it up.
     */
    public void initCreateRoleData()
    {
        freeBaseData();
        freeAccessGun();
        freeArmour();
        freeEquipment();
        freeMoney();
    }

    public void freeBaseData()
    {
        baseData = new BaseData();
    }

    /**
     * Replaces the whole depot with an empty one, then adds and equips the shop's free weapon, so
     * any guns or armour owned before are dropped.
     */
    public void freeAccessGun()
    {
        depot = new Depot();
        CGoods goods = game.shopData.getFreeGoods_weapon();
        addGun(goods.id);
        equipGun(goods);
    }

    public void freeArmour()
    {
        CGoods goods = game.shopData.getFreeGoods_armour();
        addArmour(goods.id);
        equipArmour(goods);
    }

    /**
     * Starts from a new EquipmentData and then adds the initial bullet, medkit and silencer counts
     * through the same add methods that purchases use.
     */
    public void freeEquipment()
    {
        equipmentData = new EquipmentData();
        addBulletNum(initBulletNum);
        addLifeRecoveryNum(initLifeRecoverNum);
        addMufflerUseTimes(initMufflerNum);
    }

    /**
     * Only money is reset here; bullion in Setting.settingData is left untouched.
     */
    public void freeMoney()
    {
        Setting.settingData.money = initMoney;
    }

    /**
     * Takes already built data objects but does not set curGunData or curArmourData. equipGun and
     * equipArmour must run before any getter that reads the equipped gun or armour.
     */
    public Army(ArmySniperGame game, Depot depot, BaseData baseData, EquipmentData equipmentData) {
        this(game);
        this.depot = depot;
        this.baseData = baseData;
        this.equipmentData = equipmentData;
    }

    /**
     * Restores the three data objects from JSON with libGDX Json. It then resolves the equipped
     * gun and armour by the ids stored in baseData.
     */
    public Army(ArmySniperGame game, String depotData, String baseData, String equipData)
    {
        this(game);
        Json json = new Json();
        this.depot = json.fromJson(Depot.class, depotData);
        this.baseData = json.fromJson(BaseData.class, baseData);
        this.equipmentData = json.fromJson(EquipmentData.class, equipData);
        this.curGunData = depot.getGunData(this.baseData.curEquipGunId);
        this.curArmourData = depot.getArmour(this.baseData.curEquipArmourId);
        // When the stored gun id is not in the depot, a default GunData becomes the equipped gun
        // and its id is added to the depot, so the gun getters have data to read.
        if(curGunData == null)
        {
            curGunData = new GunData();
            depot.addGun(curGunData.id);
        }
    }

    /**
     * curGunData and curArmourData are references into the depot's entries, selected by the ids in
     * baseData.
     */
    BaseData baseData;
    EquipmentData equipmentData;
    GunData curGunData;
    ArmourData curArmourData;

    /**
     * Called at mission start. It restores full health, loads a magazine from stock through
     * fillMagazine, and puts the character back in the squat stance. equipmentData and curGunData
     * must therefore already be set.
     */
    public void init()
    {
        wholeLive = 100;
        live = 100;
        old_live = 100;
        fillMagazine();
        state = state_squat;
    }

    /**
     * Saves the pre-heal value in old_live so the UI can show the change, then heals to a fixed
     * 100 rather than to wholeLive.
     */
    public void medical()
    {
        old_live = live;
        live = 100;
    }

    /**
     * live is always kept within 0 and wholeLive by the damage methods. old_live holds the value
     * from before the latest damage or heal, for getOldLivePercent.
     */
    boolean isShotTutoral = false;
    int shotTutorialNum = 0;
    float wholeLive = 100;
    float live = 100;
    float old_live = 100;
    float defense = 5;
    /**
     * Multiplier applied to an enemy's hit chance while squatting; 0.5 halves it.
     */
    float squatHideProbability = 0.5f;
    /**
     * Tutorial hit that always lands: it removes a flat 50 health, clamped at 0, and wears the
     * armour once.
     */
    public boolean attcked_tutorial()
    {
        old_live = live;
        live = MathUtils.clamp(live - 50, 0, wholeLive);
        consumeDrability_armour();

        return true;
    }

    /**
     * Rolls one hit attempt. The enemy's hit probability is first scaled down when squatting. For
     * example, 0.6 becomes 0.3, and Probability.independentProbability decides the hit. Armour
     * wears only when the hit lands, and old_live is updated even on a miss.
     */
    public boolean attacked(Enemy enemy)
    {
        old_live = live;

        float probability = enemy.getHitProbability();
        if(state == state_squat)
            probability *= squatHideProbability;
        boolean hited = Probability.independentProbability(probability);
        if(hited)
        {
            float hurt = caculateHurt(enemy);
            live = MathUtils.clamp(live - hurt, 0, wholeLive);
            consumeDrability_armour();
        }

        return hited;
    }

    /**
     * Reduces the enemy's attack by the defense as a percentage, then clamps the result to at
     * least 2 and at most wholeLive. For example, attack 40 with defense 20 gives 40 × 0.8 = 32,
     * while attack 2 with defense 50 gives 1, which is raised to 2.
     */
    public float caculateHurt(Enemy enemy)
    {
        float hurt = enemy.getAttackPower() * (1 - getDefense() / 100.0f);
        return MathUtils.clamp(hurt, 2, wholeLive); //最低 2 滴 血
    }

    /**
     * Adds the defense row for the current level (level 1 reads index 0) to the shop value of the
     * equipped armour. The armour part counts only while it has uses left. For example, a level
     * row of 5 plus armour value 10 gives 15, and a worn-out armour gives 5.
     */
    public float getDefense()
    {
        return DataStr.lv_defense[baseData.level-1] + (curArmourData.isLeftUseTime() ? game.shopData.getGoods(ShopData.goodsType_armour, curArmourData.id).getValue() : 0);
    }

    /**
     * Wears the equipped armour; both attacked and attcked_tutorial call it after a hit.
     */
    public void consumeDrability_armour()
    {
        curArmourData.consumeDrability_armour();
    }

    public float getArmourPercent()
    {
        return curArmourData.getLeftPrecent();
    }

    public float getLivePercent()
    {
        return live / wholeLive;
    }

    public float getOldLivePercent()
    {
        return old_live / wholeLive;
    }

    public float getAttackPower()
    {
        return curGunData.getPower();
    }

    /**
     * Turns the gun's time between shots into shots per unit time; a span of 0.5 gives 2.
     */
    public float getAttackRate()
    {
        return 1.0f / curGunData.getFireSpanTime();
    }

    /**
     * Turns the gun's stability percentage into a fraction; 80 gives 0.8.
     */
    public float getStability()
    {
        return curGunData.getStablilty() / 100.0f;
    }

    public int getMagazineSize()
    {
        return curGunData.getMagazineSize();
    }

    /**
     * Column 1 of the fillMagazineSkill row for the current skill level, as used by getReloadTime.
     */
    public float getReloadTimeReduce()
    {
        return DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1];
    }

    /**
     * Uses the equipped gun id as an index into ShopData.gunReloadTime and shortens the time by
     * the reload skill percentage. For example, a base of 2.0 with a 20 percent skill gives 2.0 ×
     * 0.8 = 1.6.
     */
    public float getReloadTime()
    {
        int gunId = getCurEquipGunId();
        return ShopData.gunReloadTime[gunId] *
            (1 - DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1] / 100.0f);
    }

    public float getBreathHoldingTime()
    {
        return DataStr.breathHoldSkill[baseData.levelSkill_breathHold][1];
    }

    public boolean isFillMagazining()
    {
        return fillMagazining;
    }

    /**
     * Set by startFillMagazine while a reload is running, and cleared at the end of fillMagazine.
     */
    boolean fillMagazining = false;
    public void startFillMagazine()
    {
        fillMagazining = true;
    }

    /**
     * Takes bullets from the stock into the magazine, capped at the gun's magazine size. With 50
     * in stock and a size of 10, the magazine holds 10 and 40 stay in stock. With 6 in stock, the
     * magazine holds 6 and the stock drops to 0.
     */
    public void fillMagazine()
    {
        int magazineSize = 0;


        equipmentData.fetchBullet();

        magazineSize = getMagazineSize();
        int leftBulletNum = getLeftBulletNum();
        // When stock equals the magazine size, the else branch gives the same result: a full
        // magazine and empty stock.
        if(leftBulletNum > magazineSize)
        {
            equipmentData.curMagazineBulletNum = magazineSize;
            equipmentData.bulletNum -= magazineSize;
        }
        else
        {
            equipmentData.curMagazineBulletNum = leftBulletNum;
            equipmentData.bulletNum = 0;
        }

        fillMagazining = false;
    }

    public int getCurMagazineBulletNum()
    {
        return equipmentData.curMagazineBulletNum;
    }

    /**
     * Returns -1 when the magazine is empty and consumes nothing. Otherwise it removes one round
     * and returns how many are left, so firing the last round returns 0.
     */
    public int onFire()
    {
        if(equipmentData.curMagazineBulletNum < 1)
            return -1;

        equipmentData.curMagazineBulletNum--;
        return equipmentData.curMagazineBulletNum;
    }

    /**
     * The single-argument form passes -1 as the index.
     */
    public void onShop(int type)
    {
        onShop(type, -1);
    }

    public void onShop(int type, int index)
    {
        game.onShop(type, index);
    }

    public int getMufflerNum()
    {
        return equipmentData.mufflerLeftUseTimes;
    }

    public int getLeftBulletNum()
    {
        return equipmentData.bulletNum;
    }

    public int getLifeRecoveryNum()
    {
        return equipmentData.lifeRecoveryNum;
    }

    /**
     * Passing true only uses a medkit when the count is above zero. Passing false decrements
     * without that check. Either way the player is healed, and achievement 7 gains 1.
     */
    public void useLifeRecovery(boolean checkInvalidate)
    {
        if(!checkInvalidate || equipmentData.lifeRecoveryNum > 0)
            equipmentData.lifeRecoveryNum--;
        medical();

        checkNewUnlockAch_addTye(7, 1);
    }

    public void useMuffler()
    {
        equipmentData.useMuffler();
    }

    public void setEquipMuffler(boolean equip)
    {
        equipmentData.setEquipMuffler(equip);
    }

    public boolean isEquipMuffler()
    {
        return equipmentData.isEquipMuffler;
    }

    /**
     * Reads the no-miss flag for the current game.levelId from the shared settings array.
     */
    public boolean isPassLvNoMiss()
    {
        return Setting.settingData.passLvNoMiss[game.levelId];
    }

    /**
     * Once a level has been marked as passed with no miss, later calls cannot clear it.
     */
    public void setPassLvNoMiss(boolean isPass)
    {
        // 没有通关的才设置 通关的不设置
        if(!Setting.settingData.passLvNoMiss[game.levelId])
            Setting.settingData.passLvNoMiss[game.levelId] = isPass;
    }

    public int getCurLevelStar()
    {
        return Setting.settingData.stars[game.levelId];
    }

    /**
     * Keeps the best star count per level; a lower score never overwrites a higher one.
     */
    public void setCurLevelStar(int star)
    {
        if(Setting.settingData.stars[game.levelId] < star)
            Setting.settingData.stars[game.levelId] = star;
    }

    /**
     * Index of the first level with no stars, or the level count when every level has stars.
     */
    public int getUnPassMinLevelId()
    {
        // Stars [3, 2, 0, 1] give 2, and [3, 2, 1] give 3.
        int size = Setting.settingData.stars.length;
        for(int i = 0;i < size ;i++)
        {
            if(Setting.settingData.stars[i] == 0)
                return i;
        }
        return size;
    }

    /**
     * Sums the stars of every level.
     */
    public int getAllStarNum()
    {
        int num = 0;
        int size = Setting.settingData.stars.length;
        for(int i = 0;i < size ;i++)
        {
            num += Setting.settingData.stars[i];
        }
        return num;
    }

    /**
     * A level counts as passed when it lies below the first level with zero stars. With stars [3,
     * 2, 0], levels 0 and 1 pass and level 2 does not.
     */
    public boolean isPassLevel(int level)
    {
        Print.println("maxLv=", getUnPassMinLevelId()+" curLv="+level);
        return getUnPassMinLevelId() > level;
    }

    /**
     * The silencer only counts when it is equipped and has at least one use left.
     */
    public boolean isEquipMufflerValid()
    {
        return equipmentData.isEquipMuffler && equipmentData.mufflerLeftUseTimes > 0;
    }

    public void onBreathHold(Cam3d cam3d, boolean breath)
    {
        cam3d.onBreathHold(breath);
    }

    public void onBreathHoldEnd(Cam3d cam3d, boolean hold)
    {
        cam3d.onBreathHoldEnd(hold);
    }

//    <!-- *********************************************************************** -->
//    <!-- *                           当前状态                                    * -->
//    <!-- *********************************************************************** -->
    public static final int state_normal = 0;
    public static final int state_openLen = 1;
    public static final int state_squat = 2;
    /**
     * Starts in the squat stance; init also resets it to squat for each mission.
     */
    int state = state_squat;

    /**
     * Returns null for any value other than the three stance constants.
     */
    public String getStateString()
    {
        String str = null;
        if(state == state_normal) str = "state_normal";
        if(state == state_openLen) str = "state_openLen";
        if(state == state_squat) str = "state_squat";
        return str;
    }

    /**
     * These three strings are the counterparts of the JSON constructor, and saving must store all
     * three.
     */
    public String getDepotDataStr()
    {
        return depot.toJsonString();
    }

    public String getBaseDataStr()
    {
        return baseData.toJsonString();
    }

    public String getEquipmentDataStr()
    {
        return equipmentData.toJsonString();
    }

    Depot depot;

    @Override
    public void saveData() {
        game.saveData();
    }

    public int getLevel()
    {
        return baseData.level;
    }

    public boolean isUnlockArmour(int armourId)
    {
        return depot.isUnLockArmour(armourId);
    }

    public boolean isUnlockGun(int gunId)
    {
        return depot.isUnLockGun(gunId);
    }

    /**
     * Builds the prompt from the goods' unlock level and price, then shows an unlock dialog.
     * Bullion is charged only when the player confirms in done.
     */
    public void askUnlockArmour(final CGoods goods, final ArmourGroup armourGroup)
    {
        final int unlockPrice = (int) goods.getUnlockPrice();
        String content = "This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?".replace("[num1]", ""+goods.getUnlockLevel()).replace("[num2]", ""+unlockPrice);
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                // Unlocks the item only when there is enough bullion. It deducts the price,
                // records the unlock in the depot, refreshes the armour panel and logs the spend
                // for billing users. Otherwise it opens the bullion store and records that the
                // request came from an equipment unlock.
                if(Setting.settingData.bullion >= unlockPrice)
                {
                    Setting.settingData.bullion -= unlockPrice;

                    depot.addUnlockArmour(goods.getId());
                    armourGroup.updateUI(Army.this);
                    AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

                    if(Setting.settingData.isBilling)
                        Print.flurryLog_shop("shopInf_unlockEquip_payUser", unlockPrice+"");

                }
                else
                {
                    gotoBullionStore(false);
                    Print.setRequestBullionFromState(Print.requestBullionFrom_unLockEquip);
                }

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        // The price is appended after a percent sign to the dialog content passed to showDialog.
        content += "%"+unlockPrice;
        game.showDialog(CTipDialog.showDialogType_unlock, d, "Unlock Item", content, true, 50);
    }

    /**
     * Same flow as askUnlockArmour, but it records a gun unlock and refreshes the weapon panel.
     */
    public void askUnlockGun(final CGoods goods, final WeaponPanel weaponPanel)
    {
        final int unlockPrice = (int) goods.getUnlockPrice();
        String content = "This item will be unlocked on Level [num1]. Would you like to unlock it now with $b[num2]?".replace("[num1]", ""+goods.getUnlockLevel()).replace("[num2]", ""+unlockPrice);
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                if(Setting.settingData.bullion >= unlockPrice)
                {
                    Setting.settingData.bullion -= unlockPrice;
                    depot.addUnlockGun(goods.getId());
                    weaponPanel.updateGoodsUI(Army.this);
                    AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

                    if(Setting.settingData.isBilling)
                        Print.flurryLog_shop("shopInf_unlockEquip_payUser", unlockPrice+"");

                }
                else
                {
                    gotoBullionStore(false);
                    Print.setRequestBullionFromState(Print.requestBullionFrom_unLockEquip);
                }

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        content += "%"+unlockPrice;
        game.showDialog(CTipDialog.showDialogType_unlock, d, "Unlock Item", content, true, 50);
    }

    /**
     * Offers either a full energy refill or a fixed amount of energy for bullion, with the text
     * and logged amount chosen by fullResume. The charge happens only in done.
     */
    public void askResumeEg(final int price, final int addEg, final boolean fullResume, final int fullResumeEg)
    {
        String content;
        if(fullResume)
            content = "No enough Energy to start. Would you like to fill in with $b[num]?".replace("[num]", ""+price);
        else
            content = "No enough Energy to start. Would you like to add [num1] energy with $b[num]".replace("[num1]", ""+addEg).replace("[num]", ""+price);

        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                if(Setting.settingData.bullion >= price)
                {
                    Setting.settingData.bullion -= price;
                    if(fullResume)
                    {
                        game.resumeEg();
                        if(Setting.settingData.isBilling)
                            Print.flurryLog_shop("shopInf_buyEg_payUser", ""+fullResumeEg);
                    }
                    else
                    {
                        game.addEg(addEg);
                        if(Setting.settingData.isBilling)
                            Print.flurryLog_shop("shopInf_buyEg_payUser", ""+addEg);
                    }
                    AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

                }
                else
                {
                    // When bullion is short, done opens the bullion store, hides the feature view
                    // and records that the request came from buying energy.
                    gotoBullionStore(true);
                    game.hideFeatureView();
                    Print.setRequestBullionFromState(Print.requestBullionFrom_buyEg);
                }

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        content += "%"+price;
        game.showDialog(CTipDialog.showDialogType_common, d, "Out of Energy", content, true, fullResume ? 0 : 80);
    }

    /**
     * The confirm button opens the menu panel and then runs the menu tutorial check.
     */
    public void askUpgradeSkill()
    {
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                game.menuScreen.onMenuPanel();
                game.menuScreen.testMenuTutorial();

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        game.showDialog(CTipDialog.showDialogType_common, d, "Upgrade Skill", "Character's skill could be upgraded on CHARACTER Page.", false);
    }

    /**
     * Confirming opens the weapon shop at index 1.
     */
    public void askBuyGun()
    {
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                game.menuScreen.onShop(ShopPanel.weapon_shop, 1);

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        game.showDialog(CTipDialog.showDialogType_common, d, "New Weapon Available", "A New Weapon has been availabe, would you like to check it now?", true);
    }

    /**
     * Confirming opens the power-up shop on whichever screen is active, which must be a CScreen
     * for the cast to work, and hides the feature view.
     */
    public void askBuyMuffler()
    {
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                ((CScreen) game.getScreen()).onShop(ShopPanel.powerUp_shop, 1);
                game.hideFeatureView();

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        game.showDialog(CTipDialog.showDialogType_common, d, "Caution", "SILENCER is required in this mission. We recommend you to have 5 or above in storage before entering.", true);
    }

    /**
     * True only when the weapon with id 1 is not owned yet and the player has enough money to buy
     * it.
     */
    public boolean needAskBuyGun()
    {
        boolean hasOwn = hasOwnGoods(ShopData.goodsType_weapon, 1);
        boolean enoughMoney = checkEnoughMoney(game.shopData.getGoods(ShopData.goodsType_weapon, 1));
        return !hasOwn && enoughMoney;
    }

    public void askFreeTurntable()
    {
        DialogListener d = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {

                game.menuScreen.onTurntable();

                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };
        game.showDialog(CTipDialog.showDialogType_common, d, "Daily Bonus", "You've got A FREE Chance to draw the lottery. Try your luck!", false);
    }

    /**
     * The money checks compare with Setting.settingData.money. The bullion checks compare with
     * bullion, and the CGoods overload also uses goods.price.
     */
    public boolean checkEnoughMoney(int money)
    {
        return Setting.settingData.money >= money;
    }

    @Override
    public boolean checkEnoughMoney(CGoods goods)
    {
        return Setting.settingData.money >= goods.price;
    }

    @Override
    public boolean checkEnoughBullion(CGoods goods)
    {
        return Setting.settingData.bullion >= goods.price;
    }

    public boolean checkEnoughBullion(int bullion)
    {
        return Setting.settingData.bullion >= bullion;
    }

    @Override
    public void gotoMoneyStore(boolean tipToBullionStore)
    {
        game.gotoMoneyStore(tipToBullionStore);
    }

    @Override
    public void gotoBullionStore(boolean tipToMoneyStore)
    {
        game.gotoBullionStore(tipToMoneyStore);
    }

    /**
     * Adds the gun and sets achievement 13 to the new gun count. No money is charged here; payment
     * happens through the useMoney and useBullion methods.
     */
    public void purchaseGun(CGoods goods)
    {
        depot.addGun(goods.getId());
        checkNewUnlockAch_setTye(13, depot.getGunNum());

        AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
    }

    /**
     * Same as purchaseGun but without the sound, used for free and reward guns.
     */
    public void addGun(int goodsId)
    {
        depot.addGun(goodsId);
        checkNewUnlockAch_setTye(13, depot.getGunNum());
    }

    public void purchaseLifeRecovery(CGoods goods)
    {
        addLifeRecoveryNum((int) goods.getNum());

        AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);
    }

    public void addLifeRecoveryNum(int intNum)
    {
        equipmentData.addLifeRecovery(intNum);
    }

    /**
     * Points curGunData at the depot's entry for the goods id and stores that id in baseData, so
     * the JSON constructor can restore it.
     */
    public void equipGun(CGoods goods)
    {
        curGunData = depot.getGunData(goods.getId());
        baseData.curEquipGunId = goods.getId();

        AudioProcess.playSound("data/audio/equip.ogg", 1.0f);
    }

    public void updateGunLenAndGunIcon(int gunId)
    {
        game.updateGunLenAndGunIcon(gunId);
    }

    /**
     * Adds the armour and sets achievement 16 to the armour count. No charge is made here.
     */
    public void purchaseArmour(CGoods goods)
    {
        depot.addArmour(goods);
        checkNewUnlockAch_setTye(16, depot.getArmourNum());

        AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

    }

    /**
     * Looks up the shop goods for the id, because the depot stores armour from a CGoods.
     */
    public void addArmour(int armourId)
    {
        depot.addArmour(game.shopData.getGoods(ShopData.goodsType_armour, armourId));
        checkNewUnlockAch_setTye(16, depot.getArmourNum());
    }

    /**
     * When the depot has no entry for the id, it only logs the id and returns, and the previously
     * equipped armour stays in use. Otherwise it refreshes the armour's values from the goods
     * before recording the id.
     */
    public void equipArmour(CGoods goods)
    {
        ArmourData armourData = depot.getArmour(goods.getId());
        if(armourData == null)
        {
            // 这里极端条件可能会出现...
            Print.flurryLog_debug("equipArmourId", goods.getId()+"");

            return;
        }
        this.curArmourData = armourData;
        this.curArmourData.updateValue(goods);
        baseData.curEquipArmourId = goods.getId();

        AudioProcess.playSound("data/audio/equip.ogg", 1.0f);
    }

    /**
     * The logged part number is one-based (partId + 1).
     */
    public void addAssembleGunPart(int gunId, int partId, int maxPartNum)
    {
        depot.addGunPart(gunId, partId, maxPartNum);

        Print.flurryLog_gun("gunInf_getGunPart", ""+(partId+1));
    }

    /**
     * Returns -1 when no gun is equipped.
     */
    public int getCurEquipGunId()
    {
        return curGunData != null? curGunData.id: -1;
    }
    public int getCurEquipArmourId()
    {
        return baseData.curEquipArmourId;
    }

    /**
     * Armour needs repair whenever its remaining uses differ from its total.
     */
    public boolean armourNeedMaintain(int armourId)
    {
        ArmourData armourData = depot.getArmour(armourId);
        return armourData.leftUseTimes != armourData.allUseTimes;
    }

    /**
     * Formats the remaining and total uses, for example "3/10".
     */
    public String getArmourDuration(int armourId)
    {
        ArmourData armourData = depot.getArmour(armourId);
        return armourData.leftUseTimes+"/"+armourData.allUseTimes;
    }

    public String getCurArmourDuration()
    {
        return getArmourDuration(baseData.curEquipArmourId);
    }


    /**
     * Charges in proportion to the lost durability: price 200 with 25 percent left costs 200 ×
     * 0.75 = 150.
     */
    public float getMaintainArmourPrice(CGoods goods)
    {
        ArmourData armourData = depot.getArmour(goods.getId());
        return goods.price*(1-armourData.getLeftPrecent());
    }

    /**
     * Repeats the price formula and truncates it to an int. If the money suffices, it charges,
     * restores full durability and logs the one-based armour id; otherwise it opens the money
     * store and returns false.
     */
    public boolean maintainArmour(CGoods goods)
    {
        ArmourData armourData = depot.getArmour(goods.getId());
        int price = (int) (goods.price*(1-armourData.getLeftPrecent()));
        if(Setting.settingData.money >= price)
        {
            Setting.settingData.money -= price;
            armourData.leftUseTimes = armourData.allUseTimes;

            AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

            Print.flurryLog_shop("shopInf_fixArmour", ""+(goods.getId()+1));

            return true;
        }
        else
        {
            gotoMoneyStore(false);
        }

        return false;
    }

    public GunData getGunData(int gunId)
    {
        return depot.getGunData(gunId);
    }

    /**
     * Copies the saved upgrade levels of power, magazine size, fire rate and stability from the
     * depot into the shop Gun's properties. Guns that are not owned are left unchanged.
     */
    public void updateShopGunProperty(Gun gun)
    {
        GunData gunData = depot.getGunData(gun.getId());
        if(gunData != null)
        {
            gun.gunProperty[ShopData.power].updateLevel(gunData.level_power);
            gun.gunProperty[ShopData.magazineSize].updateLevel(gunData.level_magazineSize);
            gun.gunProperty[ShopData.fireRate].updateLevel(gunData.level_fireRate);
            gun.gunProperty[ShopData.stability].updateLevel(gunData.level_stability);
        }
    }

    /**
     * The upgrade price is read and charged before the depot level rises, so the cost is that of
     * the current level. Then the shop view is refreshed from the depot, and achievement 14 gains
     * 1 when the gun is fully upgraded.
     */
    public void upgradeGunProperty(Gun gun, int property_id)
    {
        /*修改存档数据信息*/
        Setting.settingData.money -= gun.getProperty(property_id).getNextUpgradeMoney();
        depot.upgradeGunPropertyLv(gun.getId(), property_id);
        /* 更新界面显示数据 */
        updateShopGunProperty(gun);
        if(depot.isUpgradeMax(gun.getId()))
        {
            checkNewUnlockAch_addTye(14, 1);
        }

        AudioProcess.playSound("data/audio/gunUpgrade.ogg", 1.0f);

    }

    /**
     * Adds the goods' count of silencer uses. Payment is handled elsewhere.
     */
    public void purchaseMuffler(CGoods goods)
    {
        addMufflerUseTimes((int)goods.getNum());

        AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

    }

    public void addMufflerUseTimes(int intUseTimes)
    {
            equipmentData.addMuffer(intUseTimes);
    }

    /**
     * Adds the goods' count of bullets to the stock, not to the loaded magazine.
     */
    public void purchaseBullet(CGoods goods)
    {
        addBulletNum((int) goods.getNum());

        AudioProcess.playSound("data/audio/costMoney.ogg", 1.0f);

    }

    public void addBulletNum(int intNum)
    {
            equipmentData.addBullet(intNum);
    }
    /**
     * Passes the goods id and count to the game for a real-money purchase request.
     */
    public void requestBuyMoney(CGoods goods)
    {
        game.requestBuyMoney(goods.getId(), (int) goods.getNum());
    }

    public void requestBuyBullion(CGoods goods)
    {
        game.requestBuyBullion(goods.getId(), (int) goods.getNum());
    }

    public void addGoodsNum(int shopType, int goodsId, int goodsNum)
    {
        addGoodsNum(shopType,  goodsId, -1, -1, goodsNum);
    }

    /**
     * Dispatches a grant by shop type. Guns and armour use goodsId and ignore goodsNum.
     * Consumables and currencies use goodsNum. Gun parts use subgoodsId and totalNum. Unknown
     * types are ignored.
     */
    public void addGoodsNum(int shopType, int goodsId, int subgoodsId, int totalNum, int goodsNum)
    {
        switch (shopType)
        {

            case ShopData.goodsType_weapon:
                addGun(goodsId);
                break;
            case ShopData.goodsType_props_bullet:
                addBulletNum(goodsNum);
                break;
            case ShopData.goodsType_armour:
                addArmour(goodsId);
                break;
            case ShopData.goodsType_props_lifeRecovery:
                addLifeRecoveryNum(goodsNum);
                break;
            case ShopData.goodsType_money:
                addMoney(goodsNum);
                break;
            case ShopData.goodsType_bullion:
                addBullion(goodsNum);
                break;
            case ShopData.goodsType_props_muffler:
                addMufflerUseTimes(goodsNum);
                break;
            case ShopData.goodsType_gunPart:
                addAssembleGunPart(goodsId, subgoodsId, totalNum);
                break;
        }
    }

    /**
     * Both ownership checks for the assembled gun simply forward the depot's answer.
     */
    public boolean hasOwnAssmeblePart(int gunId, int subgoodsId)
    {
        if(depot.isHasGunPart(gunId, subgoodsId))
            return true;

        return false;
    }

    public boolean hasOwnAssmebleGun(int gunId)
    {
        if(depot.isAssembleGunCompleted(gunId))
            return true;

        return false;
    }

    /**
     * Shows a reward popup with count 0 for the assembled gun, then adds the gun to the depot,
     * which also updates achievement 13.
     */
    public void tipGetAssembleGun(int gunId)
    {
        DialogListener dialogListener = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };

        // A reward popup takes an array of entries; only one is shown here.
        RewardData[] rds = new RewardData[1];
        rds[0] = RewardData.getRewardData(ShopData.goodsType_weapon,
                gunId,
                0,
                game.shopData.getGoods(ShopData.goodsType_weapon, gunId).getIcon());
        game.showRewardBouns(rds, "The Excalibur Assembled", "Congratulations! The Excalibur has been assembled!", false, dialogListener);

        addGun(gunId);
    }

    public void tipNeedAssemble()
    {
        game.showTipWidget(CTipWidget.Type.bottom_apha, "To obtain The Excalibur, it could be only by collecting the Golden Parts.", 150, 1.0f);
    }

    public void tipNeedTurntable()
    {
        game.showTipWidget(CTipWidget.Type.bottom_apha, "Only available from Lottery.", 180, 1.0f);
    }

    /**
     * Grants the goods first and then shows the reward popup. The listener callbacks are only
     * there to close the popup.
     */
    public void reward(String title, String content, int shopType, int goodsId, int goodsNum, int totalGoodsNum, int subGoodsId)
    {
        DialogListener dialogListener = new DialogListener(){
            @Override
            public boolean next() {
                return false;
            }

            @Override
            public boolean done() {
                return true;
            }

            @Override
            public boolean cancle() {
                return true;
            }

            @Override
            public void close() {

            }
        };

        RewardData[] rds = new RewardData[1];
        // A subGoodsId other than -1 marks a gun part. It is granted with its part id and total,
        // and the entry carries the part text and the part's icon.
        if(subGoodsId != -1)
        {
            String subStr = "Congratulations! Part of The Excalibur has been collected!";
            game.army.addGoodsNum(shopType, goodsId, subGoodsId, totalGoodsNum, goodsNum);
            rds[0] = RewardData.getRewardData(shopType,
                    goodsId,
                    goodsNum,
                    subGoodsId,
                    subStr,
                    GetGoodsIcon(shopType, goodsId, subGoodsId));
        }
        else
        {
            game.army.addGoodsNum(shopType, goodsId, goodsNum);
            rds[0] = RewardData.getRewardData(shopType,
                    goodsId,
                    goodsNum,
                    GetGoodsIcon(shopType, goodsId, subGoodsId));
        }

        game.showRewardBouns(rds, title, content, false, dialogListener);
    }

    public void reward(String title, String content, int shopType, int goodsId, int goodsNum)
    {
        reward(title, content, shopType, goodsId, goodsNum, -1, -1);
    }

    /**
     * Returns null when the shop has no goods for the given type, id and sub id.
     */
    TextureRegion GetGoodsIcon(int shopType, int id, int subId)
    {
        CGoods goods = game.shopData.getGoods(shopType, id, subId);
        if(goods == null)
            return null;
        return goods.getIcon();
    }

    /**
     * Only weapons and armour are tracked as owned; every other shop type reports false.
     */
    @Override
    public boolean hasOwnGoods(int shopType, int id) {

        switch (shopType)
        {

            case ShopData.goodsType_weapon:
                return depot.hasOwnGun(id);
            case ShopData.goodsType_armour:
                return depot.hasOwnArmour(id);
        }
        return false;
    }

    /**
     * Does nothing when the stance is unchanged. Otherwise the camera state is reset, and only the
     * open-lens to squat changes and their reverse trigger camera and window transitions. A change
     * to or from the normal stance only resets the camera.
     */
    public void changeState(int newState, Cam3d cam3d, World3d world3d)
    {
        if(newState == state)
            return;

        cam3d.initState();

        if(state == state_openLen && newState == state_squat)
        {
            cam3d.onOpenLen2Squat();
            // windowManager may be null in a world without windows, so it is checked before use.
            if(world3d.windowManager != null)
                world3d.windowManager.onOpenLen2Squat();
        }
        else if(state == state_squat && newState == state_openLen)
        {
            cam3d.onSquat2OpenLen();
            if(world3d.windowManager != null)
                world3d.windowManager.onSquat2OpenLen();
        }

        state = newState;

        Print.printlnDebuge("debug", "state="+getStateString());
    }

//    <!-- *********************************************************************** -->
//    <!-- *                         ***     技能      ***                        * -->
//    <!-- *********************************************************************** -->
    public static final int skillType_breathHold = 10; //屏息
    public static final int skillType_fillMagazine = 11; //快速换弹
    /**
     * Skill levels run from 0 to 5. Since level 5 is reachable and the skill tables are read at
     * the current level, each table needs at least six rows.
     */
    public final int skillMaxLevel = 5;

    /**
     * Does nothing at the maximum level. If the money suffices, it charges the current level's
     * price, raises the level (clamped to 0..5) and logs the new level; otherwise it opens the
     * money store with its tip flag set.
     */
    public void upgradeBreathHoldSkill()
    {
        if(isMaxSkillLevel(skillType_breathHold))
            return;

        if(Setting.settingData.money >= getUpgradeSkillPirce(skillType_breathHold))
        {
            Setting.settingData.money -= getUpgradeSkillPirce(skillType_breathHold);
            baseData.levelSkill_breathHold++;
            baseData.levelSkill_breathHold = MathUtils.clamp(baseData.levelSkill_breathHold, 0, skillMaxLevel);
            AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1.0f);

            Print.flurryLog_role("roleInf_skillUpgrade_breathHold", ""+baseData.levelSkill_breathHold);

        }
        else
        {
            gotoMoneyStore(true);
        }
    }

    /**
     * Same flow as upgradeBreathHoldSkill, for the reload skill.
     */
    public void upgradeFillMagazineSkill()
    {
        if(isMaxSkillLevel(skillType_fillMagazine))
            return;

        if(Setting.settingData.money >= getUpgradeSkillPirce(skillType_fillMagazine))
        {
            Setting.settingData.money -= getUpgradeSkillPirce(skillType_fillMagazine);
            baseData.levelSkill_fillMagazine++;
            baseData.levelSkill_fillMagazine = MathUtils.clamp(baseData.levelSkill_fillMagazine, 0, skillMaxLevel);
            AudioProcess.playSound("data/audio/roleUpgrade.ogg", 1.0f);

            Print.flurryLog_role("roleInf_skillUpgrade_fillMagazine", ""+baseData.levelSkill_fillMagazine);

        }
        else
        {
            gotoMoneyStore(true);
        }
    }

    /**
     * Any skill type other than the two known ones reports false.
     */
    public boolean checkEnoughMoneyUpgradeSkill(int skillType)
    {
        boolean canUpgradeSkill = true;
        switch (skillType)
        {
            case skillType_breathHold:
                canUpgradeSkill = Setting.settingData.money >= getUpgradeSkillPirce(skillType_breathHold) ? true : false;
                break;
            case skillType_fillMagazine:
                canUpgradeSkill = Setting.settingData.money >= getUpgradeSkillPirce(skillType_fillMagazine) ? true : false;
                break;
            default:
                canUpgradeSkill = false;
                break;
        }
        return canUpgradeSkill;
    }

    /**
     * Reads column 0 of the skill's row at the current level. It returns 0 at the maximum level
     * and for unknown skill types.
     */
    public float getUpgradeSkillPirce(int skillType)
    {
        if(isMaxSkillLevel(skillType))
            return 0;

        float price = 0;

        switch (skillType)
        {
            case skillType_breathHold:
                price = DataStr.breathHoldSkill[baseData.levelSkill_breathHold][0];
                break;
            case skillType_fillMagazine:
                price = DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][0];
                break;
        }
        return price;
    }

    public int getSkillLevel(int skillType)
    {
        int level = 0;

        switch (skillType)
        {
            case skillType_breathHold:
                level = baseData.levelSkill_breathHold;
                break;
            case skillType_fillMagazine:
                level = baseData.levelSkill_fillMagazine;
                break;
        }

        return level;
    }

    /**
     * True only when neither skill has been upgraded and there is enough money for at least one of
     * them.
     */
    public boolean isNeedTutorialSkill()
    {
        boolean neverUpgradeSkill = baseData.levelSkill_breathHold == 0 && baseData.levelSkill_fillMagazine == 0;
        boolean enoughMoney = checkEnoughMoneyUpgradeSkill(skillType_breathHold) || checkEnoughMoneyUpgradeSkill(skillType_fillMagazine);
        return neverUpgradeSkill && enoughMoney;
    }

    /**
     * 是否达到最高等级
     */
    public boolean isMaxSkillLevel(int skillType)
    {
        // Unknown skill types report false, so callers do not treat them as maxed.
        boolean isMax = true;
        switch (skillType)
        {
            case skillType_breathHold:
                isMax = baseData.levelSkill_breathHold < skillMaxLevel ? false : true;
                break;
            case skillType_fillMagazine:
                isMax = baseData.levelSkill_fillMagazine < skillMaxLevel ? false : true;
                break;
            default:
                isMax = false;
                break;
        }


        return isMax;
    }

    /**
     * Returns column 1 of the current level's row for the skill, and 0 for unknown types.
     */
    public float getSkillVaule(int skillType)
    {
        float value = 0;
        switch (skillType)
        {
            case skillType_breathHold:
                value = getBreathHoldingTime();
                break;
            case skillType_fillMagazine:
                value = getReloadTimeReduce();
                break;
        }

        return value;
    }

    /**
     * Returns the gain from the next level as the difference between column 1 of the next and
     * current rows. For example, 3.0 and 4.5 give 1.5. The early return at the maximum level keeps
     * it from reading past the last row.
     */
    public float getSkillValue_next_add(int skillType)
    {
        if(isMaxSkillLevel(skillType))
            return 0;

        float curVaule = 0;
        float nextVaule = 0;
        switch (skillType)
        {
            case skillType_breathHold:
                curVaule = DataStr.breathHoldSkill[baseData.levelSkill_breathHold][1];
                nextVaule = DataStr.breathHoldSkill[baseData.levelSkill_breathHold+1][1];
                break;
            case skillType_fillMagazine:
                curVaule = DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine][1];
                nextVaule = DataStr.fillMagazineSkill[baseData.levelSkill_fillMagazine+1][1];
                break;
        }

        return nextVaule - curVaule;
    }
//    <!-- *********************************************************************** -->
//    <!-- *               ***  Role 等级，经验与  金钱  ***                        * -->
//    <!-- *********************************************************************** -->
    public String getName()
    {
        return baseData.name;
    }

    public void setName(String name)
    {
        baseData.name = name;
    }

    /**
     * Only adds to the experience held at the current level; upgradeLv turns it into level-ups.
     */
    public void addExp(int exp)
    {
        baseData.exp += exp;
    }

    /**
     * Adds money and raises the recorded maximum when it is passed. Achievement 18 is set from
     * that maximum. For example, money 300 with a maximum of 500, plus 100, gives 400 and leaves
     * the maximum at 500.
     */
    public void addMoney(int money)
    {
        Setting.settingData.money += money;


        if(Setting.settingData.maxMoney < Setting.settingData.money)
            Setting.settingData.maxMoney = Setting.settingData.money;

        checkNewUnlockAch_setTye(18, Setting.settingData.maxMoney);

        AudioProcess.playSound("data/audio/getMoney.ogg", 1.0f);
    }

    /**
     * Unlike addMoney, it refreshes the UI and updates no achievement.
     */
    public void addBullion(int bullion)
    {
        Setting.settingData.bullion += bullion;
        game.updateUI();
    }

    /**
     * Subtracts with no balance check, so callers check first.
     */
    public void useMoney(int money)
    {
        Setting.settingData.money -= money;
    }

    @Override
    public void useBullion(CGoods goods) {
        Setting.settingData.bullion -= goods.getPrice();
        game.updateUI();
    }

    @Override
    public void tipped(CDialogListener dd) {
    }

    public void useBullion(int bullion)
    {
        Setting.settingData.bullion -= bullion;
        game.updateUI();
    }

    @Override
    public void useMoney(CGoods goods) {
        Setting.settingData.money -= goods.getPrice();
        game.updateUI();
    }

    public boolean isArmourValidate()
    {
        return false;
    }

    /**
     * Spends experience level by level against the lv_exp thresholds, where index level-1 is the
     * amount needed to leave that level. With thresholds [100, 200, 300], level 1 and 250
     * experience: 250 ≥ 100 leaves 150, then 150 < 200 stops at level 2 with 150.
     */
    public int upgradeLv() {

        int maxLv = DataStr.lv_exp.length;

        int exp = baseData.exp;
        for(int curLv = baseData.level;curLv <= maxLv;curLv++)
        {
            if(exp < DataStr.lv_exp[curLv-1])
            {
                baseData.level = curLv;
                baseData.exp = exp;
                break;
            }

            // At the top level the leftover experience is kept as it is rather than capped. For
            // example, level 3 with 700 stays at 700.
            if(curLv == maxLv)
            {
                baseData.level = curLv;
                baseData.exp = exp;
                break;
            }

            exp -= DataStr.lv_exp[curLv-1];
        }

        return baseData.level;
    }

    /**
     * Experience before the latest gain, for animating the bar from its old position.
     */
    public int getOldExp(int curAddExp) {
        return baseData.exp-curAddExp;
    }

    public int getExp() {
        return baseData.exp;
    }

    /**
     * Shows MAX once the top level is reached and its threshold met; otherwise it shows experience
     * over the current level's threshold, for example "150/200".
     */
    public String getExpPercentStr() {
        if(baseData.level == DataStr.lv_exp.length && baseData.exp >= DataStr.lv_exp[DataStr.lv_exp.length-1])
            return "MAX";

        return baseData.exp + "/" + DataStr.lv_exp[baseData.level-1];
    }

    /**
     * Fraction of the current level's threshold already held, for example 150 / 200 = 0.75.
     */
    public float getExpPercent() {
        return baseData.exp / (float) DataStr.lv_exp[baseData.level-1];
    }

    public float getOldExpPercent(int curAddExp) {
        return ((float) baseData.exp-curAddExp) / DataStr.lv_exp[baseData.level-1];
    }

//    <!-- *********************************************************************** -->
//    <!-- *                   ***  成就 与  统计时间  ***                        * -->
//    <!-- *********************************************************************** -->

    public void checkNewUnlockAch_addTye(int achId, int addNum)
    {
        // Adds to the achievement's progress count, and shows the unlock popup when checkNewUnlock
        // reports a new unlock.
        Achievement ach = game.achManager.getAch(achId);
        ach.addAchNum(addNum);

        if(ach.checkNewUnlock())
        {
            game.showNewUnlockAch(ach);
        }
    }

    public void checkNewUnlockAch_setTye(int achId, int newValue)
    {
        // Unlike the add form, it replaces the progress with an absolute value such as an owned
        // count or a total.
        Achievement ach = game.achManager.getAch(achId);
        ach.setAchNum(newValue);

        if(ach.checkNewUnlock())
        {
            game.showNewUnlockAch(ach);
        }
    }

    /**
     * Play time is checked against its achievement at most once per 60 units of accumulated delta.
     */
    float checkPTAchTimeSpan = 60;
    float checkPTAchTime = 0;
    /**
     * Adds every frame's delta to the saved total. Once more than 60 has built up, the counter is
     * reset to 0, dropping the overshoot, and achievement 19 is set to the whole total.
     */
    public void playTime(float delta)
    {
        Setting.settingData.playTime += delta;
        checkPTAchTime += delta;

        if(checkPTAchTime > checkPTAchTimeSpan)
        {
            checkPTAchTime = 0;
            checkNewUnlockAch_setTye(19, (int) (Setting.settingData.playTime));
        }
    }

    public void getAchBounds()
    {
    }

    /**
     * Fixed cooldown returned by getBreathCoolDownTime; it does not depend on the breath-hold
     * skill level.
     */
    final float breathHoldCoolDown = 15.0f;
    public float getBreathCoolDownTime()
    {
        return breathHoldCoolDown;
    }
}
