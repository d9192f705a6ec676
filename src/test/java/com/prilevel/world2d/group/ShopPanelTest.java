/*
 * Drives the shop's weapon, power-up, money and bullion pages on a game built by game(). Its
 * Screen subclass records each request as a string in log. Purchases are made by tapping buy
 * buttons with TurntablePanelTest.tap. A confirmation dialog hands back its listener, so done()
 * must follow the tap that logged the dialog. Money and bullion live in the static
 * Setting.settingData and are set to exact prices, so a successful buy leaves 0. RolePanelTest
 * reuses Screen and game().
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.NumFont;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.xs.common.CScreen;

import device.ShadowAndroidGraphics;

/**
 * The shop through ShopPanel and its pages on the game of a started activity: a locked gun is
 * unlocked for bullion and bought, and each shortage of money or bullion opens the
 * matching store; power-ups cost money, money costs bullion, bullion goes through the store
 * stand-in, which answers unpaid. No region or font is loaded (no gdx natives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopPanelTest {
	/** A screen that records what the game asks it to open or show. */
	static class Screen extends CScreen {
		/**
		 * Requests in order. Tests compare the list whole or by index, so any override that adds
		 * an entry shifts those indices.
		 */
		List<String> log = new ArrayList<String>();
		/**
		 * Listener of the last dialog shown; the test calls done() on it to confirm.
		 */
		DialogListener dialog;

		@Override
		public void onShopMoney(boolean push) {
			log.add("moneyStore");
		}

		@Override
		public void onShopBullion(boolean push) {
			log.add("bullionStore");
		}

		@Override
		public void showDialog(int type, DialogListener listener, String title, String content, boolean cancel,
				int touch) {
			log.add("dialog " + title);
			dialog = listener;
		}

		@Override
		public void showTipWidget(CTipWidget.Type type, String content, float delay, float last) {
			log.add("tip " + content);
		}

		@Override
		public void showRewardBouns(RewardData[] rewards, String title, String content, boolean cancel,
				DialogListener listener) {
			log.add("reward " + title);
		}

		/**
		 * Achievement popups are ignored, so they never enter the log.
		 */
		@Override
		public void showNewUnlockAch(Achievement ach) {
		}

		@Override
		public void showEnergyShopPanel() {
			log.add("energyShop");
		}

		@Override
		public void on_backKey() {
			log.add("back");
		}
	}

	/** The game of TurntablePanelTest with the small and picture number fonts of the shop pages too. */
	static ArmySniperGame game(CScreen screen) throws Exception {
		// TurntablePanelTest.game already installs the atlases and fonts. The shop pages also read
		// the three number fonts set below.
		ArmySniperGame game = TurntablePanelTest.game(screen);
		// The small number font reuses the regular one.
		Resource2d.numFontSmall = Resource2d.numFont;
		TextureAtlas atlas = Resource2d.commonAsset.getTextureAtlas();
		// Both fonts are built over the atlas that noArt installed.
		Resource2d.numYellowFont = NumFont.createFont(atlas, 16, "m");
		Resource2d.numWhiteFont = NumFont.createFont(atlas, 15, "n");
		return game;
	}

	Screen screen = new Screen();
	ArmySniperGame game;
	Army army;
	ShopPanel shop;

	@Before
	public void start() throws Exception {
		game = game(screen);
		army = game.army;
		// Built after game(), so the shop uses this game's fresh role and shop data.
		shop = new ShopPanel(0, 0, 800, 480, screen, game.shopData);
	}

	@Test
	public void aLockedGunIsUnlockedWithBullionThenBoughtAndEachShortageOpensItsStore() {
		shop.show(ShopPanel.weapon_shop, army);
		assertTrue(shop.isVisible());
		// wps[1] is the second gun, which is still locked for a level-1 role.
		WeaponPanel gun1 = shop.shopElementSelectPanel.shopGroupWeapon.wps[1];
		assertTrue(gun1.weaponGoods.lock.isVisible());
		CGoods goods = gun1.gun;

		// Level 1 is below the gun's level: buying asks to unlock it early, for bullion there is not.
		TurntablePanelTest.tap(gun1.buyBtn);
		assertEquals("[dialog Unlock Item]", screen.log.toString());
		// Confirming with no bullion opens the bullion store instead of unlocking.
		screen.dialog.done();
		assertEquals("bullionStore", screen.log.get(1));
		assertFalse(army.isUnlockGun(1));

		// Exactly the unlock price, so the unlock leaves 0. The new dialog's listener replaces the
		// earlier one before done().
		Setting.settingData.bullion = (int) goods.getUnlockPrice();
		TurntablePanelTest.tap(gun1.buyBtn);
		screen.dialog.done();
		assertTrue(army.isUnlockGun(1));
		assertEquals(0, Setting.settingData.bullion);
		assertFalse(gun1.weaponGoods.lock.isVisible());

		// Unlocked, it costs money, of which there is none yet.
		TurntablePanelTest.tap(gun1.buyBtn);
		// Only the last entry is checked, because earlier taps left dialog and store entries.
		assertEquals("moneyStore", screen.log.get(screen.log.size() - 1));
		assertFalse(army.hasOwnGoods(ShopData.goodsType_weapon, 1));

		Setting.settingData.money = (int) goods.getPrice();
		TurntablePanelTest.tap(gun1.buyBtn);
		assertTrue(army.hasOwnGoods(ShopData.goodsType_weapon, 1));
		assertEquals(0, Setting.settingData.money);
		// Once bought, gun 1 offers equip instead of buy, and gun 0 still shows as equipped.
		assertTrue(gun1.equipBtn.isVisible());
		assertFalse(gun1.buyBtn.isVisible());
		assertTrue(shop.shopElementSelectPanel.shopGroupWeapon.wps[0].equipedBtn.isVisible());
	}

	@Test
	public void powerUpsCostMoneyMoneyCostsBullionAndBullionIsOnlyAskedOfTheStore() {
		shop.show(ShopPanel.powerUp_shop, army);
		// pgs[0] is the first power-up; each buy adds props.getNum() bullets.
		PropsGroup bullets = shop.shopElementSelectPanel.shopGroupPowerUp.pgs[0];
		int left = army.getLeftBulletNum();
		TurntablePanelTest.tap(bullets.buyBtn);
		assertEquals("[moneyStore]", screen.log.toString());
		assertEquals(left, army.getLeftBulletNum());
		Setting.settingData.money = (int) bullets.props.getPrice();
		TurntablePanelTest.tap(bullets.buyBtn);
		assertEquals(left + (int) bullets.props.getNum(), army.getLeftBulletNum());
		assertEquals(0, Setting.settingData.money);

		shop.show(ShopPanel.money_shop, army);
		MoneyGroup cash = shop.shopElementSelectPanel.shopGroupMoney.mgs[0];
		TurntablePanelTest.tap(cash.buyBtn);
		// Prices on the money page are in bullion, so with none the bullion store opens as log
		// entry 1.
		assertEquals("bullionStore", screen.log.get(1));
		assertEquals(0, Setting.settingData.money);
		Setting.settingData.bullion = (int) cash.money.getPrice();
		TurntablePanelTest.tap(cash.buyBtn);
		assertEquals((int) cash.money.getNum(), Setting.settingData.money);
		assertEquals(0, Setting.settingData.bullion);

		// The store stand-in answers unpaid: nothing is credited.
		shop.show(ShopPanel.bullion_shop, army);
		// This buy neither credits bullion nor adds a log entry, so the log keeps its two store
		// entries.
		TurntablePanelTest.tap(shop.shopElementSelectPanel.shopGroupBullion.bgs[0].buyBtn);
		assertEquals(0, Setting.settingData.bullion);
		assertEquals(2, screen.log.size());
	}
}
