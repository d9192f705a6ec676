/*
 * Builds and refreshes a scene2d character panel with a background, hero icon, a stats block
 * (name, three values, an experience bar) and two skill columns, each with stars, values, a price
 * and an upgrade button. The constructor creates every actor through initUIs and then runs
 * initStates. show(owner) casts the owner to Army, stores it and fills the labels from it. The
 * update and upgrade methods all read that stored army, so they need show to have run first.
 * Upgrade clicks go from setBtnListener's switch to an onUpgrade method, which asks Army about max
 * level and money and then either upgrades and redraws, or hides the panel and opens the money
 * store.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.FloatFormat;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LevelStar;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class RolePanel extends FramePanel {
	
	//ui base
	CNineImage nineBg;		
	CImage heroIcon;					
	
	//property ui
	final int propertyNum = 5;
	CImage ibg;			
	AnimationProgress lvProgress;		
	LabelWidget[] propertyValue = new LabelWidget[propertyNum];		
								
	//skill ui
	final int skillNum = 2;
	CImage skillIcon;
	CImage[] skillName = new CImage[2];
	LevelStar[] levelStar = new LevelStar[2];
	CButton[] skillUpgradeBtn = new CButton[2];
	LabelWidget[] skillDesp = new LabelWidget[2];
	LabelWidget[] skillValue = new LabelWidget[2];
	LabelWidget[] skillVaule_upgrade = new LabelWidget[2];	
	LabelWidget[] skillUpgradeCash = new LabelWidget[2]; 	
	CImage[] cashImage = new CImage[2];	
	CImage[] nextImage = new CImage[2];
	CImage[] maxMark = new CImage[2];
	CImage skillLineLeft;
	CImage skillLineRight;				
	/**
	 * Index 0 belongs to the breath hold skill and index 1 to fill magazine, the same order
	 * addBtnListener uses for skillUpgradeBtn.
	 */
	String[] skillDespStr = { "Add breath hold time[s]",
							  "Reduce fill magazine time[%]"
							 } ;
	
	//weapon and armour
	TextureRegion[] ninebg = new TextureRegion[9];
	TextureRegion[] greenbg = new TextureRegion[3];	
	/**
	 * Indexed by army.getCurEquipGunId() in updateEquipUI, so every id must be below
	 * ShopData.gunNum.
	 */
	TextureRegion[] gunIcons = new TextureRegion[ShopData.gunNum];
	TextureRegion[] gunNames = new TextureRegion[ShopData.gunNum];	
	CImage gunIcon;
	CImage gunName;
	TextureRegion[] armourIcons = new TextureRegion[ShopData.armourNum];		
	CImage armourIcon;		
	CButton selectWeaponBtn;	
	CButton selectArmourBtn;	//select armour
	CImage durationCImage;
	LabelWidget durationValue;
	
	/**
	 * Null until show(owner) assigns it; updateUI_menuBar is the only updater that takes its Army
	 * as a parameter instead.
	 */
	Army army;
	
	//id define
	final int selectWeaponBtnId = 20;
	final int selectArmourBtnId = 21;	
	final int upgradeSkill_holdBreathId = 22; 	
	final int upgradeSkill_fillMagazineId = 23; 		
	
	/**
	 * Prepended by getResourcePath_i to the texture names of this panel.
	 */
	final String resourcePrefix_i = "role/";		
	
	public RolePanel(float x, float y, float width, float height, CScreen screen){
		// The order matters: initUIs creates the actors and initStates then changes their state,
		// such as hiding the frame bottom.
		super(x, y, width, height, screen);
	
		initUIs();
		
		initStates();
	}		

	/**
	 * Every slot of gunIcons and armourIcons loads the same texture, so swapping by id in
	 * updateEquipUI shows the same picture for any id.
	 */
	public void initWeaponAndArmourUI(){
		//bg
		for(int i=0; i<ninebg.length; i++){
			ninebg[i] = Resource2d.getTextureRegion(getResourcePath_i("black" + i));
		}
		for(int i=0; i<greenbg.length; i++){
			greenbg[i] = Resource2d.getTextureRegion(getResourcePath_i("green" + i));			
		}
		
		//weapon
		for(int i=0; i<gunIcons.length; i++){
			gunIcons[i] = Resource2d.getTextureRegion("sp/gun");
		}		
		for(int i=0; i<gunNames.length; i++){
			gunNames[i] = Resource2d.getTextureRegion("sp/gunName1");			
		}
		
		//armour
		for(int i=0; i<armourIcons.length; i++){
			armourIcons[i] = Resource2d.getTextureRegion("sp/armour_icon0");			
		}
		
		//weapon bg
		addActor(new CNineImage(469, 234, 320, 178, ninebg, CNineImage.Style.nine));
		//gun name bg
		addActor(new CNineImage(469, 312, 316, 94, greenbg, CNineImage.Style.three_h));
		//gun icon
		gunIcon = new CImage(469, 324, 320, 88, gunIcons[0]);
		gunIcon.setDrawWH(277, 70);
		addActor(gunIcon);
		//gun name
		gunName = new CImage(469, 291, 320, 20, gunNames[0]);
		gunName.setDrawWH(107, 20);
		addActor(gunName);
		//weapon select button
		TextureRegion weaponUp = Resource2d.getTextureRegion(getResourcePath_i("weapon_up"));
		TextureRegion weaponDown = Resource2d.getTextureRegion(getResourcePath_i("weapon_down"));
		selectWeaponBtn = new CButton(469+16, 234+8, null, weaponUp, weaponDown, CButton.HitStyle.zoomOriginal);
		addActor(selectWeaponBtn);
		
		//armour bg
		addActor(new CNineImage(469, 30, 320, 198, ninebg, CNineImage.Style.nine));		
		//armour name bg
		addActor(new CNineImage(469, 108, 316, 116, greenbg, CNineImage.Style.three_h));
		//armour
		armourIcon = new CImage(469, 94, 190, 130, armourIcons[0]);
		armourIcon.setStretch(true);
		// Overrides the x of 469 given to the constructor, so the armour image starts 61 px
		// further right than its background.
		armourIcon.setX(530);
		addActor(armourIcon);
		//duration
		TextureRegion durationT = Resource2d.getTextureRegion(getResourcePath_i("duration"));
		durationCImage = new CImage(469, 92, durationT);
		addActor(durationCImage);
		//armour select button
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath_i("armour_up"));
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath_i("armour_down"));		
		selectArmourBtn = new CButton(469+16, 30+8, null, up, down, CButton.HitStyle.zoomOriginal);
		addActor(selectArmourBtn);

		durationValue = new LabelWidget(469+210, 92, 105, 20, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		// Placeholder text until updateEquipUI writes the armour duration from the army.
		durationValue.update("1000/1000");
		addActor(durationValue);	
	}
	
	public void initSkillUI(){
		//icon
		TextureRegion t = Resource2d.getTextureRegion(getResourcePath_i("skill"));
		skillIcon = new CImage(226, 194, 352, 34, t);
		addActor(skillIcon);
		
		TextureRegion skillLine = Resource2d.getTextureRegion(getResourcePath_i("skill_line"));
		skillLineLeft = new CImage(55, 209, 300, 4, skillLine);
		skillLineLeft.setStretch(true);
		addActor(skillLineLeft);
		skillLineRight = new CImage(445, 209, 300, 4, skillLine);
		skillLineRight.setStretch(true);
		addActor(skillLineRight);		
		
		TextureRegion shadePiece = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));		
		TextureRegion star_on = Resource2d.getTextureRegion(getResourcePath_i("star1"));
		TextureRegion star_off = Resource2d.getTextureRegion(getResourcePath_i("star0"));			
		TextureRegion up = Resource2d.getTextureRegion(getResourcePath_i("upgrade_up"));
		TextureRegion down = Resource2d.getTextureRegion(getResourcePath_i("upgrade_down"));
		TextureRegion cash = Resource2d.getTextureRegion("sp/cash_props");
		TextureRegion arrow = Resource2d.getTextureRegion(getResourcePath_i("arrow"));
		
		for(int i=0; i<2; i++){
			// Gives x = 70 for the breath hold column and 435 for the fill magazine column; every
			// actor in the column is placed relative to it.
			float offset_x = 70 + i*365;
			CImage shadePiece_i = new CImage(offset_x,  158, 293, 26, shadePiece);
			shadePiece_i.setStretch(true);
			shadePiece_i.getColor().a = 0.6f;
			addActor(shadePiece_i);
			shadePiece_i = new CImage(offset_x,  125, 293, 26, shadePiece);
			shadePiece_i.setStretch(true);
			shadePiece_i.getColor().a = 0.6f;
			addActor(shadePiece_i);
			shadePiece_i = new CImage(offset_x,  88, 293, 26, shadePiece);
			shadePiece_i.setStretch(true);
			shadePiece_i.getColor().a = 0.6f;
			addActor(shadePiece_i);			
			
			//skill name
			TextureRegion skillName_i = Resource2d.getTextureRegion(getResourcePath_i("s"+i));
			skillName[i] = new CImage(offset_x + 4, 162, skillName_i);
			addActor(skillName[i]);
			//skill star
			levelStar[i] = new LevelStar(offset_x + 130, 160, 0, 0, star_on, star_off, 5);
			// Three of five stars as a start value; updateSkillUI replaces it with the real skill
			// level.
			levelStar[i].updateStarUpNum(3);
			addActor(levelStar[i]);
			//skill upgrade
			skillUpgradeBtn[i] = new CButton(offset_x + 24, 18, null, up, down, CButton.HitStyle.zoomOriginal);
			addActor(skillUpgradeBtn[i]);
			nextImage[i] = new CImage(offset_x + 40, 88, 23, 26, arrow);
			addActor(nextImage[i]);
			cashImage[i] = new CImage(offset_x + 156, 88, 53, 26, cash);
			addActor(cashImage[i]);
			
			//desp
			skillDesp[i] = new LabelWidget(offset_x + 4, 128, 293, 26, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.left);
			skillDesp[i].update(skillDespStr[i]);
			skillDesp[i].setFontScale(0.9f);
			skillDesp[i].setColor(0.87058824f, 1f, 0.56078434f, 1);
			addActor(skillDesp[i]);
			skillValue[i] = new LabelWidget(offset_x, 88, 40, 26, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			// Placeholder; updateSkillUI overwrites skillValue, skillVaule_upgrade and
			// skillUpgradeCash on every show.
			skillValue[i].update("4s ");
			skillValue[i].setColor(0.87058824f, 1f, 0.56078434f, 1);
			addActor(skillValue[i]);
			skillVaule_upgrade[i] = new LabelWidget(offset_x + 62, 88, 40, 26, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			skillVaule_upgrade[i].update("+2.5s");			
			skillVaule_upgrade[i].setColor(Color.GREEN);
			addActor(skillVaule_upgrade[i]);
			skillUpgradeCash[i] = new LabelWidget(offset_x + 220, 88, 68, 26, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
			skillUpgradeCash[i].update("4s ");
			addActor(skillUpgradeCash[i]);
		}
	}
	
	public void addBtnListener(){
		setBtnListener(skillUpgradeBtn[0], upgradeSkill_holdBreathId);
		setBtnListener(skillUpgradeBtn[1], upgradeSkill_fillMagazineId);		
	}
	
	/**
	 * The id is captured by the anonymous listener, so one method serves every button and the
	 * switch picks the action when the button is clicked.
	 */
	public void setBtnListener(CButton btn, final int id){
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (id) {
				case selectWeaponBtnId:
					// Hides this panel before opening the shop so the two panels are not shown
					// together.
					hide(false);
					//gun shop
					screen.onShop(ShopPanel.weapon_shop);					
					break;				
				case selectArmourBtnId:
					hide(false);
					//armour shop
					screen.onShop(ShopPanel.armour_shop);					
					break;
				case upgradeSkill_holdBreathId:
					onUpgrade_breathHold();					
					break;	
				case upgradeSkill_fillMagazineId:
					onUpgrade_fillMagazine();										
					break;	
				default:
					break;
				}
				
				// Runs after the action so ClickListener still finishes its own click handling.
				super.clicked(event, x, y);
			}			
		});
	}
	
	@Override
	public void initUIs(){
		// Background actors are added before the others, and scene2d draws children in the order
		// they are added, so later widgets appear on top.
		super.initUIs();
		
		initBgUI();

		initPropertyUI();

		initSkillUI();
		
		// Must come after initSkillUI, because skillUpgradeBtn is filled there; called earlier,
		// the array entries would still be null.
		addBtnListener();
	}
	
	@Override
	public void initStates(){
		super.initStates();
		hideFrameBottom();	
	} 	
	
	
	public void initPropertyBg(float x, float y, float width, float height, TextureRegion bg, float alpha){
		CImage ibg = new CImage(x, y, width, height, bg);
		ibg.setStretch(true);
		ibg.getColor().a = alpha;
		addActor(ibg);		
	}
	/**
	 * Width and height are ignored; the image uses the size of the texture itself.
	 */
	public void initPropertyName(float x, float y, float width, float height, TextureRegion tr){
		addActor(new CImage(x, y, tr));		
	}	
	public void initPropertyUI(){	
		TextureRegion shadePiece = Resource2d.getTextureRegion(getResourcePath_i("shadePiece"));
		initPropertyBg(199, 355, 416, 46, shadePiece, 0.6f);
		initPropertyBg(199, 303, 560, 36, shadePiece, 0.6f);
		initPropertyBg(199, 252, 560, 36, shadePiece, 0.6f);
		
		//progress
		TextureRegion lvBgTr =  Resource2d.getTextureRegion(getResourcePath_i("lv_prbg")); 
		lvProgress = new AnimationProgress(290, 308, 320, 26,
				new TextureRegion[]{lvBgTr},
				new float[]{320},
				new boolean[]{true},
				true);
		// (float) 1/5 gives 0.2, a start fill that updateExpUI replaces with the army's experience
		// percent.
		lvProgress.setProgress((float) 1/5, false);
		addActor(lvProgress);
		TextureRegion[] prfrTr = new TextureRegion[3];
		for(int i=0; i<prfrTr.length; i++){
			prfrTr[i] =  Resource2d.getTextureRegion(getResourcePath_i("prfr"+(i+1))); 
		}
		// Added after the progress bar so the frame draws over it; it is 3 px larger on each side
		// (287 to 613 around 290 to 610).
		CNineImage prfrBg = new CNineImage(287, 306, 326, 30, prfrTr, CNineImage.Style.three_w);
		addActor(prfrBg);
		
		//name p0 style
		TextureRegion p0 = Resource2d.getTextureRegion(getResourcePath_i("p0"));
		initPropertyName(206, 360, 0, 0, p0);
		
		//name p1, p2, p3
		TextureRegion p1 = Resource2d.getTextureRegion(getResourcePath_i("p1"));
		initPropertyName(202, 260, 0, 0, p1);
		TextureRegion p2 = Resource2d.getTextureRegion(getResourcePath_i("p2"));
		initPropertyName(362, 260, 0, 0, p2);		
		TextureRegion p3 = Resource2d.getTextureRegion(getResourcePath_i("p3"));
		initPropertyName(534, 260, 0, 0, p3);				
		
		TextureRegion lvTr = Resource2d.getTextureRegion(getResourcePath_i("lv"));
		initPropertyName(214, 311, 0, 0, lvTr);	
		
		//label
		propertyValue[0] = new LabelWidget(303, 355, 297, 46, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(propertyValue[0]);		
		// Labels 1, 2 and 3 share the y = 252 row under the names p1, p2 and p3.
		propertyValue[1] = new LabelWidget(280, 252, 70, 36, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);			
		propertyValue[1].setColor(0.87058824f, 1f, 0.56078434f, 1);
		addActor(propertyValue[1]);
		
		propertyValue[2] = new LabelWidget(450, 252, 70, 36, 1, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);					
		propertyValue[2].setColor(0.87058824f, 1f, 0.56078434f, 1);		
		addActor(propertyValue[2]);		
		
		propertyValue[3] = new LabelWidget(665, 252, 70, 36, 1, Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);								
		propertyValue[3].setColor(0.87058824f, 1f, 0.56078434f, 1);				
		addActor(propertyValue[3]);	
		
		// Sits on the level row to the right of the bar; updateExpUI writes
		// army.getExpPercentStr() into it.
		propertyValue[4] = new LabelWidget(630, 303, 112, 36, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		propertyValue[4].update("100/1000");
		addActor(propertyValue[4]);	
		
	}
	
	public void initBgUI(){
		//bg
		TextureRegion[] nineBgTr = new TextureRegion[9];
		for(int i=0; i<9; i++){
			// These nine background pieces come from "dg/", not from the panel's "role/" prefix.
			nineBgTr[i] = Resource2d.getTextureRegion("dg/bg"+i);
		}
		nineBg = new CNineImage(3, 2, 794, 426, nineBgTr, CNineImage.Style.nine);
		addActor(nineBg);			
		
		//hero icon
		TextureRegion heroIconT = Resource2d.getTextureRegion(getResourcePath_i("heroIcon"));
		heroIcon = new CImage(29, 237, heroIconT);
		addActor(heroIcon);
	}		
	
	//update
	public void updateEquipUI(){		
		// Reads durationValue, armourIcon and gunIcon, which only initWeaponAndArmourUI creates,
		// so that method must have run first.
		durationValue.update(army.getCurArmourDuration());
		armourIcon.updateBg(armourIcons[army.getCurEquipArmourId()]);
		gunIcon.updateBg(gunIcons[army.getCurEquipGunId()]);		
	}
	
	public void updatePropertyUI(){
		propertyValue[0].update(army.getName());
		// Each value goes through FloatFormat.getFloat with 1 as the second argument and is then
		// turned into a string by concatenation.
		propertyValue[1].update( "" + FloatFormat.getFloat(army.getAttackPower(),1));
		propertyValue[2].update( "" + FloatFormat.getFloat(army.getDefense(), 1));
		propertyValue[3].update( "" + FloatFormat.getFloat(army.getAttackRate(), 1));		
	}
	
	/**
	 * Both skill blocks follow the same steps, differing only in the Army skill type and the array
	 * index.
	 */
	public void updateSkillUI(){		
		//1: breath hold skill (id 10)
		levelStar[0].updateStarUpNum(army.getSkillLevel(Army.skillType_breathHold));
		float num1 = army.getSkillVaule(Army.skillType_breathHold);
		num1 = FloatFormat.getFloat(num1, 1);
		float add = army.getSkillValue_next_add(Army.skillType_breathHold);
		// The upgrade label shows the new total, not the increment: a current 4.0 and an increment
		// of 2.5 show 6.5.
		float nextNum1 = FloatFormat.getFloat( num1 + FloatFormat.getFloat(add, 1), 1);
		skillValue[0].update( "" + num1);
		
		// At max level the price shows 0 and the arrow is hidden; the else branch does not make
		// the arrow visible again.
		if (army.isMaxSkillLevel(Army.skillType_breathHold)) {
			skillVaule_upgrade[0].update("MAX");
			skillUpgradeCash[0].update("0");
			nextImage[0].setVisible(false);							
		}else{
			skillVaule_upgrade[0].update( "" + nextNum1 );
			// The cast to int drops the fraction, so a price of 199.9 shows as 199.
			skillUpgradeCash[0].update("" + (int) army.getUpgradeSkillPirce(Army.skillType_breathHold) );		
		}				
		
		//2: fill magazine skill (id 11)
		levelStar[1].updateStarUpNum(army.getSkillLevel(Army.skillType_fillMagazine));
		num1 = army.getSkillVaule(Army.skillType_fillMagazine);
		num1 = FloatFormat.getFloat(num1, 1);
		add = army.getSkillValue_next_add(Army.skillType_fillMagazine);
		nextNum1 = FloatFormat.getFloat( num1 + FloatFormat.getFloat(add, 1), 1);
		skillValue[1].update( "" + num1);
		
		if (army.isMaxSkillLevel(Army.skillType_fillMagazine)) {
			skillVaule_upgrade[1].update("MAX");
			skillUpgradeCash[1].update("0");
			nextImage[1].setVisible(false);							
		}else{
			skillVaule_upgrade[1].update( "" + nextNum1 );
			skillUpgradeCash[1].update("" + (int) army.getUpgradeSkillPirce(Army.skillType_fillMagazine) );		
		}
	}
	
	//a new unlock achievement?
	public void checkNewUnlockAch(){
		// Called only after a successful skill upgrade, so the achievement check runs once per
		// upgrade.
		army.checkNewUnlockAch_addTye(12, 1);
	}
	
	public void onUpgrade_breathHold(){
		// At max level only a tip is shown; money is not checked or spent.
		if (army.isMaxSkillLevel(Army.skillType_breathHold)) {
			//is max
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1);					
		}else{
			if (army.checkEnoughMoneyUpgradeSkill(Army.skillType_breathHold)) {
				// Upgrade first, then redraw, so updateSkillUI reads the new level, value and
				// price.
				army.upgradeBreathHoldSkill();
				updateSkillUI();		
				checkNewUnlockAch();
			}else{
				//not enough money
				hide(false);
				// With too little money the panel hides itself and hands over to the store;
				// nothing is upgraded.
				army.gotoMoneyStore(true);
			}			
		}
	}
	
	/**
	 * The tutorial step fires before any check, on every click whatever the outcome, and the cast
	 * means the panel's screen must be a MenuScreen or a ClassCastException is thrown.
	 */
	public void onUpgrade_fillMagazine(){
		//tutorial
		((MenuScreen)screen).getTutorialPanel().triggerNext_menuTutorial(1);
		
		if (army.isMaxSkillLevel(Army.skillType_fillMagazine)) {
			//is max
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1);					
		}else{
			if (army.checkEnoughMoneyUpgradeSkill(Army.skillType_fillMagazine)) {
				//is enough money
				army.upgradeFillMagazineSkill();
				updateSkillUI();		
				checkNewUnlockAch();
			}else{
				//not enough money
				hide(false);
				army.gotoMoneyStore(true);				
			}			
		}
	}

	@Override
	public void show(COwner owner) {
		this.setVisible(true);		
		
		// Stored before the update calls below, since each of them reads the army field.
		army = (Army) owner;
		
		// Fills level, properties, skills and experience; updateEquipUI is not among the calls
		// made here.
		updateLevelUI(army.getLevel());
		
		updatePropertyUI();

		updateSkillUI();	
		
		updateExpUI();
	}
	
	public void updateUI_menuBar(Army army){
		// Uses the passed army rather than the field, so it also works before show has been
		// called.
		updateLevelUI(army.getLevel());				
	}
	
	public void updateExpUI(){
		propertyValue[4].update(army.getExpPercentStr());
		// The bar and its text are both filled from the same army, so they change together.
		lvProgress.setProgress(army.getExpPercent(), false);
	}
	
	@Override
	public void onBack() {
		// Back is handed to the screen; the panel itself does not hide here.
		screen.on_backKey();
	}	
	
	@Override
	public void onAddMoney() {
		hide(false);
		screen.onShopBullion(true);		
		// Runs after hiding and opening the bullion shop, so the base class handles money after
		// this panel is gone.
		super.onAddMoney();
	}	
	
	//resource path
	public String getResourcePath_i(String path){
		// For example "skill" becomes "role/skill"; textures loaded with their own "sp/" or "dg/"
		// paths do not pass through here.
		return resourcePrefix_i + path;
	}
}
