/*
 * Random helpers built on MathUtils.random: a single trial with probability p, a uniform pick, and
 * a weighted pick among event outcomes.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.MathUtils;

public class Probability {
	static final float EPSILON = 1e-6f;
	
	//独立事件，以概率p返回true
	public static boolean independentProbability(float p) {
		return MathUtils.random() < p;
	}
	
	//互斥等概率event个事件择其一
	public static int mutualProbability(int event) {
		if(event < 1) return -1;
		return MathUtils.random(0, event-1);
	}
	
	//互斥不等概率 也可以等概率
	public static int mutualProbility(int event,float [] p) {
		if(event < 1) return -1;
		float total = 0;
		for(int i=0;i<event;i++) {
			total += p[i];
		}
		if(Math.abs(total-1) > EPSILON) return -1;
		// Walks the cumulative sums: with p = {0.2, 0.5, 0.3}, a draw of 0.6 passes 0.2, stops at
		// 0.7 and returns 1.
		float prob = MathUtils.random();
		float sum = 0;
		for(int i=0;i<event;i++) {
			sum += p[i];
			if(prob < sum) return i;
		}
		return event-1;
	}
	
	

}
