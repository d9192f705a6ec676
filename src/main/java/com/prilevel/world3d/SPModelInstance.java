/*
 * Extends a libGDX model instance with its own placement (translation, Euler rotation, scale,
 * offset), a forward direction, and a list of timed 3D actions that run each frame. Collision is
 * handled by a list of oriented boxes built from text by createObbs. Entry 0 acts as a coarse
 * enclosing box that the ray tests check before the finer boxes. The class is poolable: reset()
 * drops the actions and rebuilds the transform from the stored placement vectors.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.ObjectRenderOBB;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.Action3d;

import java.util.ArrayList;
import java.util.HashMap;

public class SPModelInstance extends ModelInstance implements Pool.Poolable{
	/**
	 * Static map shared by every instance; clear() on any instance empties it for all of them.
	 */
	public static HashMap<String, RenderAABB> cach_renderBoudingBoxs = new HashMap<String, RenderAABB>();
	
	public RenderAABB renderAabb;
	public RenderOBB  renderObb;
	public Shadow shadow;
	public Vector3 translation = new Vector3();
	public Vector3 rotate = new Vector3();
	public Vector3 scale = new Vector3(1f,1f,1f);
	/**
	 * Derived, not set directly: initMatrix4 and initCurTransform recompute it by rotating
	 * originalDir with the transform and normalising it.
	 */
	public Vector3 dir = new Vector3(0,0,1);//前方向
	public Vector3 originalDir = new Vector3(0,0,1);
	public Vector3 original = new Vector3();//记录初始的位置值
	Quaternion q = new Quaternion();
	boolean breakDown = true;
	public Vector3 whd_AABB = new Vector3();
	public boolean isDied = false;//模型是否被摧毁

	/**
	 * Actions run by act(); each action's target points back to this instance while it sits in the
	 * list.
	 */
	private final Array<Action3d> actions3d = new Array<Action3d>(0);
	
	boolean isStatic = true;
	
	
	
	/**用于调试可视化
	 * 
	 */
	public ArrayList<ModelInstance> debugInstances = new ArrayList<ModelInstance>();
	//初始状态的包围盒
	public ArrayList<RenderAABB> renderAabbs = new ArrayList<RenderAABB>();
	//实例化后的包围盒
	public ArrayList<RenderOBB> renderObbs = new ArrayList<RenderOBB>();
	

	public Vector3 cur_translation = new Vector3();
	public Quaternion cur_rotate = new Quaternion();
	public Vector3 cur_scale = new Vector3(1f, 1f, 1f);
	
    Matrix4 tempM = new Matrix4();
	public SPModelInstance(Model model) {
		super(model);
	}
	
	public SPModelInstance(Model model, Vector3 translation, Vector3 rotate, Vector3 scale) {
		super(model);
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		initMatrix4();
	}
	
	public SPModelInstance(Model model, Vector3 translation, Vector3 rotate, Vector3 scale, Vector3 originalDir, boolean shareKeys) {
		super(model);
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		this.originalDir.set(originalDir);
		initMatrix4();
	}
	
	public SPModelInstance(Model model,boolean shareKeys) {
		super(model);
	}

	public void setShadow(Shadow shadow){
		this.shadow = shadow;
	}
	
	public Shadow getShadow(){
		return this.shadow;
	}
	
	public void clear() {
		debugInstances.clear();
		renderAabbs.clear();
		cach_renderBoudingBoxs.clear();
		clearActions();
	}
	
	public void clearActions() {
		for (int i = actions3d.size - 1; i >= 0; i--) {
			
			final Action3d action = actions3d.get(i);
			action.setTarget(null);
			
		}
		actions3d.clear();
	}
	
	public SPModelInstance(Model model,Vector3 position,boolean shareKeys) {
		super(model);
		transform.translate(position);
	}
	
	public void setMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale, Vector3 originalDir) {
		this.scale.set(scale);
		this.rotate.set(rotate);
		this.translation.set(translation);
		this.originalDir.set(originalDir);
		initMatrix4();
	}
	
	
	/**
	 * Builds the transform as translate, then rotate, then scale, then an offset by original, so
	 * the offset is applied in scaled and rotated model space. For example, translation (10,0,0),
	 * no rotation, scale 2 and original (1,0,0) place the model origin at (12,0,0).
	 */
	public void initMatrix4() {
		q.idt();
		tempM.idt();
		tempM.translate(translation);
		// libGDX takes yaw, pitch, roll, so rotate.y turns about the Y axis, rotate.x about X and
		// rotate.z about Z.
		q.setEulerAngles(rotate.y, rotate.x, rotate.z);//这里特别要注意y在前
		tempM.rotate(q);
		tempM.scale(scale.x, scale.y, scale.z);
		tempM.translate(original);
		transform.set(tempM);
		
		// rot() also applies the scale, so nor() is needed to keep dir a unit vector.
		dir.set(originalDir).rot(transform).nor();
	}
	
	/**
	 * Rebuilds the transform from the cur_* values captured by getCurTransformInf; the original
	 * offset is not applied on this path.
	 */
	public void initCurTransform() {
		q.idt();
		tempM.set(cur_translation, cur_rotate, cur_scale);
		
		transform.set(tempM);
		
		dir.set(originalDir).rot(transform).nor();
	}
	
	public void getCurTransformInf() {
		this.cur_translation = transform.getTranslation(cur_translation);
		transform.getRotation(cur_rotate);
		this.cur_scale = Math3d.getScale(transform, cur_scale);
	}
	
	public void printCurTransInf() {
		System.out.println("cur_t="+ cur_translation + " cur_r=" + cur_rotate +  " cur_s=" + cur_scale);
	}
	
	/**
	 * The single action3d field is updated first, then every action in the list.
	 */
	public void update(float delta) {
		if(action3d!=null) {
			action3d.update(delta);
		}
		act(delta);
	}
	
	/**
	 * An action that returns true is finished: it is removed and detached, and i-- keeps the next
	 * action from being skipped. The size check guards against act() having shrunk the list.
	 */
	public void act (float delta) {
		for (int i = 0; i < actions3d.size; i++) {
			Action3d action = actions3d.get(i);
			if (action.act(delta) && i < actions3d.size) {
				actions3d.removeIndex(i);
				action.setTarget(null);
				i--;
			}
		}
	}
	
	public void update_renderObb() {
		for(int i = 0; i<renderObbs.size(); i++) {
			renderObbs.get(i).update();
		}
	}
	
	public void drawDebug(ModelBatch batch) {
		batch.render(debugInstances);
	}
	
	public void onBreakDown(World3d world3d, Army army, CollisionRecord cr, float alpha) {
		world3d.defalutOnBreakDown(cr, alpha);

	}
	
	public void setBreakDown(boolean breakDown) {
		this.breakDown = breakDown;
	}
	
	public boolean isBreakDown() {
		return breakDown;
	}
	
	Vector3 centerPosition = new Vector3();
	Vector3 topPosition = new Vector3();//标记模型最顶部位置

	Vector3 bottomPosition = new Vector3();//标记模型最底部位置
	
	/**
	 * Uses the first AABB centre if there is one, else the first OBB centre, else the transform's
	 * translation. Callers get the shared field back and must copy it if they keep it.
	 */
	public Vector3 getCenterPosition() {
		if(renderAabbs.size()>0)
			centerPosition.set(renderAabbs.get(0).getCenter());
		else {
			if(renderObbs.size()>0) {
				centerPosition.set(renderObbs.get(0).c);
			} else transform.getTranslation(centerPosition);
		}
		return centerPosition;
	}
	
	public Vector3 getTopPosition() {
		return topPosition;
	}
	
	public Vector3 getBottomPosition() {
		return bottomPosition;
	}
	
	 Action3d action3d;
	 public void removeAction() {
		action3d = null;
	}
	/**
	 * Sets the target before queuing, so the action already has its instance when act() first
	 * calls it.
	 */
	public void addAction3d(Action3d action3d) {
		action3d.setTarget(this);
		actions3d.add(action3d);
	}
	/**
	 * Pool reset: drops the actions, restores the transform from translation/rotate/scale, and
	 * resets the shadow if one is attached.
	 */
	@Override
	public void reset() {
		clearActions();
		initMatrix4();
		
		if(shadow!=null)
		shadow.reset();
	}
	
	/**
	 * Needs a hit on the enclosing box 0. With only that box the hit counts; otherwise at least
	 * one finer box must also be hit, and the first one found ends the search.
	 */
	public boolean checkIntersect(Ray ray, Vector3 intersection){
		
		if(renderObbs.size()<1) {
			return false; 
		}
		if(renderObbs.get(0).intersectRay(ray, intersection)) {//碰撞到大碰撞盒的情况下再调用其他的碰撞盒
			
			if(renderObbs.size()==1) 
				return true;
			for(int i=1;i<renderObbs.size();i++) {
				if(renderObbs.get(i).intersectRay(ray, intersection))
					return true;
			}
		}
		
		return false;
	}
	
	
	//tip：如果一条射线穿过多个碰撞盒，需要去最近
	public boolean checkIntersect_nearset(Ray ray, Vector3 intersection){
			
			if(renderObbs.size()<1) {
				return false; 
			}
			if(renderObbs.get(0).intersectRay(ray, intersection)) {//碰撞到大碰撞盒的情况下再调用其他的碰撞盒
				
				if(renderObbs.size()==1) 
					return true;
				
				
				float distance = -1;
				Vector3 intersection_temp = null;
				
				for(int i=1;i<renderObbs.size();i++) {
					if(renderObbs.get(i).intersectRay(ray, intersection)) {
						if(intersection_temp==null) {
							distance = ray.origin.dst(intersection); 
							intersection_temp = new Vector3(intersection);
						}
						else {
							if(ray.origin.dst(intersection)<distance) {
								distance = ray.origin.dst(intersection);
								intersection_temp = new Vector3(intersection);
							}
								
						}
							
					}
				}
				
				if(intersection_temp!=null) {
					intersection.set(intersection_temp);
					return true;
				}
			}
			
			return false;
	}
	
	/**
	 * Only the enclosing box 0 is tested; the finer boxes are not used for segments.
	 */
	public boolean checkIntersectLineSegement(Vector3 start, Vector3 end, Vector3 intersection){
		
		if(renderObbs.size()<1) {
				return false; 
			}
			System.out.println("check big obb");
			if(renderObbs.get(0).intersectLineSegement(start, end, intersection)) {
				return true;
			}
			
			return false;
	}
	
	/**
	 * Each string holds nine comma-separated floats: position, rotation and full size. The first
	 * string's full size is kept in whd_AABB, and each size is halved before it goes to
	 * generateMatrix4. For example, "0,1,0,0,0,0,2,4,2" gives whd_AABB (2,4,2) and half size
	 * (1,2,1). Fewer than nine fields throws ArrayIndexOutOfBoundsException, and bad numbers throw
	 * NumberFormatException.
	 */
	public void createObbs(String[] shapeString) {
		Vector3 tempV3_0 = new Vector3();
		Vector3 tempV3_1 = new Vector3();
		Vector3 tempV3_2 = new Vector3();
		for(int j = 0; j<shapeString.length;j++){
			String[] positon_rotate_scale_size = shapeString[j].split(",");
			
			tempV3_0.x = Float.parseFloat(positon_rotate_scale_size[0]);
			tempV3_0.y = Float.parseFloat(positon_rotate_scale_size[1]);
			tempV3_0.z = Float.parseFloat(positon_rotate_scale_size[2]);
			
			tempV3_1.x = Float.parseFloat(positon_rotate_scale_size[3]);
			tempV3_1.y = Float.parseFloat(positon_rotate_scale_size[4]);
			tempV3_1.z = Float.parseFloat(positon_rotate_scale_size[5]);
			
			tempV3_2.x = Float.parseFloat(positon_rotate_scale_size[6]);
			tempV3_2.y = Float.parseFloat(positon_rotate_scale_size[7]);
			tempV3_2.z = Float.parseFloat(positon_rotate_scale_size[8]);
			
	        if(j==0) {
	        	whd_AABB.set(tempV3_2);
	        	
	        }
	        tempV3_2.scl(0.5f);
	        
			Matrix4 m4 = Math3d.generateMatrix4(tempV3_0, tempV3_1, tempV3_2);
			
			// After the loop, the renderObb field refers to the last box created.
			renderObb = new ObjectRenderOBB(this);
			renderObb.init(m4);
			renderObb.debug(debugInstances);
			
			
			renderObbs.add(renderObb);
			
			// Static models compute their world box once here, because nothing else updates them.
			if(isStatic) {
				renderObb.update();
			}
		}
	}
}
