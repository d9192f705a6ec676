/*
 * Shows a modal help dialog for the menu screen. It has a full-screen shade, a nine-patch frame
 * with a title strip and close button, and a ScrollPane over a 766x1100 HelpGroup, with shadow
 * strips at its top and bottom. initUIs adds these in order, so later actors (the scroll pane,
 * then the shadows) draw over earlier ones. show plays a short scale bounce and resets the scroll
 * to the top. The close button runs the animated hide and then asks the MenuScreen to pop the
 * panel.
 */
package com.prilevel.world2d.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class HelpPanel extends CGroup
{
	CImage bg;
	CImage shadowTop;
	CImage shadowBottom;
	/**
	 * sX and sY position the frame inside the panel; dy raises the scroll area's bottom edge so it
	 * clears the frame border.
	 */
	float sX=6;
	float sY=0;
	CNineImage contentBg;
	float contentW=787;
	CImage titleBg;
	CImage title;
	CButton closeBtn;
	boolean isShowContentAnimation=false;
	float dy=10;
	ScrollPane scrollPanel;
	HelpGroup helpGroup;
	MenuScreen screen;
	public HelpPanel(float x, float y,float width,float height,MenuScreen screen)
	{
		super(x, y, width, height);
		this.screen=screen;
		initUIs();
		initStates();
	}
	public void initBg()
	{
		TextureRegion pTex=Resource2d.getTextureRegion("sp/shadePiece");
		// The 800x480 shade covers the panel from its origin, behind the frame.
		bg=new CImage(0, 0, 800, 480,pTex);
		bg.setStretch(true);
		bg.getColor().a=1;
		this.addActor(bg);
		
		TextureRegion frames[]=new TextureRegion[9];
		for(int i=0;i<frames.length;i++)
		{
			frames[i]=Resource2d.getTextureRegion(getResourcePath("dg/", "fr"+i));
		}
		// frames holds textures fr0 to fr8 in index order, for CNineImage's nine-slice style.
		contentBg=new CNineImage(sX, sY+0, contentW, 425, frames,CNineImage.Style.nine);
		this.addActor(contentBg);
	
		TextureRegion hpTitleTex=Resource2d.getTextureRegion(getResourcePath("ach/", "hpTitle"));
		titleBg=new CImage(sX, sY+424+2, hpTitleTex);
		titleBg.setStretch(true);
		this.addActor(titleBg);
	
		TextureRegion pTex2=Resource2d.getTextureRegion("sp/shadePiece");
		// This inner shade matches the scroll pane's rectangle: x=sX+9, width 787-21=766,
		// y=sY+2+dy and height 425-6-10=409.
		CImage pTexInner=new CImage(sX+9, sY+2+dy, contentW-21, 425-6-dy, pTex2);
		pTexInner.setStretch(true);
		this.addActor(pTexInner);
	}
	public void initBtn()
	{
		TextureRegion cancelTex=Resource2d.getTextureRegion(getResourcePath("ds/", "cancel"));
		closeBtn=new CButton(sX+741, sY+428, null, cancelTex,cancelTex,CButton.HitStyle.zoomSmall);
		
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,float y)
			{
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		this.addActor(closeBtn);
	}
	public void initScrollPanel()
	{
		// The content is 1100 tall inside a 409-tall viewport, so it scrolls vertically.
		helpGroup=new HelpGroup(0, 0, 766, 1100);
		scrollPanel=new ScrollPane(helpGroup);
		scrollPanel.setX(sX+9);
		scrollPanel.setY(sY+2+dy);
		scrollPanel.setWidth(766);
		scrollPanel.setHeight(425-6-dy);
		this.addActor(scrollPanel);
	}
	public void initShadowAndCompleted()
	{
		//顶部
		TextureRegion shadeTex=Resource2d.getTextureRegion("main/play_shadow");
		// With sY=0 the flipped top shadow starts at y=426, one pixel above the frame's 425
		// height; the bottom shadow sits at the frame's base.
		shadowTop=new CImage(sX,2+sY+329+95, contentW, 20, shadeTex);
		shadowTop.setStretch(true);
		shadowTop.setFlip(false, true);
		this.addActor(shadowTop);
		
		shadowBottom=new CImage(sX, sY+0, contentW, 20, shadeTex);
		shadowBottom.setStretch(true);
		this.addActor(shadowBottom);
	
	}
	Color oldColor=new Color();
	COwner owner;
	@Override
	public void show(COwner owner)
	{
		this.owner=owner;
		showAnimation();
		// The visual scroll is moved to 500 before the target is set to 0, so the view ends at the
		// top each time the panel opens.
		scrollPanel.setScrollY(500);
		scrollPanel.updateVisualScroll();
		scrollPanel.setScrollY(0);
		super.show(owner);
	}
	
	public void onClose()
	{
		// The hide override ignores its flag and always animates; the screen is told to pop the
		// panel at once, without waiting for the fade.
		this.hide(false);
		screen.popUpPanel();
	}
	
	@Override
	public void initUIs()
	{
		initBg();
		initBtn();
		initScrollPanel();
		initShadowAndCompleted();
	}
	@Override
	public void initStates()
	{
		// A centred origin makes the bounce scale around the middle; setTransform(true) is needed
		// for scale to reach the children.
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
		this.setTransform(true);
	}
	
	public void showAnimation()
	{
		// Scale and alpha are reset first, because a previous hide leaves alpha at 0.
		this.setScale(1);
		this.getColor().a=1;
		addAction(sequence(scaleTo(1.05f, 1.05f,0.1f),scaleTo(1, 1, 0.1f)));
		
	}
	@Override
	public void hide(boolean animated)
	{
		this.setScale(1);
		this.getColor().a=1;
		// It grows to 1.05 over 0.1s, then shrinks back to 1 while fading to 0 over another 0.1s,
		// and then hides, for 0.2s in total.
		this.addAction(sequence(scaleTo(1.05f, 1.05f,0.1f),parallel(scaleTo(1, 1, 0.1f),alpha(0, 0.1f)),run(new Runnable(){@Override public void run(){setVisible(false);}})));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		oldColor.set(batch.getColor());
		// Tinting the batch with the group colour lets the fade alpha reach the children; the old
		// colour is restored afterwards.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
}
