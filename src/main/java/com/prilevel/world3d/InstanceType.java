/*
 * Maps a model alias to an instance type number by substring tests that ignore case; a null alias
 * gives -1.
 */
package com.prilevel.world3d;

/**
 * 由模型的别名得到实例的种类：
 * 0 敌人，1 小汽车，2 碰撞盒，3 出租车，4 油桶，5 隐藏范围，6 刷新点，其他为 -1
 */
public class InstanceType {

	/**
	 * 按别名所含的词判断，"taxi" 先于 "car"，"refresh" 和 "range" 先于其他词
	 */
	public static int getType(String alias) {
		if (alias == null) {
			return -1;
		}
		// For example, "Taxi_Car01" lowers to "taxi_car01", passes the refresh, range and enemy
		// tests, and returns 3 at taxi before car is tried. "box_range" returns 5.
		String name = alias.toLowerCase();
		if (name.contains("refresh")) {
			return 6;
		}
		if (name.contains("range")) {
			return 5;
		}
		if (name.contains("enemy")) {
			return 0;
		}
		if (name.contains("taxi")) {
			return 3;
		}
		if (name.contains("car")) {
			return 1;
		}
		if (name.contains("bucket")) {
			return 4;
		}
		if (name.contains("box")) {
			return 2;
		}
		return -1;
	}
}
