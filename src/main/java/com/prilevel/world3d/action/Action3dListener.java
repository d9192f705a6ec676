/*
 * Callback that an action makes once, when it finishes.
 */
package com.prilevel.world3d.action;

/**
 * Told when a 3d action has finished.
 */
public interface Action3dListener {
	public void onEnd();
}
