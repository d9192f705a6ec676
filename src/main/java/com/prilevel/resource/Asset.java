/*
 * Base of the loadable assets: subclasses implement load, loading and finished, and the static
 * register methods only construct the matching subclass. A subclass's loading must store the
 * manager in assetManager, as BitmapFontAsset does, so that unloadFromManager can tell a queued
 * asset from one loaded at once.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;

/**
 * One file that the game loads, either at once (load) or queued on an AssetManager (loading,
 * then finished once the manager is done). An asset that came through a manager is given back to
 * it when released; one loaded at once is disposed.
 */
public abstract class Asset {
	String name;
	AssetManager assetManager;

	public Asset(String name) {
		this.name = name;
	}

	public static BitmapFontAsset registerBitmapFontAsset(String name) {
		return new BitmapFontAsset(name);
	}

	public static TextureAtlasAsset registerTextureAtlasAsset(String name) {
		return new TextureAtlasAsset(name);
	}

	public static TextureAsset registerTextureAsset(String name, boolean useMipMap) {
		return new TextureAsset(name, useMipMap);
	}

	public static ModelAsset registerModelAsset(String name) {
		return new ModelAsset(name);
	}

	public String getName() {
		return name;
	}

	public abstract void load();

	public abstract void loading(AssetManager assets);

	public abstract void finished(AssetManager assets);

	/**
	 * Returns true when the asset was queued on a manager that still holds it; the manager then
	 * lets it go.
	 */
	boolean unloadFromManager() {
		// managed is taken before the field is cleared, so the caller still learns how the asset
		// was loaded.
		boolean managed = assetManager != null;
		// isLoaded keeps unload from being asked for a name the manager no longer holds.
		if (managed && assetManager.isLoaded(name)) {
			assetManager.unload(name);
		}
		// After this call a second call returns false.
		assetManager = null;
		return managed;
	}
}
