// Stand-in for the ads helper library's DoodleAds, which no registry here serves.
// It shows no interstitial; it only logs that one was asked for.
package com.doodlemobile.helper;

import android.util.Log;

public class DoodleAds {
	public static void showInterstitial() {
		Log.i("DoodleAds", "interstitial asked for: none is shown by the stand-in");
	}
}
