/*
 * Runs the menu and shop tutorials on a menu screen from AchievementPanelTest. The TutorialPanel
 * is written into the menu's private tutorialPanel field, so the menu's testMenuTutorial and
 * testShopTutorial act on it. Each step is moved on by the trigger call that its button would make
 * and is checked by the tip then shown. The over flags in the static settings keep either tutorial
 * from starting again, which is why forgetSettings clears them after each test.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.MenuScreen;

import device.ShadowAndroidGraphics;

/**
 * The menu tutorial and the shop tutorial, started by the menu screen's own checks and moved on
 * with the values that their callers pass (the role and shop buttons, the skill upgrade, the
 * weapon attribute, upgrade, armour tab and maintain buttons); no gdx natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialPanelTest {
	AchievementPanelTest.Menu menu;
	ArmySniperGame game;
	TutorialPanel tutorial;

	@Before
	public void start() throws Exception {
		menu = AchievementPanelTest.menu();
		game = TurntablePanelTest.game(menu);
		game.menuScreen = menu;
		tutorial = new TutorialPanel(0, 0, 800, 480, menu);
		Field f = MenuScreen.class.getDeclaredField("tutorialPanel");
		f.setAccessible(true);
		f.set(menu, tutorial);
	}

	/** The settings are static: the next test starts from its own. */
	@After
	public void forgetSettings() {
		Setting.settingData = null;
	}

	/** The tip shown: the text before the "click to continue" sentence, which has its own line. */
	void assertTip(String tip) {
		// The shown text must be non-empty and a prefix of the full tip. For example, with a tip
		// of "Tap the role button. Click to continue", a label showing "Tap the role button."
		// passes and an empty label fails.
		String shown = tutorial.tutorialWidget.label.str.toString();
		assertTrue(shown, shown.length() > 0 && tip.startsWith(shown));
	}

	@Test
	public void theMenuTutorialLeadsToTheRolePageAndASkillUpgradeThenEndsOnATap() {
		assertFalse(tutorial.isVisible());
		menu.testMenuTutorial();
		assertTrue(tutorial.isVisible());
		assertTrue(tutorial.isTutorialing(TutorialPanel.menuTutorial));
		assertTip(TutorialPanel.menuTipStr[0]);
		// The lit role button takes the tap; elsewhere the tutorial holds it.
		assertNull(tutorial.hit(560, 44, true));
		assertSame(tutorial, tutorial.hit(100, 300, true));

		// Each trigger passes the caller's step value: 0 comes from the role button and 1 from the
		// skill upgrade.
		tutorial.triggerNext_menuTutorial(0);
		assertTip(TutorialPanel.menuTipStr[1]);
		tutorial.triggerNext_menuTutorial(1);
		assertTip(TutorialPanel.menuTipStr[2]);
		// The last step is tapped anywhere to close it.
		assertSame(tutorial, tutorial.hit(560, 44, true));
		tutorial.click_menuTutorial();
		assertFalse(tutorial.isVisible());
		// Closing sets menuTutorialOver, the flag that testMenuTutorial checks before starting.
		assertTrue(Setting.settingData.menuTutorialOver);
		assertFalse(tutorial.isTutorialing(TutorialPanel.menuTutorial));

		// Once over, it never starts again and the triggers do nothing.
		menu.testMenuTutorial();
		assertFalse(tutorial.isVisible());
		tutorial.triggerNext_menuTutorial(0);
		assertFalse(tutorial.isVisible());
	}

	@Test
	public void theShopTutorialStartsOnlyAfterTheFirstLevelIsPassedAndWalksTheShop() {
		// With no stars recorded on level 0, the shop tutorial does not start.
		game.levelId = 0;
		menu.testShopTutorial();
		assertFalse(tutorial.isVisible());
		assertFalse(tutorial.isTutorialing(TutorialPanel.shopTutorial));

		// Two stars on level 0 mark it as passed, so the tutorial starts at its first tip.
		Setting.settingData.stars[0] = 2;
		menu.testShopTutorial();
		assertTrue(tutorial.isVisible());
		assertTip(TutorialPanel.shopTipStr[0]);
		// The shop button, then a weapon attribute, its upgrade, the armour tab and maintain; each
		// returns the page the shop opens on while the tutorial runs.
		int[] callers = { 0, 1, 2, ShopPanel.armour_shop, 4 };
		for (int i = 0; i < callers.length; i++) {
			assertEquals(0, tutorial.triggerNext_shopTutorial(callers[i]));
			assertTip(TutorialPanel.shopTipStr[i + 1]);
		}
		// After the last step, the trigger returns -1, both before and after the final tap closes
		// the tutorial.
		assertEquals(-1, tutorial.triggerNext_shopTutorial(0));
		tutorial.click_shopTutorial();
		assertFalse(tutorial.isVisible());
		assertTrue(Setting.settingData.shopTutorialOver);
		assertEquals(-1, tutorial.triggerNext_shopTutorial(0));

		menu.testShopTutorial();
		assertFalse(tutorial.isVisible());
	}
}
