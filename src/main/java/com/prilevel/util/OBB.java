/*
 * Models an oriented box as center c, half extents e and unit axes u, with o_c, o_e and o_u
 * holding the rest pose that initOBB records. The mul variants rebuild the current pose from that
 * rest pose plus a matrix on each call, so transforms never compound. intersectOBBOBB runs a
 * separating-axis test on the two boxes it is given. intersectRay and intersectLineSegement move
 * their input into the box's local frame, test it against an axis-aligned box spanning -e to e
 * through Math3d, and map the hit back to world space. The scratch vectors and the aabb field are
 * reused across calls.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

public class OBB {
	public Vector3 [] u = new Vector3[3];
	public Vector3 [] o_u = new Vector3[3];//初始化状态
	
	public Vector3 e;
	public Vector3 o_e;//初始化状态
	
	public Vector3 c;
	public Vector3 o_c;//初始化状态
	/**
	 * Added to every |R| entry in intersectOBBOBB so that cross-product axes built from
	 * near-parallel edges, whose terms approach zero, still get a positive tolerance.
	 */
	float EPSILON = 1e-6f;
	
	/**
	 * Local box spanning -e to e, rewritten by each ray or segment test and returned by
	 * getCurBoundingBox.
	 */
	BoundingBox aabb = new BoundingBox();
	Vector3 direction = new Vector3();
	Vector3 position = new Vector3();
	Vector3 tempVec = new Vector3();
	Quaternion quaternion = new Quaternion();
	Vector3 scale = new Vector3();
	Vector3 translation = new Vector3();
	
	public OBB() {
		u[0] = new Vector3(Axis.axis_x);
		u[1] = new Vector3(Axis.axis_y);
		u[2] = new Vector3(Axis.axis_z);
		
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);
		
		e = new Vector3(1,1,1);
		o_e = new Vector3(e);
		
		
		c = new Vector3(0,0,0);
		o_c = new Vector3(c);
	}
	
	/**
	 * Copies only the rest center and extents; the copy's axes start at world x, y, z whatever
	 * this box's current rotation is.
	 */
	public OBB copy() {
		OBB obb = new OBB();
		obb.initOBB(o_c, o_e);
		return obb;
	}
	
	//相对于世界融入法线s
	public void initOBB(Vector3 pos,Vector3 hv) {
		// pos and hv themselves become c and e, so later set or scl calls on c and e write into
		// the caller's vectors; o_c and o_e receive copies and keep the rest pose.
		this.c = pos;
		this.e = hv;
		u[0] = new Vector3(1,0,0);
		u[1] = new Vector3(0,1,0);
		u[2] = new Vector3(0,0,1);
		
		o_c.set(pos);
		
		o_u[0] = new Vector3(u[0]);
		o_u[1] = new Vector3(u[1]);
		o_u[2] = new Vector3(u[2]);
		o_e.set(hv);
	}
	
	public String toString(){
		return "c=" + c.toString() + " e=" + e.toString() + " u[0]=" + u[0].toString() +  
				" u[1]=" + u[1].toString() + " u[2]=" + u[2].toString();
	}
	
	/**
	 * Uses only its two arguments, not this box, and prints each tested axis to standard out.
	 * Returns 0 at the first separating axis and 1 if none separates. Example: two world-aligned
	 * unit boxes (e = 1,1,1) with b centered at (3,0,0) give t.x = 3, ra = 1 and rb ≈ 1, so 3 > 2
	 * returns 0 on the first test; at (1.5,0,0) all fifteen tests pass.
	 */
	public int intersectOBBOBB(OBB a_obb,OBB b_obb) {
		Vector3 [] R = new Vector3[3];
		Vector3 [] AbsR = new Vector3[3];
		Vector3 tmp_vec = new Vector3();
		
		// R[i] holds a's axis i dotted with b's axes 0, 1, 2 in x, y, z, which expresses b's axes
		// in a's frame; the inner j loop only selects the component.
		for(int i=0;i<3;i++){
			R[i] = new Vector3();
			for(int j=0;j<3;j++) {
				if(j == 0) {R[i].x = tmp_vec.set(a_obb.u[i]).dot(b_obb.u[0]);}
				if(j == 1) R[i].y = tmp_vec.set(a_obb.u[i]).dot(b_obb.u[1]);
				if(j == 2) R[i].z = tmp_vec.set(a_obb.u[i]).dot(b_obb.u[2]);
			}
		}
		for(int i=0;i<3;i++){
			AbsR[i] = new Vector3();
			for(int j=0;j<3;j++) {
				if(j == 0) AbsR[i].x = Math.abs(R[i].x)+EPSILON ;
				if(j == 1) AbsR[i].y = Math.abs(R[i].y)+EPSILON ;
				if(j == 2) AbsR[i].z = Math.abs(R[i].z)+EPSILON;
			}
		}
		// t is the center offset b.c - a.c, rewritten in a's frame by dotting it with a's three
		// axes; tmp_vec holds a copy of t because the set overwrites t.
		Vector3 t = new Vector3();
		t = t.set(b_obb.c).sub(a_obb.c);
		t.set(tmp_vec.set(t).dot(a_obb.u[0]),tmp_vec.set(t).dot(a_obb.u[1]),tmp_vec.set(t).dot(a_obb.u[2]));
		float ra,rb;
		
		//3.1 "t.x" and "u[0]" overlay
		ra = a_obb.e.x ;
		// The first three tests use a's own axes: a projects as its half extent directly, and b
		// projects as e dotted with a row of AbsR.
		rb = tmp_vec.set(b_obb.e).dot(AbsR[0]) ;
		System.out.println("i=0 t.x="+t.x+" ra="+ra+"rb="+rb);
		if(Math.abs(t.x) > ra+rb){
			return 0 ;
		}
		
		//3.2 "t.y" and "u[1]" overlay
		ra = a_obb.e.y ;
		rb = tmp_vec.set(b_obb.e).dot(AbsR[1]) ;
		System.out.println("i=1 t.y="+t.y+" ra="+ra+"rb="+rb);
		if(Math.abs(t.y) > ra+rb){
			return 0 ;
		}
		//3.3 "t.z" and "u[2]" overlay
		ra = a_obb.e.z ;
		rb = tmp_vec.set(b_obb.e).dot(AbsR[2]) ;
		System.out.println("i=2 t.z="+t.z+" ra="+ra+"rb="+rb);
		if(Math.abs(t.z) > ra+rb){
			return 0 ;
		}
		
		//3.3 "t dor "v[0]" overlay
		System.out.println("i="+3);
		ra = tmp_vec.set(a_obb.e)
				.dot(AbsR[0].x,AbsR[1].x,AbsR[2].x);
		rb = b_obb.e.x; 
				
		if(Math.abs(tmp_vec.set(t)
				.dot(R[0].x,R[1].x,R[2].x)) > ra + rb) 
		{
			return 0;
		}
		
		System.out.println("i="+4);
		ra = tmp_vec.set(a_obb.e).dot(
				AbsR[0].y,AbsR[1].y,AbsR[2].y);
		rb = b_obb.e.y;
		if(Math.
				abs(tmp_vec.set(t)
				.dot(R[0].y,R[1].y,R[2].y)) > ra+rb)
		return 0;
		
		System.out.println("i="+5);
		ra = tmp_vec
				.set(a_obb.e).dot(AbsR[0].z,AbsR[1].z,AbsR[2].z);
		rb = b_obb.e.z;
		if(Math.abs(tmp_vec.set(t).dot(R[0].z,R[1].z,R[2].z)) > ra + rb)
		return 0;
		
		// The remaining nine axes are the cross products a.u[i] x b.u[j]; each projected distance
		// and radius combines the two extents perpendicular to that axis pair.
		System.out.println("i="+6);
		/*3.4 "u[0]" dot "u[0]"overlay*/
		ra = a_obb.e.y*AbsR[2].x + a_obb.e.z*AbsR[1].x ;
		rb = b_obb.e.y*AbsR[0].z + b_obb.e.z*AbsR[0].y ;
		if(Math.abs(t.z*R[1].x-t.y*R[2].x) > ra+rb){
			return 0 ;
		}
		//3.5 "u[0]" dot "u[1]" overlay
		System.out.println("i="+7);
		ra = a_obb.e.y*AbsR[2].y + a_obb.e.z*AbsR[1].y ;
		rb = b_obb.e.x*AbsR[0].z + b_obb.e.z*AbsR[0].x ;
		if(Math.abs(t.z*R[1].y-t.y*R[2].y) > ra+rb){
			return 0 ;
		}
		//3.6 "u[0]" dot "u[2]" overlay
		System.out.println("i="+8);
		ra = a_obb.e.y*AbsR[2].z + a_obb.e.z*AbsR[1].z ;
		rb = b_obb.e.x*AbsR[0].y + b_obb.e.y*AbsR[0].x ;
		if(Math.abs(t.z*R[1].z-t.y*R[2].z) > ra+rb){
			return 0 ;
		}
		//3.7 "u[1]" dot "u[0]" overlay
		System.out.println("i="+9);
		ra = a_obb.e.x*AbsR[2].x + a_obb.e.z*AbsR[0].x;
		rb = b_obb.e.y*AbsR[1].z + b_obb.e.z*AbsR[1].y ;
		if(Math.abs(t.x*R[2].x-t.z*R[0].x) > ra+rb){
			return 0 ;
		}
		//3.8 "u[1]" dot "u[1]" overlay
		System.out.println("i="+10);
		ra = a_obb.e.x*AbsR[2].y + a_obb.e.z*AbsR[0].y ;
		rb = b_obb.e.x*AbsR[1].z + b_obb.e.z*AbsR[1].x ;
		if(Math.abs(t.x*R[2].y-t.z*R[0].y) > ra+rb){
			return 0 ;
		}
		//3.9 "u[1]" dot "u[2]" overlay
		System.out.println("i="+11);
		ra = a_obb.e.x*AbsR[2].z + a_obb.e.z*AbsR[0].z ;
		rb = b_obb.e.x*AbsR[1].y + b_obb.e.y*AbsR[1].x ;
		if(Math.abs(t.x*R[2].z-t.z*R[0].z) > ra+rb){
			return 0 ;
		}
		//3.10 "u[2]" dot "u[0]" overlay
		System.out.println("i="+12);
		ra = a_obb.e.x*AbsR[1].x + a_obb.e.y*AbsR[0].x ;
		rb = b_obb.e.y*AbsR[2].z + b_obb.e.z*AbsR[2].y ;
		if(Math.abs(t.y*R[0].x-t.x*R[1].x) > ra+rb){
			return 0 ;
		}
		//3.11 "u[2]" dot "u[1]" overlay
		System.out.println("i="+13);
		ra = a_obb.e.x*AbsR[1].y + a_obb.e.y*AbsR[0].y ;
		rb = b_obb.e.x*AbsR[2].z + b_obb.e.z*AbsR[2].x ;
		if(Math.abs(t.y*R[0].y-t.x*R[1].y) > ra+rb){
			return 0 ;
		}
		//3.12 "u[2]" dot "u[2]" overlay
		System.out.println("i="+14);
		ra = a_obb.e.x*AbsR[1].z + a_obb.e.y*AbsR[0].z ;
		rb = b_obb.e.x*AbsR[2].y + b_obb.e.y*AbsR[2].x ;
		if(Math.abs(t.y*R[0].z-t.x*R[1].z) > ra+rb){
			return 0 ;
		}
		// Reached only when none of the fifteen axes separates the boxes.
		return 1;
	}
	
	/**
	 * Returns the scratch box from the last ray or segment test, in local coordinates, not a
	 * world-space bound.
	 */
	public BoundingBox getCurBoundingBox() {
		return aabb;
	}
	
	/**
	 * Projecting the ray origin and direction onto u rotates them into local coordinates. point
	 * receives the local hit from Math3d and is then rotated back and offset by c; it is rewritten
	 * even when the result is false.
	 */
	public boolean intersectRay(Ray ray,Vector3 point) {
		direction.set(tempVec.set(u[0]).dot(ray.direction),
				tempVec.set(u[1]).dot(ray.direction),
				tempVec.set(u[2]).dot(ray.direction));
		position.set(ray.origin);
		position.sub(c);
		position.set(tempVec.set(u[0]).dot(position),
				tempVec.set(u[1]).dot(position),
				tempVec.set(u[2]).dot(position));
		aabb.max.set(e.x,e.y,e.z);
		aabb.min.set(-e.x,-e.y,-e.z);
		boolean b = Math3d.intersectRayBounds(aabb, position, direction, point);
		
		// Inverse of the projection: the sum of u[k] scaled by point's k-th component, which
		// treats u as orthonormal.
		tempVec.set( u[0].x*point.x + u[1].x*point.y + u[2].x*point.z,
				u[0].y*point.x + u[1].y*point.y + u[2].y*point.z,
				u[0].z*point.x + u[1].z*point.y + u[2].z*point.z);
		point.set(tempVec).add(c);
		return b;
	}

	/**
	 * start and end are overwritten in place with their local coordinates; point is handled as in
	 * intersectRay.
	 */
	public boolean intersectLineSegement(Vector3 start,Vector3 end,Vector3 point) {
		start.sub(c);
		start.set(tempVec.set(u[0]).dot(start),
				tempVec.set(u[1]).dot(start),
				tempVec.set(u[2]).dot(start));
		end.sub(c);
		end.set(tempVec.set(u[0]).dot(end),
				tempVec.set(u[1]).dot(end),
				tempVec.set(u[2]).dot(end));
		aabb.max.set(e.x,e.y,e.z);
		aabb.min.set(-e.x,-e.y,-e.z);
		boolean b = Math3d.intersectSegmentBounds(aabb, start, end, point);
		
		tempVec.set( u[0].x*point.x + u[1].x*point.y + u[2].x*point.z,
				u[0].y*point.x + u[1].y*point.y + u[2].y*point.z,
				u[0].z*point.x + u[1].z*point.y + u[2].z*point.z);
		point.set(tempVec).add(c);
		return b;
	}
	
	
	/**
	 * Not cumulative: extents become the rest extents times scale, e.g. o_e (1,2,1) with scale
	 * (2,2,2) gives (2,4,2) on every call.
	 */
	public void setScale(Vector3 scale) {
		e.set(o_e).scl(scale);
	}
	
	/**
	 * Cumulative: multiplies the current extents, so calling with 2 twice quadruples them; the
	 * scale field is multiplied as well.
	 */
	public void setScale(float scale) {
		this.scale.scl(scale);
		e.scl(scale);
	}
	
	
	//没有scale那么全部归一化u
	public void mul(Matrix4 mat) {
		// Extents are left unchanged. The center becomes the matrix translation alone, not o_c
		// moved by it, and each axis is the rest axis rotated by mat's upper 3x3, then normalized
		// to strip any scale.
		mat.getRotation(quaternion);
		mat.getTranslation(translation);
		c.set(translation);
		
		u[0].set(o_u[0]).rot(mat);
		u[1].set(o_u[1]).rot(mat);
		u[2].set(o_u[2]).rot(mat);
		u[0].nor();
		u[1].nor();
		u[2].nor();
	}
	
	/**
	 * Same as mul, except that extents become o_e times the scale Math3d.getScale reads from mat.
	 */
	public void mul_Matrix4(Matrix4 mat) {
		mat.getRotation(quaternion);
		mat.getTranslation(translation);
		Math3d.getScale(mat, scale);
		e.set(o_e).scl(scale);
		c.set(translation);
		u[0].set(o_u[0]).rot(mat).nor();
		u[1].set(o_u[1]).rot(mat).nor();
		u[2].set(o_u[2]).rot(mat).nor();	
	}
	
	/**
	 * Like mul_Matrix4(Matrix4), but extents are scaled by scale_ instead of by the scale read
	 * from mat, which is still stored in the scale field.
	 */
	public void mul_Matrix4(Matrix4 mat,Vector3 scale_) {
		mat.getRotation(quaternion);
		mat.getTranslation(translation);
		Math3d.getScale(mat, scale);
		e.set(o_e).scl(scale_);
		c.set(translation);
		u[0].set(o_u[0]).rot(mat);
		u[1].set(o_u[1]).rot(mat);
		u[2].set(o_u[2]).rot(mat);
		u[0].nor();
		u[1].nor();
		u[2].nor();
	}
	
}
