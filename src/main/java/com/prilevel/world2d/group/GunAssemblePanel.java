/*
 * Shows a weapon's background with five part images laid over it at fixed offsets, and updates
 * each part image according to whether the player's army owns that part. The constructor loads
 * each part texture and also hands it to the matching GunPart as its icon. updateUI stores the
 * army that both isHasPart and the touch handler read, so it must run before any part is touched.
 * Touching a part the army lacks shows a tip with that part's getFromDsp text.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.GunPart;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

import java.util.ArrayList;

public class GunAssemblePanel extends CGroup
{
	Army army;
	CImage bg;
	/**
	 * Sizes all three part arrays; gunParts must hold at least five entries, since initUIs calls
	 * gunParts.get(i) for i from 0 to 4.
	 */
	final int partsNum=5;
	TextureRegion[] partsTex=new TextureRegion[partsNum];
	CImage[] partsImage=new CImage[partsNum];
	Vector2[] partsPoint=new Vector2[partsNum];
	int id;
	ArrayList<GunPart> gunParts;
	public GunAssemblePanel(float x, float y, float width, float height,ArrayList<GunPart> gunParts,int id)
	{
		super(x, y, width, height);
		this.id=id;
		this.gunParts=gunParts;
		initUIs();
		initStates();
	}
	@Override
	public void initUIs()
	{
		TextureRegion bgTex=Resource2d.getTextureRegion(getResourcePath("gun/", "gun6_bg"));
		this.addActor(bg=new CImage(0, 0,bgTex));
		for(int i=0;i<partsPoint.length;i++)
		{
			partsPoint[i]=new Vector2();
		}
		// Offsets are relative to the background drawn at (0,0); index i pairs with texture
		// "part"+i and gunParts.get(i).
		partsPoint[0].set(346, 52);
		partsPoint[1].set(0, 22);
		partsPoint[2].set(355, 0);
		partsPoint[3].set(142, 83);
		partsPoint[4].set(82, 4);
		for(int i=0;i<partsTex.length;i++)
		{
			partsTex[i]=Resource2d.getTextureRegion(getResourcePath("sp/", "part"+i));
			partsImage[i]=new CImage(partsPoint[i].x, partsPoint[i].y,partsTex[i]);
			this.addActor(partsImage[i]);
			gunParts.get(i).setIcon(partsTex[i]);
			addTouchListener(partsImage[i], i);
		}
	}
	private void addTouchListener(CImage image, final int id)
	{
		image.addListener(new InputListener(){
	         
	         @Override
	         public boolean touchDown(InputEvent event,
	        		 float x, float y, int pointer, int button)
	         {
	        	// army is only set by updateUI, so this check depends on updateUI having run
	        	// first.
	        	if(!isHasPart(id))
	        	{
	        		String str=gunParts.get(id).getFromDsp();
	        		army.game.showTipWidget(CTipWidget.Type.top_apha, str, 120, 1f);
	        	}
	        	
	        	return super.touchDown(event, x, y, pointer, button);
	         }});	
	}
	@Override
	public void initStates()
	{

	}
	public boolean updateUI(Army army)
	{
		this.army=army;
		// If the whole weapon is already owned, it returns true at once and leaves the part images
		// unchanged.
		if(army.hasOwnGoods(ShopData.goodsType_weapon, id)==true)
		{
		    return true;
		}
		for(int i=0;i<partsImage.length;i++)
		{
			if(isHasPart(i)==true)
			{
				partsImage[i].updateBg(partsTex[i]);
			}
			else
			{
				// A missing part gets a null background, while an owned part gets its own texture
				// back.
				partsImage[i].updateBg(null);
			}

		}
		return false;
	}
	private boolean isHasPart(int i)
	{
		// Ownership is looked up by the GunPart's gun id and part id, not by the panel's own id.
		return army.hasOwnAssmeblePart(gunParts.get(i).getGunId(), gunParts.get(i).getPartId());
	}

}
