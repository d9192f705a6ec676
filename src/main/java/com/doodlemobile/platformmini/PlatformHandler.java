/*
 * Carries out platform UI requests posted as messages: msg.what 4 inflates an ad overlay into the
 * shared static Resources.featureView, 5 shows it, optionally repositioned, 6 hides it, and 2
 * starts MoreGamesActivity. Show and hide only act once the overlay exists, but they still record
 * the wanted state in Platform.fvShouldShow. Positions sent with a show are in an 800x480 design
 * space and are scaled by ratios the constructor computes once.
 */
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PlatformHandler extends Handler {

	private String TAG = "DoodlePlatform";

	private Activity activity;
	
	/**
	 * Design-to-screen ratios; they stay 0 if the activity is null.
	 */
	private float scaleX = 0f;
	private float scaleY = 0f;

	public PlatformHandler(Activity a){
		activity = a;
		if(activity == null){
			return;
		}

		DisplayMetrics metrics;
		// API 19 and up reads the full display size, including system bar areas; older versions
		// prefer Platform's stored metrics.
		if (Build.VERSION.SDK_INT >= 19) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			metrics = new DisplayMetrics();
			display.getRealMetrics(metrics);
		} else {
			if (Platform.getMetrics() == null) {
				metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			} else {
				metrics = Platform.getMetrics();
			}
		}
		// scale relative to an 800x480 design resolution
		if (metrics.widthPixels > metrics.heightPixels) {
			// The longer side is matched to 800, so a 1920x1080 landscape screen gives 2.4 and
			// 2.25.
			scaleX = metrics.widthPixels / 800f;
			scaleY = metrics.heightPixels / 480f;
		} else {
			scaleX = metrics.widthPixels / 480f;
			scaleY = metrics.heightPixels / 800f;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			createFeatureView();
			break;
		case 5:
			// Recorded before the view is touched, so it holds even when the overlay is missing.
			Platform.fvShouldShow = true;
			
			// A Rect selects the positioned show, with arg1 and arg2 as RelativeLayout alignment
			// rules.
			if(msg.obj != null && msg.obj instanceof Rect){
				showFeatureView((Rect)msg.obj, msg.arg1, msg.arg2);
			}
			else{
				Log.d(TAG, "no param");
				showFeatureView();
			}
			break;
		case 6:
			Platform.fvShouldShow = false;
			closeFeatureView();
			break;
		case 2:
			startMoreGamesActivity();
			break;
		}
	}

	private void closeFeatureView(){
		if(Resources.featureView != null){
			Resources.featureView.setVisibility(View.GONE);
		}
	}

	private void showFeatureView() {
		try {
			if(Resources.featureView != null){
				Resources.featureView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param r
	 * @param horizontalAlign
	 * @param verticalAlign
	 */
	private void showFeatureView(Rect r, int horizontalAlign, int verticalAlign) {
		// The casts need the overlay to be a RelativeLayout whose first child is a RelativeLayout
		// holding the ad view. At 2.4 x 2.25, Rect(100, 50, 300, 150) sizes that container 480x225
		// at left 240, top 112.
		if(Resources.featureView != null){
			Resources.featureView.setVisibility(View.VISIBLE);

			View rel2 = ((RelativeLayout) Resources.featureView).getChildAt(0);
			if(rel2 != null){
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						(int)((r.right - r.left) * scaleX), (int)((r.bottom - r.top) * scaleY));
				lp1.topMargin = (int)(r.top * scaleY);
				lp1.leftMargin = (int)(r.left * scaleX);
				rel2.setLayoutParams(lp1);

				View adview = ((RelativeLayout)rel2).getChildAt(0);
				if(adview != null){
					RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, 
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// 0 means no alignment was given, so the ad defaults to bottom-centre of its
					// container.
					if(verticalAlign == 0)
						verticalAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
					if(horizontalAlign == 0)
						horizontalAlign = RelativeLayout.CENTER_HORIZONTAL;
					lp2.addRule(horizontalAlign);
					lp2.addRule(verticalAlign);

					adview.setLayoutParams(lp2);
				}
			}
		}
	}

	/**
	 * Inflates the feature view, requests an ad and adds the view to the activity.
	 */
	private void createFeatureView() {
		// Failures are printed and swallowed; the ad is requested before the overlay is laid over
		// the whole window.
		try {
			//inflate admob view
			Resources.featureView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					Resources.admobViewR, null);

			if(Resources.featureView != null){

				RelativeLayout relativeLayout1 = (RelativeLayout) ((RelativeLayout) Resources.featureView).getChildAt(0);
				View adview = relativeLayout1.getChildAt(0);
				if(adview != null){
					AdView mAdView = (AdView) adview;
					Log.d(TAG, "createFeatureView, request ");
					
					AdRequest request = new AdRequest.Builder()
							.build();

					mAdView.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
						}
					});

					mAdView.loadAd(request);
				}

				activity.addContentView(Resources.featureView, 
						new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, 
								FrameLayout.LayoutParams.MATCH_PARENT
								));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startMoreGamesActivity(){
		// Exceptions are only printed; an OutOfMemoryError is printed and rethrown.
		try{
			Intent intent = new Intent(activity, MoreGamesActivity.class);
			activity.startActivity(intent);
		}catch(Exception e){
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			throw(e);
		}
	}
}
