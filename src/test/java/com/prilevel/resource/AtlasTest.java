/*
 * Parses each atlas .pack file from the source assets folder with TextureAtlasData, which never
 * loads a texture, so no GL context is needed. It checks that every page image exists on disk. It
 * then collects region names from all atlases into one set and requires each first-screen name to
 * appear in that set. The relative path means the test must run from the module folder.
 */
package com.prilevel.resource;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

/**
 * The atlases that the game loads parse, their pages exist, and they hold the regions of the first
 * screens: loading, the create-role panel with its keyboard, and the menu.
 */
public class AtlasTest {
	/**
	 * These are names without their extension; ".pack" is added when each one is opened.
	 */
	static final String[] atlases = { "loading", "nums", "common", "menu", "play" };
	static final String[] firstScreens = { "loading_bg", "loading_bar_bg", "loading_bar", "ds/done", "ds/done_l",
			"role/key", "role/key_down", "role/key_back", "role/key_clear", "menu/bg", "menu/storyUp",
			"menu/storyDown", "menu/endlessUp", "menu/roleUp", "menu/shopUp", "menu/turntableUp", "n0", "n9" };

	@Test
	public void everyAtlasParsesAndHoldsTheFirstScreensRegions() {
		// One set serves all atlases, so a region may live in any of them.
		Set<String> names = new HashSet<String>();
		File dir = new File("src/main/assets/data/ui2d");
		for (String atlas : atlases) {
			TextureAtlasData data = new TextureAtlasData(new FileHandle(new File(dir, atlas + ".pack")),
					new FileHandle(dir), false);
			for (TextureAtlasData.Page page : data.getPages()) {
				assertTrue(page.textureFile.path(), page.textureFile.exists());
			}
			for (TextureAtlasData.Region region : data.getRegions()) {
				names.add(region.name);
			}
		}
		for (String name : firstScreens) {
			assertTrue(name, names.contains(name));
		}
	}
}
