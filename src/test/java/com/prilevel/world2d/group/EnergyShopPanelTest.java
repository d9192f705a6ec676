/*
 * Drives EnergyShopPanel on the recording screen shared from ShopPanelTest, whose log lists what
 * the screen was asked to open. One test goes from full energy down to two, through a refused
 * start that opens the shop, the shop's two prices, a purchase refused for lack of bullion, and
 * two purchases once bullion is given, checking energy and bullion after each step.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.widget.LabelButton;

import device.ShadowAndroidGraphics;

/**
 * Energy through the game's Energy and the energy shop a start without energy opens: its two
 * offers are priced from what is missing, paid in bullion, and a shortage of bullion closes the
 * shop for the bullion store; no gdx natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class EnergyShopPanelTest {
	ShopPanelTest.Screen screen = new ShopPanelTest.Screen();
	ArmySniperGame game;
	EnergyShopPanel shop;

	@Before
	public void start() throws Exception {
		game = ShopPanelTest.game(screen);
		shop = new EnergyShopPanel(0, 0, 800, 480, screen);
	}

	static String label(LabelButton button) {
		// Read by reflection from the button's label field.
		return ReflectionHelpers.getField(button, "label");
	}

	@Test
	public void aStartWithoutEnergyOpensTheShopWhichSellsFiveOrAFillForBullion() {
		// The starting energy is full; the fill offer is always priced for full minus the current
		// energy.
		int full = Setting.settingData.egCur;
		shop.act(0);
		// At full energy the five offer shows a price of 0 and is disabled.
		assertEquals("0", label(shop.buyEnergyBtn_5));
		assertTrue(shop.buyEnergyBtn_5.isDisabled());

		// Spending full minus 2 leaves 2, so a cost of 5 is refused, energy stays at 2, and the
		// refusal opens the energy shop once.
		assertTrue(game.costEg(full - 2));
		assertFalse(game.costEg(5));
		assertEquals(2, Setting.settingData.egCur);
		assertEquals("[energyShop]", screen.log.toString());

		shop.show();
		shop.act(0);
		assertEquals("" + game.getEgMoney(5), label(shop.buyEnergyBtn_5));
		assertEquals("" + game.getEgMoney(full - 2), label(shop.buyEnergyBtn_Full));
		assertFalse(shop.buyEnergyBtn_5.isDisabled());

		// No bullion: the shop gives way to the bullion store and no energy is added.
		TurntablePanelTest.tap(shop.buyEnergyBtn_5);
		assertFalse(shop.isVisible());
		assertEquals("bullionStore", screen.log.get(1));
		assertEquals(2, Setting.settingData.egCur);

		// 20 bullion pay for both purchases below; energy goes 2, then 7 after the five offer,
		// then full, and the fill is priced for full minus 7.
		Setting.settingData.bullion = 20;
		shop.show();
		TurntablePanelTest.tap(shop.buyEnergyBtn_5);
		assertEquals(7, Setting.settingData.egCur);
		assertEquals(20 - game.getEgMoney(5), Setting.settingData.bullion);
		shop.act(0);
		assertEquals("" + game.getEgMoney(full - 7), label(shop.buyEnergyBtn_Full));
		TurntablePanelTest.tap(shop.buyEnergyBtn_Full);
		assertEquals(full, Setting.settingData.egCur);
		assertEquals(20 - game.getEgMoney(5) - game.getEgMoney(full - 7), Setting.settingData.bullion);
		// Back at full energy, spending 5 succeeds again.
		assertTrue(game.costEg(5));
	}
}
