/*
 * Holds process-wide static state for the banner. onCreate fills in the activity, its screen
 * metrics and the handler, then posts message 4. getHandler creates a handler lazily when onCreate
 * has not run, so early callers still get one. getActivity and getMetrics return null until
 * onCreate runs.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;

/**
 * Keeps the activity that hosts the banner, its display metrics and the one PlatformHandler that
 * takes the game's banner and more-games messages.
 */
public class Platform {
	public static boolean fvShouldShow = false;

	private static Activity activity;
	private static DisplayMetrics metrics;
	private static PlatformHandler handler;

	/**
	 * Called from the activity's onCreate: records the activity and its metrics, then asks the
	 * handler to build the banner view (message 4).
	 */
	public static void onCreate(Activity a) {
		activity = a;
		metrics = new DisplayMetrics();
		// getMetrics fills the object in place, once, so the stored size is the display size at
		// creation and nothing here refreshes it.
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// This replaces any handler that getHandler made earlier; references taken before onCreate
		// keep the old instance.
		handler = new PlatformHandler(a);
		handler.sendEmptyMessage(4);
	}

	public static Handler getHandler(Activity a) {
		if (handler == null) {
			handler = new PlatformHandler(a);
		}
		return handler;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static DisplayMetrics getMetrics() {
		return metrics;
	}
}
