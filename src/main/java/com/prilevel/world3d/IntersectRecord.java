/*
 * Records where a segment crosses one BlockRange. It is built with the block and the near point;
 * the far point and the crossing state stay null until set.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Vector3;

/**
 * 一条线段与一个BlockRange的相交记录：p0 为近的交点，p1 为远的交点
 */
public class IntersectRecord {
	/**
	 * 名字按行进顺序列出穿过的边，例如 i0112 从 0-1 边进入，从 1-2 边离开
	 */
	public enum IntersectState {
		i0112, i1201, i1223, i2312, i2330, i3023, i3001, i0130, i0123, i2301, i1230, i3012
	}

	public BlockRange blockRange;
	public Vector3 p0;
	public Vector3 p1;
	public IntersectState state = null;

	public IntersectRecord(BlockRange blockRange, Vector3 p0) {
		this.blockRange = blockRange;
		this.p0 = p0;
	}
}
