/*
 * Keeps three World3d instances and points world3d at the one for the run mode. The Stage shares
 * the game's batch and holds the HUD panels; actors added later draw on top. game.play_state is
 * the state every step checks: perparing while loading and during the briefing, then playing,
 * pause, victory or failed. Input runs through a multiplexer that puts the stage first and the
 * world second. The world's hit, mark and game-over callbacks feed the info, play and result
 * panels.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.EnergyShopPanel;
import com.prilevel.world2d.group.FailedPanel;
import com.prilevel.world2d.group.InfPanel;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.prilevel.world2d.group.VictoryPanel;
import com.prilevel.world3d.Cam3dListener;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.GameRunningData;
import com.prilevel.world3d.RewardEffectData;
import com.prilevel.world3d.World3d;
import com.prilevel.world3d.World3dEditorView;
import com.prilevel.world3d.World3dListener;
import com.prilevel.world3d.World3dModelView;
import com.xs.common.CGame;
import com.xs.common.CScreen;

/**
 * The play screen: the 3D world of the current run mode (play, level editor or model view) under
 * the play HUD and its dialogs. A level is prepared (loaded and its assets queued) before the
 * loading screen runs, and started once loading is over: the briefing or a tutorial first, then
 * the fight until World3d reports the game over.
 */
public class PlayScreen extends CScreen implements World3dListener, Cam3dListener {
	/**
	 * The view in use. It is always one of the three below, chosen by setRunMode.
	 */
	public World3d world3d;
	public World3d world3dPlayView;
	public World3dEditorView world3dEditorView;
	public World3dModelView world3dModelView;

	SpriteBatch spriteBatch;
	Stage stage;
	Camera camera;

	PlayPanel playPanel;
	InfPanel infPanel;
	TargetPanel targetPanel;
	TutorialPanel tutorialPanel;
	VictoryPanel victoryPanel;
	FailedPanel failedPanel;
	ShopPanel shopPanel;
	EnergyShopPanel energyShopPanel;
	CTipDialog tipDialog;
	CTipWidget tipWidget;
	AchTipWidget achTipWidget;

	/**
	 * Set while the next endless stage is being prepared, so loadingOver keeps the run going.
	 */
	boolean isNextPerparing = false;
	/**
	 * Set once the prepared level is loaded; a later loading (the game resumed during the run)
	 * keeps the run as it is.
	 */
	boolean isLevelLoaded = false;

	public PlayScreen(ArmySniperGame game) {
		this.game = game;
		spriteBatch = game.spriteBatch;
		// The stage shares the game's batch, which the loading screen creates when it is missing.
		stage = new Stage(800, 480, false, spriteBatch);
		camera = stage.getCamera();

		world3dPlayView = new World3d(game);
		// Only the play view reports hits and the end of the game to this screen. The editor and
		// model views get no listener here.
		world3dPlayView.setListener(this);
		world3dPlayView.setCam3dListener(this);
		world3dEditorView = new World3dEditorView(game);
		world3dModelView = new World3dModelView(game);
		// setRunMode changes the stage root's touchability, so it has to come after the stage is
		// built.
		setRunMode(game.runMode);

		initUIs();
		initStates();
	}

	public void initUIs() {
		// Actors draw in the order they are added. The info panel is lowest, and the two tip
		// widgets are last and on top.
		infPanel = new InfPanel(this);
		stage.addActor(infPanel);

		playPanel = new PlayPanel(0, 0, 800, 480, this);
		stage.addActor(playPanel);

		targetPanel = new TargetPanel(0, 0, 800, 480, this);
		stage.addActor(targetPanel);

		victoryPanel = new VictoryPanel(0, 0, 800, 480, this);
		stage.addActor(victoryPanel);

		failedPanel = new FailedPanel(0, 0, 800, 480, this);
		stage.addActor(failedPanel);

		shopPanel = new ShopPanel(0, 0, 800, 480, this, game.shopData);
		stage.addActor(shopPanel);

		energyShopPanel = new EnergyShopPanel(0, 0, 800, 480, this);
		stage.addActor(energyShopPanel);

		tutorialPanel = new TutorialPanel(0, 0, 800, 480, this);
		stage.addActor(tutorialPanel);

		tipDialog = new CTipDialog(0, 0, 800, 480, this);
		stage.addActor(tipDialog);

		tipWidget = new CTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
		stage.addActor(tipWidget);

		achTipWidget = new AchTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
		stage.addActor(achTipWidget);
	}

	public void initStates() {
		// Every dialog-like panel starts hidden; only the info and play panels and the tip widgets
		// stay visible.
		targetPanel.setVisible(false);
		victoryPanel.setVisible(false);
		failedPanel.setVisible(false);
		shopPanel.setVisible(false);
		energyShopPanel.setVisible(false);
		tutorialPanel.setVisible(false);
		tipDialog.setVisible(false);
	}

	/**
	 * 1 model view, 2 level editor, anything else the play view.
	 */
	public void setRunMode(int mode) {
		switch (mode) {
		case ArmySniperGame.runMode_modelView:
			world3d = world3dModelView;
			break;
		case ArmySniperGame.runMode_levelEditorView:
			world3d = world3dEditorView;
			break;
		default:
			world3d = world3dPlayView;
			break;
		}
		// The HUD is drawn in the play view only; the editor views take every touch themselves.
		stage.getRoot().setTouchable(isPlayView() ? Touchable.enabled : Touchable.disabled);
	}

	boolean isPlayView() {
		return world3d == world3dPlayView;
	}

	// ------------------------------------------------------------------
	// a run

	/**
	 * Loads the level and queues its assets; loadingOver starts it.
	 */
	public void startGamePerparing(String levelName) {
		// A new level clears both flags, so loadingOver runs the full start rather than the
		// endless continuation or the resume path.
		isNextPerparing = false;
		isLevelLoaded = false;
		// perparing keeps touches away from the world. It also lets unTake start the fight once
		// the briefing closes.
		game.play_state = CGame.play_perparing;
		world3d.perpare(levelName);
	}

	/**
	 * Loads the next endless stage and queues its assets; loadingOver goes on with the run.
	 */
	public void startGameperparing_next(String levelName) {
		// isLevelLoaded stays as it is, so the current run keeps its state. loadingOver checks
		// isNextPerparing before anything else.
		isNextPerparing = true;
		world3d.perpare(levelName);
	}

	public void loadingOver() {
		if (isNextPerparing) {
			isNextPerparing = false;
			// The next stage starts observing, as a new run does.
			world3d.changeArmyState(Army.state_squat);
			world3d.loadForEndlessNext();
			playPanel.init();
			game.playSceneMusic();
			return;
		}
		if (isLevelLoaded) {
			game.playSceneMusic();
			return;
		}
		// The flag is set before load, so any later loadingOver is not taken for a new level.
		isLevelLoaded = true;
		world3d.load();
		initPlay();
		game.playSceneMusic();

		// The play tutorial takes priority over the briefing. Levels that are not story levels go
		// straight into the fight.
		if (tutorialPanel.checkStartTutorial(TutorialPanel.playTutorial)) {
			tutorialPanel.show();
			startPlay();
		} else if (isStoryMode()) {
			// The briefing comes first; its done button starts the fight through unTake.
			targetPanel.show(game.levelInf, game.levelId, this);
		} else {
			startPlay();
		}
	}

	public boolean isStoryMode() {
		// For example, level 3 outside endless mode is a story level, while level -1 never is.
		return game.levelId >= 0 && !game.isEndlessMode();
	}

	/**
	 * Readies the army and the HUD for a run; the world waits until startPlay.
	 */
	public void initPlay() {
		Army army = getArmy();
		army.init();
		playPanel.init();
		infPanel.init(army);
		victoryPanel.setVisible(false);
		failedPanel.setVisible(false);
		shopPanel.setVisible(false);
		energyShopPanel.setVisible(false);
		targetPanel.setVisible(false);
		tipDialog.setVisible(false);
		tutorialPanel.setNoStart();
		tutorialPanel.setVisible(false);
		game.play_state = CGame.play_perparing;
		// The world stays paused until startPlay, so nothing moves behind the briefing or
		// tutorial.
		world3d.onPause();
	}

	public void startPlay() {
		game.play_state = CGame.play_playing;
		world3d.onResume();
		playPanel.onResume();
		game.hideFeatureView();
		// The silence tutorial is only considered while the game is in silence mode.
		if (game.isAllInSillenceMode() && tutorialPanel.checkStartTutorial(TutorialPanel.playSilenceTutorial)) {
			tutorialPanel.show();
		}
	}

	public void restartGame() {
		// The world is reset and the army and HUD are re-initialised. Then play starts at once,
		// without the briefing or tutorial.
		world3d.restart();
		initPlay();
		startPlay();
	}

	public void pauseGame() {
		// Only a running fight can pause. Repeated calls, such as an app pause followed by the
		// back key, show a single dialog.
		if (game.play_state != CGame.play_playing) {
			return;
		}
		game.play_state = CGame.play_pause;
		world3d.onPause();
		playPanel.onPause();
		showDialog(CTipDialog.showDialogType_common, new DialogListener() {
			@Override
			public boolean done() {
				resumeGame();
				return true;
			}

			@Override
			public boolean cancle() {
				// Leaving a mission half way counts as an interruption, after which a full-screen
				// ad may show.
				game.gameInterrrupt();
				exitToMenu();
				return true;
			}

			@Override
			public boolean next() {
				return false;
			}

			@Override
			public void close() {
			}
		}, "PAUSE", "Go on with the mission? Cancel leaves it.", true);
	}

	public void resumeGame() {
		// Only a paused game resumes. A call in any other state, for example during the briefing,
		// changes nothing.
		if (game.play_state != CGame.play_pause) {
			return;
		}
		hideDialog();
		game.play_state = CGame.play_playing;
		world3d.onResume();
		playPanel.onResume();
	}

	public void exitToMenu() {
		// This is set first, so touches made while the screen switches do not reach the world.
		game.play_state = CGame.play_perparing;
		if (isStoryMode()) {
			// Only a story run asks the menu to handle the return. The listener then clears
			// itself, so later menu shows do not repeat it.
			game.play2Menu(new CScreenListener() {
				@Override
				public void onShow() {
					game.menuScreen.onPlayBack(false);
					game.menuScreen.setListener(null);
				}
			});
		} else {
			game.play2Menu(null);
		}
	}

	public boolean isPause() {
		return game.play_state == CGame.play_pause;
	}

	public boolean isPlaying() {
		return game.play_state == CGame.play_playing;
	}

	// ------------------------------------------------------------------
	// HUD

	public void fire() {
		world3d.shot();
	}

	public void updateInfPanel_gunBulletNum(Army army) {
		infPanel.updateUIView(army);
		playPanel.updateUIView(army);
	}

	public void magazineReload(Army army) {
		infPanel.magazineReload(army);
	}

	public void showEnemyPositionDirection(Enemy enemy) {
		infPanel.showEnemyPostionDirection(enemy);
	}

	/**
	 * The shooting step of the play tutorial: enemies wait and the view turns to the first one.
	 */
	public void startShotTutorial() {
		getArmy().startShotTutorial();
		world3d.changeCamToEnemy();
	}

	public void tutorialOver() {
		world3d.instanceManager.enemyManager.resume();
	}

	/**
	 * Touches that the tutorial passes on, in stage coordinates.
	 */
	public void event2DTo3D(InputEvent.Type type, float x, float y) {
		// touchPoint is shared with toStage and reused on every call, so a world that kept the
		// reference would see its value change.
		touchPoint.set(x, y, 0);
		switch (type) {
		case touchDown:
			world3d.touchdown(touchPoint);
			break;
		case touchDragged:
			world3d.touchdrage(touchPoint);
			break;
		case touchUp:
			world3d.touchup(touchPoint);
			break;
		default:
			break;
		}
	}

	// ------------------------------------------------------------------
	// World3dListener, Cam3dListener

	@Override
	public void attack(Army army, Enemy enemy) {
		infPanel.showEnemyAttaked(enemy);
	}

	/**
	 * Scratch vectors reused by attacked, so a hit does not allocate new objects.
	 */
	Vector3 enemyDir = new Vector3();
	Vector3 camRight = new Vector3();

	/**
	 * In the health step of the play tutorial the shot always lands; otherwise the army's odds
	 * decide. A landed shot shows the hurt and where it came from.
	 */
	@Override
	public boolean attacked(Army army, Enemy enemy) {
		boolean hited;
		if (tutorialPanel.triggerNext_playTutorial_life()) {
			hited = army.attcked_tutorial();
		} else {
			hited = army.attacked(enemy);
		}
		if (hited) {
			infPanel.showArmyAttacked(army);
			Camera cam = world3d.getCamera();
			// enemyDir points from the camera to the enemy, and camRight is the view direction
			// crossed with up. A negative dot between them means the enemy is on the left. acos of
			// the dot with the view direction gives the off-axis angle, clamped to [-1, 1] so
			// rounding cannot yield NaN. For example, an enemy directly to the right gives a dot
			// of 1 with camRight, so isLeft is false, and an angle of 90 that is passed on as -90.
			enemyDir.set(enemy.getPosition()).sub(cam.position).nor();
			camRight.set(cam.direction).crs(cam.up).nor();
			boolean isLeft = enemyDir.dot(camRight) < 0;
			float angle = (float) Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, enemyDir.dot(cam.direction)))));
			infPanel.showEnemyDirection(isLeft, isLeft ? angle : -angle, enemyDir);
		}
		return hited;
	}

	@Override
	public void gameOver(int reason, GameRunningData data, Army army) {
		// The world and HUD are paused first, so the result panel sits over a still scene.
		world3d.onPause();
		playPanel.onPause();
		tutorialPanel.setVisible(false);
		// Reason 0 is a win; any other value shows the failure panel.
		if (reason == 0) {
			game.play_state = CGame.play_victory;
			victoryPanel.show(data, army);
		} else {
			game.play_state = CGame.play_failed;
			failedPanel.show(data, army, game.isEndlessMode());
		}
	}

	@Override
	public void mark(Enemy enemy) {
		infPanel.showEnemyInf(enemy);
	}

	@Override
	public void showRewardEffect(RewardEffectData data) {
		infPanel.showRewardEffect(data);
	}

	@Override
	public void endScale() {
		playPanel.showLen();
	}

	// ------------------------------------------------------------------
	// CScreen

	/**
	 * The briefing is closed: the fight starts.
	 */
	@Override
	public void unTake(int id) {
		super.unTake(id);
		// Play only starts while the level is being prepared, so unTake during or after the fight
		// leaves the state alone.
		if (game.play_state == CGame.play_perparing) {
			startPlay();
		}
	}

	@Override
	public void onShop(int type, int id) {
		shopPanel.show(type, game.army, id);
		onShopShow();
	}

	@Override
	public void onShop(int type) {
		// An id of -1 stands for no particular item.
		onShop(type, -1);
	}

	@Override
	public void onShopMoney(boolean flag) {
		shopPanel.show(ShopPanel.money_shop, game.army);
		onShopShow();
	}

	@Override
	public void onShopBullion(boolean flag) {
		shopPanel.show(ShopPanel.bullion_shop, game.army);
		onShopShow();
	}

	/**
	 * The banner hides, as on the menu, and the fight waits while the shop is open.
	 */
	void onShopShow() {
		game.hideFeatureView();
		// Only a running fight is paused here, and onShopHide resumes only in that case, so
		// opening the shop from a result panel changes nothing.
		if (isPlaying()) {
			world3d.onPause();
			playPanel.onPause();
		}
	}

	void onShopHide() {
		shopPanel.hide(false);
		// The HUD is refreshed after the shop closes, so purchases show in the panels before play
		// resumes.
		updateUI();
		if (isPlaying()) {
			world3d.onResume();
			playPanel.onResume();
		}
	}

	@Override
	public void showEnergyShopPanel() {
		energyShopPanel.show();
	}

	@Override
	public void showTipWidget(CTipWidget.Type type, String info, float delay, float durationTime) {
		tipWidget.show(type, info, delay, durationTime);
	}

	@Override
	public void showNewUnlockAch(Achievement ach) {
		if (ach == null) {
			return;
		}
		achTipWidget.show(CTipWidget.Type.top_move, "New Achievement: " + ach.getName(), 0, 3);
	}

	@Override
	public void showRewardBouns(RewardData[] rewards, String title, String content, boolean hasCancel,
			DialogListener cb) {
		tipDialog.setVisible(true);
		tipDialog.show(rewards, CTipDialog.showDialogType_reward, title, content, hasCancel, cb);
	}

	@Override
	public void showDialog(int type, DialogListener cb, String title, String content, boolean hasCancel) {
		tipDialog.setVisible(true);
		tipDialog.show(null, type, title, content, hasCancel, cb);
	}

	@Override
	public void showDialog(int type, DialogListener cb, String title, String content, boolean hasCancel, int contentFontStartX) {
		tipDialog.setVisible(true);
		tipDialog.show(null, type, title, content, hasCancel, cb, contentFontStartX);
	}

	@Override
	public void hideDialog() {
		tipDialog.setVisible(false);
	}

	@Override
	public void updateUI() {
		Army army = game.army;
		// With no army yet, there is nothing to refresh.
		if (army == null) {
			return;
		}
		shopPanel.updateUI_menuBar(army);
		infPanel.udpateUIView();
		playPanel.updateUIView(army);
		super.updateUI();
	}

	/**
	 * Back closes the topmost thing open: a tip dialog, the shop, the briefing, a result panel
	 * (back to the menu); in the fight it pauses, and paused it goes on.
	 */
	@Override
	public void on_backKey() {
		Print.println("playscreen", "on back key------");
		// The order matters. The tutorial and the energy shop swallow the key, and an open
		// full-screen ad is closed first. A paused game resumes before the tip dialog check,
		// because the pause dialog is that tip dialog and cancelling it would leave the mission.
		if (tutorialPanel.isVisible()) {
			return;
		}
		if (game.closeFullScreenAD()) {
			return;
		}
		if (energyShopPanel.isVisible()) {
			return;
		}
		if (isPause()) {
			resumeGame();
			return;
		}
		if (tipDialog.isVisible()) {
			// A dialog that cannot close on back still takes the key.
			if (tipDialog.canCloseOnBack()) {
				tipDialog.onCancle();
			}
			return;
		}
		if (shopPanel.isVisible()) {
			onShopHide();
			return;
		}
		if (targetPanel.isVisible()) {
			targetPanel.onDone();
			return;
		}
		if (victoryPanel.isVisible()) {
			victoryPanel.onExit();
			return;
		}
		if (failedPanel.isVisible()) {
			failedPanel.onExit();
			return;
		}
		pauseGame();
	}

	// ------------------------------------------------------------------
	// getters

	public Army getArmy() {
		return game.army;
	}

	public Camera getCamera3d() {
		return world3d.getCamera();
	}

	public InfPanel getInfPanel() {
		return infPanel;
	}

	public PlayPanel getPlayPanel() {
		return playPanel;
	}

	public TutorialPanel getTutorialPanel() {
		return tutorialPanel;
	}

	public ShopPanel getShopPanel() {
		return shopPanel;
	}

	// ------------------------------------------------------------------
	// Screen

	@Override
	public void render(float delta) {
		// In the play view the army gets every frame's delta, whether the fight is running, paused
		// or over.
		if (game.army != null && isPlayView()) {
			game.army.playTime(delta);
		}
		world3d.render(delta);

		// toStage maps the editor views' touches with this camera too.
		camera.update();
		if (isPlayView()) {
			spriteBatch.setProjectionMatrix(camera.combined);
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
		// The stage is kept at 800 by 480 whatever the window size, so HUD coordinates stay fixed.
		stage.setViewport(800, 480);
	}

	Vector3 touchPoint = new Vector3();
	Vector2 stagePoint = new Vector2();

	/**
	 * Converts screen pixels, with y pointing down, into stage coordinates and returns the shared
	 * touchPoint.
	 */
	Vector3 toStage(int screenX, int screenY) {
		stage.screenToStageCoordinates(stagePoint.set(screenX, screenY));
		return touchPoint.set(stagePoint.x, stagePoint.y, 0);
	}

	/**
	 * The world gets, in stage coordinates, the touches that no HUD control takes: swipes turn the
	 * view while the fight runs. The editor views get every touch and key; their key handlers are
	 * named the other way round (keyup_editor holds a key, keydown_editor lets it go).
	 */
	@Override
	public void show() {
		Print.println("ArmySniperActivity", "show playscreen");
		// The stage gets each event first, so a touch handled by a HUD control never reaches the
		// world. The adapter below returns true and takes the remaining touches.
		InputMultiplexer multiplexer = new InputMultiplexer(stage);
		multiplexer.addProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// In the play view the world only gets touches while the fight runs; during the
				// briefing, a pause or the results they are dropped.
				if (isPlayView()) {
					if (isPlaying()) {
						world3d.touchdown(toStage(screenX, screenY));
					}
				} else {
					// Editor views get both the plain handler and the editor handler for every
					// touch, whatever the play state.
					world3d.touchdown(toStage(screenX, screenY));
					world3d.touchdown_editor(toStage(screenX, screenY));
				}
				return true;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (isPlayView()) {
					if (isPlaying()) {
						world3d.touchdrage(toStage(screenX, screenY));
					}
				} else {
					world3d.touchdrage(toStage(screenX, screenY));
					world3d.touchdrage_editor(toStage(screenX, screenY));
				}
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (isPlayView()) {
					if (isPlaying()) {
						world3d.touchup(toStage(screenX, screenY));
					}
				} else {
					world3d.touchup(toStage(screenX, screenY));
					world3d.touchup_editor(toStage(screenX, screenY));
				}
				return true;
			}

			@Override
			public boolean keyDown(int keycode) {
				if (!isPlayView()) {
					world3d.keyup_editor(keycode);
				}
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				// Back acts on release, so holding the key does nothing until it is let go.
				if (keycode == Keys.BACK) {
					on_backKey();
				} else if (!isPlayView()) {
					world3d.keydown_editor(keycode);
				}
				return false;
			}
		});
		Gdx.input.setInputProcessor(multiplexer);
		// The hook is called on every show, after input has been wired.
		if (listener != null)
			listener.onShow();
	}

	@Override
	public void pause() {
		// When the app goes to the background, a running fight pauses and shows the pause dialog;
		// in other states nothing happens.
		pauseGame();
	}

	@Override
	public void hide() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
