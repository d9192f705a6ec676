/*
 * Checks that registerAlias can run twice without growing the list. Aliases map to their data
 * paths, with null for unknown or null names, and path lookups return the registered object. Every
 * alias names a model or picture under "data/". Scene aliases must carry a numeric id, and the
 * suffix helpers read only the file name.
 */
package com.prilevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AliasTest {
	@Test
	public void aliasesNameTheirFiles() {
		Alias.registerAlias();
		int size = Alias.managerAlias.size();
		Alias.registerAlias();
		// The second registration must not add duplicates.
		assertEquals(size, Alias.managerAlias.size());
		assertEquals("data/model/car01.obj", Alias.getName("car01"));
		assertNull(Alias.getName("box"));
		assertNull(Alias.getName(null));
		// The lookup chains alias to path, then path to object.
		assertTrue(Alias.getAliasObject_byName(Alias.getName("s1_bg_L_tex")).useMipMap);
		assertNull(Alias.getAliasObject_byName("data/none.png"));
		for (Alias alias : Alias.managerAlias) {
			assertTrue(alias.name, FileOperate.isValidModelName(alias.name) || FileOperate.isValidPictureName(alias.name));
			assertTrue(alias.name, alias.name.startsWith("data/"));
			// every scene alias holds the scene id that the level editor reads from it
			if (alias.alias.startsWith("s") && alias.alias.contains("_bg")) {
				assertNotNull(Integer.valueOf(alias.alias.substring(1, alias.alias.indexOf("_"))));
			}
		}
	}

	@Test
	public void suffixKeepsItsDot() {
		assertEquals(".jpg", FileOperate.getSuffix("data/texs/bg/s1_bg_L.jpg"));
		// A dot in a folder name does not count; only the last path element can give a suffix.
		assertEquals("", FileOperate.getSuffix("data.dir/file"));
		assertFalse(FileOperate.isValidPictureName("data/model/shot.obj"));
		assertTrue(FileOperate.isValidModelName("data/model/s3_bg.g3dj"));
	}
}
