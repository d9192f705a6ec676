/*
 * Box collider that follows a model instance. init records a local box and a bind offset, and
 * update combines the owner's transform with that offset each frame and reposes the box through
 * mul_Matrix4.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class ObjectRenderOBB extends RenderOBB{
	
	public ObjectRenderOBB(SPModelInstance instance) {
		super(instance);
	}
	
	@Override
	public void init(Vector3 center, Vector3 whd,Vector3 rotate,String _boneId) {
		// whd is treated as a full size and halved into half extents. center is copied before
		// storing, and bindMatrix4 is moved by center.
		initOBB(new Vector3().set(center), new Vector3(whd.x /2,whd.y /2,whd.z /2));
		bindMatrix4.translate(center);
	}

	@Override
	public void init(Matrix4 bindMatrix) {
		// Keeps the bind matrix by reference, so later changes to the passed matrix take effect on
		// the next update.
		this.bindMatrix4 = bindMatrix;
	}

	@Override
	public void update() {
		tempMatrix4.set(belongInstance.transform).mul(bindMatrix4);
		mul_Matrix4(tempMatrix4);
		// debugRenderInstance is created only by debug, so in debug mode debug must run before
		// update.
		if(ArmySniperGame.isDebug)
		debugRenderInstance.transform.set(tempMatrix4);
	}

	@Override
	public void debug(ArrayList<ModelInstance> instances) {
		if(ArmySniperGame.isDebug) {
			debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(e.x*2,e.y*2, e.z*2));//TODO dispose
			debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(0,1,0,1));
			instances.add(debugRenderInstance);
		}
	}

}
