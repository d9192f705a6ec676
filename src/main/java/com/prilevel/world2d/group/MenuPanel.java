/*
 * Builds the main menu from a stretched background, eleven image buttons, an achievement badge and
 * the limit-time package button. Each tap is routed by id through onBtn to the matching MenuScreen
 * method. initStates and show(owner) both refresh the package button from the saved setting, and
 * show also asks the screen to refresh the achievement badge. handleDayEvent applies the
 * once-a-day changes to the saved settings and is called from outside this class.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * The main menu: story and endless mode, the role, shop, turntable and achievement pages,
 * settings, help, rate, more games, exit and the limit-time package button. Each button hands
 * its choice to the MenuScreen.
 */
public class MenuPanel extends CGroup {

	MenuScreen screen;
	CImage bg;
	CImage achNewTip;
	LimitTimeBtn limitTimeBtn;

	/**
	 * Each button's listener keeps its own id, and onBtn switches on these constants.
	 */
	final int storyBtnId = 0;
	final int endlessBtnId = 1;
	final int roleBtnId = 2;
	final int shopBtnId = 3;
	final int turntableBtnId = 4;
	final int achBtnId = 5;
	final int settingBtnId = 6;
	final int helpBtnId = 7;
	final int rateBtnId = 8;
	final int moreGameBtnId = 9;
	final int exitBtnId = 10;

	final String resourcePrefix = "menu/";

	public MenuPanel(float x, float y, float width, float height, MenuScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		addActor(bg = new CImage(0, 0, getWidth(), getHeight(),
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "bg"))));
		// Stretched to fill the whole panel, whatever the texture's own size.
		bg.setStretch(true);

		// The two modes in the middle.
		addBtn(250, 230, "storyUp", "storyDown", storyBtnId);
		addBtn(250, 140, "endlessUp", "endlessDown", endlessBtnId);

		// Bottom row; the menu tutorial lights the role button at (500, 24).
		addBtn(360, 24, "turntableUp", "turntableDown", turntableBtnId);
		addBtn(500, 24, "roleUp", "roleDown", roleBtnId);
		addBtn(640, 24, "shopUp", "shopDown", shopBtnId);
		addBtn(20, 24, "rateUp", "rateDown", rateBtnId);
		addBtn(100, 24, "moreGameUp", "moreGameDown", moreGameBtnId);

		// Top right row.
		addBtn(520, 410, "achUp", "achDown", achBtnId);
		addBtn(590, 410, "settingUp", "settingDown", settingBtnId);
		addBtn(660, 410, "helpUp", "helpDown", helpBtnId);
		addBtn(730, 410, "exitUp", "exitDown", exitBtnId);

		// Badge on the achievement button while a reward waits to be taken.
		addActor(achNewTip = new CImage(560, 445, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "achNew"))));
		// Untouchable, so taps on the badge go to what lies under it, such as the achievement
		// button it marks.
		achNewTip.setTouchable(Touchable.disabled);

		addActor(limitTimeBtn = new LimitTimeBtn(660, 300, 120, 70, screen));
	}

	@Override
	public void initStates() {
		achNewTip.setVisible(false);
		updateLimitTimeBtn();
	}

	public void addBtn(float x, float y, String up, String down, final int btnId) {
		TextureRegion upRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, up));
		TextureRegion downRegion = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, down));
		CButton btn = new CButton(x, y, null, upRegion, downRegion, CButton.HitStyle.zoomOriginal);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The choice is handled before the click sound plays.
				onBtn(btnId);
				AudioProcess.playSound("data/audio/btn.ogg", 1f);
				super.clicked(event, x, y);
			}
		});
		addActor(btn);
	}

	public void onBtn(int btnId) {
		switch (btnId) {
		case storyBtnId:
			screen.onStoryMode();
			break;
		case endlessBtnId:
			screen.onEndlessMode();
			break;
		case roleBtnId:
			screen.onRole();
			break;
		case shopBtnId:
			// The menu's shop button always opens the weapon tab.
			screen.onShop(ShopPanel.weapon_shop);
			break;
		case turntableBtnId:
			screen.onTurntable();
			break;
		case achBtnId:
			screen.onAch();
			break;
		case settingBtnId:
			screen.onSettingPanel();
			break;
		case helpBtnId:
			screen.onHelp();
			break;
		case rateBtnId:
			screen.onRate();
			break;
		case moreGameBtnId:
			screen.onMoreGame();
			break;
		case exitBtnId:
			screen.onExit();
			break;
		default:
			break;
		}
	}

	@Override
	public void show(COwner owner) {
		super.show(owner);
		// Refreshed on every show, so the button matches limitTimeOver as it is when the menu
		// comes back.
		updateLimitTimeBtn();
		screen.updateAchTip();
	}

	public void setAchNewTipVisible(boolean visible) {
		achNewTip.setVisible(visible);
	}

	/**
	 * The package button stays while the offer runs and goes once it is bought or expired.
	 */
	public void updateLimitTimeBtn() {
		limitTimeBtn.setVisible(!Setting.settingData.limitTimeOver);
	}

	/**
	 * Once per new day (checkLoginOnline flags it): a free turntable spin, the day's video spins
	 * counted from 0 again, and the player is told of the free spin.
	 */
	public void handleDayEvent() {
		// Clearing the flag first makes repeated calls do nothing until the flag is set again.
		if (!Setting.settingData.needHandleDiffrentDayEvent) {
			return;
		}
		Setting.settingData.needHandleDiffrentDayEvent = false;
		Setting.settingData.canTurntabelPlay = true;
		// A new day gives back the free spin and resets the day's video spin count to 0.
		Setting.settingData.perDayFreeSlotTimes_Video = 0;
		// Without an army the settings still change, but no free-spin message is asked for. The
		// flag is already cleared, so the message is not asked for later.
		if (screen.game.army != null) {
			screen.game.army.askFreeTurntable();
		}
	}
}
