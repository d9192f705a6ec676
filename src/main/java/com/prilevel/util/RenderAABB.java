/*
 * Axis-aligned box that keeps its untransformed bounds in oldInf and rebuilds itself from them on
 * each mulMatrix, so repeated transforms don't compound. debug draws the rest-size box at the
 * current center.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

public class RenderAABB extends BoundingBox{
	private static final long serialVersionUID = 1L;

	BoundingBox oldInf = new BoundingBox();
	
	Vector3 scale = new Vector3();
	Matrix4 tempMatrix4 = new Matrix4();
	
	public ModelInstance debugRenderInstance;
	
	SPModelInstance belongInstance;
	
	/**
	 * Copies another box's current bounds and records them as this box's rest bounds.
	 */
	public RenderAABB(RenderAABB other,SPModelInstance instance) {
		belongInstance = instance;
		setToRecordFormBox(other);
		recordOldInf();
	}
	
	private void recordOldInf() {
		oldInf.max.set(max);
		oldInf.min.set(min);
		oldInf.set(min, max);
		oldInf.getCorners();
	}
	
	private void setToRecordFormBox(BoundingBox box){
		max.set(box.max);
		min.set(box.min);
		set(box.min, box.max);
		updateCorners();
	}
	
	/**
	 * Leaves oldInf as newly constructed, so mulMatrix resets this box to that default.
	 */
	public RenderAABB(SPModelInstance instance) {
		this.belongInstance = instance;
	}
	

	/**
	 * mul transforms the eight corners and refits an axis-aligned box, so the result can grow
	 * under rotation.
	 */
	public void mulMatrix(Matrix4 mat) {
		setToRecordFormBox(oldInf);
		mul(mat);
	}
	
	public void update() {}
	
	public void debug(ArrayList<ModelInstance> tempInstances) {
		if(ArmySniperGame.isDebug) {
			Vector3 whd = new Vector3();
			whd.set(oldInf.max).sub(oldInf.min);
			System.out.println("whd=" + whd);
			debugRenderInstance = new ModelInstance(Resource3d.getBoxModel(whd.x, whd.y, whd.z));
			debugRenderInstance.transform.translate(this.getCenter());
			tempInstances.add(debugRenderInstance);
		}
	}
}
