/*
 * A 10×10×10 box scene object that carries one oriented bounding box (OBB), used either as a
 * collision box or as a view box. The constructor builds and registers the OBB. Static boxes
 * compute its placement once at construction; non-static boxes recompute it every frame in update.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.RenderOBB;

public class Box extends SPModelInstance {
	boolean isStatic=true,isViewBox=false;
	public int type=type_collision;
	public final static int type_collision=0;
	public final static int type_view=1;
	public final static float sizeX=10f,sizeY=10f,sizeZ=10f;
	public Box(Model model) { //use for create in instances as template
		super(model);
	}
	/**
	 * When isView is false, original is set to (0, 5, 0), half of sizeY above the base, before
	 * initMatrix4 runs. The OBB has no offset and uses the full size constants, and it is added to
	 * renderObbs so that update can refresh it.
	 */
	public Box(Model model, InstanceInf iinf,boolean isStatic,boolean isView) {
		super(model,iinf.translation,iinf.rotate,iinf.scale);
		this.isStatic=isStatic;
		if(!isView){
			original.set(0,sizeY/2f, 0);
		}
		initMatrix4();
		breakDown=false;
		renderObb=new ObjectRenderOBB(this);
		renderObb.init(new Vector3(0, 0, 0), new Vector3(sizeX,sizeY,sizeZ), new Vector3(), null);
		renderObb.debug(debugInstances);
		renderObbs.add(renderObb);
		if(this.isStatic)renderObb.update();

	}
	@Override
	public void reset(){
		super.reset();
	}
	
	@Override
	public void update(float delta) {
		// Static boxes skip this loop because their OBB was already placed once in the
		// constructor.
		if(!isStatic){
			 for(RenderOBB obb:renderObbs)obb.update();
		}
	}

}
