/*
 * Vector and matrix helpers for the 3D scene: building transforms, signed angles, projection onto
 * a plane, point-to-ray distance, reading the scale of a matrix, ray and segment tests against
 * boxes, and bone matrices. Most methods write into a caller's out vector or matrix and return it,
 * instead of allocating. They share static scratch vectors, and near and far carry state from
 * intersectBounds into slab, so no two calls may run at once.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;

/**
 * 3D helpers. Angles are in degrees, as Matrix4.rotate takes them. The scratch fields make these
 * methods for the render thread only.
 */
public class Math3d {
	/**
	 * Scratch shared by several methods; a caller must not pass tmp or tmp2 in as an argument.
	 */
	static final Vector3 tmp = new Vector3();
	static final Vector3 tmp2 = new Vector3();
	static final Quaternion quaternion = new Quaternion();

	/**
	 * A new matrix that translates, then rotates by the euler angles (y first, as
	 * SPModelInstance.initMatrix4 does), then scales.
	 */
	public static Matrix4 generateMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale) {
		Matrix4 matrix4 = new Matrix4();
		matrix4.translate(translation);
		// setEulerAngles takes yaw, pitch, roll, so rotate.y is the turn about Y and rotate.x the
		// turn about X.
		matrix4.rotate(quaternion.setEulerAngles(rotate.y, rotate.x, rotate.z));
		matrix4.scale(scale.x, scale.y, scale.z);
		return matrix4;
	}

	/**
	 * The signed angle that turns from onto to about axis, in (-180, 180]: positive when the turn is
	 * anticlockwise seen from the tip of axis. A zero vector gives 0.
	 */
	public static float getRotate_antiClockwise(Vector3 from, Vector3 to, Vector3 axis) {
		float lengths = from.len() * to.len();
		if (lengths == 0) {
			return 0;
		}
		// Example: from (1,0,0), to (0,1,0) and axis (0,0,1) give cos 0 and angle 90; the cross
		// product (0,0,1) points along the axis, so the result stays +90.
		float cos = tmp.set(from).dot(to) / lengths;
		// Rounding can push the quotient a little past ±1, and acos would then return NaN.
		cos = Math.max(-1, Math.min(1, cos));
		float angle = (float) Math.toDegrees(Math.acos(cos));
		if (tmp.set(from).crs(to).dot(axis) < 0) {
			angle = -angle;
		}
		return angle;
	}

	/**
	 * Projects the segment from start along dir onto the plane through planePoint with normal
	 * planeNormal, and puts the projected direction in out.
	 */
	public static Vector3 getVecProjectOnPlane(Vector3 start, Vector3 dir, Vector3 planePoint, Vector3 planeNormal, Vector3 out) {
		tmp2.set(planeNormal).nor();
		// These are the signed heights of the start point and the end point above the plane,
		// measured along the unit normal.
		float startDistance = tmp2.dot(start.x - planePoint.x, start.y - planePoint.y, start.z - planePoint.z);
		float endDistance = tmp2.dot(start.x + dir.x - planePoint.x, start.y + dir.y - planePoint.y, start.z + dir.z - planePoint.z);
		// projected end minus projected start
		float d = endDistance - startDistance;
		// Removing the normal part of dir leaves the part of dir that lies in the plane: dir
		// (1,1,0) with normal (0,1,0) gives d=1 and out (1,0,0). The result does not depend on
		// planePoint or start.
		return out.set(dir).sub(tmp2.x * d, tmp2.y * d, tmp2.z * d);
	}

	/**
	 * Distance from point to the half line of ray; behind the origin it is the distance to the
	 * origin.
	 */
	public static float point2RayDst(Vector3 point, Ray ray) {
		tmp2.set(ray.direction).nor();
		// t is how far along the unit direction the point's foot lies; point (3,4,0) on a ray from
		// the origin along +x gives t=3 and distance 4.
		float t = tmp.set(point).sub(ray.origin).dot(tmp2);
		if (t <= 0) {
			return point.dst(ray.origin);
		}
		return point.dst(tmp.set(tmp2).scl(t).add(ray.origin));
	}

	/**
	 * The scale of a translate, rotate, scale matrix: the length of each of its first three
	 * columns. (Matrix4.getScale of libGDX 0.9.9 measures rows, which mixes the axes once the
	 * matrix rotates.)
	 */
	public static Vector3 getScale(Matrix4 matrix4, Vector3 scale) {
		float[] val = matrix4.val;
		// The columns come from M00/M10/M20, M01/M11/M21 and M02/M12/M22. Rotation keeps the
		// column lengths, so a matrix scaled by (2,1,1) and then turned still gives 2 for x.
		return scale.set(
				(float) Math.sqrt(val[Matrix4.M00] * val[Matrix4.M00] + val[Matrix4.M10] * val[Matrix4.M10] + val[Matrix4.M20] * val[Matrix4.M20]),
				(float) Math.sqrt(val[Matrix4.M01] * val[Matrix4.M01] + val[Matrix4.M11] * val[Matrix4.M11] + val[Matrix4.M21] * val[Matrix4.M21]),
				(float) Math.sqrt(val[Matrix4.M02] * val[Matrix4.M02] + val[Matrix4.M12] * val[Matrix4.M12] + val[Matrix4.M22] * val[Matrix4.M22]));
	}

	/**
	 * Whether the ray from origin along direction meets the box. On true, point is the first point
	 * of the box on the ray, or origin itself when origin is inside; on false it is unchanged.
	 */
	public static boolean intersectRayBounds(BoundingBox box, Vector3 origin, Vector3 direction, Vector3 point) {
		// With no upper limit on t, any point ahead of the origin can count; direction need not be
		// unit length.
		return intersectBounds(box, origin, direction, Float.MAX_VALUE, point);
	}

	/**
	 * Whether the segment from start to end meets the box. On true, point is the first point of the
	 * box on the segment, or start itself when start is inside; on false it is unchanged.
	 */
	public static boolean intersectSegmentBounds(BoundingBox box, Vector3 start, Vector3 end, Vector3 point) {
		// Because direction is end minus start, t = 1 is the end point, so capping t at 1 keeps
		// the hit on the segment.
		return intersectBounds(box, start, tmp2.set(end).sub(start), 1, point);
	}

	/**
	 * slab narrows these two values: near is the largest entry t so far and far the smallest exit
	 * t.
	 */
	static float near, far;

	/**
	 * Slab test: the part 0 <= t <= maxT of origin + t * direction that lies between the box's
	 * planes on every axis.
	 */
	static boolean intersectBounds(BoundingBox box, Vector3 origin, Vector3 direction, float maxT, Vector3 point) {
		// near starts at 0, so hits behind the origin are cut off, and an origin inside the box
		// leaves near at 0 and point at origin.
		near = 0;
		far = maxT;
		// The check stops at the first axis that fails, and point is left untouched.
		if (!slab(origin.x, direction.x, box.min.x, box.max.x) || !slab(origin.y, direction.y, box.min.y, box.max.y)
				|| !slab(origin.z, direction.z, box.min.z, box.max.z)) {
			return false;
		}
		point.set(direction.x * near + origin.x, direction.y * near + origin.y, direction.z * near + origin.z);
		return true;
	}

	static boolean slab(float origin, float direction, float min, float max) {
		// A ray parallel to this pair of planes either stays between them all the way or never
		// enters.
		if (direction == 0) {
			return origin >= min && origin <= max;
		}
		// Example: origin 0, direction 2 and slab 1..3 give t1=0.5 and t2=1.5; a negative
		// direction gives t1 > t2, and the swap below puts them back in order.
		float t1 = (min - origin) / direction;
		float t2 = (max - origin) / direction;
		if (t1 > t2) {
			float t = t1;
			t1 = t2;
			t2 = t;
		}
		near = Math.max(near, t1);
		far = Math.min(far, t2);
		return near <= far;
	}

	/**
	 * The skinning matrix of the bone boneId in the parts of node (the bone's world transform times
	 * its inverse bind transform), copied into out; identity when no part of node uses that bone.
	 */
	public static Matrix4 getBoneTransform(Node node, String boneId, Matrix4 out) {
		// Only parts with skinning data are searched, and the first part that binds the bone gives
		// the result.
		for (NodePart part : node.parts) {
			if (part.invBoneBindTransforms == null) {
				continue;
			}
			for (int i = 0; i < part.invBoneBindTransforms.size; i++) {
				Node bone = part.invBoneBindTransforms.keys[i];
				if (bone.id.equals(boneId)) {
					// The bone's matrices are read as they are now, so they match the last pose
					// that updated globalTransform.
					return out.set(bone.globalTransform).mul(part.invBoneBindTransforms.values[i]);
				}
			}
		}
		return out.idt();
	}
}
