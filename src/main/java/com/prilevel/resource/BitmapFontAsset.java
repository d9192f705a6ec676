/*
 * Wraps one bitmap font file: load reads it straight from the internal files, while loading queues
 * it and records the manager so that release gives it back there. getFont is null until load or
 * finished has run.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAsset extends Asset {
	BitmapFont font;

	public BitmapFontAsset(String name) {
		super(name);
	}

	@Override
	public void load() {
		font = new BitmapFont(Gdx.files.internal(name), false);
	}

	@Override
	public void loading(AssetManager assets) {
		assetManager = assets;
		assets.load(name, BitmapFont.class);
	}

	@Override
	public void finished(AssetManager assets) {
		font = assets.get(name, BitmapFont.class);
	}

	public BitmapFont getFont() {
		return font;
	}
}
