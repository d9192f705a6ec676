/*
 * Every act advances all unfinished children with the same delta; complete is latched, so the
 * listener is called once per run.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Array;
import com.prilevel.world3d.SPModelInstance;

/**
 * Runs its actions side by side and is done when all of them are. The actions share its target
 * and go back to their pools with it.
 */
public class ParallelAction3d extends Action3d {
	Array<Action3d> actions = new Array<Action3d>(4);
	boolean complete;

	public void addAction(Action3d action) {
		actions.add(action);
		if (target != null) {
			action.setTarget(target);
		}
	}

	@Override
	public boolean act(float delta) {
		if (complete) {
			return true;
		}
		// Assumed done until a child reports otherwise, so an empty list is done at the first act.
		complete = true;
		for (int i = 0; i < actions.size; i++) {
			Action3d action = actions.get(i);
			// an action that has let go of its target (LinesAction3d.end) counts as done
			if (action.getActor() != null && !action.act(delta)) {
				complete = false;
			}
			// If a child's act left this action without a target, it returns at once as done,
			// without calling the listener.
			if (target == null) {
				return true;
			}
		}
		if (complete && listener != null) {
			listener.onEnd();
		}
		return complete;
	}

	@Override
	public void setTarget(SPModelInstance target) {
		// Children get the target before this action does.
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).setTarget(target);
		}
		super.setTarget(target);
	}

	@Override
	public void restart() {
		complete = false;
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).restart();
		}
	}

	@Override
	public void reset() {
		super.reset();
		actions.clear();
	}
}
