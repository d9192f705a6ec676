/*
 * Loads the block ranges of level 11_4_6_7 into a BlockRangeManager and checks the hide paths it
 * gives enemies from several starting points. The path is straight from behind the range, empty
 * once the only hide point is taken, and goes round the nearer corners from in front after reset
 * frees the point. It also detours round a second small range. Hide points are shared state:
 * getHidePath takes them and reset frees them, so the order of the steps matters.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;

/**
 * An enemy that runs for cover in a level with a block range: the level 11_4_6_7 holds one, a 10
 * by 10 range with its hide point behind it. No gdx natives: the enemies are made without their
 * model, as in World3dModeTest, with only the place their run starts from.
 */
public class BlockRangeManagerTest {
	/**
	 * Places an enemy without a model by setting ModelInstance's public transform by reflection to
	 * a pure translation, so the enemy stands at (x, 0, z).
	 */
	static Enemy enemyAt(float x, float z) throws Exception {
		Enemy enemy = World3dModeTest.enemy(0);
		Field transform = com.badlogic.gdx.graphics.g3d.ModelInstance.class.getField("transform");
		transform.setAccessible(true);
		transform.set(enemy, new Matrix4().setToTranslation(x, 0, z));
		return enemy;
	}

	@Test
	public void enemiesRunRoundTheRangeToItsHidePointWhileItIsFree() throws Exception {
		File file = new File("src/main/assets/" + Level.getLevelPath("11_4_6_7"));
		Level level = Level.fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		BlockRangeManager manager = new BlockRangeManager();
		for (InstanceInf ii : level.instanceInfs) {
			// Only instances whose model alias gives type 5 are block ranges, and the rest are
			// skipped.
			if (InstanceType.getType(ii.modelPath_alias) == 5) {
				manager.addBlockRange(ii);
			}
		}
		Vector3 hidePoint = new Vector3(0, 0, -40);

		// from behind the range the way is straight
		Enemy behind = enemyAt(0, -60);
		// With null and true the manager chooses the hide point itself and records it on the enemy
		// as occupied.
		ArrayList<Vector3> path = manager.getHidePath(behind, new Vector3(0, 0, -60), null, true);
		assertEquals(1, path.size());
		assertEquals(hidePoint, path.get(0));
		assertNotNull(behind.hidePoint);
		assertTrue(behind.hidePoint.isOccupy);

		// the only hide point is taken: the next enemy has nowhere to hide
		Enemy next = enemyAt(-14, -48);
		// A path exists from here, but none comes back because the one hide point is still held by
		// the enemy behind.
		assertEquals(0, manager.getHidePath(next, new Vector3(-14, 0, -48), null, true).size());

		// freed again, an enemy in front of the range goes round its nearer corners
		manager.reset();
		Enemy front = enemyAt(2, -20);
		path = manager.getHidePath(front, new Vector3(2, 0, -20), null, true);
		// From (2, -20) the range lies between the enemy and (0, -40), so the path goes to the
		// corner (5, -29), along the side to (5, -39), then to the hide point.
		assertEquals(3, path.size());
		assertEquals(new Vector3(5, 0, -29), path.get(0));
		assertEquals(new Vector3(5, 0, -39), path.get(1));
		assertEquals(hidePoint, path.get(2));
		assertSame(manager.blockRanges.get(0).hidePoints.get(0), front.hidePoint);

		// a small range on the way to the first corner: the path goes round it, then on from that corner
		BlockRange corners = new BlockRange();
		corners.center = new Vector3(3.75f, 0, -24.5f);
		corners.p0 = new Vector3(3, 0, -23.5f);
		corners.p1 = new Vector3(4.5f, 0, -23.5f);
		corners.p2 = new Vector3(4.5f, 0, -25.5f);
		corners.p3 = new Vector3(3, 0, -25.5f);
		// The small range spans x 3 to 4.5 and z -23.5 to -25.5, across the line from (2, -20) to
		// (5, -29), and is added as a copy.
		manager.blockRanges.add(new BlockRange(corners));
		// Here the hide point is passed in with false, and a path still comes back though the
		// front enemy holds that point; it passes the near corners (3, -23.5) and (3, -25.5)
		// before rejoining at (5, -29).
		path = manager.getHidePath(enemyAt(2, -20), new Vector3(2, 0, -20), hidePoint, false);
		assertEquals("[3.0,0.0,-23.5, 3.0,0.0,-25.5, 5.0,0.0,-29.0, 5.0,0.0,-39.0, 0.0,0.0,-40.0]", path.toString());
	}
}
