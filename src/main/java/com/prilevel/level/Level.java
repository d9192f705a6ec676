/*
 * Holds a level's settings, camera, scene parts and instances, and saves or loads them as JSON
 * through one shared Json instance. loadLevel prefers a local file to the internal one, parses it,
 * then sets name from its argument. saveEditorInf writes the same format to local storage. write
 * and read are written by hand so the camera vectors may be absent, and getJson registers
 * BlockRangeSerializer for the block ranges that instances carry.
 */
package com.prilevel.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.prilevel.world3d.BlockRange;

import java.util.ArrayList;

/**
 * A level: its scene, the camera it starts with, the placed instances and the rules of its mode.
 * Levels are kept as JSON files named data/level/[name].json; the game ships them in its internal
 * files and the editor writes them to the local files.
 */
public class Level implements Json.Serializable {
	public static final String levelDir = "data/level/";
	public static final String levelSuffix = ".json";

	public String name = "";
	/**
	 * Mode id of LevelInf.modeDsp: 0 wipe out, 1 strike, 2 assassinate, 3 survive, 4 endless, 5
	 * bonus, 6 all in silence, 7 power challenge.
	 */
	public int levelMode = 0;
	/**
	 * Stays -1 until a scene id is set, merged or read.
	 */
	public int sceneId = -1;
	/**
	 * Seconds; mode 4 counts up instead.
	 */
	public float timeLimit = 90;
	public int targetKillNum = 0;
	/**
	 * Seconds before an enemy of refresh type 1 comes back, for common enemies and bosses.
	 */
	public float refreshEnemyTime = 5f;
	public float refreshBossTime = 10f;

	/**
	 * Both stay null until set; the world applies the camera only when both are present.
	 */
	public Vector3 camTranslation;
	public Vector3 camRotate;
	/**
	 * Always written, unlike the camera vectors, and kept by read when its key is missing.
	 */
	public float camViewAngle = 15f;

	public ArrayList<SceneInf> sceneInfs = new ArrayList<SceneInf>();
	public ArrayList<InstanceInf> instanceInfs = new ArrayList<InstanceInf>();

	/**
	 * e.g. the name 3 gives data/level/3.json.
	 */
	public static String getLevelPath(String name) {
		return levelDir + name + levelSuffix;
	}

	/**
	 * A level that the editor has saved is read from the local files; the others come with the
	 * game's internal files.
	 */
	public static Level loadLevel(String name) {
		// A local copy under the same name takes the place of the shipped one.
		FileHandle file = Gdx.files.local(getLevelPath(name));
		if (!file.exists()) {
			file = Gdx.files.internal(getLevelPath(name));
		}
		// readString throws on a missing file, so an unknown name ends in an exception rather than
		// a null level.
		Level level = getJson().fromJson(Level.class, file.readString());
		// The name comes from the argument and replaces whatever the file stored.
		level.name = name;
		return level;
	}

	/**
	 * Writes what the editor built (scene, camera, instances) together with the mode, time, kill
	 * target and refresh times that this level holds.
	 */
	public void saveEditorInf(String name) {
		this.name = name;
		// false replaces the file instead of appending to it.
		Gdx.files.local(getLevelPath(name)).writeString(toJson(), false);
	}

	public String toJson() {
		return getJson().prettyPrint(this);
	}

	public static Level fromJson(String text) {
		// Unlike loadLevel, this keeps the name stored in the text.
		return getJson().fromJson(Level.class, text);
	}

	/**
	 * Empties what the editor fills in: the scene parts and the instances. The mode, time, kill
	 * target and refresh times stay, so a level that is loaded, edited and saved keeps them.
	 */
	public void clear() {
		sceneInfs.clear();
		instanceInfs.clear();
	}

	/**
	 * Relates this level to a scene level: the scene (id and parts) of sceneLv replaces this one's,
	 * its camera is taken when it has one, and its instances of region segId are added.
	 */
	public void merge(Level sceneLv, int segId) {
		// The scene is replaced, but the instances are appended to any this level already holds.
		sceneId = sceneLv.sceneId;
		sceneInfs.clear();
		for (SceneInf sf : sceneLv.sceneInfs) {
			// Scene parts are copied into new records, so edits here do not reach sceneLv.
			sceneInfs.add(new SceneInf(sf.modelPath_alias, sf.texturePath_alias));
		}
		// Without both camera vectors, the camera here, view angle included, stays as it was.
		if (sceneLv.camTranslation != null && sceneLv.camRotate != null) {
			camTranslation = new Vector3(sceneLv.camTranslation);
			camRotate = new Vector3(sceneLv.camRotate);
			camViewAngle = sceneLv.camViewAngle;
		}
		for (InstanceInf ii : sceneLv.instanceInfs) {
			// e.g. segId 2 takes only instances whose regionNo is 2; every instance starts in
			// region 0.
			if (ii.regionNo == segId) {
				// The same InstanceInf objects are added, not copies, so they are shared with
				// sceneLv and an edit to one shows in both.
				instanceInfs.add(ii);
			}
		}
	}

	@Override
	public void write(Json json) {
		json.writeValue("name", name, String.class);
		json.writeValue("levelMode", levelMode);
		json.writeValue("sceneId", sceneId);
		json.writeValue("timeLimit", timeLimit);
		json.writeValue("targetKillNum", targetKillNum);
		json.writeValue("refreshEnemyTime", refreshEnemyTime);
		json.writeValue("refreshBossTime", refreshBossTime);
		// The camera vectors are omitted while null, and read then restores them as null.
		if (camTranslation != null) {
			json.writeValue("camTranslation", camTranslation, Vector3.class);
		}
		if (camRotate != null) {
			json.writeValue("camRotate", camRotate, Vector3.class);
		}
		json.writeValue("camViewAngle", camViewAngle);
		json.writeArrayStart("sceneInfs");
		for (SceneInf sf : sceneInfs) {
			json.writeValue(sf, SceneInf.class);
		}
		json.writeArrayEnd();
		json.writeArrayStart("instanceInfs");
		for (InstanceInf ii : instanceInfs) {
			json.writeValue(ii, InstanceInf.class);
		}
		json.writeArrayEnd();
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Scalar fields fall back to their current values, so a fresh Level keeps its defaults for
		// missing keys.
		name = jsonData.getString("name", name);
		levelMode = jsonData.getInt("levelMode", levelMode);
		sceneId = jsonData.getInt("sceneId", sceneId);
		timeLimit = jsonData.getFloat("timeLimit", timeLimit);
		targetKillNum = jsonData.getInt("targetKillNum", targetKillNum);
		refreshEnemyTime = jsonData.getFloat("refreshEnemyTime", refreshEnemyTime);
		refreshBossTime = jsonData.getFloat("refreshBossTime", refreshBossTime);
		// A missing camera vector resets to null even if this level held one before.
		camTranslation = InstanceInf.readVector(json, jsonData, "camTranslation", null);
		camRotate = InstanceInf.readVector(json, jsonData, "camRotate", null);
		camViewAngle = jsonData.getFloat("camViewAngle", camViewAngle);
		sceneInfs.clear();
		JsonValue scenes = jsonData.get("sceneInfs");
		if (scenes != null) {
			for (JsonValue sf = scenes.child(); sf != null; sf = sf.next()) {
				sceneInfs.add(json.readValue(SceneInf.class, sf));
			}
		}
		instanceInfs.clear();
		JsonValue instances = jsonData.get("instanceInfs");
		if (instances != null) {
			for (JsonValue ii = instances.child(); ii != null; ii = ii.next()) {
				instanceInfs.add(json.readValue(InstanceInf.class, ii));
			}
		}
	}

	/**
	 * Created on first use by getJson and shared by every load, save and parse.
	 */
	static Json json;

	static Json getJson() {
		if (json == null) {
			json = new Json(JsonWriter.OutputType.json);
			// With prototypes off, default-valued fields are still written, so writeField in the
			// serializer below writes every field.
			json.setUsePrototypes(false);
			// InstanceInf's blockRange read and write rely on this registration.
			json.setSerializer(BlockRange.class, new BlockRangeSerializer());
		}
		return json;
	}

	/**
	 * A block range is kept as its centre, corners, region, corner states and hide points (place and
	 * attack type); its bounds are rebuilt from the corners when it is read.
	 */
	static class BlockRangeSerializer implements Json.Serializer<BlockRange> {
		/**
		 * These names are read and written by reflection, so they must match BlockRange's field
		 * names.
		 */
		static final String[] fields = { "center", "p0", "p1", "p2", "p3", "regionNo", "pointState" };

		@Override
		public void write(Json json, BlockRange range, Class knownType) {
			json.writeObjectStart();
			for (String field : fields) {
				json.writeField(range, field);
			}
			json.writeArrayStart("hidePoints");
			// Each hide point is written with only its p and attackType fields.
			for (Object hidePoint : range.getHidePoints()) {
				json.writeObjectStart();
				json.writeField(hidePoint, "p");
				json.writeField(hidePoint, "attackType");
				json.writeObjectEnd();
			}
			json.writeArrayEnd();
			json.writeObjectEnd();
		}

		@Override
		public BlockRange read(Json json, JsonValue jsonData, Class type) {
			// The raw fields are read into a scratch object, because the real range is then built
			// from it by the BlockRange(corners) constructor.
			BlockRange corners = new BlockRange();
			for (String field : fields) {
				json.readField(corners, field, jsonData);
			}
			BlockRange range = new BlockRange(corners);
			// The point states are read again and applied with setPointState; a missing key leaves
			// the state the constructor set.
			int[] pointState = json.readValue(int[].class, jsonData.get("pointState"));
			if (pointState != null) {
				range.setPointState(pointState);
			}
			JsonValue hidePoints = jsonData.get("hidePoints");
			if (hidePoints != null) {
				for (JsonValue hp = hidePoints.child(); hp != null; hp = hp.next()) {
					// Hide points are added back one at a time; a missing attackType becomes 0.
					range.addHidePoint(json.readValue(Vector3.class, hp.get("p")), hp.getInt("attackType", 0));
				}
			}
			return range;
		}
	}
}
