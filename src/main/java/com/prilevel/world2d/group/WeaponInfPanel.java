/*
 * Shows one gun's properties as a column of selectable rows, next to an upgrade area holding the
 * current value, the next value, the price and an upgrade button. The constructor loads the
 * background textures, builds one GunProperty row per gun property and then builds the upgrade
 * widgets. updateView must run before any selection or upgrade, because those paths cast the
 * stored customer to Army. The upgrade button works on whichever row selectedGunProperty holds.
 * Clicks and drags are ignored while the shop's select panel reports that it cannot respond.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class WeaponInfPanel extends CGroup{
	COwner customer;
	int id;
	/**
	 * Indexed by UI slot, not by property id; each row's propertyId comes from
	 * getPropertyId(slot).
	 */
	GunProperty[] gunProperty;
	/**
	 * Null until a row is selected or updateAllProerty falls back to slot 3; updateUpgradeValue
	 * and the upgrade click read its fields.
	 */
	GunProperty selectedGunProperty;
	TextureRegion shadowBg;   //没有被点到时候的背景
	TextureRegion selectedBg; //被选中之后属性的背景
	Gun gun;
	LabelWidget curValue,nextValue,maxMark;
	LabelWidget upgradeMoney;
	CButton upgradeBtn;
	CImage nextImage,cashImage;
	CImage valueBg,moneyBg;
	int num;
	final float w_upProgress=202,h_upProgress=21;	
	final int startX_labelValue=359,startY_labelValue=15;
	final int startX_labelMoney=458,startY_labelMoney=15;
	/**
	 * Vertical step between rows: row i sits at y=14+32*i, so row 2 is at y=78.
	 */
	final int spanY_label=32;
	public WeaponInfPanel(float x, float y, float width, float height,int id,
			ShopGroupWeapon useObject, Gun gun) {
		super(x, y, width, height);
		this.id=id;
		this.useObject=useObject;
		this.gun=gun;
		initUIs();
	}
	@Override
	public void initStates() {
	}
	public void initWidgetNum(){
		// The array is sized from the gun's property count, so it must be set before
		// initPropertyUI fills it.
		num=gun.getAllProperty().length;
		gunProperty=new GunProperty[num];
	}
	public void initPropertyUI(){
		int id;
		for(int i=0;i<num;i++){
			// Slots map to property ids in reverse order: slot 0 gets 3 and slot 3 gets 0.
			id=getPropertyId(i);
			gunProperty[i]=new GunProperty(4,14+spanY_label*i,370,30,shadowBg,selectedBg,i,this,id);
			addActor(gunProperty[i]);
		}
	}
	
	public void initUpgradeUI(){
		TextureRegion up_bg,down_bg;
		up_bg=Resource2d.getTextureRegion(getResourcePath("sp/", "upUp"));
		down_bg=Resource2d.getTextureRegion(getResourcePath("sp/","upDown"));
		upgradeBtn=new CButton(381,11,null,up_bg,down_bg,CButton.HitStyle.zoomOriginal);
		upgradeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				upgrade(selectedGunProperty.up,selectedGunProperty.propertyId);
				super.clicked(event, x, y);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Cancels an ongoing drag when the shop is not accepting input, putting the button
				// back to its released state.
				if(!((ShopGroupWeapon)useObject).shopElementSelectPanel.getCanResponse()){
					upgradeBtn.onTouchUp();
					return ;
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(upgradeBtn);
		
		valueBg=new CImage(381,100,132,30,shadowBg);
		valueBg.setStretch(true);
		// Alpha 0.6 keeps the value background translucent over the panel.
		valueBg.getColor().a=0.6f;
		addActor(valueBg);
		
		moneyBg=new CImage(381,60,132,34,shadowBg);
		moneyBg.setStretch(true);
		moneyBg.getColor().a=0.6f;
		addActor(moneyBg);
		
		TextureRegion arrowRegion=Resource2d.getTextureRegion("sp/arrow");
		nextImage=new CImage(432,100,42,32,arrowRegion);
		addActor(nextImage);
		
		TextureRegion cashRegion=Resource2d.getTextureRegion("sp/cash_props");
		cashImage=new CImage(381,58,cashRegion);
		addActor(cashImage);
		
		curValue=new LabelWidget(381,100,52,30,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		curValue.setColor(222/255f, 1f, 1f/255f*143, 1f);
		curValue.update("9.8");
		addActor(curValue);
		
		nextValue=new LabelWidget(461,100,52,30,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		nextValue.setColor(Color.GREEN);
		addActor(nextValue);
		nextValue.update("10.2");
		
		// Sits over the arrow and next-value area; updateUpgradeValue shows either this or those
		// two, never both.
		maxMark=new LabelWidget(433,100,75,30,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		maxMark.setColor(Color.GREEN);
		maxMark.update("MAX");
		addActor(maxMark);
		
		upgradeMoney=new LabelWidget(435,60,70,34,Resource2d.numFontSmall.getFont(),LabelWidget.DrawStyle.mid);
		upgradeMoney.update("100000");
		addActor(upgradeMoney);
		
	}
	/**
	 * Linear search from property id back to UI slot; returns -1 when no row carries that
	 * property.
	 */
	public int getUIId(int propertyId){
		GunProperty uiProperty;
		for(int i=0;i<num;i++){
			uiProperty=gunProperty[i];
			if(uiProperty.propertyId==propertyId){
				return i;
			}
		}
		return -1;
	}
	@Override
	public void initUIs() {
		// Textures load first because the rows built in initPropertyUI take them as constructor
		// arguments.
		shadowBg=Resource2d.getTextureRegion("sp/shadePiece");
		selectedBg=Resource2d.getTextureRegion("sp/green");
		initWidgetNum();
		initPropertyUI();
		initUpgradeUI();
	}

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	//更新所有界面
	public void updateAllUI(){
		GunProperty temp;
		// Passes isUpgrade=false so each bar jumps to its stored level without the upgrade
		// animation.
		for(int i=0;i<gunProperty.length;i++){
			temp=gunProperty[i];
			setUpgradeProgress(temp.up, temp.propertyId, false);
		}
		updateAllProerty();
		updateUpgradeValue();
	}
	//更新商城显示的属性与升级的数据
	public void updateUpgradeValue(){
		int id=selectedGunProperty.propertyId;
		// Values arrive as floats, so a truncated value such as 12 is displayed as "12.0".
		curValue.update(getPropertyCurValue(id)+"");
		nextValue.update(getPropertyNextValue(id)+"");
		upgradeMoney.update(getNextUpgradeMoney(id)+"");
		// At max level the arrow and next value are hidden and the MAX label takes their place.
		if(isMaxLevel(id)){
			nextImage.setVisible(false);
			nextValue.setVisible(false);
			maxMark.setVisible(true);
		}else{
			nextImage.setVisible(true);
 			nextValue.setVisible(true);
			maxMark.setVisible(false);
		}
	}
	public void updateView(COwner owner){
		customer=owner;
		((Army)customer).updateShopGunProperty(gun);
		updateAllUI();
	}

	//获取下个属性的值
	public float getPropertyNextValue(int propertyId) {
		if(propertyId==ShopData.fireRate){
			return gun.getPropertyNextValue(propertyId);
		}
		// Every property except fire rate drops its fraction, e.g. 12.7 becomes 12.0, while a fire
		// rate of 9.8 stays 9.8.
		return (int)gun.getPropertyNextValue(propertyId);//隐藏升级以外value的小数位
	}
	
	public float getPropertyCurValue(int propertyId) {
		if(propertyId==ShopData.fireRate){
			return gun.getPropertyCurValue(propertyId);
		}
		return (int)gun.getPropertyCurValue(propertyId);
	}
	
	public float getNextUpgradeValue(int propertyId) {
		if(propertyId==ShopData.fireRate){
			return gun.getPropertyNextUpgradeValue(propertyId);
		}
		return (int)gun.getPropertyNextUpgradeValue(propertyId);//隐藏升级以外value的小数位
	}
	
	public int getNextUpgradeMoney(int propertyId) {
		// The price is truncated to a whole number before it is displayed.
		return (int)gun.getPropertyNextUpgradeMoney(propertyId);
	}
	
	public boolean isMaxLevel(int propertyId){
		return gun.getProperty(propertyId).isMaxLevel();
	}
	
	public void upgrade(UpgradeProgress up,int propertyId){
		((Army)customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(2);
		
		// The tutorial step is triggered before this check, so it advances even when the click is
		// then ignored.
		if(!((ShopGroupWeapon)useObject).shopElementSelectPanel.getCanResponse()){
			return ;
		}
		if(!isMaxLevel(propertyId)){
			// The bar and labels change only when the gun reports a successful upgrade; a refused
			// upgrade leaves the UI untouched.
			if(gun.upgradeProperty(customer, propertyId)){
				setUpgradeProgress(up, propertyId, true);
				updateUpgradeValue();
			}
		}else{
			((Army)customer).game.showTipWidget(CTipWidget.Type.bottom_apha, "Is max Level!", 20, 1f);
		}
	}
	public void setUpgradeProgress(UpgradeProgress up,int propertyId,boolean isUpgrade){
		// The bar is driven by three numbers: the current value, the next value and the property's
		// maximum.
		float curValue=gun.getPropertyCurValue(propertyId);
		float nextValue=gun.getPropertyNextValue(propertyId);
		float total=gun.getAllPropertymaxValue(propertyId);
		if(isUpgrade){
			Print.println("update", "cur="+curValue+" next="+nextValue+" max="+total);
			up.upgrade(curValue, nextValue, total);
		}else{
			up.setProgress(curValue, nextValue, total);
		}
	}
	public void selectedUpgradeProperty(GunProperty up){
		selectedGunProperty=up;
		updateAllProerty();
		updateUpgradeValue();
		((Army)customer).game.getMenuScreen().getTutorialPanel().triggerNext_shopTutorial(1);
	}
	public void updateAllProerty(){
		if(selectedGunProperty==null){
			// The default is slot 3, which maps to property 0; this assumes at least four rows
			// exist.
			selectedGunProperty=gunProperty[3];
		}
		for(int i=0;i<gunProperty.length;i++){
			// Rows are matched by their id field rather than by reference.
			if(selectedGunProperty.id==gunProperty[i].id){
				gunProperty[i].setSelected(true);
			}else{
				gunProperty[i].setSelected(false);
			}
		}
	}
	public int getPropertyId(int id){
		switch(id){
		case 0:
			return 3;
		case 1:
			return 2;
		case 2:
			return 1;
		case 3:
			return 0;
		}
		return -1;
	}
}
