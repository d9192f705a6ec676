/*
 * Drives LimitTimePanel against a menu screen subclass that logs back-key, bullion store and
 * package calls and hands out a MenuPanel it holds. Setup builds the menu without a constructor,
 * gives it a test game and a MenuPanel, runs the game's checkLimitTime as on a first start, and
 * shows the offer for the army. The tests then read the static settings for the remaining time,
 * the end flag and bullion, and the army for its goods.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;

import device.ShadowAndroidGraphics;

/**
 * The limit-time package through the menu's LimitTimePanel: the first start opens a two-day offer
 * whose countdown the panel shows; buying it without 50 bullion opens the bullion store, with them
 * it gives the five goods once and ends the offer, and an expired offer sells nothing; no gdx
 * natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class LimitTimePanelTest {
	/** The menu screen without its stage (which draws), recording what it is asked to show. */
	static class Menu extends MenuScreen {
		/**
		 * Created in start, because allocateInstance skips field initializers.
		 */
		List<String> log;
		/**
		 * Returned by getMenuPanel, so a test can check the panel's limit-time button after a
		 * purchase.
		 */
		MenuPanel panel;

		Menu(ArmySniperGame game) {
			super(game);
		}

		@Override
		public void show() {
		}

		@Override
		public void resize(int width, int height) {
		}

		@Override
		public void showNewUnlockAch(Achievement ach) {
		}

		@Override
		public MenuPanel getMenuPanel() {
			return panel;
		}

		@Override
		public void on_backKey() {
			log.add("back");
		}

		@Override
		public void onShopBullion(boolean push) {
			log.add("bullionStore");
		}

		@Override
		public void showLimitTimeGoods(RewardData[] rewards) {
			log.add("package " + rewards.length);
		}
	}

	Menu menu;
	ArmySniperGame game;
	Army army;
	LimitTimePanel offer;

	@Before
	public void start() throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// Allocated without running MenuScreen's constructor; only the fields set below are
		// filled.
		menu = (Menu) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Menu.class);
		menu.log = new ArrayList<String>();
		game = ShopPanelTest.game(menu);
		army = game.army;
		menu.panel = new MenuPanel(0, 0, 800, 480, menu);
		// As on the first start of the game.
		ReflectionHelpers.callInstanceMethod(game, "checkLimitTime");
		offer = new LimitTimePanel(0, 0, 800, 480, menu);
		offer.show(army);
	}

	@Test
	public void theOfferCountsDownAndIsBoughtOnceForFiftyBullion() {
		// Just after setup, more than 47 hours remain of the two-day offer, and the panel's
		// countdown string matches the settings.
		offer.act(1);
		assertFalse(Setting.settingData.limitTimeOver);
		assertTrue(Setting.settingData.leftTime_limitTime > 47 * 3600);
		assertEquals(TimeUtil.getTimeString_hms(Setting.settingData.leftTime_limitTime), offer.getLeftTimeString().toString());

		// With no bullion the tap only opens the bullion store: no goods, and the offer stays
		// open.
		TurntablePanelTest.tap(offer.buyBtn);
		assertEquals("[bullionStore]", menu.log.toString());
		assertFalse(Setting.settingData.limitTimeOver);
		assertFalse(army.hasOwnGoods(0, 2));

		// Counts taken before buying, so the package can be checked to add exactly 200 bullets, 20
		// mufflers and 10 life recoveries.
		int bullets = army.getLeftBulletNum();
		int mufflers = army.getMufflerNum();
		int aids = army.getLifeRecoveryNum();
		// Exactly 50 bullion, so the price leaves 0.
		Setting.settingData.bullion = 50;
		TurntablePanelTest.tap(offer.buyBtn);
		assertEquals(0, Setting.settingData.bullion);
		assertTrue(army.hasOwnGoods(0, 2));
		assertTrue(army.hasOwnGoods(1, 1));
		assertEquals(bullets + 200, army.getLeftBulletNum());
		assertEquals(mufflers + 20, army.getMufflerNum());
		assertEquals(aids + 10, army.getLifeRecoveryNum());
		assertTrue(Setting.settingData.limitTimeOver);
		// The log shows the order: back closes the offer, then the five-item package is shown.
		assertEquals("[bullionStore, back, package 5]", menu.log.toString());
		assertFalse(menu.panel.limitTimeBtn.isVisible());

		// Once the offer is over, another purchase takes nothing.
		Setting.settingData.bullion = 50;
		offer.onBuy();
		assertEquals(50, Setting.settingData.bullion);
	}

	@Test
	public void anExpiredOfferSellsNothing() {
		// Puts the end time just before now, so the next act marks the offer over.
		Setting.settingData.limitTimeEndTime = game.getCurTime() / 1000 - 1;
		offer.act(1);
		assertTrue(Setting.settingData.limitTimeOver);
		Setting.settingData.bullion = 50;
		offer.onBuy();
		assertEquals(50, Setting.settingData.bullion);
		assertFalse(army.hasOwnGoods(0, 2));
		// Nothing is logged: an expired offer neither opens the bullion store nor shows the
		// package.
		assertTrue(menu.log.isEmpty());
	}
}
