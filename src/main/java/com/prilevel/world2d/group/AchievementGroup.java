/*
 * Stacks one AchievementWidget per achievement into a column of 600x112 cells spaced 10 apart, and
 * forwards owner updates to every row. getLocY turns a row index into the scroll offset that
 * AchievementPanel uses.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.COwner;
import com.xs.common.CGroup;

public class AchievementGroup extends CGroup{
	float cellWidth = 600;
	float cellHeight =112;
	float spanY = 10;
	
	public String resourcePrefix = "ach/";
	AchievementPanel achPanel;

	
	Achievement[] achs;
	AchievementWidget[] achWidgets;
	
	public AchievementGroup(Achievement[] achs,AchievementPanel achPanel	){
		this.achPanel = achPanel;
		this.achs = achs;
		achWidgets = new AchievementWidget[achs.length];
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		TextureRegion cbg = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"cbg"));			
		TextureRegion star = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"star"));
		TextureRegion box = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"box"));
		TextureRegion cash = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"cash"));
		TextureRegion pr_bg = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"shadePiece"));
		TextureRegion pr = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"pr"));
		TextureRegion getBonusBtn = Resource2d.getTextureRegion(getResourcePath(this.resourcePrefix,"collectbonus"));
		int n = this.achs.length;
		// Iterates backwards so achs[0] ends up on top: with three achievements, index 2 sits at
		// y=0, index 1 at 122 and index 0 at 244. The seven shared regions must stay in the order
		// AchievementWidget reads by index.
		for(int i = n-1;i>=0;i--){
			float x = 0, y = (n-i-1)*( cellHeight + spanY );
			achWidgets[i] = new AchievementWidget(x, y, cellWidth, cellHeight, achs[i], new TextureRegion[]{cbg,star,box,cash,pr_bg,pr,getBonusBtn}, achPanel);
			addActor(achWidgets[i]);
		}
		this.setWidth(cellWidth);
		this.setHeight(n*( cellHeight + spanY )+5);
	}

	@Override
	public void initStates() {
		
	}

	public void updateUI(COwner owner){
		for(AchievementWidget w:this.achWidgets){
			w.updateUI(owner);
		}
	}
	
	public float getLocY(int index){
		// The offset grows by one 122 pitch per index counted from the top, plus 5; index 2 gives
		// 249.
		return (cellHeight + spanY )*index+5;
	}
}
