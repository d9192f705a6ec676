/*
 * Drives the achievement panel against a menu screen subclass that writes tips, reward dialogs,
 * pop-ups and badge updates into a log instead of drawing them. The menu is allocated without a
 * constructor and given to a test game, and the panel is built on it. Setup finds the panel row
 * whose index matches achievement 12 in the manager's array. Each test moves progress through the
 * army and then reads the row's widgets and the log; the order of the log entries shows the order
 * of the screen calls.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.xs.common.CGroup;

import device.ShadowAndroidGraphics;

/**
 * Achievements through the menu's achievement panel and its rows: a level reached is announced
 * once by the tip, its reward is collected from the row, and a fully collected achievement shows
 * as completed. The menu screen stands without its stage (which draws); no gdx natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class AchievementPanelTest {
	/** The menu screen with what it is asked to show recorded instead of drawn. */
	static class Menu extends MenuScreen {
		/**
		 * Created in menu(), because allocateInstance runs no constructor and no field
		 * initializer.
		 */
		List<String> log;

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
		public void updateUI() {
		}

		@Override
		public void showNewUnlockAch(Achievement ach) {
			// Logged instead of shown, so a test can count how often a level is announced.
			log.add("tip " + ach.getName());
		}

		/** The menu's own tip for a new achievement. */
		void showTipAsTheMenuDoes(Achievement ach) {
			// Runs MenuScreen's own tip code, which the override above replaces, so one test can
			// still watch the real tip widget move.
			super.showNewUnlockAch(ach);
		}

		@Override
		public void showRewardBouns(RewardData[] rewards, String title, String content, boolean needCancel,
				DialogListener listener) {
			// Logs the title and the number of rewards, for example "Achievement Reward 2" for
			// cash plus one box of props.
			log.add(title + " " + rewards.length);
		}

		@Override
		public void showDialog(int type, DialogListener listener, String title, String content, boolean hasCancel) {
			log.add(title);
		}

		@Override
		public CGroup popUpPanel() {
			// Returns no panel; only the call is logged.
			log.add("pop");
			return null;
		}

		@Override
		public void updateAchTip() {
			// Logs whether any achievement still has a reward waiting when the badge is refreshed.
			log.add("badge " + game.achManager.isRewardAch());
		}
	}

	/** A menu screen made without its constructor, which builds the stage. */
	static Menu menu() throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// allocateInstance makes the Menu without running MenuScreen's constructor, so every field
		// starts null or zero and the caller sets the ones it needs.
		Menu menu = (Menu) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Menu.class);
		menu.log = new ArrayList<String>();
		return menu;
	}

	Menu menu;
	ArmySniperGame game;
	AchievementPanel panel;
	Achievement trainer;
	AchievementWidget row;

	@Before
	public void start() throws Exception {
		menu = menu();
		game = TurntablePanelTest.game(menu);
		// The game's menu screen is the same recorder that the panel is given.
		game.menuScreen = menu;
		panel = new AchievementPanel(0, 0, 800, 480, menu, game.achManager);
		// "Trainer": upgrade skills once, 5 and 10 times.
		trainer = game.achManager.getAch(12);
		// Rows are matched to achievements by array index, comparing by identity; if nothing
		// matches, row stays null.
		for (int i = 0; i < game.achManager.achs.length; i++) {
			if (game.achManager.achs[i] == trainer) {
				row = panel.achGroup.achWidgets[i];
			}
		}
	}

	/** The settings are static: the next test starts from its own. */
	@After
	public void forgetSettings() {
		Setting.settingData = null;
	}

	@Test
	public void aReachedLevelIsAnnouncedOnceAndItsRewardIsCollectedFromItsRow() throws Exception {
		panel.show(game.army);
		assertFalse(row.getBonusBtn.isVisible());
		// Before any progress the collect button is hidden and the count reads 0 of the first
		// level's 1.
		assertEquals("0/1", row.progress_num.str.toString());

		game.army.checkNewUnlockAch_addTye(12, 1);
		// Two increments, yet the log holds a single tip: the level is announced once, and the
		// second increment adds none.
		game.army.checkNewUnlockAch_addTye(12, 1);
		assertEquals("[tip Trainer]", menu.log.toString());
		// The tip slides down from the top, stays three seconds and goes back up.
		AchTipWidget tip = new AchTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
		// achTipWidget is declared on MenuScreen, so it is set there by reflection before the real
		// tip code runs.
		Field f = MenuScreen.class.getDeclaredField("achTipWidget");
		f.setAccessible(true);
		f.set(menu, tip);
		menu.showTipAsTheMenuDoes(trainer);
		// 9 frames of 1/30 s make 0.3 s, enough for the slide down to stop at 480 minus the height
		// minus adjust_spanY.
		for (int frame = 0; frame < 9; frame++) {
			tip.act(1 / 30f);
		}
		assertTrue(tip.isVisible());
		assertEquals("New Achievement: Trainer", tip.label.str.toString());
		assertEquals(480 - tip.getHeight() - tip.adjust_spanY, tip.getY(), 0.01f);
		// 105 more frames bring the total to 3.8 s, past the three-second stay and the slide back,
		// so the tip ends hidden at y 480.
		for (int frame = 0; frame < 105; frame++) {
			tip.act(1 / 30f);
		}
		assertFalse(tip.isVisible());
		assertEquals(480, tip.getY(), 0.01f);

		// Shown again, the row reflects the reached level: the collect button replaces the count,
		// and the first star is lit.
		panel.show(game.army);
		assertTrue(row.getBonusBtn.isVisible());
		assertFalse(row.progress_num.isVisible());
		assertTrue(row.stars[0].isVisible());
		assertFalse(row.stars[1].isVisible());

		int money = Setting.settingData.money;
		row.onBouns();
		// 200 cash and one box of props, shown in one reward dialog.
		assertEquals("Achievement Reward 2", menu.log.get(1));
		assertTrue(Setting.settingData.money >= money + 200);
		assertFalse(row.getBonusBtn.isVisible());
		// The two upgrades already made carry over, so after collecting the row counts toward the
		// next level: 2 of 5.
		assertEquals("2/5", row.progress_num.str.toString());
		assertFalse(game.achManager.isRewardAch());

		panel.onClose();
		// Closing calls the menu's pop-up and then refreshes the badge, which now reports nothing
		// to collect.
		assertEquals("[tip Trainer, Achievement Reward 2, pop, badge false]", menu.log.toString());
	}

	@Test
	public void anAchievementWhoseThreeRewardsAreCollectedShowsCompletedAndCounts() {
		// Setting the count to 10 reaches all three levels (1, 5 and 10) at once.
		game.army.checkNewUnlockAch_setTye(12, 10);
		panel.show(game.army);
		// Reaching every level does not count as completed while the rewards are still
		// uncollected.
		assertEquals("Completed: 0/19", panel.completedLabel.str.toString());
		// Each onBouns collects one level's reward; the button stays visible until the third has
		// been taken.
		for (int level = 0; level < 3; level++) {
			assertTrue(row.getBonusBtn.isVisible());
			row.onBouns();
		}
		assertTrue(trainer.isCompleted());
		assertTrue(row.completedLabel.isVisible());
		assertFalse(row.getBonusBtn.isVisible());
		assertFalse(row.progress.isVisible());
		assertFalse(row.cashNum.isVisible());
		assertEquals("Completed: 1/19", panel.completedLabel.str.toString());
	}
}
