/*
 * Hands out shots from a libGDX Pool and tracks the ones in use in usedShots, so free and clear
 * can give them back.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

/**
 * Pool of shots. A shot is taken by getShot and handed back by free.
 */
public class ShotManager {
	ArrayList<Shot> usedShots = new ArrayList<Shot>();

	protected final Pool<Shot> shotPool = new Pool<Shot>() {
		@Override
		protected Shot newObject() {
			// Called by obtain only when no freed shot is waiting.
			return new Shot(Resource3d.shotModel);
		}
	};

	public Shot getShot(Vector3 position, Vector3 dir) {
		Shot shot = shotPool.obtain();
		shot.set(position, dir);
		usedShots.add(shot);
		return shot;
	}

	/**
	 * A shot that is not out of the pool is left alone, so it is never pooled twice.
	 */
	public void free(Shot shot) {
		if (usedShots.remove(shot)) {
			shotPool.free(shot);
		}
	}

	/**
	 * Takes back every shot still out.
	 */
	public void clear() {
		for (int i = 0; i < usedShots.size(); i++) {
			shotPool.free(usedShots.get(i));
		}
		// Cleared after the loop, since freeing a shot does not touch the list.
		usedShots.clear();
	}

	public void reset() {
		clear();
	}
}
