/*
 * A hiding spot with a copied position, the attack type used there and a taken flag that reset
 * clears for reuse.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

/**
 * 隐藏点：敌人跑到这里躲藏，attackType 决定它在这里怎样攻击
 */
public class HidePoint {
	public Vector3 p;
	public int attackType = 0;
	/**
	 * 是否已被某个敌人占用
	 */
	public boolean isOccupy = false;

	public HidePoint(Vector3 p, int attackType) {
		this.p = new Vector3(p);
		this.attackType = attackType;
	}

	public void reset() {
		isOccupy = false;
	}
}
