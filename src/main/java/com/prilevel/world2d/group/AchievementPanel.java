/*
 * Shows the achievements as a modal panel with a framed background, a close button, a ScrollPane
 * holding an AchievementGroup, edge shadows and a completed-count label, all built by initUIs in
 * draw order. show stores the owner before anything else, because updateScrollPanel passes it to
 * each row. It then scrolls to the first reward row, updates the count and plays a scale pulse.
 * onClose fades the panel out and tells the MenuScreen to pop it and refresh its tip, and rows
 * call updateUI after a reward is collected.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementPanel extends CGroup{
	AchievementGroup achGroup;

	CButton closeBtn;
	CImage title,titleBg,bg;
	CNineImage contentBg,bottomBg;
	CImage shadowTop,shadowBottom;
	ScrollPane scrollPanel;
	
	LabelWidget completedLabel;

	float sX = 6, sY = 0;
	float contentW = 787;
	/**
	 * Scratch color reused by draw to save and restore the batch tint on every frame.
	 */
	Color oldColor = new Color();
	
	MenuScreen screen;
	COwner owner;
	AchievementManager achManager;
	public AchievementPanel(float x, float y, float width, float height,
			MenuScreen screen,AchievementManager achManager) {
		super(x, y, width, height);
		this.screen = screen;
		this.achManager = achManager;
		initUIs();
		initStates();
	}

	public void initBg(){

		bg = new CImage(0,0,800,480,Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 1;
		addActor(bg);
		
		TextureRegion[] bottomTexs = new TextureRegion[9];
		for(int i =0;i<9;i++){
			bottomTexs[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "frb"+i));
		}
		bottomBg = new CNineImage(sX, sY, contentW, 30, bottomTexs, CNineImage.Style.nine);
		addActor(bottomBg);
		
		TextureRegion[] texs = new TextureRegion[9];
		for(int i =0;i<9;i++){
			texs[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "fr"+i));
		}
		contentBg = new CNineImage(sX, sY+32, contentW, 390, texs, CNineImage.Style.nine);
		addActor(contentBg);
		
 
		titleBg = new CImage(sX,(sY+426) ,
				Resource2d.getTextureRegion(getResourcePath("ach/","achtop")));
		titleBg.setStretch(true);
		addActor(titleBg);
		
		CImage box = new CImage(60,sY+35,676,386,Resource2d.getTextureRegion("sp/shadePiece"));
		box.setStretch(true);
		addActor(box);
	}

	public void initBtn(){
		TextureRegion cancelTex = Resource2d.getTextureRegion(getResourcePath("ds/","cancel"));
		closeBtn = new CButton(741+sX, 428+sY, null, cancelTex, cancelTex, CButton.HitStyle.zoomSmall);
		closeBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				onClose();
				super.clicked(event, x, y);
			}
		});
		closeBtn.setWH(44, 42);
		addActor(closeBtn);
	

	}

	public void initScrollPanel(){
		achGroup = new AchievementGroup(achManager.achs, this);
		scrollPanel = new ScrollPane(achGroup);
		scrollPanel.setX(sX+93);
		// Keeps the scroll area inside contentBg, whose frame spans y 32 to 422; the top edge
		// lands at 33+388 = 421.
		scrollPanel.setY(sY+33);
		scrollPanel.setWidth(605);
		scrollPanel.setHeight(388);
		addActor(scrollPanel);
	}
	
	/**
	 * Added after the scroll pane so the shadows draw over its top and bottom edges.
	 */
	public void initShadowAndCompleted(){
		shadowTop  = new CImage(sX, 2+(sY+424-20), contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowTop.setStretch(true);
		shadowTop.setFlip(false, true);
		this.addActor(shadowTop);
		
		shadowBottom  = new CImage(sX, sY+30, contentW, 20, Resource2d.getTextureRegion("main/play_shadow"));
		shadowBottom.setStretch(true);
		this.addActor(shadowBottom);
		
		completedLabel = new LabelWidget(sX+10, sY+10, contentW, 40, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
		completedLabel.update("Completed: "+achManager.getUnlockAchNum()+"/"+achManager.getWholeAchNum());
		this.addActor(completedLabel);
	}

	public void show(COwner owner){
		this.owner = owner;
		updateUIAndLoc();
		super.show(owner);
	}
	
	public void onClose() {
		hide(false);
		screen.popUpPanel();
		screen.updateAchTip();
	}
	
	
	public void updateUIAndLoc(){
		updateScrollPanel();
		updateAchCompleted();
		showAnimation();
	}
	
	public void updateUI(){
		achGroup.updateUI(owner);
		updateAchCompleted();
	}
	
	public void updateAchCompleted(){
		completedLabel.update("Completed: "+achManager.getUnlockAchNum()+"/"+achManager.getWholeAchNum());
	}

	public void updateScrollPanel(){
		// validate lays the pane out before scrolling. Each setScrollY is followed by
		// updateVisualScroll, so the view jumps to the position instead of easing there. Resetting
		// to 0 first makes every opening start from the top before moving to the getLocY offset of
		// the first reward row.
		scrollPanel.validate();
		scrollPanel.setScrollY(0);
		scrollPanel.updateVisualScroll();
		scrollPanel.setFlingTime(0.5f);
		achGroup.updateUI(owner);
		int index = achManager.getFirstRewardAchIndex();
		scrollPanel.setScrollY(achGroup.getLocY(index));
		scrollPanel.updateVisualScroll();
	}
	

	public void initUIs() {
		initBg();
		initBtn();
		initScrollPanel();
		initShadowAndCompleted();
	}


	public void initStates() {
		// A centered origin with transform enabled lets the scale actions pulse the panel about
		// its middle rather than its corner.
		setOrigin(getWidth()*0.5f,getHeight()*0.5f);
		setTransform(true);
	}
	
	public void showAnimation(){
		setScale(1);
		// Alpha is reset to 1 because hide fades it to 0; without this, a reopened panel would
		// stay transparent.
		this.getColor().a = 1;
		addAction(
				Actions.sequence(
						Actions.scaleTo(1.05f, 1.05f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f)
						)

				);	
	}
	
	/**
	 * Pulses to 1.05, then shrinks back while fading to alpha 0 over 0.1s, and only after that
	 * hides the panel. When onStart is true it also calls screen.take(0) at the end.
	 */
	public void hide(boolean onStart) {
		setScale(1);
		this.getColor().a = 1;
		addAction(
				Actions.sequence(
						Actions.scaleTo(1.05f, 1.05f, 0.1f),
						Actions.parallel(
						Actions.scaleTo(1.0f, 1.0f, 0.1f),
						Actions.alpha(0, 0.1f)
						),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								setVisible(false);
								if(onStart)
								screen.take(0);
							}
						})
						)
				);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The panel's own color, including the alpha faded by hide, becomes the batch tint for all
		// children. The previous tint is restored afterwards so later actors are unaffected.
		oldColor.set(batch.getColor());
		batch.setColor(this.getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
