/*
 * Robolectric builds the real ArmySniperActivity with gdx natives turned off, and a recording
 * Screen collects the game's dialogs. Each test asks for a reward video, then backFromTheVideo
 * runs what the activity queued for the game thread and calls OnVideoReward. Settings are static,
 * so they are cleared both before the activity is built and after each test.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.group.DialogListener;
import com.xs.common.CScreen;

import device.ShadowAndroidGraphics;

/**
 * Reward videos: the bullion reward, a skipped video, a request while one plays, and the wait for
 * a video that is not ready yet (the ads stand-in has none with -DrewardVideo=none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class VideoRewardTest {
	/** Records the dialogs the game opens and closes. */
	static class Screen extends CScreen {
		List<String> log = new ArrayList<String>();
		/**
		 * This keeps the last dialog's listener so that a test can cancel it.
		 */
		DialogListener listener;

		@Override
		public void showDialog(int type, DialogListener dialogListener, String title, String message, boolean cancel) {
			log.add(title);
			listener = dialogListener;
		}

		@Override
		public void hideDialog() {
			log.add("hide");
		}

		@Override
		public void showRewardBouns(RewardData[] rewards, String title, String content, boolean cancel,
				DialogListener dialogListener) {
			// Only the first reward is logged, as title, type and count.
			log.add(title + " " + rewards[0].getType() + " x" + rewards[0].getNum());
		}
	}

	ArmySniperActivity activity;
	ArmySniperGame game;
	Screen screen = new Screen();

	@Before
	public void start() {
		// Natives must be turned off before the activity is built, because nothing native is
		// loaded in these tests.
		GdxNativesLoader.disableNativesLoading = true;
		Setting.settingData = null;
		activity = Robolectric.buildActivity(ArmySniperActivity.class).setup().get();
		game = activity.getGame();
		game.loadBaseData();
		// The army and its role data exist before the screen is set, so the dialog code has a
		// player to read.
		game.army = Army.createArmy(game);
		game.army.initCreateRoleData();
		game.setScreen(screen);
	}

	/** The settings are static: the next test starts from its own. */
	@After
	public void forgetSettings() {
		Setting.settingData = null;
	}

	/** What the activity posts to the game's thread when the video closes, then the reward check. */
	void backFromTheVideo() {
		// This reads the activity's private runnables queue by reflection. With no render loop
		// running, the queued runnables are run here in the order they were posted.
		Array<Runnable> posted = ReflectionHelpers.getField(activity, "runnables");
		for (Runnable r : posted) {
			r.run();
		}
		// Clearing the queue stops a later call from running the same runnables again.
		posted.clear();
		// The screen is set again before the reward check so that any dialog it shows lands on the
		// recording screen.
		game.setScreen(screen);
		game.OnVideoReward();
	}

	@Test
	public void aVideoWatchedToItsEndPaysOneBullionAndASkippedOnePaysNothing() {
		int bullion = Setting.settingData.bullion;
		game.playVideoAd(VideoData.REWARDTYPE_BULLION);
		assertTrue(game.videoPlaying);
		// Asked again while it plays: ignored.
		game.playVideoAd(VideoData.REWARDTYPE_ENERGY);
		backFromTheVideo();
		assertEquals(bullion + VideoData.REWARD_BULLION, Setting.settingData.bullion);
		assertEquals("[Video Reward " + ShopData.goodsType_bullion + " x1]", screen.log.toString());
		// One video pays once.
		game.OnVideoReward();
		assertEquals(bullion + VideoData.REWARD_BULLION, Setting.settingData.bullion);

		// A video closed before its end, as the ads library tells the activity.
		game.videoPlaying = true;
		activity.onRewardVideoClosed(false);
		backFromTheVideo();
		assertFalse(game.videoPlaying);
		assertEquals(bullion + VideoData.REWARD_BULLION, Setting.settingData.bullion);
		// The log still holds only the first reward: a skipped video opens no dialog.
		assertEquals(1, screen.log.size());
	}

	@Test
	public void aVideoNotReadyIsWaitedForHalfASecondAtATimeThenTheNoVideoDialogShows() {
		// No video is ready when asked: the loading dialog and the wait.
		System.setProperty("rewardVideo", "none");
		game.playVideoAd(VideoData.REWARDTYPE_BULLION);
		System.clearProperty("rewardVideo");
		assertFalse(game.videoPlaying);
		// 0.6 seconds is past the half-second step, so CheckVideoState looks again at once.
		game.perpareTime = 0.6f;
		game.CheckVideoState();
		// A video is ready at the next look: the dialog closes and it plays.
		assertEquals("[Video Rewards, hide]", screen.log.toString());
		assertTrue(game.videoPlaying);
		backFromTheVideo();
		assertEquals("Video Reward " + ShopData.goodsType_bullion + " x1", screen.log.get(2));

		// After seven looks in vain the wait ends with the no-video dialog.
		screen.log.clear();
		game.perparePlay = true;
		// Seven earlier looks mean this one gives up and shows the no-video dialog.
		game.perpareAskTimes = 7;
		game.CheckVideoState();
		assertFalse(game.perparePlay);
		assertEquals("[Sorry!]", screen.log.toString());

		// Cancelling the loading dialog ends the wait.
		game.TipVideoLoading();
		game.perparePlay = true;
		screen.listener.cancle();
		assertFalse(game.perparePlay);
	}
}
