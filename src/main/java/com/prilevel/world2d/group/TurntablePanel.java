/*
 * Controls a prize-wheel panel whose play state comes from Setting.settingData.canTurntabelPlay.
 * When the flag is true, the play button is shown and passes the spin to Turntable. When it is
 * false, the "again" button and a shade are shown instead, and the "again" button buys the flag
 * back for playOnceCost bullion from the Army passed to show. The video reward group is shown only
 * when play is blocked and the daily free video count is below 1. The shop button does nothing
 * while the wheel is turning.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.Turntable;
import com.prilevel.world2d.widget.VideoGroup;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CScreen;

public class TurntablePanel extends FramePanel{

	

	/**
	 * Bullion charged for each extra spin bought in onSlideAgain.
	 */
	int playOnceCost = 10;
	String r_p ="turntable/";
	
	CButton playBtn,slideAgainBtn;
	CImage bg,tip_up,tip_down,costMoney;
	Turntable turntable;
	Army army;
	VideoGroup videoGroup;
	public TurntablePanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height, screen);
		
		initUIs();
		initStates();
		addTouchListener();
	}

	@Override
	public void initUIs() {
		super.initUIs();
		
	}
	
	@Override
	public void initStates() {
		tip_down.setTouchable(Touchable.disabled);
		tip_up.setTouchable(Touchable.disabled);
		storeBtn.setVisible(false);
		fr_down.setVisible(false);
	}
	@Override
	public void initExtends() {
		// Children are shifted by 21, 9 from their layout positions, except tip_up, which sits at
		// y -2.
		addActor(bg = new CImage(0+21, 0+9,
				Resource2d.getTextureRegion(r_p+"bg")));
		addActor(turntable = new Turntable(320+21, 0+9,390, 390,screen,this));
		addActor(tip_down = new CImage(460+21, 98+9,
				Resource2d.getTextureRegion(r_p+"tip_down")));
		addActor(tip_up = new CImage(481+21, -2,
				Resource2d.getTextureRegion(r_p+"tip_up")));
		TextureRegion up = Resource2d.getTextureRegion(r_p+"payBtn_up");
		TextureRegion down = Resource2d.getTextureRegion(r_p+"payBtn_down");
		// pressed-look button placed underneath the real play button
		addActor(playBtn = new CButton(37+21, 240+9, null,
				down,
				down,
				HitStyle.zoomOriginal));
		addActor(playBtn = new CButton(37+21, 240+9, null,
				up,
				down,
				HitStyle.zoomOriginal));
		// The shade is added after the play buttons and before the "again" buttons, so it covers
		// the wheel while the "again" button stays above it and can still be clicked.
		mask = new CImage(0,0,800,480,Resource2d.getTextureRegion( getResourcePath("shadePiece")));
		mask.setStretch(true);
		mask.getColor().a = 0.3f;
		addActor(mask);
		TextureRegion up1 = Resource2d.getTextureRegion(r_p+"againBtn_up");
		TextureRegion down1 = Resource2d.getTextureRegion(r_p+"againBtn_down");
		addActor(new CButton(37+21, 43+9, null,
				down1,
				down1,
				HitStyle.zoomOriginal));
		addActor(slideAgainBtn = new CButton(37+21, 43+9, null,
				up1,
				down1,
				HitStyle.zoomOriginal));
		addActor(costMoney = new CImage(42+21,170+9,Resource2d.getTextureRegion(r_p+"money")));
		
		// Offers a video-based free spin; its visibility is decided in setCanPlay.
		addActor(videoGroup = new VideoGroup(87+21,267+9,160.f,50.f, screen.game,VideoData.REWARDTYPE_FREESLOT));
	}
	/**
	 * The army must be non-null; it is kept for the bullion check in onSlideAgain.
	 */
	public void show(Army army){
		setVisible(true);
		this.army=army;
		updateLevelUI(army.getLevel());
		UpdateUI_PlayState();
		videoGroup.UpdateUI();
	}
	public void UpdateUI_Video(){
		videoGroup.UpdateUI();
	}
	public void UpdateUI_PlayState(){
		setCanPlay(Setting.settingData.canTurntabelPlay);
	}
	
	public void setCanPlay(boolean flag){
		if(flag){
			playBtn.setVisible(true);
			slideAgainBtn.setVisible(false);
			mask.setVisible(false);
		}else{
			playBtn.setVisible(false);
			slideAgainBtn.setVisible(true);
			mask.setVisible(true);
		}
		// The video group is visible only when play is blocked and perDayFreeSlotTimes_Video is
		// below 1.
		boolean videoV=false;
		if(Setting.settingData.canTurntabelPlay || Setting.settingData.perDayFreeSlotTimes_Video>=1){
			videoV =false;
		}else{
			videoV =true;
		}
		videoGroup.setVisible(videoV);
	}
	
	public void updateUI_menuBar(Army army){
		 updateLevelUI(army.getLevel());
	}
	public void boundStart() {
		UpdateUI_PlayState();
		AudioProcess.playSound("data/audio/tbBound.ogg", 1.f);
	}
	
	public void onPlayOver(){
		// Clearing the flag makes the next UpdateUI_PlayState (for example from boundStart) show
		// the "again" button and shade.
		Setting.settingData.canTurntabelPlay=false;
		playBtn.setVisible(false);
	}
	
	public void onPlay(){
		turntable.onPlay();
	}
	
	/**
	 * With a cost of 10 and at least 10 bullion, the bullion is spent, play is re-enabled and a
	 * sound plays; otherwise the bullion store opens and the turntable is recorded as the request
	 * source.
	 */
	public void onSlideAgain(){
		if(army.checkEnoughBullion(playOnceCost)){
			army.useBullion(playOnceCost);
			Setting.settingData.canTurntabelPlay=true;
			setCanPlay(true);
			AudioProcess.playSound("data/audio/tbBuy.ogg", 1.f);
			Print.flurryLog_turntable("lotteryInf_cost", Setting.settingData.isBilling+"");
		}else{
			army.gotoBullionStore(true);
			Print.setRequestBullionFromState(Print.requestBullionFrom_playTurntable);
		}
	}
	
	public void addTouchListener(){
		playBtn.addListener(new ClickListener(){
		
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlay();
				super.clicked(event, x, y);
			}
		});
		slideAgainBtn.addListener(new ClickListener(){
		
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onSlideAgain();
				super.clicked(event, x, y);
			}
		});
	}
	
	public boolean canBack(){
		// True only while the wheel is not rotating.
		return !turntable.isRotating;
	}
	
	@Override
	public void onBack(){
		screen.on_backKey();
		super.onBack();
	}
	
	@Override
	public void onAddMoney() {
		// The shop opens only when the wheel is idle, so a running spin is not interrupted.
		if(canBack()){
			screen.onShopBullion(true);
			super.onAddMoney();
		}
	}
	
	
}
