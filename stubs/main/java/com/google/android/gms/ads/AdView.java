// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves.
// An empty banner view: it loads no ad and tells its listener that the (empty) ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			// Called at once on the calling thread, whereas the SDK calls onAdLoaded later, after
			// a network load succeeds.
			adListener.onAdLoaded();
		}
	}
}
