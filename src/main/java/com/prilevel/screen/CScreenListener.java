/*
 * Callback for code that must run right after a screen is shown.
 */
package com.prilevel.screen;

/**
 * Told each time the screen it is set on is shown.
 */
public interface CScreenListener {
	public void onShow();
}
