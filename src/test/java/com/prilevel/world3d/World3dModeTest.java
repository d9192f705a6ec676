/*
 * Sets up a World3d with a TestGame and a recording listener, then plays each story mode's win and
 * loss rules and a shot's rewards through killEnemy, attack and updateLevel. level() prepares a
 * level as the play screen would: mode and time limit from levelInf by level id, with
 * gameRunningData, the army and the end record reset. This lets one test run several levels in a
 * row. Enemies are only a type, with no model, and BlockRangeManagerTest and EndlessModeTest also
 * use enemy(). gameOver writes "victory" or the failed code into ends.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.LevelInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.TestRole;
import com.prilevel.world2d.group.CTipWidget;

/**
 * The win and loss rules of each mode of LevelInf.modeDsp, and what a shot's hits, kills and head
 * shots pay, in World3d below the 3D drawing. No gdx natives are loaded: the fight's enemies are
 * made without their model (their meshes, OBBs and textures need the natives), and the play
 * screen is a listener that records the end of the level.
 */
public class World3dModeTest {
	static class TestGame extends ArmySniperGame {
		List<String> tips = new ArrayList<String>();

		@Override
		public void showTipWidget(CTipWidget.Type tipType, String str, float delayShowTime, float lastTime) {
			tips.add(str);
		}

		@Override
		public void showNewUnlockAch(com.prilevel.world2d.Achievement ach) {
		}

		@Override
		public void updateUI() {
		}
	}

	TestGame game;
	World3d world;
	List<String> ends = new ArrayList<String>();
	List<RewardEffectData> rewards = new ArrayList<RewardEffectData>();

	@Before
	public void newFight() {
		game = TestRole.newGame(TestGame::new);
		game.army.init();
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
				// Reason 0 is a win; any other reason records the failed code, for example "failed
				// " plus failedCode_timeOut.
				ends.add(reason == 0 ? "victory" : "failed " + data.failedCode);
			}

			@Override
			public void mark(Enemy enemy) {
			}

			@Override
			public void showRewardEffect(RewardEffectData data) {
				rewards.add(data);
			}
		};
		// Set so the tutorial level counts time; the first test turns it off to check the
		// opposite.
		Setting.settingData.playTutorialOver = true;
	}

	/** The story level levelId as PlayScreen runs it: its mode, time and the enemies to kill. */
	void level(int levelId, int targetKillNum) {
		game.levelId = levelId;
		game.level.levelMode = game.levelInf.getModeId(levelId);
		game.level.timeLimit = game.levelInf.getTime(levelId);
		game.level.targetKillNum = targetKillNum;
		world.gameRunningData.init();
		// isGameOver is cleared so updateLevel checks for an end again after the previous level
		// ended.
		world.isGameOver = false;
		game.army.init();
		ends.clear();
	}

	/** An enemy of the fight without its model; type 4 and up are the bosses, boss number type - 4. */
	static Enemy enemy(int type) throws Exception {
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		// No constructor runs, so every field but type keeps its default unless the test sets it.
		Enemy enemy = (Enemy) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Enemy.class);
		enemy.type = type;
		return enemy;
	}

	@Test
	public void aWipeOutLevelIsWonByKillingItsEnemiesAndLostOnTimeOrDeath() throws Exception {
		level(1, 2);
		assertEquals("Wipe ALL ENEMIES out!", game.levelInf.modeDsp[game.level.levelMode]);
		world.killEnemy(enemy(0));
		// One of two kills, so the level goes on.
		world.updateLevel(1);
		assertTrue(ends.isEmpty());
		world.killEnemy(enemy(1));
		world.updateLevel(1);
		assertEquals("[victory]", ends.toString());
		// Achievement 0 has counted both kills.
		assertEquals(2, game.achManager.getAchCurNum(0));

		// the time runs out one second after the clock shows 0
		level(1, 2);
		// timeLimit + 0.5 s leaves the clock clamped at 0 but still within the extra second; the
		// next update reaches timeLimit + 1.5 s and fails.
		world.updateLevel(game.level.timeLimit + 0.5f);
		assertEquals(0, world.getLeftTime(), 0);
		assertTrue(ends.isEmpty());
		world.updateLevel(1);
		assertEquals("[failed " + GameRunningData.failedCode_timeOut + "]", ends.toString());

		level(1, 2);
		// Two of these hits are enough to kill the army in this mode.
		game.army.attcked_tutorial();
		game.army.attcked_tutorial();
		world.updateLevel(1);
		assertEquals("[failed " + GameRunningData.failedCode_die + "]", ends.toString());

		// the tutorial level neither counts time before the tutorial is over nor kills the army
		level(0, 5);
		Setting.settingData.playTutorialOver = false;
		// 200 s pass without counting while the tutorial is not over.
		world.updateLevel(200);
		assertEquals(0, world.gameRunningData.getCostTime(), 0);
		Setting.settingData.playTutorialOver = true;
		world.updateLevel(1);
		assertTrue(ends.isEmpty());
	}

	@Test
	public void theBossLevelsWantTheirBossAndAreLostWhenHeFlees() throws Exception {
		// strike (mode 1): level 2's boss is boss number 4; any other kill does not count
		level(2, 0);
		world.killEnemy(enemy(0));
		// Type 9 is boss number 5, not this level's boss, so it does not count.
		world.killEnemy(enemy(4 + 5));
		world.updateLevel(1);
		assertTrue(ends.isEmpty());
		world.killEnemy(enemy(4 + game.levelInf.getBossId(2)));
		world.updateLevel(1);
		assertEquals("[victory]", ends.toString());

		// assassinate (mode 2): any boss counts, and one that runs away loses the level
		level(3, 0);
		assertEquals(2, game.level.levelMode);
		// Records one target getting away, which the next update turns into the
		// failedCode_targetRunned loss.
		world.gameRunningData.runnedSpecifiedEnemyNum();
		world.updateLevel(1);
		assertEquals("[failed " + GameRunningData.failedCode_targetRunned + "]", ends.toString());
		level(3, 0);
		world.killEnemy(enemy(4 + 7));
		world.updateLevel(1);
		assertEquals("[victory]", ends.toString());

		// a boss shot dead as he gets away goes back to the pool of enemies once
		world.instanceManager = new InstanceManager(world);
		EnemyManager enemies = world.instanceManager.enemyManager;
		Enemy boss = enemy(4 + 7);
		boss.activiesRange = new EnemyActiviesRange(new Vector3(), new Vector3(10, 0, 10));
		// The boss is recorded as run and then killed, yet dealDeadEnemy returns him to
		// freeInstances only once.
		enemies.runnedEnemy(boss);
		enemies.died(0, boss);
		enemies.dealDeadEnemy();
		assertEquals(1, enemies.freeInstances.size());
	}

	@Test
	public void theTimedModesAreWonByOutlastingTheClock() {
		// survive (mode 3) still dies
		level(9, 0);
		assertEquals(3, game.level.levelMode);
		// At exactly timeLimit the level goes on; a tenth of a second more wins it.
		world.updateLevel(game.level.timeLimit);
		assertTrue(ends.isEmpty());
		world.updateLevel(0.1f);
		assertEquals("[victory]", ends.toString());
		level(9, 0);
		game.army.attcked_tutorial();
		game.army.attcked_tutorial();
		world.updateLevel(1);
		assertEquals("[failed " + GameRunningData.failedCode_die + "]", ends.toString());

		// the fleeing enemies of a bonus level (mode 5): the army cannot die, the clock ends it (endless, mode 4, is EndlessModeTest's)
		level(4, 0);
		assertEquals(5, game.level.levelMode);
		game.army.attcked_tutorial();
		game.army.attcked_tutorial();
		// At timeLimit - 5 s there is no end yet but timeTip is on; six more seconds pass the
		// limit and win, though the army was hit twice.
		world.updateLevel(game.level.timeLimit - 5);
		assertTrue(ends.isEmpty());
		assertTrue(world.gameRunningData.timeTip);
		world.updateLevel(6);
		assertEquals("[victory]", ends.toString());
	}

	@Test
	public void aSilencerLevelIsLostWhenTheArmyIsDiscoveredAndADuelByTime() throws Exception {
		level(50, 1);
		assertEquals(6, game.level.levelMode);
		// A mode 6 level counts as all in silence, and checkDiscover ends it at once with
		// failedCode_discover.
		assertTrue(game.isAllInSillenceMode());
		assertTrue(world.checkDiscover());
		assertEquals("[failed " + GameRunningData.failedCode_discover + "]", ends.toString());
		level(50, 1);
		world.killEnemy(enemy(0));
		world.updateLevel(1);
		assertEquals("[victory]", ends.toString());

		// a duel (mode 7) is not lost when someone hears the army, only when the time runs out
		level(53, 3);
		assertEquals(7, game.level.levelMode);
		// Returns false and records no end.
		assertEquals(false, world.checkDiscover());
		world.updateLevel(game.level.timeLimit + 2);
		assertEquals("[failed " + GameRunningData.failedCode_timeOut + "]", ends.toString());
	}

	@Test
	public void aShotInTheRecoilOfTheLastGoesWhereTheKickPointsTheGun() {
		// the cameras without their projection, which needs the natives
		Cam3d cam3d = new Cam3d() {
			@Override
			public void init() {
				cam = new PerspectiveCamera();
				tmpCam = new PerspectiveCamera();
				// The original direction looks down -z with y up, so getDirection first returns
				// (0, 0, -1).
				original_camDir.set(0, 0, -1);
				original_camUp.set(0, 1, 0);
			}
		};
		Vector3 dir = new Vector3();
		assertEquals(new Vector3(0, 0, -1), cam3d.getDirection(dir));
		cam3d.startShotShake();
		// After startShotShake the direction tilts upward, so its y is above 0.
		assertTrue(cam3d.getDirection(dir).y > 0);
	}

	/** One shot as World3d runs it: each enemy it hits, then the kills that the enemies report. */
	void shot(Enemy... hits) {
		// The count is started before onceShot so the hits and kills below fall in one shot, which
		// checkComboReward then pays.
		world.onceShotCount.start();
		world.onceShot();
		for (Enemy e : hits) {
			world.attack(game.army, e);
		}
		// Kills are handled after all the hits, and only for enemies that attack left dead.
		for (Enemy e : hits) {
			if (!e.isLive()) {
				world.killEnemy(e);
			}
		}
		world.checkComboReward();
	}

	@Test
	public void aShotPaysItsKillsHeadShotAndComboAndAMissEndsTheCombo() throws Exception {
		level(1, 5);
		// first shot: a head shot that kills
		Enemy first = enemy(0);
		first.isHeadShot = true;
		shot(first);
		assertEquals(1, rewards.size());
		assertTrue(rewards.get(0).headShot);
		assertEquals(1, world.gameRunningData.getHeadShotNum());
		// 10 for the kill plus 10 for the head shot; exp is 5 + 5 the same way.
		assertEquals(10 + 10, world.gameRunningData.getMoney());
		assertEquals(5 + 5, world.gameRunningData.getExp());
		// Five to kill and one dead, so the tip says 4 are left.
		assertEquals("[Left 4 enemy]", game.tips.toString());

		// second shot: a body kill, the second of the combo
		Enemy second = enemy(1);
		shot(second);
		assertEquals(2, rewards.get(1).comboNum);
		// The first shot's 20, then 10 for this kill and 5 more with the combo of 2: 35.
		assertEquals(20 + 10 + 5, world.gameRunningData.getMoney());
		assertEquals(2, world.gameRunningData.getHitEnemy());
		assertEquals(2, world.gameRunningData.getShotNum());
		// Achievement 3 counts the kills of both shots.
		assertEquals(2, game.achManager.getAchCurNum(3));

		// a hit that only wounds pays nothing; one on an enemy already shot dead is no hit
		Enemy wounded = enemy(2);
		// With live at 50 the enemy survives the hit: no kill and no reward, but the hit counts
		// and the hit run reaches 3.
		wounded.live = 50;
		shot(wounded);
		assertEquals(2, rewards.size());
		assertEquals(3, world.gameRunningData.getHitEnemy());
		assertEquals(3, world.comboKillCount.continusHitNum);
		// killedObject marks second as shot dead, so hitEnemy_byGun leaves the hit count at 3.
		second.killedObject = 1;
		world.hitEnemy_byGun(second);
		assertEquals(3, world.gameRunningData.getHitEnemy());

		// a miss ends the run of hits
		shot();
		assertEquals(2, rewards.size());
		assertEquals(0, world.comboKillCount.continusHitNum);
		// The best combo of 2 is kept.
		assertEquals(2, world.comboKillCount.maxComboNum);
	}
}
