package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Array;
import com.prilevel.world3d.SPModelInstance;

/**
 * Runs its actions one after another and is done after the last. The actions share its target
 * and go back to their pools with it.
 */
public class SequenceAction3d extends Action3d {
	Array<Action3d> actions = new Array<Action3d>(4);
	int index;

	public void addAction(Action3d action) {
		actions.add(action);
		if (target != null) {
			action.setTarget(target);
		}
	}

	@Override
	public boolean act(float delta) {
		if (index >= actions.size) {
			return true;
		}
		Action3d action = actions.get(index);
		// an action that has let go of its target (LinesAction3d.end) counts as done
		if (action.getActor() == null || action.act(delta)) {
			if (target == null) {
				return true;
			}
			index++;
			if (index >= actions.size) {
				if (listener != null) {
					listener.onEnd();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setTarget(SPModelInstance target) {
		for (int i = 0; i < actions.size; i++) {
			actions.get(i).setTarget(target);
		}
		super.setTarget(target);
	}

	@Override
	public void restart() {
		index = 0;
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
