/*
 * Owns the enemy manager and the scene object manager and passes update, draw, debug draw, reset
 * and clear to both. The world supplies the camera and the model batch.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;

/**
 * 管理关卡中的实例：敌人和场景物体（车、油桶、碰撞盒）
 */
public class InstanceManager {
	public World3d world3d;
	public EnemyManager enemyManager;
	public SceneObjectManager sceneObjectManager;

	public InstanceManager(World3d world3d) {
		this.world3d = world3d;
		enemyManager = new EnemyManager(this);
		sceneObjectManager = new SceneObjectManager(this);
	}

	public Camera getCamera() {
		return world3d.getCamera();
	}

	/**
	 * Under GL20 the enemy manager leaves the enemies' own update to this method (their bones are
	 * updated while drawing); a paused enemy manager pauses them too.
	 */
	public void update(float delta) {
		// The enemy manager runs first, then the enemies themselves, and the scene objects last.
		enemyManager.update(delta);
		if (Gdx.graphics.isGL20Available() && !enemyManager.isPause) {
			for (int i = 0; i < enemyManager.curInstances.size(); i++) {
				enemyManager.curInstances.get(i).update(delta);
			}
		}
		sceneObjectManager.update(delta);
	}

	/**
	 * Draws into the world's model batch, which the caller has begun. Each enemy's bones are
	 * brought up to date in turn (every renderSpan-th frame per enemy) before it is drawn.
	 */
	public void draw() {
		ModelBatch batch = world3d.modelBatch;
		// Bones are brought up to date for every enemy before any enemy is drawn; the list index
		// goes along with each enemy.
		for (int i = 0; i < enemyManager.curInstances.size(); i++) {
			enemyManager.updateBoneBySpan(i, enemyManager.curInstances.get(i));
		}
		enemyManager.draw(batch);
		sceneObjectManager.draw(batch);
	}

	public void drawDebug(ModelBatch batch) {
		enemyManager.drawDebug(batch);
		sceneObjectManager.drawDebug(batch);
	}

	public void reset() {
		sceneObjectManager.reset();
		enemyManager.reset();
	}

	public void clear() {
		enemyManager.clear();
		sceneObjectManager.clear();
	}
}
