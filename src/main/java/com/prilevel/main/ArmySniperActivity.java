/*
 * Links Android's activity lifecycle to the game. onCreate runs its steps in order: it creates and
 * sizes the game, loads settings, sets up the banner platform, then calls libGDX's initialize,
 * which starts the game. The handler lets game code ask the main thread to close the activity or
 * open the store page. Pause, resume, focus and reward-video callbacks are passed on to the game,
 * the video result through postRunnable.
 */
package com.prilevel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.platformmini.Platform;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.ShopData;
import com.xs.common.CActivity;

/**
 * The activity that Android starts: it builds the game, sizes it, loads the settings, sets up the
 * banner platform and starts libGDX with GL 2.0.
 */
public class ArmySniperActivity extends CActivity {
	ArmySniperGame game;

	/** 1: exit; 3: rate the game. */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				finish();
				break;
			case 3:
				// Caught so that a device with no app to handle the store intent does not crash.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new ArmySniperGame(this);
		initSizeParameter(game);
		Setting.getSharedPreferences(this);
		// The day of the last login comes from this clock.
		Setting.lastLoginTime = System.currentTimeMillis();
		Setting.online = true;
		Platform.onCreate(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		// Starts the libGDX application with the game as its listener.
		initialize(game, config);
		// The screens take the back key themselves (on_backKey): back on the menu asks to exit.
		getInput().setCatchBackKey(true);
	}

	public ArmySniperGame getGame() {
		return game;
	}

	/**
	 * Starts a store purchase of the bullion goods with this id; the store credits it through
	 * BillingGoods once it is paid.
	 */
	public void purchase(int type) {
		// The product id is bullion_ plus type, e.g. bullion_2, and the goods' count is cut to an
		// int.
		CGoods goods = game.shopData.getGoods(ShopData.goodsType_bullion, type);
		new BillingGoods("bullion_" + type, (int) goods.getNum(), this).purchase();
	}

	@Override
	public void onRewardVideoClosed(final boolean completed) {
		// The game is called through postRunnable so the calls run on the rendering thread.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				if (completed) {
					game.OnVideoPlayEnd();
				} else {
					game.OnVideoPlaySkip();
				}
				// The game resumes after either outcome.
				game.onResume();
			}
		});
	}

	@Override
	protected void onPause() {
		// The game pauses before the backend's own onPause.
		game.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The first resume comes before the game is created; later ones reload its screen.
		boolean resumeGame = !firstResume;
		// firstResume was read before this call, so whatever super.onResume changes does not alter
		// the decision.
		super.onResume();
		if (resumeGame) {
			postRunnable(new Runnable() {
				@Override
				public void run() {
					game.onResume();
				}
			});
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Gaining and losing focus are passed straight to the game.
			game.getFoucs();
		} else {
			game.loseFoucs();
		}
	}
}
