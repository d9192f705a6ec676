/*
 * Records one placed model instance for a level and converts it to and from JSON by hand. The
 * editor constructor and the setters copy vectors and lists, so the record shares no vectors with
 * the editor; blockRange alone is kept by reference. write always emits the transform and the
 * settings, but emits the path, part textures, range, run-end position and block range only when
 * they are non-empty or non-null. read mirrors this and keeps defaults for missing keys. Level
 * serialises its instances through this class and registers the BlockRange serializer that the
 * blockRange field needs.
 */
package com.prilevel.level;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.prilevel.world3d.BlockRange;
import com.prilevel.world3d.editor.EditorModelInstance;

import java.util.ArrayList;

/**
 * What a level keeps of one placed instance: its model and texture aliases, its transform and the
 * editor settings that the enemy, block range and refresh point managers read.
 */
public class InstanceInf implements Json.Serializable {
	/**
	 * Both aliases become null after read when their keys are missing.
	 */
	public String modelPath_alias;
	public String texturePath_alias;

	public Vector3 translation = new Vector3(0, 0, 0);
	public Vector3 rotate = new Vector3(0, 0, 0);
	public Vector3 scale = new Vector3(1, 1, 1);

	/**
	 * Integer codes whose meanings are read elsewhere; each starts at 0, and read keeps the
	 * current value when its key is missing.
	 */
	public int attackType = 0;
	public int boxType = 0;
	public int regionNo = 0;
	public int hideType = 0;
	public int enemyType = 0;
	public int walkType = 0;
	public int refreshType = 0;
	public int showType = 0;
	public float showDelayTime = 0f;
	public float rpRefreshBossPb = 0.2f;
	public float rpRefreshTimeSpan = 5f;

	/**
	 * Never null, so callers may ask its size.
	 */
	public ArrayList<Vector3> movePath = new ArrayList<Vector3>();
	public ArrayList<MeshPartTexture> meshPartTextures = new ArrayList<MeshPartTexture>();
	/**
	 * These three stay null until set or read, and write omits them while null.
	 */
	public RangeInf rangeInf;
	public Vector3 runEndPosition;
	/**
	 * Held by reference, not copied, so later changes to the passed range show here.
	 */
	public BlockRange blockRange;

	/**
	 * A no-argument constructor so that Json can create the record before read fills it.
	 */
	InstanceInf() {
	}

	/**
	 * Copies the editor instance's paths, transform and settings; the vectors are copied, so later
	 * edits do not reach this record.
	 */
	public InstanceInf(EditorModelInstance emi) {
		// The editor's default texture becomes this record's texture; per-part textures come
		// separately through copyMeshPartTexture.
		modelPath_alias = emi.modelPath_alias;
		texturePath_alias = emi.defaultTexturePath_alias;
		translation.set(emi.translation);
		rotate.set(emi.rotate);
		scale.set(emi.scale);
		attackType = emi.attackType;
		boxType = emi.boxType;
		regionNo = emi.regionNo;
		hideType = emi.hideType;
		enemyType = emi.enemyType;
		walkType = emi.walkType;
		refreshType = emi.refreshType;
		showType = emi.showType;
		showDelayTime = emi.showDelayTime;
		rpRefreshBossPb = emi.rpRefreshBossPb;
		rpRefreshTimeSpan = emi.rpRefreshTimeSpan;
	}

	public void copyMeshPartTexture(ArrayList<MeshPartTexture> meshPartTexturePaths) {
		// The list is cleared first, so a second call replaces the entries instead of appending;
		// each entry is rebuilt from its name and alias.
		meshPartTextures.clear();
		for (MeshPartTexture mt : meshPartTexturePaths) {
			meshPartTextures.add(new MeshPartTexture(mt.name, mt.texturePath_alias));
		}
	}

	public void setMovePath(ArrayList<Vector3> path) {
		// This replaces the whole path; an empty list leaves it empty, and write then omits it.
		movePath.clear();
		for (Vector3 p : path) {
			movePath.add(new Vector3(p));
		}
	}

	public void setRangeInf(Vector3 t, Vector3 r, Vector3 s) {
		// All three vectors are copied, so the caller may reuse its own.
		rangeInf = new RangeInf(new Vector3(t), new Vector3(r), new Vector3(s));
	}

	public void setRunEndPosition(Vector3 position) {
		runEndPosition = new Vector3(position);
	}

	public void setBlockRange(BlockRange range) {
		blockRange = range;
	}

	@Override
	public void write(Json json) {
		json.writeValue("modelPath_alias", modelPath_alias, String.class);
		json.writeValue("texturePath_alias", texturePath_alias, String.class);
		json.writeValue("translation", translation, Vector3.class);
		json.writeValue("rotate", rotate, Vector3.class);
		json.writeValue("scale", scale, Vector3.class);
		json.writeValue("attackType", attackType);
		json.writeValue("boxType", boxType);
		json.writeValue("regionNo", regionNo);
		json.writeValue("hideType", hideType);
		json.writeValue("enemyType", enemyType);
		json.writeValue("walkType", walkType);
		json.writeValue("refreshType", refreshType);
		json.writeValue("showType", showType);
		json.writeValue("showDelayTime", showDelayTime);
		json.writeValue("rpRefreshBossPb", rpRefreshBossPb);
		json.writeValue("rpRefreshTimeSpan", rpRefreshTimeSpan);
		// Empty lists are skipped; read treats a missing key as an empty list, so a save followed
		// by a load gives the same result.
		if (movePath.size() > 0) {
			json.writeArrayStart("movePath");
			for (Vector3 p : movePath) {
				json.writeValue(p, Vector3.class);
			}
			json.writeArrayEnd();
		}
		if (meshPartTextures.size() > 0) {
			json.writeArrayStart("meshPartTextures");
			for (MeshPartTexture mt : meshPartTextures) {
				json.writeObjectStart();
				json.writeValue("name", mt.name, String.class);
				json.writeValue("texturePath_alias", mt.texturePath_alias, String.class);
				json.writeObjectEnd();
			}
			json.writeArrayEnd();
		}
		if (rangeInf != null) {
			// Written as a nested object of three vectors; read rebuilds it with (0,0,0) defaults
			// for translation and rotate and (1,1,1) for scale.
			json.writeObjectStart("rangeInf");
			json.writeValue("translation", rangeInf.translation, Vector3.class);
			json.writeValue("rotate", rangeInf.rotate, Vector3.class);
			json.writeValue("scale", rangeInf.scale, Vector3.class);
			json.writeObjectEnd();
		}
		if (runEndPosition != null) {
			json.writeValue("runEndPosition", runEndPosition, Vector3.class);
		}
		if (blockRange != null) {
			// Goes through whatever serializer this Json holds for BlockRange; Level.getJson
			// registers one.
			json.writeValue("blockRange", blockRange, BlockRange.class);
		}
	}

	/**
	 * Fields missing from the data keep their defaults.
	 */
	@Override
	public void read(Json json, JsonValue jsonData) {
		// The aliases fall back to null, not to their current values as the numeric fields do.
		modelPath_alias = jsonData.getString("modelPath_alias", null);
		texturePath_alias = jsonData.getString("texturePath_alias", null);
		// A missing vector keeps the current object, so a fresh record gets (0,0,0), (0,0,0) and
		// (1,1,1).
		translation = readVector(json, jsonData, "translation", translation);
		rotate = readVector(json, jsonData, "rotate", rotate);
		scale = readVector(json, jsonData, "scale", scale);
		attackType = jsonData.getInt("attackType", attackType);
		boxType = jsonData.getInt("boxType", boxType);
		regionNo = jsonData.getInt("regionNo", regionNo);
		hideType = jsonData.getInt("hideType", hideType);
		enemyType = jsonData.getInt("enemyType", enemyType);
		walkType = jsonData.getInt("walkType", walkType);
		refreshType = jsonData.getInt("refreshType", refreshType);
		showType = jsonData.getInt("showType", showType);
		showDelayTime = jsonData.getFloat("showDelayTime", showDelayTime);
		rpRefreshBossPb = jsonData.getFloat("rpRefreshBossPb", rpRefreshBossPb);
		rpRefreshTimeSpan = jsonData.getFloat("rpRefreshTimeSpan", rpRefreshTimeSpan);
		// Cleared before reading so that a reused record keeps none of its old points.
		movePath.clear();
		JsonValue path = jsonData.get("movePath");
		if (path != null) {
			for (JsonValue p = path.child(); p != null; p = p.next()) {
				movePath.add(json.readValue(Vector3.class, p));
			}
		}
		meshPartTextures.clear();
		JsonValue mts = jsonData.get("meshPartTextures");
		if (mts != null) {
			for (JsonValue mt = mts.child(); mt != null; mt = mt.next()) {
				meshPartTextures.add(new MeshPartTexture(mt.getString("name", null), mt.getString(
						"texturePath_alias", null)));
			}
		}
		// When the key is missing, rangeInf keeps what it held, which is null on a fresh record.
		JsonValue range = jsonData.get("rangeInf");
		if (range != null) {
			rangeInf = new RangeInf(readVector(json, range, "translation", new Vector3()), readVector(json,
					range, "rotate", new Vector3()), readVector(json, range, "scale", new Vector3(1, 1, 1)));
		}
		// Unlike rangeInf, a missing runEndPosition sets the field back to null.
		runEndPosition = readVector(json, jsonData, "runEndPosition", null);
		JsonValue block = jsonData.get("blockRange");
		if (block != null) {
			blockRange = json.readValue(BlockRange.class, block);
		}
	}

	/**
	 * Shared with Level: returns defaultValue, which may be null, when the key is absent, and
	 * otherwise a new Vector3 read from the value.
	 */
	static Vector3 readVector(Json json, JsonValue jsonData, String name, Vector3 defaultValue) {
		JsonValue v = jsonData.get(name);
		if (v == null) {
			return defaultValue;
		}
		return json.readValue(Vector3.class, v);
	}
}
