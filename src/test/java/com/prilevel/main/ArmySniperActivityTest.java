/*
 * Checks, under Robolectric, that buying bullion credits it only on the store's success callback
 * and that the large pack also sets the ad-free state, and that isPad classifies a screen by size.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.ShopData;

import device.ShadowAndroidGraphics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class ArmySniperActivityTest {
	ArmySniperActivity activity;
	ArmySniperGame game;

	@Before
	public void start() {
		GdxNativesLoader.disableNativesLoading = true;
		Setting.settingData = null;
		activity = Robolectric.buildActivity(ArmySniperActivity.class).setup().get();
		game = activity.getGame();
	}

	@Test
	public void bullionIsCreditedOnlyWhenTheStoreSaysItWasPaid() {
		game.loadData();
		game.loadShopData();
		int bullion = Setting.settingData.bullion;
		activity.purchase(0);
		activity.purchase(1);
		// Starting a purchase credits nothing; the bullion stays as it was until a success
		// arrives.
		assertEquals(bullion, Setting.settingData.bullion);

		// The amounts credited are read from the shop data, so the test follows any change of pack
		// sizes.
		int small = (int) game.shopData.getGoods(ShopData.goodsType_bullion, 0).getNum();
		new BillingGoods("bullion_0", small, activity).onPurchaseSuccess(new Purchase("bullion_0"));
		assertEquals(bullion + small, Setting.settingData.bullion);
		assertFalse(Setting.settingData.adFree);

		int large = (int) game.shopData.getGoods(ShopData.goodsType_bullion, 1).getNum();
		new BillingGoods("bullion_1", large, activity).onPurchaseSuccess(new Purchase("bullion_1"));
		assertEquals(bullion + small + large, Setting.settingData.bullion);
		// The large pack, bullion index 1, is the one that sets adFree; the small one leaves it
		// false.
		assertTrue(Setting.settingData.adFree);
	}

	@Test
	public void aTabletOfSixAndAQuarterInchesIsAPad() {
		// 1280x800 at 240 dpi; its xdpi is too far from that to be used
		DisplayMetrics dm = new DisplayMetrics();
		dm.widthPixels = 1280;
		dm.heightPixels = 800;
		dm.densityDpi = 240;
		// Taken by densityDpi, 1280 x 800 at 240 dpi is 5.33 by 3.33 inches, a diagonal of about
		// 6.3 inches; taken by xdpi of 160, it would be 8 by 5.
		dm.xdpi = dm.ydpi = 160;
		assertTrue(activity.isPad(dm));
	}
}
