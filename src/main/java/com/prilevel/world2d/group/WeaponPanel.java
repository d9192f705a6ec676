/*
 * Holds one gun's shop entry: the goods display, a name image, a stack of buy, equip and equipped
 * buttons, and a WeaponInfPanel for the gun's properties. The three buttons share one position,
 * and the show methods keep exactly one of them visible. Each button's listener routes clicks by
 * its button id to onBuy, onEquip or onEquiped. setCustomer must be called before a purchase,
 * since onBuy hands the stored customer to the gun and casts it to Army.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class WeaponPanel extends CGroup{
	/**
	 * These ids act as case labels in addBtn and in the listener, so each one must stay a distinct
	 * constant.
	 */
	final int buyBtnId=0;
	final int equipBtnId=1;
	final int equipedBtnId=2;
	final String resourcePrefix="sp/";
	Gun gun;
	COwner customer;
	int id;
	CButton buyBtn,equipBtn,equipedBtn;
	ShopGroupWeapon shopGroupWeapon;
	WeaponGoods weaponGoods;
	WeaponInfPanel weaponInfPanel;
	WeaponInfPanel gunInfPanel;
	CImage nameImage;
	public WeaponPanel(float x, float y, float width, float height,int id,
			ShopGroupWeapon shopGroupWeapon,Gun gun) {
		super(x, y, width, height);
		this.id=id;
		this.shopGroupWeapon=shopGroupWeapon;
		this.gun=gun;
		initUIs();
	}
	@Override
	public void initUIs() {
		weaponGoods=new WeaponGoods(90,180,600,140,id,gun,shopGroupWeapon.shopData);
		addActor(weaponGoods);
		nameImage=new CImage(5,148,662,28,Resource2d.getTextureRegion("sp/gunName"+gun.getId()));
		addActor(nameImage);
		initBtns();
		gunInfPanel=new WeaponInfPanel(5,7,520,145,id,shopGroupWeapon,gun);
		addActor(gunInfPanel);
		
	}
	
	public void initBtns(){
		TextureRegion bg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bg_bg"));
		TextureRegion bt=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bt_bg_l"));
		TextureRegion buyTexture,equipTexture,equipedTexture;
		// The assemble gun gets its own texture on the buy button; every other gun uses the plain
		// buy texture.
		if(gun.getId()==ShopData.assembleGunId){
			//advance buy
			buyTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "assenmble"));
		}else{
			buyTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "buy"));
		}
		equipTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "equip"));
		equipedTexture=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "equiped"));
		
		// All three buttons are stacked at (524,18), so visibility alone decides which one can be
		// seen and clicked.
		addBtn(524,18,bg,bt,buyTexture,CButton.HitStyle.zoomOriginal,buyBtnId);
		addBtn(524,18,bg,bt,equipTexture,CButton.HitStyle.zoomOriginal,equipBtnId);
		addBtn(524,18,bg,bt,equipedTexture,CButton.HitStyle.zoomOriginal,equipedBtnId);
	
		//显示barBtn
		buyBtn.setVisible(true);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
	}
	
	public void addBtn(float x,float y,TextureRegion bg,TextureRegion bt,TextureRegion normal,CButton.HitStyle hitId,int btnId){
		CButton temp=new CButton(x,y,null,bg,bt,normal,hitId);
		// An id outside the three constants leaves every button field unset, although the button
		// is still added to the panel.
		switch(btnId){
		case buyBtnId:
			buyBtn=temp;
			break;
		case equipBtnId:
			equipBtn=temp;
			break;
		case equipedBtnId:
			equipedBtn=temp;
			break;
		}
		setListener(temp,btnId);
		addActor(temp);
	}
	public void setListener(final CButton btn,final int btnId){
		btn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch(btnId){
				case buyBtnId:
					onBuy();
					break;
				case equipBtnId:
					onEquip();
					break;
				case equipedBtnId:
					onEquiped();
					break;
				}
				super.clicked(event, x, y);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Dragging while the shop is blocked releases the button and skips the default
				// drag handling.
				if(!checkCanResponedEvent()){
					btn.onTouchUp();
					return ;
				}
				super.touchDragged(event, x, y, pointer);
			}
			
		});
	}
	public void onBuy(){
		if(!checkCanResponedEvent()){
			return;
		}
		// A locked gun starts the owner's unlock dialog and returns without attempting a purchase.
		if(!gun.isUnLock(customer)){
			//check unlock gun 
			((Army)customer).askUnlockGun(gun, this);
			//no unlock show
			return ;
		}
		// Only after a successful sale does the button switch to equip, the owner's data get saved
		// and the whole shop view refresh.
		if(gun.sell(customer)){
			//trun equip
			setEquipShow();
			//save gun customer
			customer.saveData();
			//update goods ui
			shopGroupWeapon.updateUIView(customer);
		}
	}
	/**
	 * The panel switches to the equipped button before telling the shop group to equip this gun.
	 */
	public void onEquip(){
		if(!checkCanResponedEvent()){
			return;
		}
		//turn equiped
		setEquipedShow();
		//customer change gun
		shopGroupWeapon.onEquip(gun);
	}
	/**
	 * The equipped button has no action, so a click on it only runs the listener's default
	 * handling.
	 */
	public void onEquiped(){
	}
	public void setEquipShow(){
		buyBtn.setVisible(false);
		equipedBtn.setVisible(false);
		equipBtn.setVisible(true);
	}
	public void setEquipedShow(){
		buyBtn.setVisible(false);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(true);
	}
	public void setBuyShow(){
		buyBtn.setVisible(true);
		equipBtn.setVisible(false);
		equipedBtn.setVisible(false);
	}
	public void setCustomer(COwner customer){
		this.customer=customer;
	}
	/**
	 * The owner is used for this refresh only; it is not stored as customer, which is why onBuy
	 * still depends on setCustomer.
	 */
	public void updateView(COwner owner){
		gunInfPanel.updateView(owner);
		updateGoodsUI((Army)owner);
	}
	public void updateGoodsUI(Army owner){
		weaponGoods.updateUI(owner);
	}
	public int getGunId(){
		return gun.getId();
	}
	/**
	 * Shared gate for all input, read from the shop group's select panel.
	 */
	public boolean checkCanResponedEvent(){
		return shopGroupWeapon.shopElementSelectPanel.getCanResponse();
	}
	@Override
	public void initStates() {
		
	}
}
