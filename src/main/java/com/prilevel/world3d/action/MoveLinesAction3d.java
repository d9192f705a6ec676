/*
 * Each act turns velocity * delta into a distance and spends it leg by leg: a leg ends exactly on
 * its point, the target is turned towards the next point, and any remaining distance goes on along
 * that leg.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;

/**
 * Walks the target from where it stands through the points of movePath in straight lines at
 * velocity units a second, turning about y to face each line. Only x and z count: the target
 * keeps its height.
 */
public class MoveLinesAction3d extends LinesAction3d {
	Vector3 position = new Vector3();
	Vector3 from = new Vector3();
	Vector3 to = new Vector3();

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		// A null or empty path ends at the first act without moving.
		if (movePath == null || curPathIndex >= movePath.size()) {
			end();
			return true;
		}
		if (isBegin) {
			isBegin = false;
			faceTo(movePath.get(curPathIndex));
		}
		float step = velocity * delta;
		while (curPathIndex < movePath.size()) {
			Vector3 dest = movePath.get(curPathIndex);
			target.transform.getTranslation(position);
			float rest = from.set(position.x, 0, position.z).dst(dest.x, 0, dest.z);
			// A step of 5 with legs of 3 and 4 ends the frame 2 units along the second leg; a step
			// equal to the rest reaches the point and moves on.
			if (step < rest) {
				targetTrn(step);
				return false;
			}
			targetTrn(rest);
			step -= rest;
			curPathIndex++;
			if (curPathIndex < movePath.size()) {
				faceTo(movePath.get(curPathIndex));
			}
		}
		end();
		return true;
	}

	/**
	 * Turns the target about y towards point.
	 */
	void faceTo(Vector3 point) {
		target.transform.getTranslation(position);
		from.set(position.x, 0, position.z);
		to.set(point.x, 0, point.z);
		if (!from.equals(to)) {
			targetRotate(getRotate(from, to, target.dir));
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
