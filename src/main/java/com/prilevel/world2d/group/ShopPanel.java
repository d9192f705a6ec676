/*
 * Runs a tabbed shop: five tab icons along the top switch one shared ShopElementSelectPanel
 * between weapon, power-up, money, armour and bullion stock, and two arrow buttons page through
 * that panel's items. Each tab has a back image, which carries the touch listener, and a front
 * copy raised 5 units that is shown only for the active tab. show() should run on each opening,
 * because it stores the customer that setType, the tab listeners and onAddMoney later read, before
 * it selects the tab and refreshes the menu bar and the video reward widget.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.VideoGroup;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class ShopPanel extends FramePanel {

	public static final int weapon_shop=0;// 装备店
	public static final int powerUp_shop=1;// 系统升级店
	public static final int money_shop=2;// 金钱商店
	public static final int armour_shop = 3; // 盔甲商店
	public static final int bullion_shop = 4; // 金条购买
	
	/**
	 * Holds the item list for whichever tab is active; every onX method retargets this one panel
	 * rather than creating a new one.
	 */
	ShopElementSelectPanel shopElementSelectPanel;
	VideoGroup videoGroup;
	
	CImage weaponImage_b;
	CImage weaponImage_f;
	
	CImage armourImage_b;
	CImage armourImage_f;
	
	CImage powerUpImage_b;
	CImage powerUpImage_f;
	
	CImage moneyImage_b;
	CImage moneyImage_f;
	
	CImage bullionImage_b;
	CImage bullionImage_f;
	
	CButton forwardBtn;
	CButton backwardBtn;
	
	COwner customer;
	
	/**
	 * Final instance ints with constant initialisers are constant expressions in Java, which is
	 * what lets them appear as case labels in the switches below; ids must stay distinct within
	 * each switch.
	 */
	final int backwardBtnId=30;
	final int forwardBtnId=31;
	
	final int weaponImageId=41;
	final int powerUpImageId=42;
	final int moneyImageId=43;
	final int armourImageId = 44;
	final int bullionImageId = 45; 
	
	final String resourcePrefix_i="sp/";
	
	
	/**
	 * Vertical lift of each front tab image over its back image, e.g. weapon back at y 383 and
	 * front at 388.
	 */
	final float imageSpanY=5;
	ShopData shopData;
	
	public ShopPanel(float x, float y, float width, float height, CScreen screen,ShopData shopData) {
		super(x, y, width, height, screen);
	
		// shopData must be stored before initUIs runs, because initUIs hands it to the new
		// ShopElementSelectPanel.
		this.shopData=shopData;
		initUIs();
		initStates();
	}
	
	public String getResourcePath_i(String path){
		return resourcePrefix_i+path;
	}
	
	@Override
	public void initFr(){
		fr_up=new CImage(0, 420f, Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down=new CImage(0, -40, Resource2d.getTextureRegion(getResourcePath("fr_down")));
		
		addActor(fr_up);
		addActor(fr_down);
	}
	
	@Override
	public void initUIs() {
		super.initUIs();
		addBtn_internal(4, 175, getResourcePath_i("arrow_L"), getResourcePath_i("arrow_L"), CButton.HitStyle.zoomSmall, backwardBtnId);
		addBtn_internal(744, 175, getResourcePath_i("arrow_R"), getResourcePath_i("arrow_R"), CButton.HitStyle.zoomSmall, forwardBtnId);
		// Actor order sets draw order: back icons first, then the select panel, then the front
		// icons so the active tab is drawn over the panel, and the video widget last.
		addImage_b();
		
		addActor(shopElementSelectPanel=new ShopElementSelectPanel(62, 30, 677, 355, shopData,this));
		
		addImage_f();
		
		addActor(videoGroup=new VideoGroup(658, 369, 160, 50, screen.game,VideoData.REWARDTYPE_BULLION));
	}

	@Override
	public void initStates(){
		setVisible(false);
		storeBtn.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		super.initStates();
	}
	
	//图片
	public void addImage_b(){
		// Tabs are spaced 100 units apart from x 135 (weapon) to 535 (bullion); each addImage call
		// also creates the matching front image without adding it.
		addImage(535, 383, Resource2d.getTextureRegion(getResourcePath_i("bullion")), bullionImageId);
		addImage(435, 383, Resource2d.getTextureRegion(getResourcePath_i("money")), moneyImageId);
		addImage(335, 383, Resource2d.getTextureRegion(getResourcePath_i("powerUp")), powerUpImageId);
		addImage(235, 383, Resource2d.getTextureRegion(getResourcePath_i("armour")), armourImageId);
		addImage(135, 383, Resource2d.getTextureRegion(getResourcePath_i("weapon")), weaponImageId);
	}
	
	/**
	 * The front images are created by addImage_b, so this must run after it.
	 */
	public void addImage_f(){
		addActor(weaponImage_f);
		addActor(armourImage_f);
		addActor(powerUpImage_f);
		addActor(moneyImage_f);
		addActor(bullionImage_f);
		// On the menu screen the weapon tab is preselected for the game's army, which is passed
		// directly because the customer field is only set by show().
		if (screen instanceof MenuScreen){
			onWeapon(((MenuScreen)screen).game.army);
		}
	}
	
	/**
	 * The arrows use one texture path for both states; an id other than the two arrow ids still
	 * gets a listener but is not stored in a field.
	 */
	public void addBtn_internal(float x,float y,String dPath,String uPath,CButton.HitStyle hitStyle,int btnId){
		TextureRegion dTex=Resource2d.getTextureRegion(dPath);
		TextureRegion uTex=Resource2d.getTextureRegion(uPath);
		
		CButton btn=new CButton(x, y, null, dTex,uTex, hitStyle);
		
		switch (btnId) {
		case backwardBtnId:
			backwardBtn=btn;
			break;
		case forwardBtnId:
			forwardBtn=btn;
			break;
		default:
			break;
		}
		setListener_internael(btn, btnId);
		addActor(btn);
	}
	
	public void setListener_internael(Actor actor,final int btnId){
		// The touchDown override only delegates; the actions run in clicked, that is on release
		// over the button.
		actor.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			public void clicked(InputEvent event, float x, float y) {
				
				switch (btnId) {
				case backwardBtnId:
					onBackward();
					break;
				case forwardBtnId:
					onForward();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Only the back image is added here and given the listener; its front copy shares the texture
	 * and is added later by addImage_f.
	 */
	public void addImage(float x,float y,TextureRegion texReg,int imageId){
		CImage image=new CImage(x, y, texReg);
		
		switch (imageId) {
		case weaponImageId:
			weaponImage_b=image;
			weaponImage_f=new CImage(x, y+imageSpanY, texReg);
			break;
		case powerUpImageId:
			powerUpImage_b=image;
			powerUpImage_f=new CImage(x, y+imageSpanY, texReg);
			break;
		case moneyImageId:
			moneyImage_b=image;
			moneyImage_f=new CImage(x, y+imageSpanY, texReg);
			break;
		case armourImageId:
			armourImage_b = image;
			armourImage_f = new CImage(x,y + imageSpanY,texReg);
			break;
		case bullionImageId:
			bullionImage_b = image;
			bullionImage_f = new CImage(x,y + imageSpanY,texReg);
			break;
		default:
			break;
		}
		
		// Applied to the back image only, the one that carries the tab listener.
		image.setExtend(0, 0, 0, 30);
		
		addActor(image);
		setImageLister(image, imageId);
	}
	
	public void setImageLister(CImage image,final int imageId){
		// Tabs react in touchDown rather than clicked, so the switch happens as soon as the icon
		// is pressed; each case reads the customer field stored by show().
		image.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				switch (imageId) {
				case weaponImageId:
					onWeapon(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case powerUpImageId:
					onPowerUp(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case moneyImageId:
					onMoney(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case armourImageId:
					//处理护甲新手引导     armour_shop = 3;
					int curShopId = ((Army)customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(ShopPanel.armour_shop);
					onArmour(customer,curShopId);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					break;
				case bullionImageId:
					onBullion(customer);
					AudioProcess.playSound("data/audio/btn.ogg", 1);
					// Records that this bullion request came from tapping the tab itself.
					Print.setRequestBullionFromState(Print.requestBullionFrom_direct);
					break;
				default:
					break;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Hides all five front images so the caller can then show just the active one.
	 */
	public void hideImageIcon(){
		weaponImage_f.setVisible(false);
		powerUpImage_f.setVisible(false);
		moneyImage_f.setVisible(false);
		armourImage_f.setVisible(false);
		bullionImage_f.setVisible(false);
	}
	
	/**
	 * index goes unchanged to the select panel; the one-argument overloads pass -1.
	 */
	public void onWeapon(COwner customer,int index){
		showArrowBtn();
		hideImageIcon();
		
//		显示某一个元素
		weaponImage_f.setVisible(true);
		shopElementSelectPanel.setType(weapon_shop,customer,index);
	}
	
	public void onWeapon(COwner customer){
		onWeapon(customer, -1);
	}
	
	public void onPowerUp(COwner customer,int index){
		showArrowBtn();
		
		hideImageIcon();
		powerUpImage_f.setVisible(true);
		shopElementSelectPanel.setType(powerUp_shop,customer,index);
	}
	
	public void onPowerUp(COwner customer){
		onPowerUp(customer,-1);
	}
	
	public void onMoney(COwner customer,int index){
		// Money and bullion tabs hide the paging arrows, while the weapon, power-up and armour
		// tabs show them.
		hideArrowBtn();
		
		hideImageIcon();
		moneyImage_f.setVisible(true);
		shopElementSelectPanel.setType(money_shop, customer,index);
	}
	
	public void onMoney(COwner customer){
		onMoney(customer, -1);
	}
	
	public void onBullion(COwner customer,int index){
		hideArrowBtn();
		
		hideImageIcon();
		bullionImage_f.setVisible(true);
		shopElementSelectPanel.setType(bullion_shop, customer,index);
	}
	
	public void onBullion(COwner customer){
		onBullion(customer, -1);
	}
	
	public void onArmour(COwner customer, int index){
		showArrowBtn();
		
		hideImageIcon();
		armourImage_f.setVisible(true);
		shopElementSelectPanel.setType(armour_shop,customer,index);
	}
	
	public void onArmour(COwner customer){
		onArmour(customer, -1);
	}
	
	public void onForward(){
		shopElementSelectPanel.onBackward();
	}
	
	public void onBackward(){
		shopElementSelectPanel.onForward();
	}
	
	public void setType(int type,COwner customer, int index) {		// type为商店id，index为-1时取当前装备
		switch (type) {
		case weapon_shop:
			// With index -1 the current gun id is read from this.customer, not from the parameter,
			// so the field must already be set.
			onWeapon(customer,(index==-1)?((Army)this.customer).getCurEquipGunId():index);
			break;
		case armour_shop:
			// Armour ids are integer-divided by 3 to get the index, e.g. equipped armour id 7
			// gives index 2; power-up, money and bullion pass -1 on unchanged.
			onArmour(customer, (index==-1)?((Army)this.customer).getCurEquipArmourId()/3:index);
			break;
		case powerUp_shop:
			onPowerUp(customer,index);
			break;
		case money_shop:
			onMoney(customer,index);
			break;
		case bullion_shop:
			onBullion(customer,index);
			break;
		default:
			break;
		}
	}
	
	public void setType(int type,COwner customer){
		setType(type, customer,-1);
	}
	
	public void hideArrowBtn(){
		backwardBtn.setVisible(false);
		forwardBtn.setVisible(false);
	}
	
	public void showArrowBtn(){
		// Both arrows are toggled together here; the one-sided methods below change a single
		// arrow.
		backwardBtn.setVisible(true);
		forwardBtn.setVisible(true);
	}
	
	public void hideBackWardBtn(){
		backwardBtn.setVisible(false);
	}
	
	public void showBackWardBtn(){
		backwardBtn.setVisible(true);
	}
	
	public void hideForwardBtn(){
		forwardBtn.setVisible(false);
	}
	
	public void showForwardBtn(){
		forwardBtn.setVisible(true);
	}
	
	
	@Override
	public void drawBg(SpriteBatch batch, float parentAlpha) {
		if(bg!=null)
		{
			// The region is drawn at the panel origin and again 400 units to the right, flipped
			// horizontally; both copies are raised 30 and stretched 50 taller than the region.
			batch.draw(bg.getTexture(), getX(), getY()+30, bg.getRegionWidth(), bg.getRegionHeight()+50, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), false, false);
			batch.draw(bg.getTexture(), getX()+400, getY()+30, bg.getRegionWidth(), bg.getRegionHeight()+50, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), true, false);
		}
	}
	
	/**
	 * Optional callback; when null, onBack only runs the screen and parent handling.
	 */
	ShopListener listener;
	
	@Override
	public void onBack() {
		// The screen's back-key handling and the parent's onBack run before the listener is told.
		screen.on_backKey();
		super.onBack();
		
		if(listener!=null)
			listener.back();
	}

	
	public void show(int type,COwner customer){
		show(type, customer,-1);
	}
	
	public void show(int type,COwner customer,int index) {
		// The customer is stored before setType, whose -1 lookups read it, and before the menu bar
		// refresh, which casts it to Army.
		this.customer=customer;
		
		setVisible(true);
		setType(type,customer,index);
		updateUI_menuBar(customer);
		UpdateUI_Video();
	}
	

	public void UpdateUI_Video(){
		videoGroup.UpdateUI();
	}
	
	public void updateUI_menuBar(COwner customer){
		shopElementSelectPanel.updateView(customer);
		
		updateLevelUI(((Army)customer).getLevel());
	}
	
	@Override
	public void hide(boolean toPlay) {
		// Hides at once; the toPlay flag is not used here.
		setVisible(false);
	}
	
	public void setResponListener(ShopListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onAddMoney() {
		// Switches to the bullion tab for the stored customer before the parent's handling runs.
		setType(bullion_shop, customer);
		super.onAddMoney();
	}
	
}
