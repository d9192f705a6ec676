/*
 * Draws one selectable weapon-upgrade row: two translucent background strips, a property-name
 * image and an UpgradeProgress bar. The strips are painted behind the children in draw. Touching
 * the row passes the row itself to the WeaponInfPanel's selectedUpgradeProperty. setSelected
 * switches between the plain look and the selected look, which has a highlighted background, a
 * black name copy and the progress bar's next-level display.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

public class GunProperty extends CGroup
{
	CImage propertyName;//枪炮升级属性的名字
	CImage selectedBgImage;//选中时的图片
	CImage selectedPropertyName;//选中时的枪炮升级属性的名字	
	UpgradeProgress up;
	/**
	 * The name strip is 156 wide and the bar strip is 210 wide, drawn 5 apart, so the bar strip
	 * spans x 161 to 371. The progress bar at 174 with width 176 ends at 350, inside it.
	 */
	final int bg_w1=156;
	final int bg_w2=210;
	final int bg_h=20;
	
	Color oldColor=new Color();
	int propertyId;//枪炮升级属性的id
	public int id;
	TextureRegion bg;
	TextureRegion selectedBg;
	WeaponInfPanel weaponInfPanel;
    public GunProperty(float x, float y, float width, float height,TextureRegion bg, TextureRegion selectedBg,int id,WeaponInfPanel weaponInfPanel,int propertyId)
	{
		super(x, y, width, height);
		this.propertyId=propertyId;
		this.id=id;
		this.bg=bg;
		this.selectedBg=selectedBg;
		this.weaponInfPanel=weaponInfPanel;
		initUIs();
		initStates();
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		drawBg(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	@Override
	public void initUIs()
	{
		selectedBgImage=new CImage(0, 0,bg_w1,bg_h,selectedBg);
		selectedBgImage.setStretch(true);
		this.addActor(selectedBgImage);
		

		// The name art is chosen by id ("gunProperty"+id), not by propertyId. Two copies are
		// added, so one can be swapped for the other on selection.
		this.addActor(propertyName=new CImage(12, 2, Resource2d.getTextureRegion(getResourcePath("sp/", "gunProperty"+id))));
		selectedPropertyName=new CImage(12, 2, Resource2d.getTextureRegion(getResourcePath("sp/", "gunProperty"+id)));
		selectedPropertyName.setColor(Color.BLACK);
		this.addActor(selectedPropertyName);
		
		up=new UpgradeProgress(166+8, 0, 176, 20);
		// setSelected(false) in initStates turns this back off, so a new row starts unselected.
		up.setShowNext(true);
		addActor(up);
	}

	@Override
	public void initStates()
	{
		setSelected(false);
		this.addTouchListener();
	}
	public void addTouchListener()
	{
	    this.addListener(new ClickListener(){

	         @Override
	         public boolean touchDown(InputEvent event,
	        		 float x, float y, int pointer, int button)
	         {
	        	 // The panel is notified before the ClickListener processes the touch, and super's
	        	 // return value keeps the press tracked.
	        	 weaponInfPanel.selectedUpgradeProperty(GunProperty.this);
	        	 return super.touchDown(event, x, y, pointer, button);
	        	
	         }});
	}
	public void drawBg(SpriteBatch batch, float parentAlpha)
	{
		// The batch colour is saved and restored so this tint does not carry over to the children
		// drawn afterwards by super.draw.
		oldColor.set(batch.getColor());
		Color c=getColor();
		// The strips use the group colour at 60% of the combined alpha; for example, colour alpha
		// 1 with parentAlpha 0.5 gives 0.3.
		batch.setColor(c.r, c.g, c.b, c.a*parentAlpha*0.6f);
		// getX/getY are used because the batch is still in parent coordinates before the children
		// are drawn.
		batch.draw(bg, getX(), getY(),bg_w1,bg_h);
		batch.draw(bg, getX()+bg_w1+5, getY(),bg_w2,bg_h);
		batch.setColor(oldColor);
	}
	public void setSelected(boolean isSelected)
	{
		if(isSelected==true)
		{
			selectedBgImage.setVisible(true);
			propertyName.setVisible(false);
			selectedPropertyName.setVisible(true);
			up.setShowNext(true);
		}
		else
		{
			selectedBgImage.setVisible(false);
			propertyName.setVisible(true);
			selectedPropertyName.setVisible(false);
			up.setShowNext(false);
		}
	}
}
