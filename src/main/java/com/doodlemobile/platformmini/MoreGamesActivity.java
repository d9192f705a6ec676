/*
 * Shows a fixed screen: onCreate lets Activity restore any saved state, then inflates the layout
 * resource as the whole content.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.os.Bundle;

import com.xs.armysniper.R;

/**
 * The more-games page that PlatformHandler opens (message 2).
 */
public class MoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dm_moregames_layout);
	}
}
