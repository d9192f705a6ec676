/*
 * Presents a horizontally scrolled shop carousel, drawn between a mirrored background and a frame,
 * with a props count bar on top. It holds five shop groups, and type picks which one is the scroll
 * panel's widget and the current selectGroup. For weapon, armour and power-up shops, forward,
 * backward and locate calls move that group's selection, then scroll to its x over 0.5s and show
 * or hide the ShopPanel arrows to match. Bullion and money shops only reset the scroll to the
 * start, and leave the arrows alone.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;

public class ShopElementSelectPanel extends SelectPanel {
	public static final float w = 677f;
	public static final float h = 355f;
	CImage bg_top, bg_bottom;
	CImage bg_left, bg_right;
	CImage shadow_left, shadow_right;
	CImage fr_left, fr_right;
	CImage fr_top, fr_bottom;
	
	/**
	 * The props bar is hidden on every setType and shown again only for the power-up shop.
	 */
	PropsNumBar propsNumBar;

	ShopGroupWeapon shopGroupWeapon;
	ShopGroupPowerUp shopGroupPowerUp;
	ShopGroupMoney shopGroupMoney;
	ShopGroupArmour shopGroupArmour;
	ShopGroupBullion shopGroupBullion;

	ShopData shopData;
	ShopPanel shopPanel;
	// 0 weapon, 1 power-up, 2 money, 3 armour, 4 bullion
	int type = 0;
	
	final String resourcePrefix = "sp/";
	public  ShopElementSelectPanel(float x, float y, float width, float height,ShopData shopData,ShopPanel shopPanel) {
		super(x, y, width, height);
		this.shopData = shopData;
		this.shopPanel = shopPanel;
		initUIs();
	}
	public String getResourcePath(String name){
		return resourcePrefix+name;
	}
	@Override
	public void initUIs() {
		// Actors draw in the order they are added, so the background goes under the scroll
		// content, and the frame and then the bar go over it.
		addBgUI();
		addScroll();
		addFrUI();
		addBar();
	}

	public void addScroll() {
		// The weapon group starts as the scroll widget. The other four groups are built here but
		// only enter the scroll panel when setType swaps them in.
		selectGroup = shopGroupWeapon = new ShopGroupWeapon(0,10, 667, 355,this,shopData);
		selectScrollPanel = new SelectScrollPanel(selectGroup, this);
		selectScrollPanel.setX(5);
		selectScrollPanel.setY(0);
		// The scroll panel is inset 5 on each side. With the 677 width this gives 667, the same
		// width given to every shop group.
		selectScrollPanel.setWidth(getWidth()-10);
		selectScrollPanel.setHeight(getHeight());
		addActor(selectScrollPanel);
		
		shopGroupPowerUp = new ShopGroupPowerUp(0,10, 667, 355,this,shopData);
		shopGroupMoney = new ShopGroupMoney(0,10, 667, 355,this,shopData);
		shopGroupArmour = new ShopGroupArmour(0,10, 667, 355,this,shopData);
		shopGroupBullion = new ShopGroupBullion(0,10, 667, 355,this,shopData);
	}

	public void addBgUI() {
		TextureRegion textureRegion = Resource2d.getTextureRegion(getResourcePath("store_bg"));
		addActor(bg_left = new CImage(5, 7, textureRegion));
		// One half-texture is drawn at x 5 and again, mirrored, at x 340, forming a symmetric
		// background.
		addActor(bg_right = new CImage(340, 7, textureRegion));
		bg_right.setFlip(true, false);
	}

	public void addFrUI() {
		TextureRegion textureRegion = Resource2d.getTextureRegion(getResourcePath("shadow"));
		addActor(shadow_left = new CImage(5, 17, textureRegion));
		addActor(shadow_right = new CImage(639, 17, textureRegion));
		shadow_right.setFlip(true, false);

		addActor( fr_top = new CImage(13, 347, Resource2d.getTextureRegion(getResourcePath("fr_up"))));
		
		addActor( fr_left = new CImage( 0, 0, Resource2d.getTextureRegion(getResourcePath("fr_left"))));

		addActor( fr_bottom = new CImage( 13, 0, Resource2d.getTextureRegion(getResourcePath("fr_down"))));
		addActor( fr_right = new CImage( 670, 0, Resource2d.getTextureRegion(getResourcePath("fr_right"))));
	}
	
	public void addBar(){
		// Centres the 420-wide bar. With a width of 677, x = (677 - 420) * 0.5 = 128.5.
		float x = (getWidth()-420)*0.5f;
		addActor(propsNumBar = new PropsNumBar(x, 329, 420, 25));
	}
	
	/**
	 * The backward arrow is hidden when the selection is at its minimum, and the forward arrow
	 * when it is at its maximum. Armour treats a selection that is both as its own case, hiding
	 * both arrows and logging it. Money and bullion leave the arrows as they are.
	 */
	public void setBtnVisible(){
		switch(type){
		case ShopPanel.weapon_shop:
			if(shopGroupWeapon.isMinSelectedId()){
				shopPanel.hideBackWardBtn();
			}else{
				shopPanel.showBackWardBtn();
			}
			if(shopGroupWeapon.isMaxSelectedId()){
				shopPanel.hideForwardBtn();
			}else{
				shopPanel.showForwardBtn();
			}
			break;
		case ShopPanel.powerUp_shop:
			if(shopGroupPowerUp.isMinSelectedId()){
				shopPanel.hideBackWardBtn();
			}else{
				shopPanel.showBackWardBtn();
			}
			if(shopGroupPowerUp.isMaxSelectedId()){
				shopPanel.hideForwardBtn();
			}else{
				shopPanel.showForwardBtn();
			}
			break;
		case ShopPanel.armour_shop:
			if(shopGroupArmour.isMinSelectedId()&&shopGroupArmour.isMaxSelectedId()){
				shopPanel.hideBackWardBtn();
				shopPanel.hideForwardBtn();
				Print.println("armour shop", "hidel all");
			}else{
				if(shopGroupArmour.isMinSelectedId()){
					shopPanel.hideBackWardBtn();
				}else{
					shopPanel.showBackWardBtn();
				}
				if(shopGroupArmour.isMaxSelectedId()){
					shopPanel.hideForwardBtn();
				}else{
					shopPanel.showForwardBtn();
				}
			}
			break;
		case ShopPanel.money_shop:
			break;
		case ShopPanel.bullion_shop:
			break;
		}
	}
	
	@Override
	public void onForward() {
		switch(type){
		case ShopPanel.weapon_shop:
			shopGroupWeapon.forward();
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.armour_shop:
			shopGroupArmour.forward();
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.powerUp_shop:
			shopGroupPowerUp.forward();
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.bullion_shop:
			break;
		case ShopPanel.money_shop:
			break;
		}
	}
	@Override
	public void onBackward() {
		switch(type){
		case ShopPanel.weapon_shop:
			shopGroupWeapon.backward();
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.armour_shop:
			shopGroupArmour.backward();
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.powerUp_shop:
			shopGroupPowerUp.backward();
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(), 0.5f);
			setBtnVisible();
			break;
		case ShopPanel.bullion_shop:
			break;
		case ShopPanel.money_shop:
			break;
		}
	}
	/**
	 * A selectId of -1 keeps the group's current selection and only re-scrolls to it. Bullion and
	 * money ignore the id, and their scroll is reset to x 0 instead.
	 */
	public void onLocated(int selectId) {
		switch (type) {
		case ShopPanel.weapon_shop:
			if (selectId != -1) { 
				shopGroupWeapon.setSelectId(selectId); 
			}
			selectScrollPanel.scrollToX(shopGroupWeapon.getX_BySeletedId(), 0.5f);
			break;
		case ShopPanel.armour_shop:
			if (selectId != -1) { shopGroupArmour.setSelectId(selectId); }
			selectScrollPanel.scrollToX(shopGroupArmour.getX_BySeletedId(), 0.5f);
			break;
		case ShopPanel.powerUp_shop:
			if (selectId != -1) { shopGroupPowerUp.setSelectId(selectId); }
			selectScrollPanel.scrollToX(shopGroupPowerUp.getX_BySeletedId(), 0.5f);
			break;
		case ShopPanel.bullion_shop:
			selectScrollPanel.overScroll();
			selectScrollPanel.getWidget().setX(0);
			break;
		case ShopPanel.money_shop:
			selectScrollPanel.overScroll();
			selectScrollPanel.getWidget().setX(0);
			break;
		}
	}
	@Override
	public void onLocated() {
		onLocated(-1);
	}
	
	@Override
	public void moveEnd() {
		// When a drag ends, the scroll panel's move velocity is set to scrollPanelDrageVec, 0.5.
		selectScrollPanel.setMoveVelocity(scrollPanelDrageVec); 
	}

	float scrollPanelDrageVec = 0.5f;
	
	/**
	 * The props bar is hidden first and brought back only in the power-up case. selectGroup and
	 * the widget must be swapped before onLocated, which scrolls based on the chosen group, and
	 * before setBtnVisible reads its selection.
	 */
	public void setType(int type,COwner owner,int selectId){
		propsNumBar.setVisible(false);
		this.type = type;
		switch (type) {
		case ShopPanel.weapon_shop:
			selectGroup=shopGroupWeapon;
			selectScrollPanel.setWidget(shopGroupWeapon);
			shopGroupWeapon.setCustomer(owner);
			break;
		case ShopPanel.armour_shop:
			selectGroup=shopGroupArmour;
			selectScrollPanel.setWidget(shopGroupArmour);
			shopGroupArmour.setCustomer(owner);
			break;
		case ShopPanel.powerUp_shop:
			selectGroup=shopGroupPowerUp;
			selectScrollPanel.setWidget(shopGroupPowerUp);
			propsNumBar.show(owner);
			shopGroupPowerUp.setCustomer(owner);
			break;
		case ShopPanel.bullion_shop:
			selectGroup=shopGroupBullion;
			selectScrollPanel.setWidget(shopGroupBullion);
			shopGroupBullion.setCustomer(owner);
			break;
		case ShopPanel.money_shop:
			selectGroup=shopGroupMoney;
			selectScrollPanel.setWidget(shopGroupMoney);
			shopGroupMoney.setCustomer(owner);
			break;
		}	
		onLocated(selectId);
		setBtnVisible();
	}
	public void setType(int type,COwner owner){
		setType(type, owner, -1);
	}
	@Override
	public void onMoving() {
		super.onMoving();
	}
	
	@Override
	public float moveDstThresholdX(float dx) {
		// A drag of more than 10 in either direction clears canResponse. The returned threshold is
		// always 200.
		if(Math.abs(dx) > 10 ){
			canResponse = false;
		}else{
			canResponse = true;
		}
		return 200;
	}
	
	boolean canResponse = true;
	public boolean getCanResponse(){
		// The answer comes from the scroll panel's canResponedTouchEvent flag.
		return selectScrollPanel.canResponedTouchEvent;
	}

	public void updateView(COwner owner){
		// Only the weapon and armour groups are refreshed for the owner.
		shopGroupWeapon.updateUIView(owner);
		shopGroupArmour.updateUIView(owner);
	}
	
	public void updatePropsBar(COwner owner){
		// The owner is cast to Army, so callers must pass an Army.
		propsNumBar.update((Army)owner);
	}
}
