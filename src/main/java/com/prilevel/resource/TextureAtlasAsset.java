/*
 * Holds one texture atlas, built directly by load or queued in an AssetManager by loading and
 * fetched by finished. release frees the atlas through the manager or by disposing it, and then
 * clears the field.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasAsset extends Asset {
	TextureAtlas textureAtlas;

	public TextureAtlasAsset(String name) {
		super(name);
	}

	@Override
	public void load() {
		textureAtlas = new TextureAtlas(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assets) {
		assetManager = assets;
		assets.load(name, TextureAtlas.class);
	}

	@Override
	public void finished(AssetManager assets) {
		textureAtlas = assets.get(name, TextureAtlas.class);
	}

	/**
	 * Null until the atlas is loaded, and again after release.
	 */
	public TextureAtlas getTextureAtlas() {
		return textureAtlas;
	}

	/**
	 * Frees the atlas; loading queues it again.
	 */
	public void release() {
		// The atlas is disposed directly only when unloadFromManager returns false. Either way the
		// field ends up null.
		if (!unloadFromManager() && textureAtlas != null) {
			textureAtlas.dispose();
		}
		textureAtlas = null;
	}
}
