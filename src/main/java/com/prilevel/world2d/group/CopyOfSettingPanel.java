/*
 * Builds a modal settings dialog over a dimmed 800x480 shade, with a nine-patch frame, a title,
 * music and sound toggle buttons with on/off indicator images, and a done button. A toggle comes
 * either from a button's click handler or from a touch on an indicator image. Both flip the shared
 * flag in Setting.settingData and redraw the indicators, and for music they also start or pause
 * music through the screen. show and hide run short scale and fade actions around the centre, and
 * done hides the dialog and calls the screen's popUpPanel.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CopyOfSettingPanel extends CGroup {
	
	/**
	 * These ids are passed to addBtn and matched in the click switch; being final with constant
	 * initializers lets them serve as case labels.
	 */
	final int doneBtnId = 0;
	final int musicBtnId = 1;
	final int soundBtnId = 2;
	
	CImage bg;
	CImage shadow;
	CNineImage nineBg;
	CImage title;
	
	CButton doneBtn;
	AudioButton musicBtn;
	AudioButton soundBtn;
	
	/**
	 * Offset of the dialog frame inside the panel; the other dialog children are placed relative
	 * to it, e.g. the title at (318, 370).
	 */
	float baseX = 132,baseY = 80;
	
	
	final String resourcePrefix = "menu/";
	
	CImage musicOn;
	CImage musicOff;
	CImage soundOn;
	CImage soundOff;
	
	CScreen screen;
	public CopyOfSettingPanel(float x, float y, float width, float height,CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
		
		addImageListener();
	}

	@Override
	public void initUIs() {
		shadow = new CImage(0,0,800,480,Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		// The 0.6 alpha lets the screen behind show through the shade.
		shadow.getColor().a = 0.6f;
		addActor(shadow);
		
		TextureRegion[] bgTRs = new TextureRegion[9];
		String commonUrl = "dg/bg";
		// Loads nine regions, "dg/bg0" to "dg/bg8", for the nine-patch frame.
		for(int i = 0;i < 9;i++){
			bgTRs[i] = Resource2d.getTextureRegion(commonUrl + i);
		}
		nineBg = new CNineImage(baseX,baseY,543,365,bgTRs,CNineImage.Style.nine);
		addActor(nineBg);
		String url = resourcePrefix + "setting_word";
		title = new CImage(baseX + 186,baseY + 290,Resource2d.getTextureRegion(url));
		addActor(title);
		
		
		addBtn(baseX + 90,baseY + 196,"fr/music_off","fr/music",musicBtnId,false);
		addBtn(baseX + 90,baseY + 100,"fr/sound_off","fr/sound",soundBtnId,false);
		addBtn(baseX + 156,baseY + 25,"menu/done","menu/done_L",doneBtnId,true);
		TextureRegion onTR,offTR;
		onTR = Resource2d.getTextureRegion("fr/btn_on");
		offTR = Resource2d.getTextureRegion("fr/btn_off");
		// Each on/off pair shares one position, and setAudioImageShow keeps just one of them
		// visible, so the pair reads as a single switch.
		soundOn = new CImage(baseX + 186, baseY + 120, onTR);
		soundOff = new CImage(baseX + 186, baseY + 120, offTR);
		addActor(soundOn);
		addActor(soundOff);
		
		musicOn = new CImage(baseX + 186, baseY + 213, onTR);
		musicOff = new CImage(baseX + 186, baseY + 213, offTR);
		addActor(musicOn);
		addActor(musicOff);
		
		
	}
	
	@Override
	public void initStates() {
		setOrigin(getWidth() * 0.5f,getHeight() * 0.5f);
		setTransform(true);

	}

	
	public void addBtn(float x,float y,String regionName,String pressedRegionName,final int btnId,boolean isCommonBtn){
		if(isCommonBtn){
			TextureRegion commonBtn,commonBtnP;
			commonBtn = Resource2d.getTextureRegion(regionName);
			commonBtnP = Resource2d.getTextureRegion(pressedRegionName);
			// The done button is kept in no field; its only handle is the listener attached here.
			CButton btn  = new CButton(x, y, null, commonBtn, commonBtnP, CButton.HitStyle.zoomOriginal);
			setListenser(btn, btnId);
			addActor(btn);
		}else{
			TextureRegion commonBtn,commonBtnP;
			commonBtn = Resource2d.getTextureRegion(regionName);
			commonBtnP = Resource2d.getTextureRegion(pressedRegionName);
			AudioButton btn  = new AudioButton(x, y, null, commonBtn, commonBtnP, CButton.HitStyle.zoomSmall);
			// Any other id leaves both fields unset.
			if(btnId == soundBtnId){
				soundBtn = btn;
			}else if(btnId == musicBtnId){
				musicBtn = btn;
			}
			setListenser(btn, btnId);
			addActor(btn);
		}
	}
	
	public void setListenser(Actor actor ,final int btnId){
		actor.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Dispatches on the id captured when the listener was made; an id with no case
				// gets only the default click handling.
				switch (btnId) {
				
				case doneBtnId:
					onDone();
					break;
				case musicBtnId:
					onMusic();
					break;
				case soundBtnId:
					onSound();
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	public void show(){
		setVisible(true);
		// musicBtn and soundBtn are assigned only by addBtn during initUIs, so show depends on the
		// constructor having run; their checked states and the indicator images are reset from
		// settings on each show.
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
		// Scale and alpha are reset first because a previous hide leaves the group at scale 1.05
		// and alpha 0; the pop then goes to 1.05 and back to 1 over 0.2 seconds.
		setScale(1f);
		getColor().a = 1f;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f)));
		
	}
	
	
	@Override
	public void hide(boolean hasAnim){
		
		setScale(1f);
		getColor().a = 1f;
		// Grows to 1.1 in 0.1 s, then shrinks to 1.05 while fading to alpha 0 over another 0.1 s,
		// and only then sets the group invisible.
		addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.alpha(0, 0.1f)),Actions.run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		})));
		
	}
	
	public void onMusic(){
		// The flag is flipped first so setAudioImageShow and setMusicPlay both read the new value.
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		setAudioImageShow();
		setMusicPlay();
		AudioProcess.playSound("data/audio/btn.ogg",1f);

		
	}
	
	public void onSound(){
		Setting.settingData.soundOn = !Setting.settingData.soundOn;
		setAudioImageShow();
		AudioProcess.playSound("data/audio/btn.ogg",1f);

	}
	
	public void onDone(){
		hide(false);
		// hide only starts the animation, and popUpPanel is called at once without waiting for it
		// to finish.
		screen.popUpPanel();
	}
	
	

	
	public void setMusicPlay(){
		if(Setting.settingData.musicOn){
			((MenuScreen)screen).playMusic();
		}else{
			((MenuScreen)screen).pauseMusic();
		}
	}
	
	public void setAudioImageShow(){
		musicOn.setVisible(Setting.settingData.musicOn);
		musicOff.setVisible(!Setting.settingData.musicOn);
		
		soundOn.setVisible(Setting.settingData.soundOn);
		soundOff.setVisible(!Setting.settingData.soundOn);
	}
	
	public void addImageListener(){
		musicOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				// Touching an indicator toggles on touch-down rather than on click, then copies
				// both flags back to the AudioButtons so their checked look matches the
				// indicators.
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		musicOff.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		soundOff.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onSound();
				musicBtn.setChecked(Setting.settingData.musicOn);
				soundBtn.setChecked(Setting.settingData.soundOn);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Reused on every draw so no new Color is allocated per frame.
	 */
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		// Tints the batch with the group's color so the alpha animated by hide fades every child,
		// then restores the earlier batch color for whatever draws next.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
