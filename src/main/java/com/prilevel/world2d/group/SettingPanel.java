/*
 * Builds a modal settings dialog: a translucent shade over the whole screen, a nine-patch
 * background, a settings page and a credits page stacked in the same bounds, and a close button.
 * show() always opens on the settings page with the credits page hidden, while onCredit swaps the
 * two pages. Closing plays the shrink-and-fade hide and asks the screen to pop the panel. Scale
 * animations are centred on the panel through the origin and transform set in initStates.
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
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class SettingPanel extends CGroup {
	CImage shadow;
	CNineImage nineBg;
	CImage bg;
	SettingGroup settingGroup;
	CreditGroup creditGroup;

	CButton creditBtn;
	CButton closeBtn;
	final int closeBtnId = 0;
	final int creditBtnId = 1;
	CScreen screen;
	/**
	 * This is the dialog content's offset inside the panel. The shade is placed at 0,0 and covers
	 * 800x480.
	 */
	float baseX = 132;
	float baseY = 80;
	final String resourcePrefix = "menu/";
	Color oldColor = new Color();
	public SettingPanel(float x, float y, float width, float height,CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		
		shadow = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		shadow.setStretch(true);
		// The shade is stretched over the full area and drawn at 60% alpha, dimming what lies
		// behind the dialog.
		shadow.getColor().a = 0.6f;
		addActor(shadow);
		
		TextureRegion[] regions = new TextureRegion[9];
		// Loads dg/bg0 to dg/bg8 into slots 0 to 8 in that order, which is the order CNineImage
		// receives them for Style.nine.
		for(int i =0;i<9;i++){
			regions[i] = Resource2d.getTextureRegion("dg/bg"+i);
		}
		addActor(nineBg = new CNineImage(baseX, baseY, 543, 365, regions, CNineImage.Style.nine));
		
		// The settings page gets this panel so its credits button can call onCredit. Both pages
		// share the same bounds, and only one of them is meant to be visible at a time.
		addActor(settingGroup = new SettingGroup(baseX, baseY,534, 560,screen,this));
		addActor(creditGroup = new CreditGroup(baseX, baseY,534, 560));

		// The close button is added last, so it draws above the pages and is hit-tested first.
		closeBtn = addBtn(baseX + 480, baseY + 302, "ds/cancel","ds/cancel", CButton.HitStyle.zoomSmall, closeBtnId);
	}
	@Override
	public void initStates() {
		// The centre origin makes the scale actions grow from the middle. Transform must be on for
		// a Group's scale to apply to its children.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setTransform(true);
	}
	
	public CButton addBtn(float x, float y, String upName, String downName,
			CButton.HitStyle style, final int btnId) {
		TextureRegion upRegion = Resource2d.getTextureRegion(upName);
		TextureRegion downRegion = Resource2d.getTextureRegion(downName);
		CButton button = new CButton(x, y, null, upRegion, downRegion,
				style);
		setListenser(button, btnId);
		addActor(button);
		return button;
	}
	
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
				case closeBtnId:
					onClose();
					break;
				case creditBtnId:
					onCredit();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Opening always resets to the settings page: the page is shown without its own pop, and the
	 * credits page is hidden. The panel itself runs the 1 to 1.05 to 1 scale over 0.2s.
	 */
	public void show(){
		setVisible(true);
		settingGroup.show_noAnimation();
		creditGroup.setVisible(false);
		setScale(1);
		getColor().a =1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f,0.1f),
				Actions.scaleTo(1,1,0.1f)
				));
	}
	
	@Override
	public void hide(boolean animated){
		setScale(1);
		getColor().a =1;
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

	
	
	private void onClose(){
		// The hide animation is started before the screen is told to pop the panel, so the fade
		// runs as the panel is removed from the panel flow.
		hide(false);
		screen.popUpPanel();
	}
	public void onCredit(){
		settingGroup.setVisible(false);
		creditGroup.setVisible(true);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		// The batch is tinted with this panel's full colour, including alpha. Unlike SettingGroup,
		// parentAlpha is not multiplied in.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}


}
