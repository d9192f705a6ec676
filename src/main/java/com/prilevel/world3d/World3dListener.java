/*
 * Callbacks World3d makes to the play screen: hits on enemies, enemy shots at the army, the end of
 * the game, marking an enemy and reward effects.
 */
package com.prilevel.world3d;

import com.prilevel.world2d.Army;

/**
 * What World3d tells the play screen about the fight.
 */
public interface World3dListener {
	/**
	 * The army's shot has hit the enemy.
	 */
	public void attack(Army army, Enemy enemy);

	/**
	 * The enemy shoots at the army. Returns whether the shot lands.
	 */
	public boolean attacked(Army army, Enemy enemy);

	/**
	 * reason 0 is a victory, 1 a failure whose cause is in data's failed code.
	 */
	public void gameOver(int reason, GameRunningData data, Army army);

	public void mark(Enemy enemy);

	public void showRewardEffect(RewardEffectData data);
}
