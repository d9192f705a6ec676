/*
 * Lays out five GunWidgets side by side in one row, each 590 by 166 with a 5 unit gap, and sizes
 * the group to fit them exactly.
 */
package com.prilevel.test;

import com.prilevel.world2d.widget.GunWidget;
import com.xs.common.CGroup;

public class GunGroup extends CGroup{

	GunWidget gunWidget[] = new GunWidget[5];
	final float w_gunWidget = 590, h_gunWidget = 166;
	float spanX = 5;
	
	public GunGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		for (int i = 0; i < gunWidget.length; i++) {
			gunWidget[i] = new GunWidget(i*(w_gunWidget+spanX), 0, w_gunWidget, h_gunWidget);
			addActor(gunWidget[i]);
		}
		// Width is five slots minus the trailing gap: (590+5)*5-5 = 2970.
		setWidth((w_gunWidget+spanX)*gunWidget.length-spanX);
		setHeight(h_gunWidget);
	}

	@Override
	public void initStates() {
	
	}

}
