/*
 * Loads and serves the 2D interface art: three texture atlases, three bitmap fonts, and number
 * fonts cut from a separately loaded atlas. prepare registers the assets and runs inside both
 * load, the synchronous path, and loading, which hands them to an AssetManager. Each loading
 * method has a finished counterpart that covers the same assets. getTextureRegion picks one atlas
 * from the start of a region name up to its first '/', so names must begin with a prefix from the
 * three tables.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.particle.ParticleManager;
import com.prilevel.util.NumFont;
import com.prilevel.util.Print;
import com.prilevel.world2d.ShopData;

public class Resource2d {
	public static BitmapFontAsset font;
	public static BitmapFontAsset numFont;
	public static BitmapFontAsset numFontSmall;
	public static NumFont numYellowFont;
	public static NumFont numWhiteFont;
	public static NumFont levelNumFont;

	public static TextureAtlas nums;

	public static TextureAtlasAsset playAsset;
	public static TextureAtlasAsset menuAsset;
	public static TextureAtlasAsset commonAsset;

	public static TextureAtlas loading;

	final static int menu_type = 0;
	final static int common_type = 1;
	final static int play_type = 2;

	/**
	 * Entries keep the trailing '/' because getTextureRegion extracts the prefix with the slash
	 * included.
	 */
	final static String[] menu_prefix = { "ach/", "help/", "menu/", "turntable/" };
	final static String[] common_prefix = { "dg/", "ds/", "fr/", "gun/", "role/", "sp/", "green/" };
	final static String[] play_prefix = { "main/", "vf/" };

	public static Texture t, t_mask;

	public static void test() {
		t = new Texture(Gdx.files.internal("data/ui2d/w2_041_D.png"));
		t_mask = new Texture(Gdx.files.internal("data/ui2d/w2_041_D_mask.png"));
	}

	/**
	 * These two atlases are built directly rather than registered, so the number fonts exist as
	 * soon as this returns.
	 */
	public static void initLoadingAsset() {
		loading = new TextureAtlas(Gdx.files.internal("data/ui2d/loading.pack"));
		nums = new TextureAtlas(Gdx.files.internal("data/ui2d/nums.pack"));

		int width = 16;
		numYellowFont = NumFont.createFont(nums, width, "m");
		width = 15;
		numWhiteFont = NumFont.createFont(nums, width, "n");
		levelNumFont = NumFont.createFont(nums, 10, "");
	}

	/**
	 * Each call rebuilds the loading atlases and replaces all six asset fields with newly
	 * registered ones.
	 */
	public static void prepare() {
		initLoadingAsset();
		font = Asset.registerBitmapFontAsset("data/ui2d/textfont.fnt");
		numFont = Asset.registerBitmapFontAsset("data/ui2d/numfont.fnt");
		numFontSmall = Asset.registerBitmapFontAsset("data/ui2d/numfont_small.fnt");

		playAsset = Asset.registerTextureAtlasAsset("data/ui2d/play.pack");
		menuAsset = Asset.registerTextureAtlasAsset("data/ui2d/menu.pack");
		commonAsset = Asset.registerTextureAtlasAsset("data/ui2d/common.pack");
	}

	public static void load() {
		prepare();
		playAsset.load();
		font.load();
		numFont.load();
		numFontSmall.load();
		menuAsset.load();
		commonAsset.load();
		AudioProcess.load();
		ParticleManager.load();
	}

	/**
	 * Falls back through the play, menu and common atlases in that order and returns the first
	 * match.
	 */
	public static TextureRegion getTextureRegion_old(String regionName) {
		TextureAtlas.AtlasRegion tRegion = null;
		if (playAsset.getTextureAtlas() != null) {
			tRegion = playAsset.getTextureAtlas().findRegion(regionName);
		} else {
			Print.println("playAsset is null ", regionName);
		}
		if (tRegion == null) {
			tRegion = menuAsset.getTextureAtlas().findRegion(regionName);
		}
		if (tRegion == null) {
			tRegion = commonAsset.getTextureAtlas().findRegion(regionName);
		}

		if (tRegion == null) {
			Print.println("getTextureregion is null ", regionName);
		}
		return tRegion;
	}

	public static boolean isContainPrefix(String prefix, int type) {
		switch (type) {
		case menu_type:
			for (int j = 0; j < menu_prefix.length; j++) {
				if (menu_prefix[j].equals(prefix))
					return true;
			}
			break;
		case common_type:
			for (int j = 0; j < common_prefix.length; j++) {
				if (common_prefix[j].equals(prefix))
					return true;
			}
			break;
		case play_type:
			for (int j = 0; j < play_prefix.length; j++) {
				if (play_prefix[j].equals(prefix))
					return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	public static TextureRegion getTextureRegion(String regionName) {
		TextureAtlas.AtlasRegion tRegion = null;
		// Keeps everything up to and including the first '/': "gun/gun3" gives "gun/", which is in
		// the common table, so only the common atlas is searched. With no '/', indexOf returns -1
		// and the prefix is empty, which matches no table, so null is logged and returned.
		final String prefix = regionName.substring(0, 1 + regionName.indexOf("/"));
		if (prefix == null) {
			Print.println("the prefix is null", "");
			return null;
		}
		// Only one atlas is searched, chosen by testing play, then menu, then common.
		if (Resource2d.isContainPrefix(prefix, play_type)) {
			tRegion = playAsset.getTextureAtlas().findRegion(regionName);
		} else {
			if (Resource2d.isContainPrefix(prefix, menu_type)) {
				tRegion = menuAsset.getTextureAtlas().findRegion(regionName);
			} else {
				if (Resource2d.isContainPrefix(prefix, common_type)) {
					tRegion = commonAsset.getTextureAtlas().findRegion(regionName);
				}
			}
		}

		if (tRegion == null) {
			Print.println("get texRegion is null ", regionName);
		}

		return tRegion;
	}

	/**
	 * Appends level to a fixed stem, so weapon level 3 looks up "gun/gun3". All stems use
	 * common-table prefixes, and an unknown type returns null.
	 */
	public static TextureRegion getGoodsTextureRegion(int type, int level) {
		TextureRegion region = null;
		switch (type) {
		case ShopData.goodsType_weapon:
			region = getTextureRegion("gun/gun" + level);
			break;
		case ShopData.goodsType_armour:
			region = getTextureRegion("sp/armour_icon" + level);
			break;
		case ShopData.goodsType_props_bullet:
			region = getTextureRegion("sp/bullet" + level);
			break;
		case ShopData.goodsType_props_muffler:
			region = getTextureRegion("sp/muffler" + level);
			break;
		case ShopData.goodsType_props_lifeRecovery:
			region = getTextureRegion("sp/firstAID" + level);
			break;
		case ShopData.goodsType_money:
			region = getTextureRegion("sp/moneyIcon" + level);
			break;
		case ShopData.goodsType_bullion:
			region = getTextureRegion("sp/bullion" + level);
			break;
		default:
			break;
		}
		return region;
	}
	
	/**
	 * Print times the registration and hand-over calls between setStartTime and printTimeCost.
	 */
	public static void loading(AssetManager assets) {
		Print.setStartTime();
		prepare();
		playAsset.loading(assets);
		menuAsset.loading(assets);
		commonAsset.loading(assets);
		font.loading(assets);
		numFont.loading(assets);
		numFontSmall.loading(assets);
		AudioProcess.loading(assets);
		Print.printTimeCost("2d loading time cost");
	}

	public static void loadingFinished(AssetManager assets) {
		playAsset.finished(assets);
		menuAsset.finished(assets);
		commonAsset.finished(assets);
		font.finished(assets);
		numFont.finished(assets);
		numFontSmall.finished(assets);
		AudioProcess.loadingFinished(assets);
		ParticleManager.load();
	}
	
	//////////////////////////////////////////
	//
	// common loading
	public static void loadingCommonAsset(AssetManager assets) {
		// Hands over everything except the menu atlas, which loadingMenuAsset handles separately.
		font.loading(assets);
		numFont.loading(assets);
		numFontSmall.loading(assets);
		playAsset.loading(assets);
		commonAsset.loading(assets);
		AudioProcess.loading(assets);
	}
	
	public static void loadingCommonAssetFinished(AssetManager assets) {
		font.finished(assets);
		numFont.finished(assets);
		numFontSmall.finished(assets);
		playAsset.finished(assets);
		commonAsset.finished(assets);
		AudioProcess.loadingFinished(assets);
		ParticleManager.load();
	}
	
	public static void loadingMenuAsset(AssetManager assets) {
		menuAsset.loading(assets);
	}
	
	/**
	 * Finishes the menu atlas and then the shared set from loadingCommonAsset, so it pairs with
	 * calling both loading methods.
	 */
	public static void loadingMenuAssetFinished(AssetManager assets) {
		menuAsset.finished(assets);
		loadingCommonAssetFinished(assets);
	}
	
	//////////////////////////////////////////
	//
	// local loading 
	public static void loadingPlayAsset(AssetManager assets) {
		// The menu atlas is released before the play atlas is handed over;
		// loadingPlayAssetFinished then finishes play together with the shared set.
		menuAsset.release();
		playAsset.loading(assets);
	}
	
	public static void loadingPlayAssetFinished(AssetManager assets ) {
		playAsset.finished(assets);
		loadingCommonAssetFinished(assets);
	}
}
