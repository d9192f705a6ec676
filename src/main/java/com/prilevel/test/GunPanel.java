/*
 * Scrolls a GunGroup row one gun at a time inside a one-widget-wide window. onForward and
 * onBackward move selectId within 0..4 and scroll to the matching offset. moveEnd then reports
 * selectId to the parent, which must be a WeaponSelectPanel.
 */
package com.prilevel.test;

import com.prilevel.world2d.Gun;
import com.prilevel.world2d.group.SelectPanel;
import com.prilevel.world2d.group.SelectScrollPanel;

public class GunPanel extends SelectPanel {

	Gun gun;
	final float w_gunWidget = 590, h_gunWidget = 166;
	float spanX = 5;
	int selectId = 0;

	public GunPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	public void show(Gun gun){
		this.gun = gun;
	}
	
	@Override
	public void initUIs() {
		selectGroup = new GunGroup(0, 0, 0, 0);
		selectScrollPanel = new SelectScrollPanel(selectGroup, this);
		selectScrollPanel.setWidth(w_gunWidget);
		selectScrollPanel.setHeight(h_gunWidget);
		addActor(selectScrollPanel);
	}

	@Override
	public void initStates() {
	}

	@Override
	public void onForward() {
		selectId--;
		// The range 0..4 matches the five widgets built by GunGroup.
		if(selectId<0)selectId=0;
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}

	@Override
	public void onBackward() {
		selectId++;
		if(selectId>4)selectId=4;
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.2f);
	}

	@Override
	public float getX_by_selectId() {
		// Other ids give one slot per step to the left, e.g. selectId 2 gives -(590+5)*2 = -1190.
		if(selectId==0)return 0;
		else return -(w_gunWidget+spanX)*selectId;
	}
	
	@Override
	public void moveEnd(){
		((WeaponSelectPanel)getParent()).selectGun(selectId);
	}
	
}
