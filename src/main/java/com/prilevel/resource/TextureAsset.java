/*
 * Holds one texture, either built directly by load or queued by loading and fetched by finished.
 * Both paths apply the same mipmap and filter choice, so the result does not depend on which one
 * runs. dispose frees the texture through the manager or directly, then clears the field.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class TextureAsset extends Asset {
	Texture texture;
	boolean useMipMap;

	public TextureAsset(String name, boolean useMipMap) {
		super(name);
		this.useMipMap = useMipMap;
	}

	@Override
	public void load() {
		texture = new Texture(Gdx.files.internal(name), useMipMap);
		if (useMipMap) {
			// With mipmaps, a shrunk texture blends the nearest mip level linearly, and an
			// enlarged one filters linearly. Without mipmaps the Texture's default filters stay.
			texture.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);
		}
	}

	@Override
	public void loading(AssetManager assets) {
		assetManager = assets;
		// These parameters mirror load's mipmap and filter settings, so a manager-loaded texture
		// looks the same as a directly built one.
		TextureParameter parameter = new TextureParameter();
		parameter.genMipMaps = useMipMap;
		if (useMipMap) {
			parameter.minFilter = TextureFilter.MipMapLinearNearest;
			parameter.magFilter = TextureFilter.Linear;
		}
		assets.load(name, Texture.class, parameter);
	}

	@Override
	public void finished(AssetManager assets) {
		texture = assets.get(name, Texture.class);
	}

	public Texture getTexture() {
		return texture;
	}

	public void dispose() {
		// The texture is disposed directly only when unloadFromManager returns false.
		if (!unloadFromManager() && texture != null) {
			texture.dispose();
		}
		texture = null;
	}
}
