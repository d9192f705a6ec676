package com.doodlemobile.platformmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlatformHandlerTest {
	@Test
	public void bannerIsBuiltShownPlacedAndHiddenAndMoreGamesOpen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Platform.onCreate(activity);
		shadowOf(Looper.getMainLooper()).idle();
		View banner = Resources.featureView;
		assertNotNull(banner);
		assertTrue(((RelativeLayout) ((RelativeLayout) banner).getChildAt(0)).getChildAt(0) instanceof AdView);

		Handler handler = Platform.getHandler(activity);
		handler.sendMessage(Message.obtain(handler, 5, new Rect(100, 400, 500, 480)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Platform.fvShouldShow);
		assertEquals(View.VISIBLE, banner.getVisibility());
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) ((RelativeLayout) banner).getChildAt(0).getLayoutParams();
		assertEquals(400, place.width);
		assertEquals(400, place.topMargin);

		handler.sendEmptyMessage(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());

		handler.sendEmptyMessage(2);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), started.getComponent().getClassName());
	}
}
