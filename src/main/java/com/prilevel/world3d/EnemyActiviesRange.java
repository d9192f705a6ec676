/*
 * Holds a rectangle centred on a copied translation, with half-widths range.x and range.z along
 * dir_x and dir_z, and picks random points inside it. num counts the enemies that joined the
 * range.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * 敌人的活动范围：以 translation 为中心，沿 dir_x 半宽 range.x，沿 dir_z 半宽 range.z 的矩形
 */
public class EnemyActiviesRange {
	Vector3 translation;
	Vector3 range;
	Vector3 dir_x = new Vector3(1, 0, 0);
	Vector3 dir_z = new Vector3(0, 0, 1);
	Matrix4 m = new Matrix4();
	/**
	 * 在这个范围里活动的敌人数
	 */
	public int num = 0;

	public EnemyActiviesRange(Vector3 translation, Vector3 range) {
		this.translation = new Vector3(translation);
		this.range = new Vector3(range);
		m.setToTranslation(this.translation);
	}

	/**
	 * The directions are copied into the default axes after the two-argument constructor has run,
	 * so the caller's vectors are not kept and the translation matrix is still set.
	 */
	public EnemyActiviesRange(Vector3 translation, Vector3 range, Vector3 dir_x, Vector3 dir_z) {
		this(translation, range);
		this.dir_x.set(dir_x);
		this.dir_z.set(dir_z);
	}

	public void setMatrix4(Matrix4 m) {
		this.m.set(m);
	}

	public void join(Enemy enemy) {
		num++;
	}

	/**
	 * 范围内的随机一点，y 取 y 参数
	 */
	public Vector3 getRandomPosition(Vector3 out, float y) {
		// x and z are offsets along dir_x and dir_z, each drawn from -range to +range.
		float x = MathUtils.random(-range.x, range.x);
		float z = MathUtils.random(-range.z, range.z);
		// Only the x and z parts of the directions are used. For example, with the default axes,
		// range (4, 0, 2) and centre (10, 0, 5), a point lands in x 6..14 and z 3..7.
		out.set(translation).add(dir_x.x * x + dir_z.x * z, 0, dir_x.z * x + dir_z.z * z);
		out.y = y;
		return out;
	}
}
