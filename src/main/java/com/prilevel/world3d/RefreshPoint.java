/*
 * Times one spawn point and rolls whether its next spawn is a boss; the caller polls update each
 * frame and calls reset after spawning.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

/**
 * 刷新点：每隔 refreshTimeSpan 秒可以刷出一个敌人，refreshBossPb 为刷出boss的概率
 */
public class RefreshPoint {
	public Vector3 position;
	public int regionNo;
	float refreshBossPb;
	float refreshTimeSpan;
	float time = 0;

	public RefreshPoint(Vector3 position, int regionNo, float refreshBossPb, float refreshTimeSpan) {
		// Copied, so the caller may reuse the vector it passed.
		this.position = new Vector3(position);
		this.regionNo = regionNo;
		this.refreshBossPb = refreshBossPb;
		this.refreshTimeSpan = refreshTimeSpan;
	}

	public boolean isRefreshBoss() {
		// MathUtils.random() is in [0, 1), so a chance of 0 never gives a boss and 1 always does.
		return MathUtils.random() < refreshBossPb;
	}

	/**
	 * 返回是否到了刷新时间，计时在 reset 之前一直保持
	 */
	public boolean update(float delta) {
		time += delta;
		return time >= refreshTimeSpan;
	}

	public void reset() {
		time = 0;
	}
}
