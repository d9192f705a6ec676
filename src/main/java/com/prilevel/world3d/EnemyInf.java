/*
 * Pairs an enemy with its level instance information, both kept by reference as given.
 */
package com.prilevel.world3d;

import com.prilevel.level.InstanceInf;

/**
 * 关卡开始时加入的敌人和它的关卡信息，重置时据此重新初始化
 */
public class EnemyInf {
	public Enemy enemy;
	public InstanceInf ii;

	public EnemyInf(Enemy enemy, InstanceInf ii) {
		this.enemy = enemy;
		this.ii = ii;
	}
}
