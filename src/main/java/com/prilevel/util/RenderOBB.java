/*
 * Keeps an oriented box tied to an SPModelInstance. One of the init methods sets the box's size
 * and bindMatrix4 once, and update is then called whenever the instance moves. update always
 * rebuilds the placement from the instance transform and the unchanged bind matrix.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.world3d.SPModelInstance;

import java.util.ArrayList;

/**
 * An OBB that follows the instance it belongs to. bindMatrix4 places the box in the instance's
 * model space (for a bone box, in the bone's space), and update() moves it by the instance
 * transform. Subclasses say how the box is set up for objects and for enemy bones.
 */
public class RenderOBB extends OBB {
	public SPModelInstance belongInstance;
	public ModelInstance debugRenderInstance;

	public String boneId;
	/**
	 * Identity until an init sets it, so an uninitialised box just follows the instance transform.
	 */
	public Matrix4 bindMatrix4 = new Matrix4();
	public Matrix4 boneMatrix4 = new Matrix4();
	/**
	 * Reused by update so that placing the box each frame allocates nothing.
	 */
	Matrix4 tempMatrix4 = new Matrix4();

	public RenderOBB(SPModelInstance instance) {
		belongInstance = instance;
	}

	/**
	 * The box of a bone, from the model-time bounds of aabb.
	 */
	public void init(EnemyRenderAABB aabb, String _boneId) {
		boneId = _boneId;
		// oldInf's extent is the full size; the box is given half of it, so a 2-wide bound gives a
		// half-size of 1.
		Vector3 whd = new Vector3().set(aabb.oldInf.max).sub(aabb.oldInf.min);
		initOBB(new Vector3().set(aabb.oldInf.getCenter()), new Vector3(whd.x / 2f, whd.y / 2f, whd.z / 2f));
		// Only a translation is set, so a bone box keeps the axes of its bounds.
		bindMatrix4.setToTranslation(aabb.oldInf.getCenter());
	}

	/**
	 * A box of full size whd centred at center, turned by the euler angles rotate.
	 */
	public void init(Vector3 center, Vector3 whd, Vector3 rotate, String _boneId) {
		boneId = _boneId;
		initOBB(new Vector3().set(center), new Vector3(whd.x / 2f, whd.y / 2f, whd.z / 2f));
		// The scale is 1 because the size already went into initOBB; scaling here as well would
		// change the size twice.
		bindMatrix4.set(Math3d.generateMatrix4(center, rotate, new Vector3(1, 1, 1)));
	}

	/**
	 * The box is the unit box moved, turned and scaled into place by bindMatrix.
	 */
	public void init(Matrix4 bindMatrix) {
		bindMatrix4.set(bindMatrix);
	}

	/**
	 * Places the box by instance transform × bindMatrix4.
	 */
	public void update() {
		// The bind matrix is applied first and the instance transform after it, so the box is
		// placed in model space and then moved with the instance.
		tempMatrix4.set(belongInstance.transform).mul(bindMatrix4);
		mul_Matrix4(tempMatrix4);
	}

	/**
	 * Adds a debug mesh to instances when the game runs in debug; none by default.
	 */
	public void debug(ArrayList<ModelInstance> instances) {
	}

	/**
	 * Takes over what the box needs from its instance after the instance is set up; nothing by
	 * default.
	 */
	public void relatedToModelInstance() {
	}
}
