/*
 * Plain JUnit tests, with no Robolectric runner, for the checks made before a story level loads.
 * TestRole.newGame builds a game subclass that logs its dialogs and its energy shop instead of
 * drawing them. The start helper repeats the order used by the real code: it works out the level
 * id, then checks mufflers for mode 6, then pays the energy. The assertions read and write the
 * static Setting.settingData directly.
 */
package com.prilevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.TestRole;
import com.prilevel.world2d.group.DialogListener;

/**
 * Starting a story level as MenuScreen.startGame does it, below the drawing code: the level of a
 * chapter's card, its energy cost, the mufflers that a silencer level needs, and the bonus levels.
 * No gdx natives are loaded; the game's panels are recorded instead of shown.
 */
public class StoryLevelStartTest {
	/**
	 * Each panel the game would open adds a line to the log, and updateUI does nothing, so no gdx
	 * drawing is reached.
	 */
	static class TestGame extends ArmySniperGame {
		List<String> log = new ArrayList<String>();

		@Override
		public void showDialog(int type, DialogListener d, String title, String content, boolean needCanle) {
			log.add("dialog " + title);
		}

		@Override
		public void ShowEnergyShopPanel() {
			log.add("energy shop");
		}

		@Override
		public void updateUI() {
		}
	}

	TestGame game;

	@Before
	public void newRole() {
		// A new game is built before each test, so the log and the army start empty.
		game = TestRole.newGame(TestGame::new);
	}

	/** What MenuScreen.startGame checks before the level loads, for the card of a chapter. */
	boolean start(int chapterId, int chapter_levelId) {
		// There are five cards per chapter. For example, chapter 10 card 0 gives 10 * 5 + 0 = 50.
		game.levelId = chapterId * 5 + chapter_levelId;
		// The muffler check comes first, so a silencer level without enough mufflers returns
		// before any energy is spent.
		if (game.levelInf.getModeId(game.levelId) == 6 && !game.checkEnoughMuffler()) {
			return false;
		}
		// costEg either takes the level's cost from egCur and returns true, or returns false and
		// opens the energy shop, as the log assertions show.
		return game.costEg(game.levelInf.getEgCost(game.levelId));
	}

	@Test
	public void aCardStartsItsLevelForItsEnergyAndASilencerLevelWantsFiveMufflersFirst() {
		int full = Setting.settingData.egCur;
		assertTrue(start(0, 0));
		assertEquals(0, game.levelId);
		assertEquals(full - game.levelInf.getEgCost(0), Setting.settingData.egCur);

		// chapter 11, card 1 is level 50, the first silencer level
		assertEquals(6, game.levelInf.getModeId(10 * 5));
		assertEquals(Army.initMufflerNum, game.army.getMufflerNum());
		assertTrue(start(10, 0));
		assertEquals(50, game.levelId);
		// This leaves four mufflers, one short of the five that the silencer level needs.
		while (game.army.getMufflerNum() > 4) {
			game.army.useMuffler();
		}
		// short of mufflers, the level asks for them before it looks at the energy
		Setting.settingData.egCur = 0;
		assertFalse(start(10, 0));
		assertEquals("[dialog Caution]", game.log.toString());
		assertEquals(0, Setting.settingData.egCur);
		// other levels do not ask for mufflers
		assertFalse(start(0, 1));
		assertEquals("[dialog Caution, energy shop]", game.log.toString());
	}

	@Test
	public void theBonusLevelsAreTheFleeingModeWithATimerEach() {
		int bonus = 0;
		for (int levelId = 0; levelId < game.levelInf.datas.length; levelId++) {
			// the cards count from 1
			if (Setting.isBounsLv(levelId + 1)) {
				assertEquals(5, game.levelInf.getModeId(levelId));
				// Bonus ids count up from 0 in level order, one for each bonus level found.
				assertEquals(bonus, Setting.getBounsLvId(levelId + 1));
				assertTrue(SettingData.bounsTimeSpan[bonus] > 0);
				bonus++;
			}
		}
		// Every timer in bounsTimeSpan must belong to exactly one bonus level.
		assertEquals(SettingData.bounsTimeSpan.length, bonus);
		assertFalse(Setting.isBounsLv(0));
	}

	@Test
	public void aLevelCountsAsPassedOnceItHasStars() {
		assertFalse(game.army.isPassLevel(0));
		// An unpassed level pays 1500. After it has stars the same level pays 150.
		assertEquals(1500, game.levelInf.getMoney(0, game.army.isPassLevel(0)));
		Setting.settingData.stars[0] = 2;
		assertTrue(game.army.isPassLevel(0));
		assertFalse(game.army.isPassLevel(1));
		// Once level 0 has stars, the lowest unpassed level is 1.
		assertEquals(1, game.army.getUnPassMinLevelId());
		assertEquals(150, game.levelInf.getMoney(0, game.army.isPassLevel(0)));
		// with every level starred, every level stays passed
		Arrays.fill(Setting.settingData.stars, 1);
		assertTrue(game.army.isPassLevel(0));
		assertTrue(game.army.isPassLevel(SettingData.allLevelNum - 1));
	}
}
