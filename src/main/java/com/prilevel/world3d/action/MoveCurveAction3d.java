/*
 * On its first act the action records the target's position as the curve's first point and copies
 * movePath after it; each act then spends velocity * delta along the pieces. t is the parameter on
 * the current piece, and progress is measured against the piece's straight xz length, so speed
 * along the curve is only close to velocity. After the last point it calls end().
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Walks the target from where it stands through the points of movePath along a smooth curve (a
 * Catmull-Rom spline through the points) at about velocity units a second, turning about y to
 * follow the curve. Only x and z count: the target keeps its height.
 */
public class MoveCurveAction3d extends LinesAction3d {
	ArrayList<Vector3> points = new ArrayList<Vector3>();
	float t;
	Vector3 position = new Vector3();
	Vector3 from = new Vector3();
	Vector3 to = new Vector3();
	Vector3 next = new Vector3();

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		if (isBegin) {
			isBegin = false;
			points.clear();
			// Copied, since position is scratch space that moveTo reuses.
			points.add(new Vector3(target.transform.getTranslation(position)));
			if (movePath != null) {
				points.addAll(movePath);
			}
			curPathIndex = 0;
			t = 0;
		}
		float step = velocity * delta;
		while (step > 0 && curPathIndex < points.size() - 1) {
			Vector3 p1 = points.get(curPathIndex);
			Vector3 p2 = points.get(curPathIndex + 1);
			float length = from.set(p1.x, 0, p1.z).dst(p2.x, 0, p2.z);
			// Two points at the same xz would make the division below divide by zero, so the piece
			// is skipped.
			if (length == 0) {
				curPathIndex++;
				t = 0;
				continue;
			}
			float dt = step / length;
			if (t + dt >= 1) {
				// Leftover distance carries into the next piece: length 4, t 0.5 and step 3 leave
				// 3 - 2 = 1 for it.
				step -= (1 - t) * length;
				moveTo(p2);
				curPathIndex++;
				t = 0;
			} else {
				t += dt;
				step = 0;
				moveTo(getCurvePoint(curPathIndex, t, next));
			}
		}
		if (curPathIndex >= points.size() - 1) {
			end();
			return true;
		}
		return false;
	}

	/**
	 * The point at t (0 to 1) of the curve piece from points[index] to points[index + 1]. The end
	 * points stand in for the missing neighbours at both ends of the curve.
	 */
	Vector3 getCurvePoint(int index, float t, Vector3 out) {
		Vector3 p0 = points.get(Math.max(index - 1, 0));
		Vector3 p1 = points.get(index);
		Vector3 p2 = points.get(index + 1);
		Vector3 p3 = points.get(Math.min(index + 2, points.size() - 1));
		float t2 = t * t, t3 = t2 * t;
		float a = -0.5f * t3 + t2 - 0.5f * t;
		// At t = 0 only b is 1 and at t = 1 only c is 1, so the curve passes exactly through p1
		// and p2.
		float b = 1.5f * t3 - 2.5f * t2 + 1;
		float c = -1.5f * t3 + 2 * t2 + 0.5f * t;
		float d = 0.5f * t3 - 0.5f * t2;
		return out.set(p0.x * a + p1.x * b + p2.x * c + p3.x * d,
				p0.y * a + p1.y * b + p2.y * c + p3.y * d,
				p0.z * a + p1.z * b + p2.z * c + p3.z * d);
	}

	/**
	 * Turns the target about y towards point and moves it there.
	 */
	void moveTo(Vector3 point) {
		target.transform.getTranslation(position);
		from.set(position.x, 0, position.z);
		to.set(point.x, 0, point.z);
		float distance = from.dst(to);
		if (distance > 0) {
			targetRotate(getRotate(from, to, target.dir));
			targetTrn(distance);
		}
	}

	/**
	 * SPModelInstance.update drives its single action through here, with the frame's delta.
	 */
	@Override
	public void update(float delta) {
		act(delta);
	}
}
