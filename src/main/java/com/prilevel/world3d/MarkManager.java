/*
 * Each update syncs the marks with the enemy manager's current enemies. Stale marks are freed to
 * the pool first, then live targets without a mark get one, then every mark is moved. isTarget
 * reads the world's game mode, so which enemies count follows the mode. draw renders the marks as
 * last updated.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

/**
 * Marks the live target enemies on the field: the specified enemies of the assassinate mode (2)
 * and the boss of the strike mode (1), the ones whose kill wins the level.
 */
public class MarkManager {
	World3d world3d;
	ArrayList<Mark> marks = new ArrayList<Mark>();
	private ArrayList<Mark> removedMarks = new ArrayList<Mark>();

	protected final Pool<Mark> markPool = new Pool<Mark>() {
		@Override
		protected Mark newObject() {
			return new Mark(Resource3d.markModel);
		}
	};

	public MarkManager(World3d world3d) {
		this.world3d = world3d;
	}

	/**
	 * Mode 1 compares the level's boss id with the enemy's id in its boss type, and mode 2 uses
	 * the enemy's specified flag. Any other mode has no targets, so no marks are made.
	 */
	boolean isTarget(Enemy enemy) {
		switch (world3d.getGameMode()) {
		case 1:
			return world3d.game.levelInf.getBossId(world3d.game.levelId) == enemy.getIdInBossType();

		case 2:
			return enemy.isSpecified();

		default:
			return false;
		}
	}

	/**
	 * A linear search by identity. null means the enemy has no mark yet, which keeps any enemy
	 * from getting two.
	 */
	Mark getMark(Enemy enemy) {
		for (int i = 0; i < marks.size(); i++) {
			if (marks.get(i).enemy == enemy) {
				return marks.get(i);
			}
		}

		return null;
	}

	/**
	 * A mark is added for each live target on the field and dropped once its enemy dies or leaves
	 * the field.
	 */
	public void update(float deltaTime) {
		ArrayList<Enemy> enemys = world3d.instanceManager.enemyManager.curInstances;

		removedMarks.clear();
		for (int i = 0; i < marks.size(); i++) {
			Mark mark = marks.get(i);

			// A mark whose enemy has died or is no longer in the current list is collected for
			// removal.
			if (!mark.enemy.isLive() || !enemys.contains(mark.enemy)) {
				removedMarks.add(mark);
			}
		}

		// Marks are freed before new ones are obtained, so the pool can hand them out again in the
		// same call.
		for (int i = 0; i < removedMarks.size(); i++) {
			marks.remove(removedMarks.get(i));
			markPool.free(removedMarks.get(i));
		}

		for (int i = 0; i < enemys.size(); i++) {
			Enemy enemy = enemys.get(i);

			if (enemy.isLive() && isTarget(enemy) && getMark(enemy) == null) {
				Mark mark = markPool.obtain();
				mark.setEnemy(enemy);
				marks.add(mark);
			}
		}

		// New marks are updated too, so they are placed above their enemy before the first draw
		// rather than at the origin.
		for (int i = 0; i < marks.size(); i++) {
			marks.get(i).update(deltaTime);
		}
	}

	public void draw(ModelBatch batch) {
		for (int i = 0; i < marks.size(); i++) {
			batch.render(marks.get(i));
		}
	}

	public void reset() {
		clear();
	}

	public void clear() {
		for (int i = 0; i < marks.size(); i++) {
			markPool.free(marks.get(i));
		}
		marks.clear();
		removedMarks.clear();
	}
}
