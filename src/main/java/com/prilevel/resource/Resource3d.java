/*
 * Caches 3D models and textures in two tiers: common assets, registered from every alias flagged
 * isCommon, and per-level dynamic lists that loadLevelAsset empties and refills. Every lookup
 * checks the common list before the dynamic one. getModel and getTexture load a missing item
 * synchronously and add it to the dynamic list. perpare must run first, because registerCommonTex
 * and registerCommonModel scan the aliases it registers. Models built in code, such as the
 * explosion and shadow, are kept in static fields and refreshed after each load.
 */
package com.prilevel.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.UBJsonReader;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.FileOperate;
import com.prilevel.util.Print;
import com.prilevel.world3d.Explosion;
import com.prilevel.world3d.GunFire;
import com.prilevel.world3d.Mark;
import com.prilevel.world3d.Shadow;

import java.util.ArrayList;

public class Resource3d {
	/**
	 * JSON-format and binary-format libGDX model readers, plus a Wavefront OBJ reader, each
	 * resolving paths against internal files.
	 */
	public static G3dModelLoader g3dj_ModlelLoader = new G3dModelLoader(new JsonReader(), new InternalFileHandleResolver());
	public static ObjLoader objLoader = new ObjLoader();
	public static G3dModelLoader g3db_ModlelLoader = new G3dModelLoader(new UBJsonReader(), new InternalFileHandleResolver());

	/**
	 * Per-level models here and textures below. Both are disposed and cleared whenever
	 * loadLevelAsset runs, and the textures are also cleared by relaseDynamicTexAsset.
	 */
	static ArrayList<ModelAsset> modelAssets = new ArrayList<ModelAsset>();

	static ArrayList<TextureAsset> texAssets = new ArrayList<TextureAsset>();

	/**
	 * These live for the whole run and are filled by the register methods, which append without
	 * clearing, so each call to perpare adds another set.
	 */
	public static ArrayList<TextureAsset> commonTexAssets = new ArrayList<TextureAsset>();
	public static ArrayList<ModelAsset> commonModelAsset = new ArrayList<ModelAsset>();

	public static Model explosionModel = null;
	public static Model axisModel = null;
	public static Model markModel = null;
	public static Model gunFireModel = null;
	public static Model gunFireLightModel = null;
	public static Model shotModel = null;
	
	public static Model shadowModel = null;

	public static void perpare() {
		Alias.registerAlias();
		registerCommonTex();
		registerCommonModel();
	}

	public static void load() {
		perpare();
		loadCommonResource();
		loadNoNeedLoadModel();
	}

	public static Model getBoxModel(float x, float y, float z) {
		return new ModelBuilder().createBox(x, y, z, 1, new Material(), Usage.Position | Usage.TextureCoordinates | Usage.Normal);
	}

	public static Texture getTexture(String texName) {

		// A null name skips both the lookup and the on-demand load, so null is returned.
		Texture tex = getTextureFromTexAssets(texName);
		if (tex == null && texName != null) {
			// load as dynamic asset
			// only the one item is loaded
			boolean useMipMap = (Alias.getAliasObject_byName(texName)).useMipMap;
			// The mip-map choice comes from the alias of the same name, and the texture joins the
			// dynamic list, so the next loadLevelAsset disposes it.
			TextureAsset texAsset = Asset.registerTextureAsset(texName, useMipMap);
			texAsset.load();
			texAssets.add(texAsset);
			tex = texAsset.getTexture();
		}
		return tex;
	}

	public static Model getModel(String modelName, boolean needRegisterInThisWorld) {
		// A model cached in neither list is loaded on the spot and kept in the dynamic list until
		// the next level change.
		Model model = getModelFromModelAssets(modelName);
		if (model == null) {
			ModelAsset modelAsset = Asset.registerModelAsset(modelName);
			modelAsset.load();
			modelAssets.add(modelAsset);
			model = modelAsset.getModel();
		}
		return model;
	}

	public static ModelInstance getModelInstance(String modelName, String material, boolean needRegisterInThisWorld) {
		Model model = getModel(modelName, needRegisterInThisWorld);
		Texture tex = getTexture(material);
		ModelInstance modelInstance = new ModelInstance(model);
		// Without a texture the instance keeps the model's own materials; otherwise only the first
		// material gets the diffuse texture and a blending attribute.
		if (tex != null) {
			modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(tex), new BlendingAttribute());
		}
		return modelInstance;
	}

	///////////////////////////////////////////
	//
	// map asset setting

	public static void loadLevelAsset(int levelType, ArrayList<String> mapModelAssetList, ArrayList<String> mapTexAssetList,
			AssetManager assetManager) {
		for (ModelAsset asset : modelAssets) {
			asset.dispose();
		}
		modelAssets.clear();
		for (String mapModelName : mapModelAssetList) {
			// Names already held are skipped. Each new asset joins modelAssets before the next
			// name is checked, so a name listed twice is registered once, and a common model is
			// never reloaded here.
			Model alreadyLoadModel = getModelFromModelAssets(mapModelName);
			if (alreadyLoadModel != null)
				continue;

			ModelAsset asset = Asset.registerModelAsset(mapModelName);
			Print.printlnDebuge("debug loadLv:", "modelName=" + mapModelName);
			modelAssets.add(asset);
			asset.loading(assetManager);
		}

		for (TextureAsset  asset : texAssets) {
			asset.dispose();
		}
		texAssets.clear();
		for (String mapTexName : mapTexAssetList) {
			// Same skip rule as for models, with the mip-map flag taken from the alias.
			Texture tex = getTextureFromTexAssets(mapTexName);
			if (tex != null)
				continue;

			boolean useMipMap = (Alias.getAliasObject_byName(mapTexName)).useMipMap;
			TextureAsset asset = Asset.registerTextureAsset(mapTexName, useMipMap);
			Print.printlnDebuge("debug loadLv:", "texName=" + mapTexName);
			texAssets.add(asset);
			asset.loading(assetManager);
		}
	}

	public static void loadingFinished(AssetManager assetManager) {
		for (ModelAsset asset : modelAssets) {
			asset.finished(assetManager);
		}
		for (TextureAsset asset : texAssets) {
			asset.finished(assetManager);
		}
		// Dynamic assets are finished before common ones, then the code-built models are
		// refreshed.
		loadingFinishedCommonRes(assetManager);

		// update static models
		loadNoNeedLoadModel();
		// These two are looked up by path again after loading; either stays null if its path was
		// registered in neither list.
		gunFireLightModel = getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}
	
	public static void loadingFinishedCommonRes(AssetManager assetManager) {
		for (ModelAsset asset : commonModelAsset) {
			asset.finished(assetManager);
		}
		for (TextureAsset asset : commonTexAssets) {
			asset.finished(assetManager);
		}
	}


	public static void loading(AssetManager assetManager) {
		perpare();
		loadingCommonResource(assetManager);
	}

	public static void loadingCommonResource(AssetManager assetManager) {
		for (TextureAsset  asset : commonTexAssets) {
			asset.loading(assetManager);
		}
		for (ModelAsset  asset : commonModelAsset) {
			asset.loading(assetManager);
		}
	}

	public static void loadCommonResource() {
		for (TextureAsset  asset : commonTexAssets) {
			asset.load();
		}
		for (ModelAsset  asset : commonModelAsset) {
			asset.load();
		}		
		gunFireLightModel = getModelFromModelAssets("data/model/gun_light.obj");
		shotModel = getModelFromModelAssets("data/model/shot.obj");
	}
	
	public static void loadNoNeedLoadModel() {
		explosionModel = Explosion.getExplosionModel();
		axisModel = Axis.getAxisModel();
		markModel = Mark.getModel();
		gunFireModel = GunFire.getModel();
		shadowModel = Shadow.getModel();
	}



	public static void registerCommonTex() {
		// Only common aliases whose names FileOperate accepts as picture names become textures;
		// registerCommonModel applies the same rule with model names.
		for (Alias alias : Alias.managerAlias) {
			if (alias.isCommon && FileOperate.isValidPictureName(alias.name)) {
				commonTexAssets.add(Asset.registerTextureAsset(alias.name, alias.useMipMap));
			}
		}
	}

	public static void registerCommonModel() {
		for (Alias alias : Alias.managerAlias) {
			if (alias.isCommon && FileOperate.isValidModelName(alias.name)) {
				commonModelAsset.add(Asset.registerModelAsset(alias.name));
			}
		}
	}

	/**
	 * Common entries are searched first, so a common model shadows a dynamic one with the same
	 * name. Returns null when neither list has it.
	 */
	public static Model getModelFromModelAssets(final String modelName) {
		for (ModelAsset asset : commonModelAsset) {
			if (asset.getName().equals(modelName))
				return asset.getModel();
		}
		for (ModelAsset asset : modelAssets) {
			if (asset.getName().equals(modelName))
				return asset.getModel();
		}
		return null;
	}

	public static Texture getTextureFromTexAssets(final String texName) {
		if (texName == null)
			return null;
		for (TextureAsset  asset : commonTexAssets) {
			if (asset.getName().equals(texName))
				return asset.getTexture();
		}
		for (TextureAsset  asset : texAssets) {
			if (asset.getName().equals(texName))
				return asset.getTexture();
		}
		return null;
	}

	/**
	 * Disposes only the dynamic textures; dynamic models stay until loadLevelAsset or dispose.
	 */
	public static void relaseDynamicTexAsset() {
		for (TextureAsset  asset : texAssets) {
			asset.dispose();
		}

		texAssets.clear();
	}

	/**
	 * Disposes all four lists; only the dynamic texture list is also cleared.
	 */
	public static void dispose() {
		for (int j = 0; j < modelAssets.size(); j++) {
			modelAssets.get(j).dispose();
		}
		for (int j = 0; j < commonModelAsset.size(); j++) {
			commonModelAsset.get(j).dispose();
		}
		for (int i = 0; i < commonTexAssets.size(); i++) {
			commonTexAssets.get(i).dispose();
		}
		relaseDynamicTexAsset();
	}



	
}
