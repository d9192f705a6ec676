/*
 * Accumulates time in update and answers true once delayTime is reached, and on every later call
 * too, since time is never reset; it also holds the enemy it was made for.
 */
package com.prilevel.world3d;

/**
 * 延时事件：经过 delayTime 秒后 update 返回一次 true
 */
public class DelayEvent {
	Enemy enemy;
	float delayTime;
	float time = 0;

	public DelayEvent(Enemy enemy, float delayTime) {
		this.enemy = enemy;
		this.delayTime = delayTime;
	}

	public boolean update(float delta) {
		time += delta;
		return time >= delayTime;
	}
}
