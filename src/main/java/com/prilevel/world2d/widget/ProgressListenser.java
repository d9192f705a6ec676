/*
 * One-method callback that whoever runs a progress calls when it is finished.
 */
package com.prilevel.world2d.widget;

/**
 * Told when a progress has run to its end.
 */
public interface ProgressListenser {
	public void end();
}
