// Stand-in for the ads helper library's DoodleAds, which no registry here serves.
// It shows no ad: an interstitial is only logged, and a reward video is always ready and ends at
// once, played to the end, so that the game's own end-of-video path runs. Run with
// -DrewardVideo=none, no video is ever ready, so that the game's own wait for one runs.
package com.doodlemobile.helper;

import android.util.Log;

public class DoodleAds {
	/** Told when a reward video closes. */
	public interface RewardVideoListener {
		void onRewardVideoClosed(boolean completed);
	}

	public static void showInterstitial() {
		Log.i("DoodleAds", "interstitial asked for: none is shown by the stand-in");
	}

	public static boolean hasRewardVideo() {
		return !"none".equals(System.getProperty("rewardVideo"));
	}

	public static void showRewardVideo(RewardVideoListener listener) {
		Log.i("DoodleAds", "reward video asked for: the stand-in ends it at once");
		listener.onRewardVideoClosed(true);
	}
}
