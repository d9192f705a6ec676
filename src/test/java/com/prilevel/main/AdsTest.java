/*
 * Starts the activity under Robolectric with an empty screen and checks the banner's placement and
 * visibility and when interstitials are shown. Work posted to the main thread runs only when the
 * test idles its looper, so every ad call is followed by an idle before its effect is checked.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.doodlemobile.platformmini.Resources;
import com.google.android.gms.ads.AdView;
import com.prilevel.resource.Setting;
import com.xs.common.CScreen;

import device.ShadowAndroidGraphics;

/**
 * The banner and the interstitial through the game's calls and the ads stand-ins, and the ad-free
 * state that a large bullion purchase sets (ArmySniperActivityTest buys it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class AdsTest {
	ArmySniperGame game;

	@Before
	public void start() {
		GdxNativesLoader.disableNativesLoading = true;
		// Clearing the static settings makes loadBaseData begin from none instead of from an
		// earlier test's.
		Setting.settingData = null;
		game = Robolectric.buildActivity(ArmySniperActivity.class).setup().get().getGame();
		game.loadBaseData();
		game.setScreen(new CScreen());
		// What create makes before the first loading ends.
		game.adState = new ADState();
		// Runs the view work the activity posted during setup before any ad call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The settings are static: the next test starts from its own. */
	@After
	public void forgetSettings() {
		Setting.settingData = null;
	}

	/**
	 * Each interstitial shown writes one log line under this tag, so the count of lines is the
	 * count of interstitials.
	 */
	int interstitials() {
		return ShadowLog.getLogsForTag("DoodleAds").size();
	}

	@Test
	public void theBannerShowsCentredAtTheTopAndHidesAndAnAdFreeGameNeverShowsIt() {
		View banner = Resources.featureView;
		assertTrue(((RelativeLayout) ((RelativeLayout) banner).getChildAt(0)).getChildAt(0) instanceof AdView);
		game.showFeatureView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Off the menu: 320 dp and 2 wide, 60 dp and 2 high (at most 75), centred at the top.
		Rect rect = game.getRect();
		// At mdpi one dp is one pixel: a 322-pixel banner centred in 800 starts at (800 - 322) / 2
		// = 239 and ends at 561, and 62 high it runs from 418 to the top edge at 480.
		assertEquals(new Rect(239, 418, 561, 480), rect);
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ((RelativeLayout) banner).getChildAt(0).getLayoutParams();
		assertEquals(322, place.width);
		assertEquals(418, place.topMargin);
		assertEquals(239, place.leftMargin);

		game.hideFeatureView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());

		// The ad-free flag is read on each show call, so setting it here is enough to keep the
		// banner gone.
		Setting.settingData.adFree = true;
		game.showFeatureView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void theFirstInterstitialIsLetPassThenEachIsShownAndEverySecondInterruptionShowsOne() {
		game.showFullScreenAD();
		// The first call shows nothing and leaves adState.type at -1; the second shows one and
		// sets it to 0.
		assertEquals(0, interstitials());
		assertEquals(-1, game.adState.type);
		game.showFullScreenAD();
		assertEquals(1, interstitials());
		assertEquals(0, game.adState.type);

		game.gameInterrrupt();
		assertEquals(1, interstitials());
		// Only the second interruption shows one, and showing it resets gameInterruptNum to 0.
		game.gameInterrrupt();
		assertEquals(2, interstitials());
		assertEquals(0, game.gameInterruptNum);
		// Counting one interruption ahead means the next gameInterrrupt call shows an interstitial
		// at once.
		game.gameInterrruptCount();
		game.gameInterrrupt();
		assertEquals(3, interstitials());

		Setting.settingData.adFree = true;
		game.showFullScreenAD();
		game.gameInterrrupt();
		game.gameInterrrupt();
		// With adFree set, neither showFullScreenAD nor interruptions add to the count.
		assertEquals(3, interstitials());
	}
}
