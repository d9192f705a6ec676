/*
 * Polls the game's shared AssetManager every frame and draws a background and a progress bar
 * through a fixed 800 by 480 camera. setNextScreen picks which screen id is passed on when the
 * manager reports everything loaded.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.xs.common.CScreen;

/**
 * Shown while the asset manager loads what the next screen needs. Each frame it lets the manager
 * load and draws the progress; once everything is loaded it hands the next screen to
 * ArmySniperGame.loadingFinished, once per setNextScreen.
 */
public class LoadingScreen extends CScreen {
	SpriteBatch spriteBatch;
	OrthographicCamera camera;
	/**
	 * Stays the menu screen until setNextScreen names another.
	 */
	int nextScreen = ArmySniperGame.state_menu;
	boolean isFinished = false;
	float progress = 0;

	/**
	 * These regions come from the loading atlas. When Resource2d.loading is null they stay null,
	 * and draw simply skips them.
	 */
	TextureRegion bg, barBg, bar;
	final float barX = 200;
	final float barY = 60;
	final float barWidth = 400;
	final float barHeight = 20;

	public LoadingScreen(ArmySniperGame game) {
		this.game = game;
		// The menu and play screens draw with the game's batch, so the first screen built makes it.
		if (game.spriteBatch == null) {
			game.spriteBatch = new SpriteBatch();
		}
		spriteBatch = game.spriteBatch;
		// The 800 by 480 view is centred at (400, 240), so draw coordinates are the same on every
		// device size.
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		initUIs();
	}

	public void initUIs() {
		TextureAtlas atlas = Resource2d.loading;
		if (atlas != null) {
			bg = atlas.findRegion("loading_bg");
			barBg = atlas.findRegion("loading_bar_bg");
			bar = atlas.findRegion("loading_bar");
		}
	}

	public void setNextScreen(int s) {
		nextScreen = s;
		// Clearing isFinished lets render poll the manager again. Without this, a second loading
		// would never hand its screen over.
		isFinished = false;
		progress = 0;
	}

	@Override
	public void show() {
		// Touches and keys made while loading reach no screen.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void render(float delta) {
		// update loads a step and returns true once the queue is empty. The frame then returns
		// without drawing, since loadingFinished switches to the next screen.
		if (!isFinished && game.mAssetManager.update()) {
			isFinished = true;
			progress = 1;
			game.loadingFinished(nextScreen);
			return;
		}
		if (!isFinished) {
			progress = game.mAssetManager.getProgress();
		}
		draw();
	}

	public void draw() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		if (bg != null) {
			spriteBatch.draw(bg, 0, 0, 800, 480);
		}
		if (barBg != null) {
			spriteBatch.draw(barBg, barX, barY, barWidth, barHeight);
		}
		if (bar != null) {
			// The bar's width scales with progress. For example, at 0.25 it is 100 of the 400
			// units.
			spriteBatch.draw(bar, barX, barY, barWidth * progress, barHeight);
		}
		spriteBatch.end();
	}

	public float getProgress() {
		return progress;
	}
}
