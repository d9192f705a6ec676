/*
 * A breakable bucket scene object. The constructor builds its collision OBBs from the
 * ObbInfs_bucket strings. When it is broken down, it marks itself dead and passes the impact force
 * to World3d.bucketOnBreakDown. Its center is taken at half the AABB height above the transform
 * origin. reset clears the death flags before the base reset, and only non-static buckets refresh
 * their OBBs each frame.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;

/**
 * 水桶
 *
 */
public class Bucket extends SPModelInstance{
	static String[] ObbInfs_bucket={
		"0.0,2.251004,0.0,0,0,0,2.79152,4.502008,2.79152",
	};
	boolean willDead;
	public final static float demageRaduis=15f;
	public final static float triggerRaduis=8;
	public Bucket(Model model) { //use for create in instances as template
		super(model);
	}
	/**
	 * Unlike the template constructor, this one fixes the world transform and builds the collision
	 * OBBs. isStatic decides whether update later moves the OBBs with the bucket.
	 */
	public Bucket(Model model, InstanceInf iinf, boolean isStatic) {
		super(model,iinf.translation,iinf.rotate,iinf.scale);
		this.isStatic=isStatic;
		initMatrix4();
		breakDown=false;
		createObbs(ObbInfs_bucket);
	}
	@Override
	public void reset(){
		// Both flags are cleared here, before super.reset, so that a reused bucket starts alive
		// again.
		willDead=false;
		isDied=false;
		super.reset();
	}	
	@Override
	public void update(float delta) {
		if(!isStatic){
			 for(RenderOBB obb:renderObbs)obb.update();
		}
	}
	
	@Override
	public void onBreakDown(World3d world,Army army,CollisionRecord r,float force){
		// isDied is set before the world callback, so the handler already sees this bucket as
		// dead.
		isDied=true;
		world.bucketOnBreakDown(force,this);
	}
	Matrix4 tmpMatrix4=new Matrix4();
	Vector3 center=new Vector3();
	/**中心点：从底部向上移动半个高度*/
	@Override
	public Vector3 getCenterPosition(){
		// The translation is applied in the model's local frame, so on a tilted bucket the center
		// lies along its own up axis. The returned vector is a shared field and is overwritten by
		// the next call.
		tmpMatrix4.set(this.transform);
		tmpMatrix4.translate(0, whd_AABB.y/2, 0);
		tmpMatrix4.getTranslation(center);		
		return center;
	}

}
