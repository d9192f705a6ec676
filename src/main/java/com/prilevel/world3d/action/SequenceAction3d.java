/*
 * Keeps an index into the inherited list and acts only that action each frame. When it finishes,
 * the next one starts on the following act, without the leftover time.
 */
package com.prilevel.world3d.action;

/**
 * Runs its actions one after another and is done after the last. The actions share its target
 * and go back to their pools with it.
 */
public class SequenceAction3d extends ParallelAction3d {
	int index;

	@Override
	public boolean act(float delta) {
		// An empty sequence is done at once and never calls the listener.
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
	public void restart() {
		index = 0;
		super.restart();
	}
}
