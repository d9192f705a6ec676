/*
 * Holds one 3D model that is either built directly from an internal file by load, or queued in an
 * AssetManager by loading and fetched by finished. getModel returns null until one of these paths
 * has run. dispose frees the model through the manager or directly, and then clears the field.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.Model;

public class ModelAsset extends Asset {
	Model model;

	public ModelAsset(String name) {
		super(name);
	}

	/**
	 * The loader is picked by the file's extension: .g3dj, .g3db or .obj.
	 */
	@Override
	public void load() {
		FileHandle file = Gdx.files.internal(name);
		// The extension is lowercased first, so a name such as "TANK.G3DB" still picks the binary
		// loader.
		String extension = file.extension().toLowerCase();
		if (extension.equals("g3dj")) {
			model = Resource3d.g3dj_ModlelLoader.loadModel(file);
		} else if (extension.equals("g3db")) {
			model = Resource3d.g3db_ModlelLoader.loadModel(file);
		} else {
			// Every other extension, including a missing one, goes to the OBJ loader.
			model = Resource3d.objLoader.loadObj(file);
		}
	}

	@Override
	public void loading(AssetManager assets) {
		assetManager = assets;
		assets.load(name, Model.class);
	}

	@Override
	public void finished(AssetManager assets) {
		model = assets.get(name, Model.class);
	}

	public Model getModel() {
		return model;
	}

	public void dispose() {
		// The model is disposed directly only when unloadFromManager returns false.
		if (!unloadFromManager() && model != null) {
			model.dispose();
		}
		model = null;
	}
}
