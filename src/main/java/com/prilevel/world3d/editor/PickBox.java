package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.OBB;

/**
 * A clickable box: a rendered model plus an OBB used for ray tests.
 */
public  class PickBox{
	ModelInstance renderInstance;
	OBB obb;
	boolean isPick = false;
	Vector3 center = new Vector3();
	Matrix4 tmpM = new Matrix4();
	public PickBox() {
		
	}
	public PickBox(Vector3 center,float sx,float sy,float sz){
		// The center is stored as given, while copy() gives the copy its own vector.
		this.center = center;
		Model model = Resource3d.getBoxModel(sx,sy,sz);
		renderInstance = new ModelInstance(model);
		obb = new OBB();
		// The OBB is built around the origin with half-extents, so a size of 2,4,6 gives 1,2,3.
		// update() places it.
		obb.initOBB(new Vector3().set(0, 0, 0), new Vector3(sx / 2, sy / 2, sz / 2));
	}
	
	public PickBox copy(){
		PickBox instance = new PickBox();
		instance.renderInstance =renderInstance.copy();
		instance.isPick = false;
		instance.center = new Vector3(center);
		instance.obb = obb.copy();
		
		return instance;
	}
	public PickBox(Vector3 center, Vector3 size) {
		this(center, size.x, size.y, size.z);
	}
	

	public  void draw(ModelBatch mb) {
		mb.render(renderInstance);
	}

	public  void setColor(Color c) {
		renderInstance.materials.get(0).set(ColorAttribute.createDiffuse(c));
	}
	
	
	public  boolean isPick(Ray ray) {
		Vector3 collision = new Vector3();
		if (obb.intersectRay(ray, collision)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * The parameter center shadows the field. The field offsets the owner's transform, and the
	 * parameter goes to mul_Matrix4.
	 */
	public void update(float delta,ModelInstance instance,Vector3 center) {
		tmpM.set(instance.transform).translate(this.center);
		renderInstance.transform.set(tmpM);
		obb.mul_Matrix4(tmpM, center);
	}
}
