/*
 * Two shared static slots: featureView starts null, and admobViewR holds a layout resource id.
 */
package com.doodlemobile.platformmini;

import android.view.View;

import com.xs.armysniper.R;

/**
 * The banner view that PlatformHandler builds, and the layout it is inflated from.
 */
public class Resources {
	public static View featureView;
	public static int admobViewR = R.layout.dm_admob;
}
