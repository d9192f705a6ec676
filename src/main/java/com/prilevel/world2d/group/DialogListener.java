/*
 * Button callbacks a tip dialog calls on the listener it was given.
 */
package com.prilevel.world2d.group;

/**
 * Answers a tip dialog's buttons. done and cancle return true when the dialog may close.
 */
public interface DialogListener {
	public boolean done();

	public boolean cancle();

	public boolean next();

	public void close();
}
