/*
 * Holds the game's settings and online-check flags as static state and persists them in the
 * private SharedPreferences file "sniper". getSharedPreferences must run before any load or save.
 * Writes go through an editor, so callers use startSave, then one or more save calls, then endSave
 * to commit. Settings are stored as JSON under "settingData", and other data as plain strings
 * under their own keys.
 */
package com.prilevel.resource;

import android.app.Activity;
import android.content.SharedPreferences;

import com.badlogic.gdx.utils.Json;

public class Setting {
	public static SettingData settingData;

	public static SharedPreferences mPreferences;
	public static SharedPreferences.Editor editor;

	public static boolean online = false;
	public static long lastLoginTime = -1;
	public static boolean isCheckOnLineTime = false;
	public static boolean curOnLine = false;
	public static long checkOnLineTime = 0;
	public static long checkOnLineSystemTime = 0;

	public static void initFlags(){
		online = false;
		lastLoginTime = -1;
		isCheckOnLineTime = false;
		curOnLine = false;
		checkOnLineTime = 0;
		checkOnLineSystemTime = 0;
	}
	  
	/**
	 * Thresholds 5, 15, 25 and 40 map to ids 0 to 3 in getBounsLvId; the gun-part thresholds reuse
	 * the first and third.
	 */
	public static final int bounsLv1 = 5;
	public static final int bounsLv2 = 15;
	public static final int bounsLv3 = 25;
	public static final int bounsLv4 = 40;
	public static final int bounsGunPartLv1 = bounsLv1;
	public static final int bounsGunPartLv2 = bounsLv3;

	public static boolean isBounsLv(int bonusNum) {
		if (getBounsLvId(bonusNum)!=-1) {
			return true;
		}
		return false;
	}

	public static boolean test = false;

	public static void createSettingData() {
		if (settingData == null) {
			settingData = new SettingData();
		}
	}

	public static void getSharedPreferences(Activity act) {
		mPreferences = act.getSharedPreferences("sniper", Activity.MODE_PRIVATE);
	}

	public static void resetData() {
		// Replaces the settings with defaults and commits them at once.
		settingData = new SettingData();
		startSave();
		saveData();
		endSave();
	}

	public static void loadData() {
		String modelJson = mPreferences.getString("settingData", "");
		Json json = new Json();
		// Stored JSON is parsed into a new SettingData; otherwise createSettingData keeps any
		// existing object or makes one. checkLevelNum runs in both cases.
		if (modelJson != "") {
			settingData = json.fromJson(SettingData.class, modelJson);
		} else {
			createSettingData();
		}
		settingData.checkLevelNum();
	}

	public static void startSave() {
		editor = mPreferences.edit();
	}

	public static void endSave() {
		// Needs startSave first, since editor starts out null.
		editor.commit();
	}

	public static void saveData() {
		// A null settingData writes nothing; any change stays pending until endSave.
		if (settingData != null) {
			String modelJson = settingData.toJsonString();
			editor.putString("settingData", modelJson);
		}
	}

	public static String getDepotDataStr() {
		return mPreferences.getString("depotData", "");
	}

	public static String getBaseDataStr() {
		return mPreferences.getString("baseData", "");
	}

	public static String getEquipmentDataStr() {
		return mPreferences.getString("equipmentData", "");
	}

	public static String getAchDataStr() {
		return mPreferences.getString("achData", "");
	}

	public static void saveDepotDataStr(String data) {
		editor.putString("depotData", data);
	}

	public static void saveBaseDataStr(String data) {
		editor.putString("baseData", data);
	}

	public static void saveEquipmentDataStr(String data) {
		editor.putString("equipmentData", data);
	}

	public static void saveAchDataStr(String data) {
		editor.putString("achData", data);
	}

	public static void purchaseBullion(int bullion) {
		// Adds to the balance, marks billing and commits immediately, so a purchase is stored even
		// if no later save follows.
		settingData.bullion += bullion;
		settingData.isBilling = true;
		startSave();
		saveData();
		endSave();
	}
	
	public static int getBounsLvId(int bonusLv){
		// Any value other than the four thresholds gives -1, which isBounsLv treats as false; for
		// example 25 gives 2 and 20 gives -1.
		if (bonusLv == bounsLv1) {
			return 0;
		} else if (bonusLv == bounsLv2) {
			return 1;
		} else if (bonusLv == bounsLv3) {
			return 2;
		} else if (bonusLv == bounsLv4) {
			return 3;
		} 
		return -1;
	}
	public static int retartEnergyCost = 2;
	public static final int perEnergyCost = 1;
	public static int retryEnergyCost = 2;
	public static int retryEnergyCost_victory = 5;	
}
