/*
 * Adds reward-video calls to the libGDX activity by delegating to the ads library's static
 * methods. onRewardVideoClosed does nothing here, and subclasses may override it.
 */
package com.prilevel.main;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.helper.DoodleAds;

/**
 * The libGDX activity with the reward-video calls that the game makes through the ads library.
 */
public class DoodleActivity extends AndroidApplication implements DoodleAds.RewardVideoListener {

	public boolean IsRewardAdsReady() {
		return DoodleAds.hasRewardVideo();
	}

	public void ShowRewardVideoAds() {
		DoodleAds.showRewardVideo(this);
	}

	@Override
	public void onRewardVideoClosed(boolean completed) {
	}
}
