/*
 * Drives the activity under Robolectric without natives, replacing the game's drawing create with
 * loadBaseData and an empty screen. The tests cover role creation, saving on pause and reading
 * back in a new activity, the login-day event, the back key, the rate and more-games calls and the
 * orientation activity. Settings are static, so each test clears them before and after.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.doodlemobile.platformmini.MoreGamesActivity;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Army;
import com.xs.common.CScreen;

import device.ShadowAndroidGraphics;

/**
 * The start, the role, the menu's rate, more-games and exit calls, the back key, saving and
 * restoring across two activities with the login-day events, and the orientation activity; all
 * without gdx natives (the game's create, which draws, is not run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuJobsTest {
	/**
	 * One day in milliseconds, used to move the last login back by exactly a day.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@Before
	public void freshSettings() {
		GdxNativesLoader.disableNativesLoading = true;
		Setting.settingData = null;
	}

	/** Later tests in this sandbox start from no settings, not from this test's role. */
	@After
	public void noSettings() {
		Setting.settingData = null;
	}

	/**
	 * Builds and starts the activity, then loads the data create would load and sets an empty
	 * screen so no drawing code runs.
	 */
	ArmySniperGame start(ActivityController<ArmySniperActivity> controller) {
		ArmySniperGame game = controller.setup().get().getGame();
		game.loadBaseData();
		game.setScreen(new CScreen());
		return game;
	}

	/** The menu screen that createRole and the login check reach, without its stage (which draws). */
	static void menuWithoutStage(ArmySniperGame game) throws Exception {
		// allocateInstance makes the menu without running any constructor, so no stage is built;
		// only the fields the role and login code use are then set.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		MenuScreen menu = (MenuScreen) ((sun.misc.Unsafe) f.get(null)).allocateInstance(MenuScreen.class);
		menu.game = game;
		game.menuScreen = menu;
	}

	@Test
	public void aFirstRunHasNoRoleAndCreatingOneGivesTheNewbieKit() throws Exception {
		ArmySniperGame game = start(Robolectric.buildActivity(ArmySniperActivity.class));
		// Fresh settings start without a role and the game has no army yet.
		assertFalse(Setting.settingData.isCreateRole);
		assertNull(game.army);

		menuWithoutStage(game);
		game.createRole("B");
		assertTrue(Setting.settingData.isCreateRole);
		assertEquals("B", game.army.getName());
		// What the newbie reward dialog lists: 50 bullets, 10 silencer uses, 5 health kits.
		assertEquals(Army.initBulletNum, game.army.getLeftBulletNum());
		assertEquals(10, game.army.getMufflerNum());
		assertEquals(5, game.army.getLifeRecoveryNum());
		// The first login is a new day: the day event waits for the menu and the login counts.
		assertTrue(Setting.settingData.needHandleDiffrentDayEvent);
		// Creating a role runs the login check, which records this login's time and counts the
		// login achievement.
		assertEquals(Setting.lastLoginTime, Setting.settingData.lastLoginTime);
		assertTrue(game.achManager.getAch(17).getPercentStr().startsWith("1/"));
	}

	@Test
	public void progressIsSavedOnPauseAndRestoredByTheNextActivity() throws Exception {
		ActivityController<ArmySniperActivity> first = Robolectric.buildActivity(ArmySniperActivity.class);
		ArmySniperGame game = start(first);
		menuWithoutStage(game);
		game.createRole("SNIPER");
		game.army.addMoney(1234);
		game.army.useMuffler();
		Setting.settingData.musicOn = false;
		// Pausing saves; the settings are then cleared so that the second activity can only get
		// them from storage.
		first.pause().stop();

		Setting.settingData = null;
		ActivityController<ArmySniperActivity> second = Robolectric.buildActivity(ArmySniperActivity.class);
		ArmySniperGame restored = start(second);
		assertTrue(Setting.settingData.isCreateRole);
		assertFalse(Setting.settingData.musicOn);
		assertEquals("SNIPER", restored.army.getName());
		assertEquals(1234, Setting.settingData.money);
		// Ten silencer uses from the newbie kit, one used before the save, leave 9.
		assertEquals(9, restored.army.getMufflerNum());
		assertTrue(restored.achManager.getAch(17).getPercentStr().startsWith("1/"));
	}

	@Test
	public void onlyALoginOnAnotherDayRaisesTheDayEventAndOnlyOncePerGame() throws Exception {
		ArmySniperGame game = start(Robolectric.buildActivity(ArmySniperActivity.class));
		menuWithoutStage(game);
		game.createRole("B");
		// Clearing the pending event and saving sets up a known state for the logins below.
		Setting.settingData.needHandleDiffrentDayEvent = false;
		game.saveData();

		ArmySniperGame sameDay = start(Robolectric.buildActivity(ArmySniperActivity.class));
		menuWithoutStage(sameDay);
		sameDay.checkLoginOnline();
		// A login on the same day as the saved one leaves the event unraised.
		assertFalse(Setting.settingData.needHandleDiffrentDayEvent);

		ArmySniperGame nextDay = start(Robolectric.buildActivity(ArmySniperActivity.class));
		menuWithoutStage(nextDay);
		// Moving the last login back a day makes the next check see a new day.
		Setting.settingData.lastLoginTime = Setting.lastLoginTime - DAY;
		nextDay.checkLoginOnline();
		assertTrue(Setting.settingData.needHandleDiffrentDayEvent);
		assertEquals(Setting.lastLoginTime, Setting.settingData.lastLoginTime);

		// The same game checking again, even with the date moved back, does not raise the event a
		// second time.
		Setting.settingData.needHandleDiffrentDayEvent = false;
		Setting.settingData.lastLoginTime = Setting.lastLoginTime - DAY;
		nextDay.checkLoginOnline();
		assertFalse(Setting.settingData.needHandleDiffrentDayEvent);
	}

	@Test
	public void backIsKeptForTheScreensAndOnlyTheExitPanelFinishes() {
		ArmySniperActivity activity = Robolectric.buildActivity(ArmySniperActivity.class).setup().get();
		AndroidInput input = (AndroidInput) activity.getInput();
		// The input reports the back key as handled, and the activity stays open.
		assertTrue(input.onKey(null, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());

		activity.getGame().exit();
		// The finish is posted to the main thread, so the looper must run before the activity
		// shows it is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStorePageAndMoreGamesItsActivity() {
		ArmySniperActivity activity = Robolectric.buildActivity(ArmySniperActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.getGame().onRate();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		// Rate opens a view intent on the game's store page.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.xs.armysniper", rate.getDataString());

		activity.getGame().onMoreGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MoreGamesActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theOrientationActivityAsksForLandscapeThenFinishes() {
		OrientationFixActivity activity = Robolectric.buildActivity(OrientationFixActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertFalse(activity.isFinishing());
		// The finish is delayed; after 200 milliseconds of main-thread time the activity has
		// finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.isFinishing());
	}
}
