/*
 * Drives the first level's play tutorial on a PlayScreen subclass built without its constructor,
 * given a World3d with an InstanceManager and a TutorialPanel set in its field. Touches are
 * InputEvents fired straight at the panel, on a stage that never takes touch focus; the panel
 * passes them on to event2DTo3D, which the subclass logs. One test walks every tutorial step in
 * order, checking the tip shown at each. The other builds GameRunningData by hand and reads the
 * star count VictoryPanel computes from it.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.EditorCallsTest;
import com.prilevel.world3d.GameRunningData;
import com.prilevel.world3d.InstanceManager;
import com.prilevel.world3d.World3d;

import device.ShadowAndroidGraphics;

/**
 * The shooting tutorial of the first level, moved on by touches on TutorialPanel and by the calls
 * its play screen makes, and the stars of the victory that ends a level; no gdx natives. The play
 * screen is made without its stage, and the touches it passes on to the 3D view (whose camera
 * needs the natives) are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayTutorialTest {
	static class Play extends PlayScreen {
		/**
		 * Records each touch handed to the 3D view as its type and x; created in start.
		 */
		List<String> log;

		Play(ArmySniperGame game) {
			super(game);
		}

		@Override
		public void show() {
		}

		@Override
		public void resize(int width, int height) {
		}

		@Override
		public void event2DTo3D(InputEvent.Type type, float x, float y) {
			// x is cut to an int so the log compares as plain text.
			log.add(type + " " + (int) x);
		}
	}

	/** Takes no touch focus; made without its constructor, whose camera needs the natives. */
	static class NoFocusStage extends Stage {
		/**
		 * Actor.notify calls this when a listener handles a touchDown; this stage was made without
		 * a constructor, so it keeps no focus.
		 */
		@Override
		public void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
		}
	}

	Stage stage;
	Play play;
	ArmySniperGame game;
	TutorialPanel tutorial;
	World3d world;

	@Before
	public void start() throws Exception {
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		play = (Play) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Play.class);
		// Also made without a constructor; it only serves as the events' stage.
		stage = (Stage) ((sun.misc.Unsafe) f.get(null)).allocateInstance(NoFocusStage.class);
		play.log = new ArrayList<String>();
		game = TurntablePanelTest.game(play);
		game.playScreen = play;
		world = new World3d();
		world.instanceManager = new InstanceManager(world);
		play.world3d = world;
		tutorial = new TutorialPanel(0, 0, 800, 480, play);
		// tutorialPanel is declared on PlayScreen, so it is set there by reflection.
		Field t = PlayScreen.class.getDeclaredField("tutorialPanel");
		t.setAccessible(true);
		t.set(play, tutorial);
	}

	@After
	public void forgetSettings() {
		Setting.settingData = null;
	}

	void assertTip(int step) {
		String shown = tutorial.tutorialWidget.label.str.toString();
		// Passes when the label shows a non-empty start of the step's tip, so partly written text
		// counts.
		assertTrue(shown, shown.length() > 0 && TutorialPanel.playTipStr[step].startsWith(shown));
	}

	/** A finger put down, moved and lifted on the panel, in its coordinates. */
	void touch(float x0, float y0, float x1, float y1) {
		// Pointer 0 and button 0; the drag and the lift both use the end point.
		fire(InputEvent.Type.touchDown, x0, y0);
		fire(InputEvent.Type.touchDragged, x1, y1);
		fire(InputEvent.Type.touchUp, x1, y1);
	}

	void fire(InputEvent.Type type, float x, float y) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStageX(x);
		event.setStageY(y);
		event.setPointer(0);
		event.setButton(0);
		event.setStage(stage);
		tutorial.fire(event);
	}

	@Test
	public void theFirstLevelTeachesLookingAroundZoomBreathFireSilencerAndFirstAidOnce() {
		// only the first level, and only until the tutorial is over
		game.levelId = 1;
		assertFalse(tutorial.checkStartTutorial(TutorialPanel.playTutorial));
		game.levelId = 0;
		assertTrue(tutorial.checkStartTutorial(TutorialPanel.playTutorial));
		tutorial.show();
		assertTip(TutorialPanel.playStep_welcom);
		assertTrue(tutorial.isTutorialing(TutorialPanel.playTutorial));
		// A tap in place moves past the welcome.
		touch(400, 240, 400, 240);
		assertTip(TutorialPanel.playStep_viewLeft);

		// the mistake: a swipe of 50 is too short; one of 150 to the left, then to the right
		touch(400, 240, 350, 240);
		assertTip(TutorialPanel.playStep_viewLeft);
		touch(400, 240, 250, 240);
		assertTip(TutorialPanel.playStep_viewRight);
		touch(300, 240, 450, 240);
		assertTip(TutorialPanel.playStep_openLen);
		// each swipe also turned the view
		assertEquals("[touchDown 400, touchDragged 350, touchUp 350, touchDown 400, touchDragged 250, touchUp 250,"
				+ " touchDown 300, touchDragged 450, touchUp 450]", play.log.toString());

		// the lens button is lit and takes the tap; elsewhere the tutorial holds it
		assertNull(tutorial.hit(65, 40, true));
		assertSame(tutorial, tutorial.hit(400, 240, true));
		tutorial.triggerNext_playTutorial_openLen(play);
		assertTrue(game.army.isShotTutorial());
		assertTip(TutorialPanel.playStep_scaleLen);
		// the zoom light follows the drag
		tutorial.onDrage_playTutorial_scaleLen(100);
		assertNull(tutorial.hit(741, 281, true));
		tutorial.triggerNext_playTutorial_scaleLen();
		assertTip(TutorialPanel.playStep_breathHold);
		// Fire is refused while breath hold is the step; breath hold then moves on to the fire
		// step.
		assertFalse(tutorial.triggerNext_playTutorial_fire());
		assertTrue(tutorial.triggerNext_playTutorial_breathHold());
		assertTip(TutorialPanel.playStep_fire);
		assertTrue(tutorial.isPlayTutorial_fire());

		// World3d.shot: the first shot keeps the fire step, the second ends the shooting part
		Army army = game.army;
		// shotTutorialNumOver counts the shots itself: false on the first call, true on the
		// second.
		assertFalse(army.shotTutorialNumOver());
		assertTrue(army.shotTutorialNumOver());
		army.endShotTutorial();
		assertTrue(tutorial.triggerNext_playTutorial_fire());
		assertTip(TutorialPanel.playStep_closeLen);
		tutorial.triggerNext_playTutorial_closeLen();
		assertTip(TutorialPanel.playStep_bulletNum);
		touch(400, 240, 400, 240);
		assertTip(TutorialPanel.playStep_mufflerOpen);
		// Called twice, once to open and once to close, after which the panel hides.
		tutorial.triggerNext_playTutorial_muffler(0);
		assertTip(TutorialPanel.playStep_mufflerClose);
		tutorial.triggerNext_playTutorial_muffler(0);
		assertFalse(tutorial.isVisible());

		// the next enemy shot always hurts, once, and shows the health step half a second later
		assertTrue(tutorial.triggerNext_playTutorial_life());
		assertFalse(tutorial.triggerNext_playTutorial_life());
		// 0.6 s passes the half-second delay.
		tutorial.act(0.6f);
		assertTrue(tutorial.isVisible());
		assertTip(TutorialPanel.playStep_life);
		touch(400, 240, 400, 240);
		assertTip(TutorialPanel.playStep_medical);
		assertTrue(tutorial.triggerNext_playTutorial_medical());
		assertTip(TutorialPanel.playStep_over);
		touch(400, 240, 400, 240);
		assertFalse(tutorial.isVisible());
		// The end is kept in the static settings, which is why the later checks refuse to start
		// again.
		assertTrue(Setting.settingData.playTutorialOver);

		// never again
		assertFalse(tutorial.checkStartTutorial(TutorialPanel.playTutorial));
		assertFalse(tutorial.triggerNext_playTutorial_breathHold());
		assertFalse(tutorial.isPlayTutorial_fire());
	}

	@Test
	public void aVictoryWithOneMissAndLittleTimeLeftGetsTwoStarsForItsHits() throws Exception {
		// A 90-second limit with 5 seconds left, 10 shots of which 9 hit, and 3 kills give two
		// stars.
		game.level.timeLimit = 90;
		GameRunningData data = new GameRunningData();
		for (int shot = 0; shot < 10; shot++) {
			data.onceShot();
			// The first shot misses and the other nine hit.
			if (shot > 0) {
				data.hitEnemy();
			}
		}
		for (int kill = 0; kill < 3; kill++) {
			data.killEnemy();
		}
		data.setLeftTime(5);
		// made without its constructor, which lays out its art
		VictoryPanel victory = (VictoryPanel) EditorCallsTest.make(VictoryPanel.class);
		// Only the screen and the running data are set before the stars are computed.
		victory.screen = play;
		victory.gameRunningData = data;
		victory.computerStarsNum();
		assertEquals(2, victory.starNum);
	}
}
