/*
 * Plays endless mode from the menu's endless button, through World3d's kill count and clock, to
 * the next stage. It checks the enemy level and hold-time record kept in ArmySniperGame's statics
 * and in Setting. TestGame logs where it would change screens and sets levelMode to 4 there, and
 * Menu logs its tips into the same list, so the order of screen changes and tips can be checked.
 * enemyLv, isEndlessNext and endlessNextNum are static, so forget resets them after each test.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.TestRole;
import com.prilevel.world2d.group.CTipWidget;

/**
 * Endless mode through the menu's endless button, the fight's kill count and the game's enemy
 * level, below the drawing: no gdx natives. Where the game would go through the loading screen
 * (menu2Play, play2Play_next) the level is recorded and only its mode (4, as the endless levels
 * hold) is set.
 */
public class EndlessModeTest {
	static class TestGame extends ArmySniperGame {
		List<String> log = new ArrayList<String>();

		@Override
		public void menu2Play(String playLevelName) {
			log.add("play " + playLevelName);
			// World3d's endless checks read the mode, so it must be 4 before updateLevel runs.
			level.levelMode = 4;
		}

		@Override
		public void play2Play_next(String playLevelName) {
			log.add("next " + playLevelName);
			level.levelMode = 4;
		}

		@Override
		public void showNewUnlockAch(com.prilevel.world2d.Achievement ach) {
		}

		@Override
		public void updateUI() {
		}
	}

	/** The menu screen without its stage; its tips are recorded. */
	static class Menu extends MenuScreen {
		List<String> log;

		Menu(ArmySniperGame game) {
			super(game);
		}

		@Override
		public void showTipWidget(CTipWidget.Type type, String str, float delayShowTime, float lastTime) {
			log.add("tip " + str);
		}
	}

	TestGame game;
	Menu menu;
	World3d world;

	@Before
	public void start() throws Exception {
		// newGame takes a supplier so the game is a TestGame; army.init resets the role before the
		// tests level it.
		game = TestRole.newGame(TestGame::new);
		game.army.init();

		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// Allocated without running MenuScreen's constructor, which would build its stage, so log
		// and game are set by hand.
		menu = (Menu) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Menu.class);
		menu.log = game.log;
		menu.game = game;
		// Made without its constructor, the menu lacks its field values: the three endless stages.
		Field names = MenuScreen.class.getDeclaredField("endlessName");
		names.setAccessible(true);
		names.set(menu, new String[] { "0_1", "0_2", "0_3" });
		game.menuScreen = menu;

		world = new World3d();
		world.game = game;
		world.gameRunningData = new GameRunningData();
		world.listener = new World3dListener() {
			@Override
			public void attack(Army army, Enemy enemy) {
			}

			@Override
			public boolean attacked(Army army, Enemy enemy) {
				return false;
			}

			@Override
			public void gameOver(int reason, GameRunningData data, Army army) {
				game.log.add("over " + reason);
			}

			@Override
			public void mark(Enemy enemy) {
			}

			@Override
			public void showRewardEffect(RewardEffectData data) {
			}
		};
	}

	@After
	public void forget() {
		ArmySniperGame.enemyLv = 0;
		ArmySniperGame.isEndlessNext = false;
		ArmySniperGame.endlessNextNum = 0;
		Setting.settingData = null;
	}

	/**
	 * Gives the stage number after the underscore: "0_2" gives 2.
	 */
	static int stage(String name) {
		return Integer.parseInt(name.substring(name.indexOf('_') + 1));
	}

	@Test
	public void endlessOpensAtRoleLevel5AndTenKillsLeadToTheNextSceneWithStrongerEnemies() throws Exception {
		// the mistake: a level 1 role is told and stays in the menu
		assertEquals(1, game.army.getLevel());
		menu.onEndlessMode();
		assertEquals("[tip Unlock on Level 5]", game.log.toString());

		// 700 exp: level 5 (100 + 150 + 200 + 250)
		game.army.addExp(700);
		// upgradeLv returns the role level the 700 exp reaches.
		assertEquals(5, game.army.upgradeLv());
		game.log.clear();
		menu.onEndlessMode();
		assertEquals(1, game.log.size());
		String first = game.log.get(0);
		// The first stage is picked among the three names, so only its form is checked.
		assertTrue(first, first.matches("play 0_[123]"));
		assertEquals(1, game.gameMode);
		// levelId -1 means no story level; the second test shows story levels use their id
		// instead.
		assertEquals(-1, game.levelId);
		assertTrue(game.isEndlessMode());
		assertEquals(0, ArmySniperGame.endlessNextNum);
		// the first stage's enemies are level 0 (shown as Lv.1)
		assertEquals(0, game.getEnemyLv(false));

		// nine kills: the stage goes on, the clock counts up
		world.gameRunningData.init();
		for (int i = 0; i < 9; i++) {
			world.killEnemy(World3dModeTest.enemy(0));
		}
		// Nine kills are one short of ten, so no next stage is logged; the endless clock counts up
		// and shows 30 after 30 seconds.
		world.updateLevel(30);
		assertEquals(1, game.log.size());
		assertEquals(30, world.getLeftTime(), 0);
		// the tenth: the next stage, in turn after this one, with stronger enemies
		world.killEnemy(World3dModeTest.enemy(0));
		world.updateLevel(1);
		assertEquals(2, game.log.size());
		String next = game.log.get(1);
		// Stages follow in turn and wrap from 3 to 1: a first stage of 0_3 gives 3 % 3 + 1 = 1, so
		// next is 0_1.
		assertEquals("next 0_" + (stage(first.substring(5)) % 3 + 1), next);
		assertTrue(world.pauseOnEnldess);
		assertEquals(1, ArmySniperGame.endlessNextNum);
		assertEquals(1, game.getEnemyLv(false));
		// the next stage counts its own kills; the hold time goes on
		world.gameRunningData.initEndlessStage();
		world.updateLevel(1);
		assertEquals(2, game.log.size());
		assertEquals(32, world.getLeftTime(), 0);
		assertEquals(32, Setting.settingData.endlessHoldTime, 0);
	}

	@Test
	public void theHoldRecordOnlyGrowsAndFeedsItsAchievementAndTheEnemyLevelStopsAt49() throws Exception {
		// an endless run as startEndless leaves it: mode 4, no story level
		game.level.levelMode = 4;
		game.levelId = -1;
		world.gameRunningData.init();
		// The record takes the longest run, and achievement 6 follows it.
		world.updateLevel(100);
		assertEquals(100, Setting.settingData.endlessHoldTime, 0);
		assertEquals(100, game.achManager.getAchCurNum(6));
		// a shorter run keeps the record
		world.gameRunningData.init();
		world.updateLevel(40);
		assertEquals(100, Setting.settingData.endlessHoldTime, 0);
		assertEquals(100, game.achManager.getAchCurNum(6));

		// the stage stops bringing enemies once those killed and those on the field make ten
		world.gameRunningData.init();
		for (int i = 0; i < 4; i++) {
			world.killEnemy(World3dModeTest.enemy(0));
		}
		// Four killed plus five on the field make nine, under ten; plus six make ten, so the stage
		// stops bringing enemies.
		assertFalse(world.rechTheTrargetKillNum(5));
		assertTrue(world.rechTheTrargetKillNum(6));

		// a new endless run starts again at enemy level 0; each next scene raises it up to 49
		ArmySniperGame.enemyLv = 48;
		// After the next-scene call from 48 the enemy level reads 49 and stays 49 on a second
		// read.
		menu.getEndlessName(true);
		assertEquals(49, game.getEnemyLv(true));
		assertEquals(49, game.getEnemyLv(true));
		// A new run brings enemyLv and endlessNextNum back to 0.
		menu.getEndlessName(false);
		assertEquals(0, ArmySniperGame.enemyLv);
		assertEquals(0, game.getEnemyLv(false));
		assertEquals(0, ArmySniperGame.endlessNextNum);
		// story levels use their level id
		game.level.levelMode = 0;
		game.levelId = 7;
		assertEquals(7, game.getEnemyLv(true));
	}
}
