/*
 * Runs the calls a level editor makes on ArmySniperGame against a game built by Robolectric from
 * ArmySniperActivity. The editor view, model viewer, play screen and camera are allocated without
 * constructors and given only the fields these calls read. An EditorListener records each callback
 * in told, so the tests check both the state and what the editor was told, in order. The statics
 * isEditor, editorInstance and settingData are set in start and cleared in forget, so one test
 * leaks nothing into the next.
 */
package com.prilevel.world3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world3d.editor.EditorListener;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;

import device.ShadowAndroidGraphics;

/**
 * The calls that a level editor makes on ArmySniperGame, with the EditorListener it hands in, on
 * the level editor and model viewer views below their 3D drawing: no gdx natives. The views, the
 * play screen and the camera are made without their constructors (their cameras, meshes and
 * batches need the natives); the instances are made without models, their pick boxes record the
 * colour they are given. What loads models and textures (adding a model, a scene, an OBB, a
 * texture, and loading a level, which adds them again) is not reached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class EditorCallsTest {
	/**
	 * A pick box that keeps only the last colour it was given, so highlight changes can be checked
	 * without drawing.
	 */
	static class ColourBox extends PickBox {
		Color colour;

		@Override
		public void setColor(Color c) {
			colour = c;
		}
	}

	List<String> told = new ArrayList<String>();
	ArmySniperGame game;
	World3dEditorView editor;
	World3dModelView modelView;

	/**
	 * Allocates an instance through sun.misc.Unsafe.allocateInstance, which runs no constructor
	 * and leaves every field at its default, so callers must set each field the code under test
	 * reads.
	 */
	public static Object make(Class<?> type) throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return ((sun.misc.Unsafe) f.get(null)).allocateInstance(type);
	}

	@Before
	public void start() throws Exception {
		// Set before the activity is built so that the gdx natives are not loaded.
		GdxNativesLoader.disableNativesLoading = true;
		Setting.settingData = null;
		// setup runs the activity through its lifecycle, and getGame returns the game it made.
		game = Robolectric.buildActivity(ArmySniperActivity.class).setup().get().getGame();
		PlayScreen play = (PlayScreen) make(PlayScreen.class);
		game.playScreen = play;

		editor = (World3dEditorView) make(World3dEditorView.class);
		editor.game = game;
		editor.modelInstanceCount = new HashMap<String, Integer>();
		editor.editorScenes = new ArrayList<EditorModelInstance>();
		editor.editorInstances = new ArrayList<EditorModelInstance>();
		editor.curEditorLevel = "";
		// The camera fields matter because saving a level reads them: 31.535 comes back as the
		// saved camTranslation.y.
		editor.cam3d = (Cam3d) make(Cam3d.class);
		editor.cam3d.cam_Position = new Vector3(0.083f, 31.535f, 56.725f);
		editor.cam3d.cam_Roate = new Vector3(-17.321f, 0, 0);
		editor.cam3d.normal_fieldOfView = 12;
		play.world3dEditorView = editor;

		modelView = (World3dModelView) make(World3dModelView.class);
		modelView.game = game;
		modelView.managerShowEMIs = new HashMap<String, EditorModelInstance>();
		play.world3dModelView = modelView;

		// The listener is reached only while isEditor is true, as the second test shows by turning
		// it off.
		ArmySniperGame.isEditor = true;
		game.setEditorListener(new EditorListener() {
			@Override
			public void addModelInstance(String name) {
				told.add("instance " + name);
			}

			@Override
			public void addSceneInstance(String name) {
				told.add("scene " + name);
			}

			@Override
			public void handlePickMatrix4(Matrix4 dest, Vector3 result) {
				told.add("pick matrix");
			}

			@Override
			public void uploadMatrix4() {
				// Reads the static editorInstance at call time, so the record names whatever is
				// being edited when the game calls uploadMatrix4.
				told.add("edited " + ArmySniperGame.editorInstance.name);
			}
		});
	}

	@After
	public void forget() {
		ArmySniperGame.isEditor = false;
		ArmySniperGame.editorInstance = null;
		Setting.settingData = null;
	}

	/** An instance as addModelInstance leaves it in the editor's list, without its model. */
	EditorModelInstance instance(String modelPath, String texturePath, int count) {
		// The name has the form modelPath_count, for example "enemy01_0", which
		// editor_pickInstance and editor_deleteInstance look up.
		EditorModelInstance emi = new EditorModelInstance(modelPath + "_" + count, null, new ColourBox());
		emi.setPath(modelPath, texturePath);
		editor.editorInstances.add(emi);
		// The count and isEditing are set as adding an instance would leave them; with isEditing
		// set the level counts as changed.
		editor.modelInstanceCount.put(modelPath, count);
		editor.isEditing = true;
		return emi;
	}

	static Color colour(EditorModelInstance emi) {
		return ((ColourBox) emi.pickBox).colour;
	}

	@Test
	public void anEditorPicksDeletesAndSavesALevelThatReadsBackAndIsToldOfEachChange() {
		assertTrue(game.editor_newLevel());
		EditorModelInstance enemy = instance("enemy01", "enemy_body_t0_tex", 0);
		EditorModelInstance car = instance("car01", "car01_tex", 0);
		enemy.translation.set(0, 0, -40);
		car.attackType = 2;

		// picking by name highlights it and tells the editor to read it again
		game.editor_pickInstance("enemy01_0");
		assertSame(enemy, ArmySniperGame.editorInstance);
		assertEquals(Color.RED, colour(enemy));
		game.editor_pickInstance("car01_0");
		assertEquals(Color.RED, colour(car));
		assertEquals(Color.GREEN, colour(enemy));
		// An unknown name keeps the last pick and tells the listener nothing, so told holds only
		// the two picks.
		game.editor_pickInstance("nothing_0");
		assertSame(car, ArmySniperGame.editorInstance);
		assertEquals("[edited enemy01_0, edited car01_0]", told.toString());

		// with control held, a scale step grows the edited instance by that step once (no matrix: natives)
		EditorModelInstance box = new EditorModelInstance("box01_0", null, new ColourBox()) {
			@Override
			public void setMatrix4() {
			}
		};
		ArmySniperGame.editorInstance = box;
		editor.controlKey = true;
		// With controlKey held the 0.2 step goes onto scale.x once: 1 + 0.2 gives (1.2, 1, 1).
		editor.scaleEditorInstance(0.2f, 0, 0);
		assertEquals(new Vector3(1.2f, 1, 1), box.scale);

		// the mistakes: a new level while edits are unsaved, a save without a name
		assertFalse(game.editor_newLevel());
		// An empty name is refused and leaves the current level name empty.
		assertFalse(game.saveEditorLevel(""));
		assertEquals("", game.getCurEditorLevel());

		assertTrue(game.saveEditorLevel("editortest"));
		assertEquals("editortest", game.getCurEditorLevel());
		assertFalse(editor.isNeedSave());
		// Reading the saved file back shows the order of editorInstances kept: enemy first, then
		// the car with its attackType of 2.
		Level saved = Level.loadLevel("editortest");
		assertEquals(2, saved.instanceInfs.size());
		InstanceInf first = saved.instanceInfs.get(0);
		assertEquals("enemy01", first.modelPath_alias);
		assertEquals("enemy_body_t0_tex", first.texturePath_alias);
		assertEquals(-40, first.translation.z, 0);
		assertEquals(2, saved.instanceInfs.get(1).attackType);
		assertEquals(31.535f, saved.camTranslation.y, 1e-4f);
		assertEquals(15, saved.camViewAngle, 1e-4f);
		assertEquals("editortest", game.editor_getLevel().name);

		// a deleted instance is gone from the next save and nothing is edited; its name is not given again
		game.editor_deleteInstance("car01_0", false);
		assertNull(ArmySniperGame.editorInstance);
		assertEquals(1, editor.editorInstances.size());
		assertEquals(Integer.valueOf(0), editor.modelInstanceCount.get("car01"));
		assertTrue(game.saveEditorLevel("editortest"));
		assertEquals(1, Level.loadLevel("editortest").instanceInfs.size());
		// After a save a new level is allowed, and it empties the instances and the current level
		// name.
		assertTrue(game.editor_newLevel());
		assertTrue(editor.editorInstances.isEmpty());
		assertEquals("", game.getCurEditorLevel());
	}

	@Test
	public void theEditorIsToldOnlyWhenItIsOnAndTheModelViewShowsOnlyCarsAndLoadsNoLevel() {
		// a deleted scene may be added again
		EditorModelInstance scene = new EditorModelInstance("s1_bg_L", null, null, "s1_bg_L", "s1_bg_L_tex");
		editor.editorScenes.add(scene);
		editor.modelInstanceCount.put("s1_bg_L", 1);
		game.editor_deleteInstance("s1_bg_L", true);
		assertTrue(editor.editorScenes.isEmpty());
		assertNull(editor.modelInstanceCount.get("s1_bg_L"));

		// The scene is made the edited instance, so the uploadMatrix4 record reads "edited
		// s1_bg_L".
		ArmySniperGame.editorInstance = scene;
		game.editor_addModelInstance("car01_0");
		game.editor_addSceneInstance("s1_bg_L");
		game.editor_uploadMatrix4();
		game.editor_handlePickMatrix4(new Matrix4(), new Vector3());
		assertEquals("[instance car01_0, scene s1_bg_L, edited s1_bg_L, pick matrix]", told.toString());
		// With isEditor off none of the next calls reach the listener, so told stays at four
		// entries.
		ArmySniperGame.isEditor = false;
		game.editor_addModelInstance("car01_1");
		game.editor_uploadMatrix4();
		assertEquals(4, told.size());

		// the model viewer shows cars and taxis only; with nothing shown an OBB is not added
		game.editor_showModelView("enemy01");
		assertNull(modelView.curShowEMI);
		assertTrue(modelView.managerShowEMIs.containsKey("enemy01"));
		game.editor_ModelView_addObb();
		assertEquals(4, told.size());
		// only the level editor and the play view load levels
		game.runMode = ArmySniperGame.runMode_modelView;
		assertFalse(game.loadEditorLevel("0_1"));
	}
}
