/*
 * Reads the level files shipped in the assets and checks each story level against the values
 * LevelInf expects. Further tests round-trip a built level through JSON and check that clear and
 * merge keep or replace the right parts.
 */
package com.prilevel.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.BlockRange;
import com.prilevel.world3d.HidePoint;

public class LevelTest {
	/**
	 * Resolved against the working directory, so the tests must run from the module root for the
	 * asset files to be found.
	 */
	static final File levelDir = new File("src/main/assets/" + Level.levelDir);

	/**
	 * Fails with the file's path when it is absent, rather than with an IOException from the read.
	 */
	static Level read(String name) throws IOException {
		File file = new File(levelDir, name + Level.levelSuffix);
		assertTrue("missing level file " + file, file.exists());
		return Level.fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	/**
	 * Counts as enemies only the instances whose model alias contains "enemy"; props and vehicles
	 * are left out.
	 */
	static int countEnemies(Level lv) {
		int n = 0;
		for (InstanceInf ii : lv.instanceInfs) {
			if (ii.modelPath_alias.contains("enemy")) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void everyStoryLevelHasItsFileWithItsModeSceneTimeAndBoss() throws IOException {
		LevelInf levelInf = new LevelInf();
		for (int levelId = 0; levelId < levelInf.datas.length; levelId++) {
			// named as MenuScreen.getLevelName builds it: chapter_level_scene_mode, 1-based
			String name = (levelId / 5 + 1) + "_" + (levelId % 5 + 1) + "_" + levelInf.getSceneId(levelId) + "_"
					+ levelInf.getModeId(levelId);
			Level lv = read(name);
			int mode = levelInf.getModeId(levelId);
			assertEquals(name, mode, lv.levelMode);
			assertEquals(name, levelInf.getSceneId(levelId), lv.sceneId);
			assertEquals(name, levelInf.getTime(levelId), lv.timeLimit, 0);
			assertTrue(name, lv.sceneInfs.size() > 0);
			for (SceneInf sf : lv.sceneInfs) {
				// Every background piece must belong to the level's own scene and carry a texture
				// named after its model.
				assertTrue(name, sf.modelPath_alias.startsWith("s" + lv.sceneId + "_bg"));
				assertEquals(name, sf.modelPath_alias + "_tex", sf.texturePath_alias);
			}
			assertNotNull(name, lv.camTranslation);
			assertNotNull(name, lv.camRotate);
			assertTrue(name, countEnemies(lv) > 0);

			int bossType = levelInf.getEnemyId_boss(levelId);
			// A negative boss id means the level has no boss; otherwise the boss is the last
			// instance whose enemyType matches the boss type.
			if (levelInf.getBossId(levelId) >= 0) {
				InstanceInf boss = null;
				for (InstanceInf ii : lv.instanceInfs) {
					if (ii.enemyType == bossType) {
						boss = ii;
					}
				}
				assertNotNull(name + " has no boss", boss);
				if (mode == 2) {
					// the boss of an assassination flees
					assertNotNull(name, boss.runEndPosition);
				}
			}
			// Modes 0, 6 and 7 require every placed enemy to be killed; modes 3 and 5 require
			// every instance to refresh, and mode 5 also needs an end position for each to run to;
			// other modes have no extra rule.
			switch (mode) {
			case 0:
			case 6:
			case 7:
				// wiped out by killing every enemy placed
				assertEquals(name, countEnemies(lv), lv.targetKillNum);
				break;
			case 3:
				for (InstanceInf ii : lv.instanceInfs) {
					assertEquals(name, 1, ii.refreshType);
				}
				break;
			case 5:
				for (InstanceInf ii : lv.instanceInfs) {
					assertEquals(name, 1, ii.refreshType);
					assertNotNull(name, ii.runEndPosition);
				}
				break;
			default:
				break;
			}
		}
	}

	@Test
	public void theEndlessLevelsRefreshTheirEnemies() throws IOException {
		// These three files take no chapter, scene or mode in their names, and all must be mode 4.
		for (String name : new String[] { "0_1", "0_2", "0_3" }) {
			Level lv = read(name);
			assertEquals(4, lv.levelMode);
			assertTrue(lv.sceneInfs.size() > 0);
			for (InstanceInf ii : lv.instanceInfs) {
				assertEquals(1, ii.refreshType);
			}
		}
	}

	@Test
	public void aSavedLevelReadsBackTheSame() {
		Level lv = new Level();
		lv.name = "9_9_2_1";
		lv.levelMode = 1;
		lv.sceneId = 2;
		lv.timeLimit = 120;
		lv.targetKillNum = 4;
		lv.camTranslation = new Vector3(1, 2, 3);
		lv.camRotate = new Vector3(-10, 20, 0);
		lv.camViewAngle = 18;
		lv.sceneInfs.add(new SceneInf("s2_bg_L", "s2_bg_L_tex"));
		InstanceInf ii = new InstanceInf();
		ii.modelPath_alias = "enemy01";
		ii.texturePath_alias = "enemy01_tex";
		ii.translation.set(5, 0, -40);
		ii.enemyType = 6;
		ii.showType = 1;
		ii.showDelayTime = 2.5f;
		ii.setRunEndPosition(new Vector3(60, 0, -90));
		ii.setRangeInf(new Vector3(1, 0, 1), new Vector3(0, 45, 0), new Vector3(2, 1, 2));
		java.util.ArrayList<Vector3> path = new java.util.ArrayList<Vector3>();
		path.add(new Vector3(1, 0, 1));
		path.add(new Vector3(2, 0, 3));
		ii.setMovePath(path);
		java.util.ArrayList<MeshPartTexture> mts = new java.util.ArrayList<MeshPartTexture>();
		mts.add(new MeshPartTexture("head", "enemy01_head_tex"));
		ii.copyMeshPartTexture(mts);
		BlockRange range = new BlockRange();
		range.setP0123(new Matrix4().setToTranslation(10, 0, -20), 10, 10);
		range.setPointState(new int[] { 0, 1, 0, 1 });
		range.addHidePoint(new Vector3(11, 0, -21), 2);
		ii.setBlockRange(range);
		lv.instanceInfs.add(ii);

		String text = lv.toJson();
		// Comparing the re-serialised text catches any field lost or changed by the round trip;
		// the asserts below check a few values directly.
		Level back = Level.fromJson(text);
		assertEquals(text, back.toJson());

		InstanceInf b = back.instanceInfs.get(0);
		assertEquals(6, b.enemyType);
		assertEquals(new Vector3(60, 0, -90), b.runEndPosition);
		assertEquals(2, b.movePath.size());
		assertEquals(new Vector3(0, 45, 0), b.rangeInf.rotate);
		assertEquals("enemy01_head_tex", b.meshPartTextures.get(0).texturePath_alias);
		HidePoint hp = b.blockRange.getHidePoints().get(0);
		assertEquals(new Vector3(11, 0, -21), hp.p);
		assertEquals(2, hp.attackType);
		// the corners come back: the nearest corner to any point is the same
		Vector3 q = new Vector3(-100, 0, 0);
		// The corners are not compared directly: a point far off to the left picks the same
		// nearest corner only if they were read back in place.
		assertEquals(range.getNearsetPoint(q), b.blockRange.getNearsetPoint(q));
	}

	@Test
	public void clearKeepsTheRulesAndMergeTakesTheScene() {
		Level lv = new Level();
		lv.levelMode = 3;
		lv.timeLimit = 100;
		lv.targetKillNum = 5;
		lv.sceneInfs.add(new SceneInf("s1_bg_L", "s1_bg_L_tex"));
		InstanceInf enemy = new InstanceInf();
		enemy.modelPath_alias = "enemy01";
		lv.instanceInfs.add(enemy);
		// clear empties the scene parts and instances but keeps the level's mode, time limit and
		// kill target.
		lv.clear();
		assertEquals(0, lv.sceneInfs.size());
		assertEquals(0, lv.instanceInfs.size());
		assertEquals(3, lv.levelMode);
		assertEquals(100, lv.timeLimit, 0);
		assertEquals(5, lv.targetKillNum);

		Level scene = new Level();
		scene.sceneId = 3;
		scene.sceneInfs.add(new SceneInf("s3_bg", "s3_bg_tex"));
		scene.camTranslation = new Vector3(0, 30, 50);
		scene.camRotate = new Vector3(-15, 0, 0);
		InstanceInf car = new InstanceInf();
		car.modelPath_alias = "car01";
		car.regionNo = 1;
		InstanceInf bucket = new InstanceInf();
		bucket.modelPath_alias = "bucket01";
		bucket.regionNo = 2;
		scene.instanceInfs.add(car);
		scene.instanceInfs.add(bucket);

		// merge takes the scene, camera and scene id from the other level but only the instances
		// of region 1, so the bucket of region 2 is left out.
		lv.merge(scene, 1);
		assertEquals(3, lv.sceneId);
		assertEquals("s3_bg", lv.sceneInfs.get(0).modelPath_alias);
		assertEquals(new Vector3(0, 30, 50), lv.camTranslation);
		assertEquals(1, lv.instanceInfs.size());
		assertEquals("car01", lv.instanceInfs.get(0).modelPath_alias);
		// The merged car comes without a run end position.
		assertNull(lv.instanceInfs.get(0).runEndPosition);
	}
}
