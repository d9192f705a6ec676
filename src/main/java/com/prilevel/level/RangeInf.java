/*
 * Holds translation, rotation and scale vectors for one placement; equlas compares all three by
 * value and returns false for a null argument.
 */
package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;

public class RangeInf {
	public Vector3 translation;
	public Vector3 rotate;
	public Vector3 scale;
	public RangeInf(){
	}
	
	public RangeInf(Vector3 t,Vector3 r,Vector3 s){
		translation = t;
		rotate = r;
		scale = s;
	}
	
	public boolean equlas(RangeInf o){
		if (o==null)return false;
		// The receiver's three vectors must be non-null, or the comparisons throw
		// NullPointerException.
		if (!translation.equals(o.translation))return false;
		if (!scale.equals(o.scale))return false;
		if (!rotate.equals(o.rotate))return false;
		return true;
	}
}
