/*
 * Builds the settings page of the menu: a title, music and sound toggle buttons with on/off
 * indicator images laid over them, and a credits button. The music and sound state lives in the
 * static Setting.settingData flags, which every toggle path flips and then mirrors into the
 * indicators, the buttons' checked state and, for music, the menu screen's playback. A click on a
 * button is routed by its id to onMusic, onSound or onCredit, and a credits click is passed to the
 * owning SettingPanel, which swaps this page for the credits page. show() and hide() scale and
 * fade the group, and draw() folds the parent's alpha into that fade.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.AudioButton;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingGroup extends CGroup {
	CImage title;
	CButton creditBtn;
	AudioButton musicBtn;
	AudioButton soundBtn;

	CImage musicOn,musicOff;
	CImage soundOn,soundOff;

	/**
	 * These ids are final fields set from literals, which makes them constants that the switch in
	 * setListenser can use as case labels; each one must be distinct.
	 */
	final int creditBtnId = 0;
	final int musicBtnId = 1;
	final int soundBtnId = 2;
	CScreen screen;
	SettingPanel settingPanel;
	/**
	 * Every child position is offset by baseX and baseY, so moving the whole layout only takes
	 * changing these two.
	 */
	float baseX = 0;
	float baseY = 0;
	final String resourcePrefix = "menu/";
	/**
	 * Scratch colour reused by draw() to restore the batch tint, so no Color is allocated each
	 * frame.
	 */
	Color oldColor = new Color();
	public SettingGroup(float x, float y, float width, float height,CScreen screen,SettingPanel settingPanel) {
		super(x, y, width, height);
		this.screen = screen;
		this.settingPanel = settingPanel;
		// initUIs must run before addImageListener, because the listeners are attached to the
		// indicator images that initUIs creates.
		initUIs();
		initStates();
		addImageListener();
	}
	@Override
	public void initUIs() {
		addActor(title = new CImage(baseX+186, baseY+290, Resource2d.getTextureRegion(resourcePrefix+"setting_word")));
		addBtn(baseX + 90, baseY + 196, "fr/music_off", "fr/music", musicBtnId, false);
		addBtn(baseX + 90, baseY + 100, "fr/sound_off", "fr/sound",soundBtnId, false);
		addBtn(baseX + 156, baseY + 25, resourcePrefix+"creditsUp", resourcePrefix+"creditsDown", creditBtnId, true);
		
		// Each on/off pair sits at the same position, so setAudioImageShow must keep exactly one
		// image of each pair visible. The two pairs share the same regions.
		TextureRegion onRegion = Resource2d.getTextureRegion("fr/btn_on");
		TextureRegion offRegion = Resource2d.getTextureRegion("fr/btn_off");
		addActor(soundOn = new CImage(baseX+186, baseY+120, onRegion));
		addActor(soundOff = new CImage(baseX+186, baseY+120, offRegion));
		addActor(musicOn = new CImage(baseX+186, baseY+213, onRegion));
		addActor(musicOff = new CImage(baseX+186, baseY+213, offRegion));
		
	}
	
	/**
	 * When zoomOriginal is true, a plain CButton is made and no field keeps it. When it is false,
	 * an AudioButton is made and stored in soundBtn or musicBtn by matching btnId, which show()
	 * and the image listeners need later.
	 */
	public void addBtn(float x, float y, String upName, String downName, int btnId,boolean zoomOriginal) {
		if(zoomOriginal){
			TextureRegion upRegion = Resource2d.getTextureRegion(upName);
			TextureRegion downRegion = Resource2d.getTextureRegion(downName);
			CButton button = new CButton(x, y, null, upRegion, downRegion,CButton.HitStyle.zoomOriginal );
			setListenser(button, btnId);
			addActor(button);
		}else{
			TextureRegion upRegion = Resource2d.getTextureRegion(upName);
			TextureRegion downRegion = Resource2d.getTextureRegion(downName);
			AudioButton button = new AudioButton(x, y, null, upRegion, downRegion,CButton.HitStyle.zoomSmall );
			if(btnId == soundBtnId){
				soundBtn = button;
			}else if(btnId == musicBtnId){
				musicBtn = button;
			}
			setListenser(button, btnId);
			addActor(button);
		}
	}

	/**
	 * btnId is captured as final, so each listener keeps the id of the button it was added to. The
	 * switch then runs the matching handler when a click completes, and ignores unknown ids.
	 */
	public void setListenser(Actor actor,final int btnId){
			actor.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					switch (btnId) {
					case creditBtnId:
						onCredit();
						break;
					case musicBtnId:
						onMusic();
						break;
					case soundBtnId:
						onSound();
						break;
					default:
						break;
					}
					super.clicked(event, x, y);
				}
			});
	}
	
	/**
	 * SettingPanel.show calls this method. Alpha is set straight to 1 because an earlier hide()
	 * leaves it at 0.
	 */
	public void show_noAnimation(){
		setVisible(true);
		getColor().a =1;
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
	}
	
	public void show(){
		// A hide still running would fade the group out and hide it again.
		clearActions();
		setVisible(true);
		musicBtn.setChecked(Setting.settingData.musicOn);
		soundBtn.setChecked(Setting.settingData.soundOn);
		setAudioImageShow();
		
		// Scale and alpha are reset so the pop always starts from a known state. The sequence goes
		// from 1 to 1.05 over 0.1s and back to 1 over 0.1s, 0.2s in total.
		setScale(1);
		getColor().a =1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f,0.1f),
				Actions.scaleTo(1,1,0.1f)
				));
	}

	/**
	 * The animated flag is ignored and the fade always runs. Visibility drops only after 0.2s, and
	 * alpha is left at 0, which is why show() drops a pending hide and resets alpha to 1.
	 */
	@Override
	public void hide(boolean animated){
		setScale(1);
		getColor().a =1;
		// Traced: the group scales from 1 to 1.1 in 0.1s, then over the next 0.1s it eases to 1.05
		// while alpha goes to 0, and only then is it made invisible.
		addAction(Actions.sequence(
				Actions.scaleTo(1.1f, 1.1f,0.1f),
				Actions.parallel(
						Actions.scaleTo(1.05f, 1.05f,0.1f),
						Actions.alpha(0, 0.1f)
						),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						setVisible(false);
					}
				})
				));
	}
	
	public void onMusic(){ // 由界面处发，需要使控制对应的声音开启或关闭
		// The flag is flipped first, so setAudioImageShow and setMusicPlay both read the new
		// value.
		Setting.settingData.musicOn = !Setting.settingData.musicOn;
		setAudioImageShow();
		setMusicPlay();
	}
	public void onSound(){
		// Sound changes only the flag and the indicators; nothing is played or stopped here.
		Setting.settingData.soundOn = !Setting.settingData.soundOn;
		setAudioImageShow();
	}
	public void onCredit(){
		settingPanel.onCredit();
	}
	
	public void setMusicPlay(){
		// The screen given to the constructor must be a MenuScreen, or the cast throws as soon as
		// music is toggled.
		if(Setting.settingData.musicOn){
			((MenuScreen)screen).playMusic();
		}else{
			((MenuScreen)screen).pauseMusic();
		}
	}
	
	/**
	 * Each pair mirrors one flag, so with musicOn true, musicOn is shown and musicOff is hidden.
	 */
	public void setAudioImageShow(){
		musicOn.setVisible(Setting.settingData.musicOn);
		musicOff.setVisible(!Setting.settingData.musicOn);
		soundOn.setVisible(Setting.settingData.soundOn);
		soundOff.setVisible(!Setting.settingData.soundOn);
	}
	
	/**
	 * The images react on touchDown rather than on a completed click, so the toggle happens on
	 * press. Each handler then re-syncs both buttons' checked state from the flags, keeping
	 * buttons and images in agreement.
	 */
	public void addImageListener(){
		musicOn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onMusic();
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

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Own alpha is multiplied by parentAlpha only for this draw. For example, own alpha 0.5
		// and parentAlpha 0.8 tint the batch at 0.4. Alpha is restored to 0.5 afterwards, so the
		// fade actions never see the product.
		oldColor.set(batch.getColor());
		float alpha = getColor().a;
		getColor().a = alpha * parentAlpha;
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
		getColor().a = alpha;
	}

	@Override
	public void initStates() {
	}

}
