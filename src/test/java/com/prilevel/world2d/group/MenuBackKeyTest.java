/*
 * Drives the menu's panels on a MenuScreen subclass built without its constructor, so setup
 * supplies every panel field by reflection and hides all but the menu panel before
 * firstShowMenuPanel chooses what to show. The game starts with no army and no role, so the role
 * creation panel comes up first. Helpers tap keyboard keys through their own click listeners and
 * run animations to their end. The tests then follow queuePanels, the list the back key works on,
 * and the static settings.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.EditorCallsTest;

import device.ShadowAndroidGraphics;

/**
 * The menu's own panels, made without the stage (no gdx natives): creating a role on the keyboard
 * panel and the newbie reward dialog, the settings switches, and the back key on each panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuBackKeyTest {
	/** The menu screen without what its show does on the device (input, music, ads). */
	static class Menu extends MenuScreen {
		Menu(ArmySniperGame game) {
			super(game);
		}

		@Override
		public void show() {
		}

		@Override
		public void resize(int width, int height) {
		}
	}

	MenuScreen menu;
	ArmySniperGame game;
	MenuPanel menuPanel;
	CreateRolePanel createRolePanel;
	SettingPanel settingPanel;
	ExitPanel exitPanel;
	CTipDialog tipDialog;
	CTipWidget tipWidget;
	TargetPanel targetPanel;

	@Before
	public void start() throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// queuePanels is created by hand because allocateInstance ran no initializer;
		// firstShowMenuPanel and the back key use it.
		menu = (MenuScreen) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Menu.class);
		menu.queuePanels = new ArrayList<com.xs.common.CGroup>();
		game = TurntablePanelTest.game(menu);
		// No army and no role: the state of a first start, in which firstShowMenuPanel shows the
		// create-role panel.
		game.army = null;
		Setting.settingData.isCreateRole = false;
		game.menuScreen = menu;
		// Each panel is built on the menu and stored in MenuScreen's own field, where MenuScreen's
		// code reads it.
		menuPanel = set("menuPanel", new MenuPanel(0, 0, 800, 480, menu));
		createRolePanel = set("createRolePanel", new CreateRolePanel(0, 0, 800, 480, menu));
		settingPanel = set("settingPanel", new SettingPanel(0, 0, 800, 480, menu));
		exitPanel = set("exitPanel", new ExitPanel(0, 0, 800, 480, menu));
		tipDialog = set("tipDialog", new CTipDialog(0, 0, 800, 480, menu));
		tipWidget = set("tipWidget", new CTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha));
		set("achTipWidget", new AchTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha));
		targetPanel = set("targetPanel", new TargetPanel(0, 0, 800, 480, menu));
		set("tutorialPanel", new TutorialPanel(0, 0, 800, 480, menu));
		set("energyShopPanel", new EnergyShopPanel(0, 0, 800, 480, menu));
		set("turntablePanel", new TurntablePanel(0, 0, 800, 400, menu));
		// Everything but the menu panel starts hidden, so the visibility checks see only what
		// firstShowMenuPanel shows.
		for (String hidden : new String[] { "createRolePanel", "settingPanel", "exitPanel", "tipDialog", "targetPanel",
				"tutorialPanel", "energyShopPanel", "turntablePanel" }) {
			((Actor) get(hidden)).setVisible(false);
		}
		menu.firstShowMenuPanel();
	}

	/** Later tests in this sandbox start from no settings, not from this test's role. */
	@After
	public void noSettings() {
		Setting.settingData = null;
	}

	<T> T set(String name, T panel) throws Exception {
		// Looked up on MenuScreen, not Menu, because the fields are declared there and
		// getDeclaredField does not search superclasses.
		Field f = MenuScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(menu, panel);
		return panel;
	}

	Object get(String name) throws Exception {
		// Reads a MenuScreen field by name, the counterpart of set.
		Field f = MenuScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(menu);
	}

	/** Runs the panels' show and hide animations to their end. */
	void settle(Actor... actors) {
		// 20 steps of 0.1 s give each actor two seconds of animation time.
		for (int i = 0; i < 20; i++) {
			for (Actor actor : actors) {
				actor.act(.1f);
			}
		}
	}

	/** Taps the keyboard's keys, through their own click listeners. */
	void type(String keys) throws Exception {
		// Each typed char is matched against the key's character field, read by reflection.
		Field character = com.prilevel.keyboard.KeyWidget.class.getDeclaredField("character");
		character.setAccessible(true);
		for (char c : keys.toCharArray()) {
			for (Actor key : createRolePanel.keyBoardPanel.getChildren()) {
				// Every matching key is clicked through its last added listener (peek), with a
				// null event and zero coordinates.
				if (key instanceof com.prilevel.keyboard.KeyWidget && Character.valueOf(c).equals(character.get(key))) {
					((ClickListener) key.getListeners().peek()).clicked(null, 0, 0);
				}
			}
		}
	}

	@Test
	public void aRoleIsMadeFromATypedNameAfterAnEmptyOneIsRefusedAndTheRewardsLeadToTheMenu() throws Exception {
		assertTrue(createRolePanel.isVisible());
		// The name's text bar, made on the shared font, hands the font back with its measures.
		assertFalse(Float.isNaN(Resource2d.numFont.getFont().getSpaceWidth()));
		assertFalse(menuPanel.isVisible());
		// Back on the first-run panel stays there.
		menu.on_backKey();
		assertTrue(createRolePanel.isVisible());

		// An empty name is refused with a tip, and no role or reward dialog follows.
		createRolePanel.onDone();
		assertEquals("Please input a name!", tipWidget.tips.get(0).str);
		assertFalse(Setting.settingData.isCreateRole);
		assertFalse(tipDialog.isVisible());

		type("b");
		createRolePanel.onDone();
		assertTrue(Setting.settingData.isCreateRole);
		// The typed "b" becomes the name "B".
		assertEquals("B", game.army.getName());
		assertTrue(tipDialog.isVisible());
		// The reward dialog has no cancel: back leaves it up.
		menu.on_backKey();
		settle(tipDialog);
		assertTrue(tipDialog.isVisible());
		// Five reward pages, each closed by done; the dialog hides only after the fifth.
		for (int reward = 0; reward < 5; reward++) {
			assertTrue(tipDialog.isVisible());
			tipDialog.onDone();
			settle(tipDialog);
		}
		assertFalse(tipDialog.isVisible());
		assertFalse(createRolePanel.isVisible());
		assertTrue(menuPanel.isVisible());
		// Only the menu panel is left in the list.
		assertEquals(1, menu.queuePanels.size());
	}

	/** Draws nothing and counts the pieces of text handed to it; made without its constructor (GL). */
	static class TextCountingBatch extends SpriteBatch {
		int texts;

		@Override
		public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
			texts++;
		}
	}

	@Test
	public void aWordWiderThanTheDialogIsLaidOutAndDrawnOnALineOfItsOwn() throws Exception {
		final TextCountingBatch batch = (TextCountingBatch) EditorCallsTest.make(TextCountingBatch.class);
		final LabelWidget content = tipDialog.content;
		// On a thread of its own, so that a layout or a draw that never ends fails the test.
		Thread show = new Thread(() -> {
			// 80 W's make one word wider than the dialog, between "Sure?" and "ok".
			menu.showDailog_common("Ask", "Sure? " + "W".repeat(80) + " ok", null, false);
			content.draw(batch, 1);
		});
		// Daemon, so a thread that never finishes does not keep the JVM running after the test.
		show.setDaemon(true);
		show.start();
		show.join(10000);
		assertFalse(show.isAlive());
		// Three pieces of text, one for each line.
		assertEquals(3, batch.texts);
		float height = content.caculateHeight(content.getWidth());
		content.update("Sure?");
		// Three lines measure three times the height of the one-line "Sure?".
		assertEquals(3 * content.caculateHeight(content.getWidth()), height, 0.01f);
	}

	@Test
	public void backClosesTheTopPanelAndOnTheMenuAsksToExit() throws Exception {
		// Restarted as for a player who already has a role, so firstShowMenuPanel shows the menu
		// panel.
		Setting.settingData.isCreateRole = true;
		menu.queuePanels.clear();
		createRolePanel.setVisible(false);
		menu.firstShowMenuPanel();

		menu.onSettingPanel();
		assertTrue(settingPanel.isVisible());
		settingPanel.onCredit();
		// Back from the credits page, with the animation run out, closes the whole setting panel
		// and leaves only the menu in the list.
		menu.on_backKey();
		settle(settingPanel);
		assertFalse(settingPanel.isVisible());
		assertTrue(menuPanel.isVisible());
		assertEquals(1, menu.queuePanels.size());

		// Back on the bare menu opens the exit panel without adding it to the list, and back again
		// closes it.
		menu.on_backKey();
		assertTrue(exitPanel.isVisible());
		assertSame(menuPanel, menu.queuePanels.get(0));
		menu.on_backKey();
		assertFalse(exitPanel.isVisible());
		assertTrue(menuPanel.isVisible());

		// The target panel was shown without being stacked: back hides only it.
		targetPanel.setVisible(true);
		menu.on_backKey();
		settle(targetPanel);
		assertFalse(targetPanel.isVisible());
		assertFalse(exitPanel.isVisible());

		// A dialog with a cancel button is cancelled by back; one without stays.
		final int[] cancels = new int[1];
		menu.showDailog_common("Ask", "Sure?", new DialogListener() {
			public boolean done() {
				return true;
			}

			public boolean cancle() {
				cancels[0]++;
				return true;
			}

			public void close() {
			}

			public boolean next() {
				return false;
			}
		}, true);
		settle(tipDialog);
		menu.on_backKey();
		settle(tipDialog);
		assertEquals(1, cancels[0]);
		assertFalse(tipDialog.isVisible());
		// The exit panel stays closed, because back went to the dialog.
		assertFalse(exitPanel.isVisible());
	}

	@Test
	public void theSettingsSwitchesTurnMusicAndSoundOffAndOn() throws Exception {
		menu.onSettingPanel();
		SettingGroup group = settingPanel.settingGroup;
		// Music and sound start on.
		assertTrue(group.musicOn.isVisible());
		// Each switch flips its setting and swaps the on image for the off one.
		group.onMusic();
		group.onSound();
		assertFalse(Setting.settingData.musicOn);
		assertFalse(Setting.settingData.soundOn);
		assertTrue(group.musicOff.isVisible());
		assertTrue(group.soundOff.isVisible());
		settingPanel.onCredit();
		assertTrue(settingPanel.creditGroup.isVisible());
		assertFalse(group.isVisible());

		// Shown again, the panel opens on the switches as they were left.
		settingPanel.show();
		assertTrue(group.isVisible());
		assertTrue(group.musicOff.isVisible());
		group.onMusic();
		assertTrue(Setting.settingData.musicOn);
		assertTrue(group.musicOn.isVisible());
	}
}
