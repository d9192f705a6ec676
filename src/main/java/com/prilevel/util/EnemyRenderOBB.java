/*
 * Keeps an oriented box fixed to one bone of an enemy model. An init method sets the box's center,
 * its half sizes and a bind matrix. Each update then chains the instance transform, the bone's
 * pose and that bind matrix to move the box. In debug mode a green box can be added to a render
 * list.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class EnemyRenderOBB extends RenderOBB {

	public EnemyRenderOBB( SPModelInstance instance) {
		super(instance);
	}

	@Override
	public void init(EnemyRenderAABB aabb, String _boneId) {
		boneId = _boneId;
		Vector3 whd = new Vector3().set(aabb.oldInf.max).sub(aabb.oldInf.min);
		initOBB(new Vector3().set(aabb.getCenter()),
				 new Vector3(whd.x / 2f, whd.y / 2f, whd.z / 2f));
		bindMatrix4.translate(aabb.oldInf.getCenter()) ;
	}
	
	@Override
	public void init(Vector3 center, Vector3 whd, Vector3 rotate, String _boneId) {
		boneId = _boneId;
		initOBB(new Vector3().set(center), new Vector3(whd.x / 2f, whd.y / 2f, whd.z / 2f));
		bindMatrix4.translate(center);
		bindMatrix4.rotate(Axis.axis_z, rotate.z);
	}

	@Override
	public void update() {
		Node node = belongInstance.getNode("body_mesh");
		// Without a node of that name, the box keeps its last transform.
		if (node != null) {
			boneMatrix4 = Math3d.getBoneTransform(node, boneId, boneMatrix4);
			// boneMatrix4 is changed in place, so the debug box below gets the same
			// bone-times-bind product as the box itself.
			boneMatrix4.mul(bindMatrix4);
			tempMatrix4.set(belongInstance.transform).mul(boneMatrix4);
			mul_Matrix4(tempMatrix4);
			if (ArmySniperGame.isDebug && debugRenderInstance!=null) {
				debugRenderInstance.transform.set(belongInstance.transform).mul(boneMatrix4);
			}
		}
	}
	
	@Override
	public void debug(ArrayList<ModelInstance> instances) {
			if (ArmySniperGame.isDebug) {
				debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(e.x*2
						, e.y*2,e.z*2)); 
				debugRenderInstance.materials.get(0).set(ColorAttribute.createDiffuse(0,1,0,1f));
				instances.add(debugRenderInstance);
			}
			// Runs whether or not debug is on, so the scale is always copied from the instance.
			relatedToModelInstance();
	}

	@Override
	public void relatedToModelInstance() {
		setScale(new Vector3().set(belongInstance.scale).scl(1));
	}

}
