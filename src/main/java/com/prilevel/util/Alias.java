/*
 * Keeps one static list of alias entries that registerAlias fills and that getName and
 * getAliasObject_byName search one entry at a time. The list must be filled before any lookup;
 * until then both lookups return null. Lookups go from the start of the list, so if an alias or
 * path were registered twice, the first entry would win. The entries are plain objects with public
 * fields, and a lookup hands back the entry itself or its path.
 */
package com.prilevel.util;

import java.util.ArrayList;

/**
 * Registry of the 3D asset names. Level files and the editor name models and textures by alias,
 * and getName turns an alias into the path under data/ that Resource3d loads. A texture alias is
 * its model alias with "_tex" added. Common assets are loaded once at start and kept across
 * levels; the others are loaded with the level that names them.
 */
public class Alias {
	/**
	 * Lookups search this list in order, so their cost grows with each new entry.
	 */
	public static ArrayList<Alias> managerAlias = new ArrayList<Alias>();

	public String alias;
	public String name;
	/**
	 * Only the first block in registerAlias sets this to true.
	 */
	public boolean isCommon;
	/**
	 * In the list below, only the scene background textures set this to true.
	 */
	public boolean useMipMap;

	public Alias(String alias, String name, boolean isCommon, boolean useMipMap) {
		this.alias = alias;
		this.name = name;
		this.isCommon = isCommon;
		this.useMipMap = useMipMap;
	}

	/**
	 * Fills the registry. It is called more than once (by the game and by Resource3d), so the list
	 * is rebuilt each time instead of growing.
	 */
	public static void registerAlias() {
		// Without the clear, each call would add a second copy of every entry, and lookups would
		// still return the first copy.
		managerAlias.clear();

		// common: loaded at start and kept for every level
		register("gun_light", "data/model/gun_light.obj", true, false);
		register("shot", "data/model/shot.obj", true, false);
		register("gun_light_tex", "data/texs/other/gun_light.png", true, false);
		register("gun_fire_tex", "data/texs/other/gun_fire.png", true, false);
		register("explode_tex", "data/texs/other/explode.png", true, false);
		register("bucket_explosion_tex", "data/texs/other/bucket_explosion.png", true, false);
		register("smoke_explosion_tex", "data/texs/other/smoke_explosion.png", true, false);
		register("shadow_circle_tex", "data/texs/other/shadow_circle.png", true, false);
		register("shadow_rectangle_tex", "data/texs/other/shadow_rectangle.png", true, false);

		// scenes: the number after "s" is the scene id, "bg_L" and "bg_R" are the left and right
		// parts and "bg" a scene in one part
		register("s1_bg_L", "data/model/s1_bg_L.g3dj", false, false);
		register("s1_bg_L_tex", "data/texs/bg/s1_bg_L.jpg", false, true);
		register("s1_bg_R", "data/model/s1_bg_R.g3dj", false, false);
		register("s1_bg_R_tex", "data/texs/bg/s1_bg_R.jpg", false, true);
		register("s2_bg_L", "data/model/s2_bg_L.g3dj", false, false);
		register("s2_bg_L_tex", "data/texs/bg/s2_bg_L.jpg", false, true);
		register("s2_bg_R", "data/model/s2_bg_R.g3dj", false, false);
		register("s2_bg_R_tex", "data/texs/bg/s2_bg_R.jpg", false, true);
		register("s3_bg", "data/model/s3_bg.g3dj", false, false);
		register("s3_bg_tex", "data/texs/bg/s3_bg.jpg", false, true);
		register("s4_bg", "data/model/s4_bg.g3dj", false, false);
		register("s4_bg_tex", "data/texs/bg/s4_bg.jpg", false, true);
		register("s5_bg", "data/model/s5_bg.g3dj", false, false);
		register("s5_bg_tex", "data/texs/bg/s5_bg.jpg", false, true);
		register("s6_bg_L", "data/model/s6_bg_L.g3dj", false, false);
		register("s6_bg_L_tex", "data/texs/bg/s6_bg_L.jpg", false, true);
		register("s6_bg_R", "data/model/s6_bg_R.g3dj", false, false);
		register("s6_bg_R_tex", "data/texs/bg/s6_bg_R.jpg", false, true);

		// windows of the scenes, named by path in World3d
		register("props_window_a", "data/model/props_window_a.obj", false, false);
		register("props_window_b", "data/model/props_window_b.obj", false, false);
		register("props_window2", "data/model/props_window2.obj", false, false);
		register("props_window3", "data/model/props_window3.obj", false, false);
		register("props_window4", "data/model/props_window4.obj", false, false);
		register("props_window5", "data/model/props_window5.obj", false, false);
		register("props_window6", "data/model/props_window6.obj", false, false);
		// There is no props_window1 model and no props_window5 or props_window6 texture, so a
		// window texture cannot be found by adding "_tex" to a window model alias.
		register("props_window1_tex", "data/texs/bg/props_window1.jpg", false, false);
		register("props_window2_tex", "data/texs/bg/props_window2.jpg", false, false);
		register("props_window3_tex", "data/texs/bg/props_window3.jpg", false, false);
		register("props_window4_tex", "data/texs/bg/props_window4.jpg", false, false);

		// instances; boxes, block ranges and refresh points have no file, so getName gives null
		register("enemy01", "data/model/enemy01.g3dj", false, false);
		// enemy textures: the file name tells the body part (head, body, arm, leg) and the common
		// enemy types (t0..t3) that wear it
		register("enemy_head_tex", "data/texs/enemy/enemy_head_t0t1t2t3.png", false, false);
		register("enemy_body_t0_tex", "data/texs/enemy/enemy_body_t0.png", false, false);
		register("enemy_body_t1_tex", "data/texs/enemy/enemy_body_t1.png", false, false);
		register("enemy_body_t2_tex", "data/texs/enemy/enemy_body_t2.png", false, false);
		register("enemy_body_t3_tex", "data/texs/enemy/enemy_body_t3.png", false, false);
		register("enemy_arm_tex", "data/texs/enemy/enemy_arm_t0t1t2t3.png", false, false);
		register("enemy_leg_tex", "data/texs/enemy/enemy_leg_t0t1t2t3.png", false, false);
		register("car01", "data/model/car01.obj", false, false);
		register("car01_tex", "data/texs/props/car01.jpg", false, false);
		register("taxi01", "data/model/taxi01.obj", false, false);
		register("taxi01_tex", "data/texs/props/taxi01.jpg", false, false);
		register("bucket01", "data/model/bucket01.obj", false, false);
		register("bucket01_tex", "data/texs/props/bucket01.jpg", false, false);
	}

	/**
	 * Appends without checking for duplicates, so a repeated alias stays in the list but is
	 * shadowed by the earlier one.
	 */
	static void register(String alias, String name, boolean isCommon, boolean useMipMap) {
		managerAlias.add(new Alias(alias, name, isCommon, useMipMap));
	}

	/**
	 * The path for an alias, or null for a null or unknown alias.
	 */
	public static String getName(String alias) {
		// A null alias returns at once and never reaches the loop.
		if (alias == null) {
			return null;
		}
		for (Alias a : managerAlias) {
			// The match is exact and case-sensitive, and the first matching entry wins.
			if (a.alias.equals(alias)) {
				return a.name;
			}
		}
		return null;
	}

	/**
	 * The entry whose path is name, or null when no entry has that path.
	 */
	public static Alias getAliasObject_byName(String name) {
		// A null name matches nothing, because equals(null) is false, so it returns null.
		for (Alias a : managerAlias) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}
}
