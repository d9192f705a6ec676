/*
 * A one-shot action: after the first act it returns true without running again until restart
 * clears ran.
 */
package com.prilevel.world3d.action;

/**
 * Runs its Runnable once, at its first act, and is done.
 */
public class RunnableAction3d extends Action3d {
	Runnable runnable;
	boolean ran;

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean act(float delta) {
		if (!ran) {
			// Set before run, so a runnable that acts this action again does not run twice.
			ran = true;
			runnable.run();
			if (listener != null) {
				listener.onEnd();
			}
		}
		return true;
	}

	@Override
	public void restart() {
		ran = false;
	}

	@Override
	public void reset() {
		super.reset();
		runnable = null;
	}
}
