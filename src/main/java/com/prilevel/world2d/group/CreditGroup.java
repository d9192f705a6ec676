/*
 * Displays a credits block: a title image and four centred labels, each pairing a role with a
 * name.
 */
package com.prilevel.world2d.group;

import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

/***
 *
 * CreditGroup 参与人员显示类
 *
 */
public class CreditGroup extends CGroup {
	CImage title;
	/**
	 * types and names must hold at least as many entries as this array, since the loop indexes all
	 * three by its length.
	 */
	LabelWidget [] typeLables =new LabelWidget[4];
	String [] types = {"Product Manager","Engineer","Graphics","Quality Assurance"};
	String names[] = {"Alex","Jordan","Casey","Morgan"};

	public CreditGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		//标题
		title = new CImage(186,290,Resource2d.getTextureRegion("menu/creditsTitle"));
		addActor(title);

		//显示条目
		for(int i = 0;i < typeLables.length;i++){
			// Rows step down 56 pixels from y 220, giving 220, 164, 108 and 52.
			typeLables[i] = new LabelWidget(0, 220 - i * 56, 534, 26, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
			// Role and name are joined by eight spaces in a single label.
			typeLables[i].update(types[i]+"        " + names[i]);
			addActor(typeLables[i]);
		}

	}
	
	public void show(){
		setVisible(true);
		
	}
	
	public void hide(){
		setVisible(false);
	}


	@Override
	public void initStates() {
		
	}
	
	

}
