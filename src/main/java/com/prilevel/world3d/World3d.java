/*
 * Runs one 3D sniper level. Each update moves the camera, advances the scene managers and shots,
 * resolves what every shot hit, evaluates the level's win and loss rules, and settles combo
 * rewards before drawing. The constructor builds the camera, light, batch and managers. perpare
 * queues assets, then load or loadInf fill the managers from game.level, and clear or restart
 * reset them between runs. A shot is a ray from the camera: it is tested once against windows,
 * enemies, boxes, cars, background and buckets, the hits become CollisionRecords, and the shot is
 * then dropped. Results reach the UI through an optional World3dListener, and counters live in
 * gameRunningData.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Alias;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.Math3d;
import com.prilevel.util.OBB;
import com.prilevel.util.Print;
import com.prilevel.util.Probability;
import com.prilevel.util.RenderAABB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;

public class World3d {
	/**
	 * Scratch vector the breakdown effects use to scale the camera direction; its contents only
	 * matter inside the call that sets it.
	 */
	final Vector3 tmpV = new Vector3();

	Environment lights;
	public InstanceManager instanceManager;
	
	ModelBatch modelBatch;
	Cam3d cam3d;
	public WindowManager windowManager;
	
	SceneBg sceneBg;
	ModelInstance sceneInstance;

	ShotManager shotManager;
	MarkManager markManager;
	ShadowManager shadowManager;
	ExplosionManager explosionManager;
	GunFireManager gunFireManager;
	BlockRangeManager blockRangeManager;
	
	World3dListener listener;
	
	/**
	 * Shots fired by shot() wait here until the next update's collision pass, which removes every
	 * one of them.
	 */
	public ArrayList<Shot> shots = new ArrayList<Shot>();
	/**
	 * Filled by checkCollision_shot2 and drained by clearShots; it is emptied at the start of the
	 * next checkCollision_shot2, not by clearShots.
	 */
	private ArrayList<Shot> removedShots = new ArrayList<Shot>();
	/**
	 * Hits on instances whose isBreakDown() is true during the current collision pass; cleared at
	 * the start of each pass.
	 */
	public ArrayList<CollisionRecord> collisionRecords = new ArrayList<CollisionRecord>();

	BoundingBox testBoundingBox = new BoundingBox();
	ModelInstance testModelInstance;
	ModelInstance shotInstance;

	/**
	 * Stops update only; render still draws, so the last state stays on screen.
	 */
	boolean pause = false;
	/**
	 * Set when an endless stage's kill quota is reached. It stops drawing but not updating, until
	 * initStateForEndlessNext clears it.
	 */
	boolean pauseOnEnldess = false;
	
	Plane plane;

	CoordinateAxis coordinateAixs;
	
	ArmySniperGame game;

	/**
	 * Closest hit this pass on an instance whose isBreakDown() is false, or null when there is
	 * none; it hides breakable hits lying farther away.
	 */
	public CollisionRecord nearestUnBreakDownRecord;

	/**
	 * comboKillCount spans many shots; onceShotCount covers one trigger pull, including any bucket
	 * explosion that pull sets off.
	 */
	ComboKillCount comboKillCount = new ComboKillCount();
	OnceShotCount onceShotCount = new OnceShotCount();
	ArrayList<ModelInstance> sceneIntances = new ArrayList<ModelInstance>();
	/**
	 * Set by every rule that calls gameOver. tipLeftEnemy reads it so that no "enemies left" tip
	 * appears after the finishing kill.
	 */
	boolean isGameOver;


	OBB testModelObb = new OBB();
	float spanTime = 0;
	OBB shotObb = new OBB();
	Vector3 shotDir = new Vector3();
	Vector3 pos1 = new Vector3();
	
	
	GameRunningData gameRunningData;

	/**
	 * Mode 4 counts up and returns the time survived. Other modes return timeLimit - costTime
	 * clamped to [0, 3600] and cache it in leftTime. For example, a limit of 120 with 130 elapsed
	 * gives 0.
	 */
	public float getLeftTime() {
		if (game.level.levelMode == 4) {
			return gameRunningData.costTime;
		}

		gameRunningData.leftTime = MathUtils.clamp(game.level.timeLimit - gameRunningData.costTime, 0, 60 * 60);

		return gameRunningData.leftTime;
	}

	/**
	 * Target minus kills, clamped to [0, 1000]; for example, a target of 10 with 12 kills gives 0
	 * rather than -2.
	 */
	public int getLeftEnemy() {
		return (int) MathUtils.clamp(game.level.targetKillNum
								- gameRunningData.killingEnemyNum, 0, 1000);
	}

	public GameRunningData getGameRunningData() {
		return gameRunningData;
	}

	/**
	 * On level 0 the clock and every game-over rule stay frozen until the tutorial has been played
	 * through.
	 */
	public void updateLevel(float deltaTime) {
		if (game.levelId == 0) {
			if (!Setting.settingData.playTutorialOver) {
				return;
			}
		}
		
		gameRunningData.update(deltaTime);

		checkGameOver();
	}

	/**
	 * Besides the plain kill count, mode 2 counts a specified enemy and mode 1 counts the enemy
	 * whose boss id matches this level as the specified kill. checkKillSpecifiedEnemy turns that
	 * into a win.
	 */
	public void killEnemy(Enemy enemy) {
		gameRunningData.killEnemy();

		if (game.level.levelMode == 2) {
			if (enemy.isSpecified()) {
				gameRunningData.killSpecifiedEnemyNum();
			}
		} else if (game.level.levelMode == 1) {
			if (game.levelInf.getBossId(game.levelId) == enemy.getIdInBossType()) {
				gameRunningData.killSpecifiedEnemyNum();
			}
		}

		checkKillAch(enemy);
	}

	/**
	 * Hits on an enemy whose killedObject is 1 are ignored. Otherwise the hit is counted, and from
	 * the second consecutive hit onward the continuous-shooting achievement is checked.
	 */
	public void hitEnemy_byGun(Enemy enemy) {
		if(enemy.killedObject == 1){
			return;
		}
		
		gameRunningData.hitEnemy();

		comboKillCount.hit();
		
		if (comboKillCount.continusHitNum >= 2) {
			checkContinusShootingAch();
		}
		
	}

	/**
	 * Counts the trigger pull and adds one to achievement type 15 through the army.
	 */
	public void onceShot() {
		gameRunningData.onceShot();
		
		// shot achievement
		getArmy().checkNewUnlockAch_addTye(15, 1);
	}

	/**
	 * The time-out runs first and returns early, so meeting the kill target after the limit plus
	 * one second still counts as a loss.
	 */
	public void checkMode_wipeOut() {
		if(checkTimeOver()){
			return;
		}
		
		checkKillTargetEnemy();
	}

	/**
	 * Tells whether adding moreKillNum to the kill count reaches the goal. Mode 3 never does. Mode 4
	 * compares endless-stage kills with endlessEnemyKillNum.
	 */
	public boolean rechTheTrargetKillNum(int moreKillNum) {
		
		switch (game.level.levelMode) {
		case 4:
			return gameRunningData.getKillEnemyNum_inEndlessStage() + moreKillNum >= ArmySniperGame.endlessEnemyKillNum;
			
		case 3:
			return false;
			
		default:
			break;
		}
		
		// Example: 8 kills, a target of 10 and moreKillNum 2 gives 10 >= 10, which is true.
		return gameRunningData.getKillEnemyNum() + moreKillNum >= game.level.targetKillNum;
	}

	public void checkMode_assassinate() {
		if(checkTimeOver()){
			return;
		}
		
		checkKillSpecifiedEnemy();
	}

	public void checkMode_strike() {
		if(checkTimeOver()){
			return;
		}
		
		checkKillSpecifiedEnemy();
	}

	/**
	 * Ends the game with reason 0, the same reason used when a kill target is met, as soon as the
	 * elapsed time passes the limit; no failedCode is set.
	 */
	public void checkMode_survive() {
		if(gameRunningData.costTime > game.level.timeLimit){
			isGameOver = true;
			gameOver(0);
		}
	}

	/**
	 * Stores a new best hold time in the settings and updates its achievement. Once the stage's
	 * kills reach the quota, drawing pauses and the menu screen is asked for the next stage.
	 */
	public void checkMode_challengeFight() {
		if(Setting.settingData.endlessHoldTime < gameRunningData.costTime){
			Setting.settingData.endlessHoldTime = gameRunningData.costTime;
			checkEndlessHoldTimeAch();
		}
		
		if(gameRunningData.getKillEnemyNum_inEndlessStage()
						>= ArmySniperGame.endlessEnemyKillNum){
			pauseOnEnldess  = true;
			game.menuScreen.onEndlessMode_next();
		}
	}

	/**
	 * Behaves like the survive rule but also raises the time tip during the last 10 seconds.
	 * checkGameOver skips the army-health check for this mode.
	 */
	public void checkMode_bouns() {
		if(gameRunningData.costTime > game.level.timeLimit){
			isGameOver = true;
			gameOver(0);
		} else {
			float leftTime = game.level.timeLimit - gameRunningData.costTime;
			
			if (leftTime < 10) {
				gameRunningData.timeTip = true;
			}
		}
	}

	private void checkMode_allSlience() {
		if(checkTimeOver()){
			return;
		}
		
		checkKillTargetEnemy();
	}
	
	/**
	 * Fails the level with failedCode_discover when the game reports all-in-silence mode. The
	 * return value tells the caller whether the game ended.
	 */
	public boolean checkDiscover(){
		if(game.isAllInSillenceMode()){
			isGameOver = true;	
			gameRunningData.failedCode = GameRunningData.failedCode_discover;
			gameOver(1);
			return true;
		}
		
		return false;
		
	}

	private void checkMode_powerChallenge() {
		if(checkTimeOver()){
			return;
		}
		
		checkKillTargetEnemy();
	}

	public int getGameMode() {
		return game.level.levelMode;
	}

	/**
	 * Modes 0 to 4 also fail on army health, modes 5 to 7 do not, and any other mode value checks
	 * nothing.
	 */
	public void checkGameOver() {

		switch (game.level.levelMode) {
		case 0:
			checkMode_wipeOut();
			checkArmyBleed();
			break;

		case 1:
			checkMode_strike();
			checkArmyBleed();
			break;

		case 2:
			checkMode_assassinate();
			checkArmyBleed();
			break;

		case 3:
			checkMode_survive();
			checkArmyBleed();
			break;

		case 4:
			checkMode_challengeFight();
			checkArmyBleed();
			break;

		case 5:
			checkMode_bouns();
			break;

		case 6:
			checkMode_allSlience();
			break;

		case 7:
			checkMode_powerChallenge();
			break;
		default:
			break;
		}
	}

	/**
	 * Level 0 is exempt. A live percent of zero or less fails the level with failedCode_die.
	 */
	public void checkArmyBleed() {
		if (game.levelId == 0) {
			return;
		}

		if (getArmy().getLivePercent() <= 0) {
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_die;
			gameOver(1);
		}
	}

	/**
	 * Allows one second past the limit: with a limit of 60, 60.5 seconds passes and 61.01 fails.
	 * Under 10 seconds left raises timeTip, which nothing here lowers again.
	 */
	public boolean checkTimeOver() {
		if (gameRunningData.costTime > game.level.timeLimit + 1) {
			isGameOver = true;
			gameRunningData.failedCode = GameRunningData.failedCode_timeOut;
			gameOver(1);
			return true;
		} else {
			float leftTime = game.level.timeLimit - gameRunningData.costTime;

			if (leftTime < 10) {
				gameRunningData.timeTip = true;
			}
		}
		
		return false;
	}

	/**
	 * Wins once the kill count reaches targetKillNum; the return value lets callers stop further
	 * checks.
	 */
	public boolean checkKillTargetEnemy() {
		if (gameRunningData.getKillEnemyNum() >= game.level.targetKillNum) {
			isGameOver = true;
			gameOver(0);
			return true;
		}
		
		return false;
	}

	/**
	 * A killed target is tested before an escaped one, so if both happen in the same update the
	 * level is won.
	 */
	public boolean checkKillSpecifiedEnemy() {
		
		if ( gameRunningData.getkillSpecifiedEnemyNum() >= 1) {
			isGameOver = true;
			gameOver(0);
			return true;
		}
		
		if(gameRunningData.getRunnedSpecifiedEnemyNum() >= 1){
			isGameOver = true;	
			gameRunningData.failedCode = GameRunningData.failedCode_targetRunned;
			gameOver(1);
			return true;
		}
		
		return false;
	}

	public World3d() {
	}

	/**
	 * cam3d must exist before initEnv and CoordinateAxis, because the light takes its direction
	 * from the camera and the axis is drawn with it.
	 */
	public World3d(ArmySniperGame game) {
		this.game = game;

		cam3d = new Cam3d();

		initEnv();
		initInstance();

		plane = new Plane();
		coordinateAixs = new CoordinateAxis(cam3d, new Vector3(0, 0, 0));
		gameRunningData = new GameRunningData();
	}

	private void initEnv() {
		lights = new Environment();
		// The light direction comes from the camera's direction at construction.
		lights.add(new DirectionalLight().set(Color.WHITE, cam3d.cam.direction));

		modelBatch = new ModelBatch();
	}

	/**
	 * Instance, mark and shadow managers receive this world so they can call back into it.
	 */
	private void initInstance() {
		sceneBg = new SceneBg();
		
		windowManager = new WindowManager();
		
		instanceManager = new InstanceManager(this);
		markManager = new MarkManager(this);
		shadowManager = new ShadowManager(this);
		
		explosionManager = new ExplosionManager();
		gunFireManager = new GunFireManager();
		blockRangeManager = new BlockRangeManager();
		shotManager = new ShotManager();
	}

	/**
	 * Update runs before draw every frame; pause skips only the update half.
	 */
	public void render(float deltaTime) {
		update(deltaTime);
		draw();
	}

	/**
	 * Clears colour and depth, then draws in separate batches so the submission order is fixed:
	 * background and windows first, then the managed instances, then the overlay effects.
	 */
	private void draw() {
		if (pauseOnEnldess) {
			return;
		}
		
		GLCommon gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		modelBatch.begin(cam3d.cam);
		sceneBg.draw(modelBatch);
		windowManager.draw(modelBatch);
		modelBatch.end();
		
		
		modelBatch.begin(cam3d.cam);
		instanceManager.draw();
		modelBatch.end();
		
		draw_upperLayer(gl);
		
	}

	/**
	 * Debug geometry is drawn before the effects batch. Within that batch the order is block
	 * ranges, gun fire, explosions, marks, then shadows.
	 */
	private void draw_upperLayer(GLCommon gl) {
		draw_debug(gl);
		
		modelBatch.begin(cam3d.cam);
		blockRangeManager.draw(modelBatch);
		gunFireManager.draw(modelBatch);
		explosionManager.draw(modelBatch);	
		markManager.draw(modelBatch);
		shadowManager.draw(modelBatch);
		modelBatch.end();
	}

	/**
	 * Draws nothing unless ArmySniperGame.isDebug is set.
	 */
	private void draw_debug(GLCommon gl) {
		if(!ArmySniperGame.isDebug){
			return;
		}
		
		draw_debugModel();
		draw_coordAixs(gl);
	}

	private void draw_debugModel() {
		modelBatch.begin(cam3d.cam);
		instanceManager.drawDebug(modelBatch);
		modelBatch.end();
	}

	private void draw_coordAixs(GLCommon gl) {
		
		coordinateAixs.draw(modelBatch);
	}

	/**
	 * Turns on GL 1.x line smoothing with the nicest hint and standard source-alpha blending on
	 * the given context.
	 */
	public void setAnti_alias(GLCommon common) {
		common.glEnable(GL10.GL_LINE_SMOOTH);
		common.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		common.glEnable(GL10.GL_BLEND);
		common.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * The order matters. Shots move before collisions are resolved, level rules see this frame's
	 * kills, and checkGameOver runs before checkComboReward so isGameOver is already set when
	 * tipLeftEnemy runs.
	 */
	private void update(float deltaTime) {
		if (pause) {
			return;
		}

		cam3d.update(deltaTime, getArmy());

		windowManager.update(deltaTime);
		instanceManager.update(deltaTime);
		markManager.update(deltaTime);
		shadowManager.update(deltaTime);
		
		explosionManager.update(deltaTime);
		gunFireManager.update(deltaTime);
		blockRangeManager.update(deltaTime);
		
		updateShots(deltaTime);
		checkCollision(deltaTime);

		updateLevel(deltaTime);

		comboKillCount.update(deltaTime);
		checkComboReward();
	}

	/**
	 * Travel per second. A shot moves shotVelocity * deltaTime per update, for example 100 * 0.016
	 * = 1.6 units. Explosions use twice that distance to back off from a hit point toward the
	 * viewer.
	 */
	float shotVelocity = 100f;

	private void updateShots(float deltaTime) {
		for (int i = 0; i < shots.size(); i++) {
			shots.get(i).update(shotVelocity * deltaTime);
		}
	}

	/**
	 * The final scale is zoom times the equipped gun's field-of-view factor; for example, zoom 2
	 * with a factor of 0.5 gives 1.
	 */
	public void adjust_camScale(float zoom) {
		cam3d.scale = zoom
				* ShopData.gunFieldViewScaleFactor[getArmy().getCurEquipGunId()];
	}

	/**
	 * Has no effect unless the camera reports its normal state; it then restores zoom 1 and the
	 * maximum rotation.
	 */
	public void camResume() {
		if (cam3d.isNormalState()) {
			adjust_camScale(1);
			cam3d.resumeMaxRotate();
		}
	}

	/**
	 * When the shot tutorial count is done, the tutorial ends first and the enemies are alerted.
	 * onceShotCount starts before the shot is queued so the next collision pass counts toward it.
	 * dealGunSound reads dealedExplosionSound as left by the previous collision pass.
	 */
	public void shot() {

		if (getArmy().shotTutorialNumOver()) {
			shotTorialOver(getArmy(), null);
		}

		onceShotCount.start();

		addShot();

		onceShot();

		dealGunSound();
		
		playGunSound();
		
		cam3d.startShotShake();
	}

	/**
	 * With a given enemy, every other enemy is alerted but that one is left as it is. With null,
	 * all enemies are alerted. Then the enemy manager resumes and the tutorial panels advance.
	 */
	public void shotTorialOver(Army army, Enemy enemy) {
		army.endShotTutorial();

		if (enemy != null) {
			notifyAllEnemey(enemy);
		} else {
			allEnemyAlert();
		}

		instanceManager.enemyManager.resume();
		
		game.playScreen.getTutorialPanel().triggerNext_playTutorial_fire();
		game.playScreen.getPlayPanel().getBreathHold().tutorialOver();
	}

	public void touchdown(Vector3 touchPoint) {
		cam3d.onTouchDown(touchPoint);
	}

	public void touchdrage(Vector3 touchPoint) {
		cam3d.onTouchDrag(touchPoint);
	}

	public void touchup(Vector3 touchPoint) {
		cam3d.onTouchUp(touchPoint);
	}

	/**
	 * The shot starts at the camera position and heads along the camera's aim, which is written
	 * into the reused shotDir vector.
	 */
	private void addShot() {
		Shot shot = shotManager.getShot(cam3d.cam.position,
				cam3d.getDirection(shotDir));

		shots.add(shot);
	}

	/**
	 * The explosion-sound flag and records are reset before any hit is gathered, so each pass
	 * alerts enemies for an explosion at most once. Resolving hits comes before dropping shots.
	 */
	private void checkCollision(float deltaTime) {
		dealedExplosionSound = false;
		clearCollisionRecord();

		checkCollision_shot2(deltaTime);
		checkCollision_object(deltaTime);

		dealCollisionRecords(deltaTime);

		clearShots();
	}

	/**
	 * Each finished shot is removed from the live list and returned to shotManager.
	 */
	public void clearShots() {
		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
			shotManager.free(removedShots.get(i));
		}
	}

	/**
	 * A gunshot alerts every enemy unless a bucket explosion already did so in the last collision
	 * pass or a valid muffler is equipped.
	 */
	public void dealGunSound() {
		if(dealedExplosionSound){
			return;
		}
		
		if (getArmy().isEquipMufflerValid()) {
			return;
		}
		
		onGunSound();
	}

	public void onGunSound() {
		allEnemyAlert();
	}
	
	/**
	 * A muffled shot uses up one muffler charge through useMuffler and plays the quieter sound.
	 */
	public void playGunSound() {
		if (getArmy().isEquipMufflerValid()) {
			getArmy().useMuffler();
			AudioProcess.playSound("data/audio/gunmuffler.ogg", 1.0f);
		} else {
			AudioProcess.playSound("data/audio/gun.ogg", 1.0f);
		}
	}
	
	private void clearCollisionRecord() {
		collisionRecords.clear();
		nearestUnBreakDownRecord = null;
	}

	/**
	 * Example: breakable hits at distances 5 and 20 with an unbreakable hit at 12 break only the
	 * one at 5. If the only breakable hit were at 20, the unbreakable record itself would be
	 * broken. Afterwards enemies near the shot paths are alerted with probability 0.3 at night and
	 * 0.8 otherwise.
	 */
	private void dealCollisionRecords(float deltaTime) {
		if (nearestUnBreakDownRecord == null) {
			for (int i = 0; i < collisionRecords.size(); i++) {
				onBreakDown(collisionRecords.get(i), deltaTime);
			}
		} else {
			boolean onUnBreakDown = true;

			for (int i = 0; i < collisionRecords.size(); i++) {
				if (nearestUnBreakDownRecord.distance > collisionRecords.get(i).distance) {
					onBreakDown(collisionRecords.get(i), deltaTime);
					onUnBreakDown = false;
				}
			}

			if (onUnBreakDown) {
				onBreakDown(nearestUnBreakDownRecord, deltaTime);
			}
		}
		
		if (Probability.independentProbability(game.isNight() ? 0.3f: 0.8f)) {
			checkAlert();
		}
		
	}

	/**
	 * For each shot, the first live enemy that qualifies is alerted, and through enemyAlert so is
	 * everyone else. An enemy qualifies if it is within 3 units of the blocking hit, or nearer
	 * than the block with its AABB on the ray, or simply on the ray when nothing blocks. The break
	 * leaves the enemy loop only, so the next shot is still checked.
	 */
	private void checkAlert() {
		for (int l = 0; l < shots.size(); l++) {
			Shot shot = shots.get(l);
			ray.set(cam3d.cam_Position, shot.dir);

			for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
				Enemy enemy = instanceManager.enemyManager.curInstances.get(i);

				if (enemy.isLive()) {
					if (nearestUnBreakDownRecord != null) {
						if (enemy.getCenterPosition().dst(
								nearestUnBreakDownRecord.intersect) < 3) {
							enemyAlert(enemy);
							break;
						} else if (ray.origin.dst(enemy.getCenterPosition()) < ray.origin
								.dst(nearestUnBreakDownRecord.intersect)) {
							if (enemy.isAabbIntersect(ray)) {
								enemyAlert(enemy);
								break;
							}
						}
					} else {
						if (enemy.isAabbIntersect(ray)) {
							enemyAlert(enemy);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same selection as checkAlert, except that an enemy counts as on the ray when its centre lies
	 * less than 3 units from the ray, instead of its AABB being crossed.
	 */
	private void checkAlert_old() {
		for (Shot shot : shots) {
			ray.set(cam3d.cam_Position, shot.dir);

			for (int i = 0; i < instanceManager.enemyManager.curInstances
					.size(); i++) {
				Enemy enemy = instanceManager.enemyManager.curInstances.get(i);

				if (enemy.isLive()) {
					if (nearestUnBreakDownRecord != null) {
						if (enemy.getCenterPosition().dst(nearestUnBreakDownRecord.intersect) < 3) {
							enemyAlert(enemy);
							break;
						} else if (enemy.getCenterPosition().dst(ray.origin) < nearestUnBreakDownRecord.intersect
								.dst(ray.origin)) {
							if (Math3d.point2RayDst(enemy.getCenterPosition(),
									ray) < 3) {
								enemyAlert(enemy);
								break;
							}
						}
					} else {
						if (Math3d.point2RayDst(enemy.getCenterPosition(), ray) < 3) {
							enemyAlert(enemy);
							break;
						}
					}
				}
			}
		}
	}
	
	public void enemyAlert (Enemy source) {
		source.onAlert();
		
		notifyAllEnemey(source);
	}

	/**
	 * Every enemy not yet alerted, other than source, gets onAlert; source itself is skipped here.
	 */
	public void notifyAllEnemey(Enemy source) {
		for (Enemy alertOther: instanceManager.enemyManager.curInstances) {
			if (!alertOther.isAlertState() && !alertOther.equals(source)) {
				alertOther.onAlert();
			}
		}
	}
	
	public void allEnemyAlert() {
		for (Enemy alertOther: instanceManager.enemyManager.curInstances) {
			if (!alertOther.isAlertState()) {
				alertOther.onAlert();
			}
		}
	}
	
	Vector3 eyeToEye = new Vector3();
	Vector3 eyeToFoot = new Vector3();
	Vector3 footToFoot = new Vector3();

	final float spaceY = 5;
	final int spaceRelation_UP = 2;
	final int spaceRelation_SAME = 1;
	final int spaceRelation_DOWN = 0;

	/**
	 * Example with startY 0: alertY 6 gives UP, alertY -6 gives DOWN, and alertY -5 gives SAME,
	 * because the margin must exceed 5.
	 */
	private int caculateTowEnemySpaceRelation(float startY, float alertY) {
		if ((alertY - startY) > spaceY) {
			return spaceRelation_UP;
		}

		if ((startY - alertY) > spaceY) {
			return spaceRelation_DOWN;
		}

		return spaceRelation_SAME;
	}
	
	/**
	 * Finds the first enemy, not yet alerted, that notices the body. It is skipped when the body's
	 * eyes are more than 5 above its own, or when the view boxes block both the line to the body's
	 * eyes and the line to its feet. It notices when the eye-to-eye distance is under alertRudias
	 * or the direction falls within its perspective. That enemy is alerted and then spreads the
	 * alert to the rest.
	 */
	private void notifyAllEnemy_checkDieEnemy(Enemy die) {
		Vector3 dieEnemyFootPosition = die.getFootPosition();
		Vector3 dieEnemyEyesPosition = die.getEyePosition();

		// find the first enemy that notices the dead one
		Enemy alertEnemy = null;

		for (Enemy aliveEnemy : instanceManager.enemyManager.curInstances) {
			if(aliveEnemy.isAlertState()){
				continue;
			}
			
			if (!aliveEnemy.equals(die)) {
				Vector3 aliveEnemyEyesPosition = aliveEnemy
						.getEyePosition();

				
				eyeToEye.set(dieEnemyEyesPosition).sub(aliveEnemyEyesPosition);
				
				int spaceRelation = caculateTowEnemySpaceRelation(
						aliveEnemyEyesPosition.y, dieEnemyEyesPosition.y);

				Print.printlnDebuge("---debug notify---",
						"spaceRelation=" + spaceRelation);

				// the dead enemy is well above this one
				if (spaceRelation == spaceRelation_UP) {
					Print.printlnDebuge("---debug notify---",
							"the up enemy is die");
					continue;
				}

				if (instanceManager.sceneObjectManager.isIntersectViewBox(
						aliveEnemyEyesPosition, dieEnemyEyesPosition,
						intersectPos)
						&& instanceManager.sceneObjectManager
								.isIntersectViewBox(aliveEnemyEyesPosition,
										dieEnemyFootPosition, intersectPos)) {
					Print.printlnDebuge("---debug notify---", "can't view");
					continue;
				}

				// Distance is tested only after line of sight, so even a close enemy must see the
				// body's eyes or feet.
				if (eyeToEye.len() < aliveEnemy.alertRudias) {
					Print.printlnDebuge("---debug notify---",
							"in alertRudias");
					alertEnemy = aliveEnemy;
					break;
				}
				
				if (aliveEnemy.checkInPerspective(eyeToEye)) {
					Print.printlnDebuge("---debug notify---",
							"in eye");
					alertEnemy = aliveEnemy;
					break;
				}
			}
		}

		if (alertEnemy != null) {
			alertEnemy.onAlert();
			
			notifyAllEnemey(alertEnemy);
			
		}
	}

	/**
	 * Works from foot positions. A target within its alertRudias is chosen at once. A farther
	 * target is chosen only if its facing has a non-negative dot product with the direction to the
	 * alerting enemy and no view box blocks the line between their feet. The first target found is
	 * alerted and then notifies the others.
	 */
	public void notifyAllEnemy_checked(Enemy alertEnemy) {
		Vector3 footPos = new Vector3();
		Vector3 alertEnemyFootPos = new Vector3();
		Vector3 dir = new Vector3();
		Enemy selectedAlertTarget = null;

		for (Enemy alertTarget : instanceManager.enemyManager.curInstances) {
			if(alertTarget.isAlertState()){
				continue;
			}
			
			if (!alertTarget.equals(alertEnemy)) {
				alertTarget.transform.getTranslation(footPos);
				alertEnemy.transform.getTranslation(alertEnemyFootPos);

				dir.set(alertEnemyFootPos).sub(footPos);

				if (dir.len() < alertTarget.alertRudias) {
					selectedAlertTarget = alertTarget;
					break;
				} else {
					if (alertTarget.dir.dot(dir) >= 0) {
						if (!instanceManager.sceneObjectManager
								.isIntersectViewBox(footPos, alertEnemyFootPos,
										new Vector3())) {
							selectedAlertTarget = alertTarget;
							System.out.println("is can view");
							break;
						}
					}
				}
			}
		}

		if (selectedAlertTarget != null) {
			selectedAlertTarget.onAlert();

			this.notifyAllEnemey(selectedAlertTarget);
		}
	}

	/**
	 * Distance is measured from the camera position. Breakable hits are all kept. For unbreakable
	 * hits only the nearest survives, and on a tie the earlier record stays because the comparison
	 * is strict.
	 */
	private void addCollisionRecord(Vector3 intersect, SPModelInstance instance) {
		float distance = cam3d.cam.position.dst(intersect);
		CollisionRecord record = new CollisionRecord(intersect, distance,
				instance);

		if (instance.isBreakDown()) {
			collisionRecords.add(record);
		} else {
			Print.printlnDebuge("debug", "add a un break down");
			if (nearestUnBreakDownRecord == null) {
				nearestUnBreakDownRecord = record;
			} else {
				if (nearestUnBreakDownRecord.distance > record.distance) {
					nearestUnBreakDownRecord = record;
				}
			}
		}
	}

	public Army getArmy() {
		return game.army;
	}

	/**
	 * The hit instance decides the effect; it receives this world, the army and the record.
	 */
	private void onBreakDown(CollisionRecord record, float deltaTime) {
		record.instance.onBreakDown(this, getArmy(), record, deltaTime);
	}

	/**
	 * Shared scratch vectors handed to explosionManager.addExplosion by the breakdown effects.
	 */
	Vector3 position = new Vector3();
	Vector3 initPosition = new Vector3();
	Vector3 scaleExplosion = new Vector3();
	
	/**
	 * Places a small 0.05 by 0.05 explosion 0.1 units in front of the hit along the view, toward
	 * the camera, with a small upward offset.
	 */
	public void windowOnBreakDown(CollisionRecord record, float deltaTime) {
		
		// explosion event
		position.set(record.intersect).sub(
						tmpV.set(cam3d.cam.direction).scl(0.1f, 0.1f, 0.1f));
		initPosition.set(0, 0.05f, 0);
		
		scaleExplosion.set(0.05f, 0.05f, 1);
		Explosion explosion = explosionManager.addExplosion(cam3d.cam.direction, position, 
						scaleExplosion,
						initPosition);
		
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}
	
	/**
	 * The explosion ends up exactly at the hit point, with unit scale, an upward offset of 1 and a
	 * 0.8 second life.
	 */
	public void defalutOnBreakDown(CollisionRecord record, float deltaTime) {
		// direction event
		position.set(cam3d.cam.position).add(
						tmpV.set(cam3d.cam.direction).scl(100));
		position.set(record.intersect).sub(
						tmpV.set(cam3d.cam.direction).scl(shotVelocity * 2
										* deltaTime));
		position.set(record.intersect);
		
		// explosion event
		initPosition.set(0, 1, 0);
		scaleExplosion.set(1, 1, 1);
		Explosion explosion = explosionManager.addExplosion(cam3d.cam.direction, position, 
						scaleExplosion,
						initPosition);
		
		explosion.setLiveTime(0.8f);
		explosion.setTexture_defalutExplosion();
	}

	/**
	 * The explosion is pulled back toward the camera by two frames of shot travel, for example 100
	 * * 2 * 0.016 = 3.2 units. A live enemy is alerted along with everyone else. For a dead one,
	 * other enemies may notice the body.
	 */
	public void enemyOnBreakDown(Enemy enemy, CollisionRecord record,
			float deltaTime) {
		// direction event
		position.set(record.intersect).sub(
						tmpV.set(cam3d.cam.direction).scl(
										shotVelocity * 2 * deltaTime));

		// explosion event
		initPosition.set(0, 0, 0);
		scaleExplosion.set(0.3f, 0.3f, 1);
		Explosion explosion = explosionManager.addExplosion(cam3d.cam.direction, position, 
						scaleExplosion,
						initPosition);

		explosion.setLiveTime(1.0f);
		explosion.setTexture_fireExplosion();

		if (enemy.isLive()) {
			enemyAlert(enemy);
		} else {
			notifyAllEnemy_checkDieEnemy(enemy);
		}
	}

	/**
	 * The blast sits at the bucket centre, backed off one frame of travel, raised 2 units and
	 * scaled 5. It triggers nearby scene objects and enemies, alerts all enemies once per pass,
	 * plays the bomb sound, shakes the camera and records the explosion on onceShotCount.
	 */
	public void bucketOnBreakDown(float deltaTime, Bucket bucket) {
		position.set(bucket.getCenterPosition()).sub(
				tmpV.set(cam3d.cam.direction).scl(shotVelocity * deltaTime));
		position.add(0, 2, 0);
		
		initPosition.set(0, 0, 0);
		scaleExplosion.set(5, 5, 1);
		
		Explosion explosion = explosionManager.addExplosion(cam3d.cam.direction, position, scaleExplosion, initPosition);
		explosion.setLiveTime(1.5f);
		explosion.setTexture_bucketExplosion();
		
		onBucketExplosion_trigger(bucket, deltaTime);
		
		onExplosionSound();
		
		AudioProcess.playSound("data/audio/bomb.ogg", 1.0f);
		cam3d.beginShakeExplosion();
		
		onceShotCount.explosion();
	}
	
	public void bucketOnBreakDown_trigger(float deltaTime, Bucket bucket) {
		bucketOnBreakDown(deltaTime, bucket);
	}
	


	/**
	 * Only live enemies strictly closer than Bucket.demageRaduis to the bucket centre receive
	 * onBucketExplosion.
	 */
	public void onBucketExplosion_trigger(Bucket bucket, float deltaTime) {
		instanceManager.sceneObjectManager.onBucketExplosion_trigger(bucket,
				deltaTime);

		for (Enemy e : instanceManager.enemyManager.curInstances) {
			if (e.isLive()) {
				if (bucket.getCenterPosition().dst(e.getCenterPosition()) < Bucket.demageRaduis) {
					e.onBucketExplosion(bucket);
				}
			}
		}
	}

	/**
	 * Ends a bucket explosion that is in progress and immediately re-runs the reward check so that
	 * explosion's kills are settled.
	 */
	public void checkBucketExplosionOver() {
		if (onceShotCount.isBucketExplosion()) {
			onceShotCount.explosionEnd();

			checkComboReward();
		}
	}

	/**
	 * Runs once per trigger pull, when onceShotCount reports it over. Rewards and the combo reset
	 * need a listener, but onceShotCount.end runs either way. A pull that hit no enemy resets the
	 * combo.
	 */
	public void checkComboReward() {
		if (onceShotCount.isOnceOver()) {
			if (listener != null) {
				if (onceShotCount.isKillEnemy) {
					caculateComboReward();
					
					tipLeftEnemy();
				}

				if (!onceShotCount.isHitEnemy) {
					comboKillCount.reset();
				}
			}

			onceShotCount.end();
		}
	}

	/**
	 * Money and experience scale with the current combo number through onceShotCount. The best
	 * combo is copied into gameRunningData before the listener shows the effect.
	 */
	public void caculateComboReward(){
		int bouns = onceShotCount.getBounsMoney(comboKillCount.comboNum);
		gameRunningData.addMoney(bouns);
		
		// exp
		int bounsExp = onceShotCount.getBounsExp(comboKillCount.comboNum);
		gameRunningData.addExp(bounsExp);
		
		// combo Ach
		gameRunningData.maxComboKillNum = comboKillCount.maxComboNum;

		listener.showRewardEffect(
				RewardEffectData.getRewardEffectData(
						onceShotCount.isHeadKill, onceShotCount.isSecKill,
						comboKillCount.comboNum, bouns));

		checkComboAch();
	}
	
	/**
	 * Shown only in modes 0, 6 and 7, only while the game is still running, and only when at least
	 * one enemy is left.
	 */
	public void tipLeftEnemy () {
		int leftEnemyNum = 0;
		
		switch(game.level.levelMode) {
		case 0:
		case 6:
		case 7:
			
			if (isGameOver) {
				break;
			}
			
			leftEnemyNum = getLeftEnemy();
			
			if (leftEnemyNum <= 0) {
				break;
			}
			
			game.showTipWidget(CTipWidget.Type.left_move, "Left " + getLeftEnemy() + " enemy", 300, 1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Achievement 3 is only ever raised, when the best combo exceeds the count the achievement
	 * manager already holds.
	 */
	public void checkComboAch() {
		int curAchInfId = 3;
		
		int curNum = getArmy().game.achManager.getAchCurNum(curAchInfId);
		
		if (curNum < comboKillCount.maxComboNum) {
			getArmy().checkNewUnlockAch_setTye(curAchInfId, comboKillCount.maxComboNum);
		}
	}

	/**
	 * Each kill adds one to achievement type 0, and a silent kill also adds one to type 2.
	 */
	public void checkKillAch(Enemy enemy) {
		getArmy().checkNewUnlockAch_addTye(0, 1);

		if (enemy.isSilentKill()) {
			getArmy().checkNewUnlockAch_addTye(2, 1);
		}
	}

	public void checkHeadShotAch(Enemy enemy) {
		getArmy().checkNewUnlockAch_addTye(1, 1);
	}

	public void checkContinusShootingAch() {
		getArmy().checkNewUnlockAch_addTye(5, 1);
	}

	public void checkEndlessHoldTimeAch() {
		getArmy().checkNewUnlockAch_setTye(6,
				(int) Setting.settingData.endlessHoldTime);
	}

	/**
	 * Alerts every enemy at most once per collision pass; checkCollision clears the flag at its
	 * start.
	 */
	public void onExplosionSound() {

		if (dealedExplosionSound) {
			return;
		}

		allEnemyAlert();
		dealedExplosionSound = true;
	}

	boolean dealedExplosionSound = false;

	/**
	 * A window hit skips every other test, so nothing behind a window registers. Each shot is
	 * queued for removal whether it hit or not. pos2 receives the shot's position for the plane
	 * and bounds tests.
	 */
	private void checkCollision_shot2(float deltaTime) {
		removedShots.clear();
		for (int i = 0; i < shots.size(); i++) {
			Shot shot = shots.get(i);

			shot.transform.getTranslation(pos2);

			if (!checCollision_window(shot, deltaTime)) {
				// generate collision records
				checkCollision_shotAndEnemyNew2(shot, deltaTime);
				checkCollision_shotAndBox(shot, deltaTime);
				checkCollision_car(shot, deltaTime);
				checkCollision_secneBg(shot, deltaTime);
				checkCollision_bucket(shot, deltaTime);
			}

			removedShots.add(shot);
		}
	}

	/**
	 * Every bucket the ray crosses records its nearest intersection, so one shot can reach several
	 * buckets.
	 */
	private boolean checkCollision_bucket(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);

		for (int i = 0; i < instanceManager.sceneObjectManager.buckets.size(); i++) {
			Bucket bucket = instanceManager.sceneObjectManager.buckets.get(i);

			if (bucket.checkIntersect_nearset(ray, intersectPos)) {
				addCollisionRecord(intersectPos, bucket);
			}
		}
		return false;
	}

	/**
	 * A background hit is recorded and plays the ground-hit sound; whether it blocks other hits
	 * depends on the collider's isBreakDown().
	 */
	private boolean checkCollision_secneBg(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);

		SPModelInstance collider = sceneBg.checkCollision(ray, intersectPos);

		if (collider != null) {
			addCollisionRecord(intersectPos, collider);
			
			AudioProcess.playSound("data/audio/hitground.ogg", 1.0f);
			
			return true;
		}

		return false;
	}

	private boolean checCollision_window(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);
		
		SPModelInstance collider = windowManager.checkCollision(ray, intersectPos);
		
		if (collider != null) {
			addCollisionRecord(intersectPos, collider);
			AudioProcess.playSound("data/audio/hitground.ogg", 1.0f);
			
			return true;
		}
		
		return false;
	}

	/**
	 * Like the bucket test: every car on the ray records its nearest intersection.
	 */
	private boolean checkCollision_car(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);

		for (int i = 0; i < instanceManager.sceneObjectManager.cars.size(); i++) {
			Car car = instanceManager.sceneObjectManager.cars.get(i);

			if (car.checkIntersect_nearset(ray, intersectPos)) {
				addCollisionRecord(intersectPos, car);
			}
		}

		return false;
	}

	/**
	 * Every enemy the ray crosses is recorded; dealCollisionRecords then decides which records
	 * take effect.
	 */
	private boolean checkCollision_shotAndEnemyNew2(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);

		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy = instanceManager.enemyManager.curInstances.get(i);

			if (enemy.checkIntersect(ray, intersectPos)) {
				addCollisionRecord(intersectPos, enemy);
			}
		}

		return false;
	}

	/**
	 * Only the first OBB the ray crosses on each box is recorded, so a box yields at most one
	 * record per shot.
	 */
	private boolean checkCollision_shotAndBox(Shot shot, float deltaTime) {
		for (int i = 0; i < instanceManager.sceneObjectManager.boxs.size(); i++) {
			Box box = instanceManager.sceneObjectManager.boxs.get(i);

			ray.set(cam3d.cam_Position, shot.dir);
			for (int j = 0; j < box.renderObbs.size(); j++) {
				if (box.renderObbs.get(j).intersectRay(ray, intersectPos)) {
					addCollisionRecord(intersectPos, box);
					break;
				}
			}
		}
		return false;
	}

	/**
	 * Creates an explosion and queues the shot for removal once the shot's position in pos2 is no
	 * longer over the plane.
	 */
	private boolean checkCollision_shotAndPlane(Shot shot, float deltaTime) {
		if (!plane.isOnOver(pos2)) {
			createExplosion(shot, deltaTime);
			return true;
		}
		return false;
	}

	public void changeArmyState(int stateId) {
		getArmy().changeState(stateId, cam3d, this);
	}

	/**
	 * Pauses the enemy manager and turns the camera toward a point 2 units above the first live
	 * enemy's position; with no live enemy, only the pause happens.
	 */
	public void changeCamToEnemy() {
		instanceManager.enemyManager.pause();
		Enemy enemy = instanceManager.enemyManager.getFirstLiveEnemy();
		if (enemy != null) {
			Vector3 enemyFootPos = enemy.getPosition();
			Vector3 dir = new Vector3(enemyFootPos).add(0, 2, 0).sub(
					cam3d.cam_Position);
			cam3d.setToDircetion(dir);
		}
	}

	public void onBreathHold(boolean isGunFire) {
		getArmy().onBreathHold(cam3d, isGunFire);
	}

	public void onBreathHoldEnd(boolean isGunFire) {
		getArmy().onBreathHoldEnd(cam3d,isGunFire);
	}

	public void onPause() {
		pause = true;
	}

	public void onResume() {
		pause = false;
	}

	/**
	 * The explosion is pulled back from the hit toward the camera by two frames of travel and
	 * rotated to face along the view.
	 */
	private Explosion createExplosion(Vector3 intersect, float deltaTime) {
		Explosion explosion = new Explosion(Resource3d.explosionModel, new Vector3()
				.set(intersect).sub(
						new Vector3(cam3d.cam.direction).scl(shotVelocity * 2
								* deltaTime)));
		explosion.setRotate(cam3d.cam.direction);

		return explosion;
	}

	/**
	 * pos2.sub changes pos2 in place, so anything reading pos2 afterwards sees the shifted point.
	 */
	private void createExplosion(Shot shot, float deltaTime) {
		new Explosion(Resource3d.explosionModel, pos2.sub(
				new Vector3(shot.dir).scl(shotVelocity * 2 * deltaTime)));
		removedShots.add(shot);
	}

	/**
	 * Also reports the enemy's death to the enemy manager.
	 */
	private void createExplosion(Enemy enemy, Shot shot, float deltaTime) {
		createExplosion(shot, deltaTime);
		instanceManager.enemyManager.died(enemy.id, enemy);
	}

	/**
	 * Starts from the last intersectPos and backs off along the shot direction by two frames of
	 * travel, then reports the enemy's death.
	 */
	private void createExplosion2(Enemy enemy, Shot shot, float deltaTime) {
		new Explosion(Resource3d.explosionModel, new Vector3().set(
				intersectPos).sub(
				new Vector3(shot.dir).scl(shotVelocity * 2 * deltaTime)))
				.setRotate(cam3d.cam.direction);
		instanceManager.enemyManager.died(enemy.id, enemy);
	}

	private void createExplosion2(Shot shot, float deltaTime) {
		new Explosion(Resource3d.explosionModel, new Vector3().set(
				intersectPos).sub(
				new Vector3(shot.dir).scl(shotVelocity * 2 * deltaTime)))
				.setRotate(cam3d.cam.direction);
	}

	/**
	 * Shared by every collision and alert check; each check sets it from the camera position and
	 * shot direction before use.
	 */
	Ray ray = new Ray(new Vector3(), new Vector3());
	int levelId = -1;

	Matrix4 tempM = new Matrix4();
	Vector3 positionTmp = new Vector3();
	Vector3 dirTmp = new Vector3();
	Vector3 endPositionTmp = new Vector3();

	public Camera getCamera() {
		return cam3d.cam;
	}

	/**
	 * Keeps the run's base data, such as combo and once-shot state, starts a new endless stage in
	 * gameRunningData and empties the scene for reloading.
	 */
	public void initStateForEndlessNext() {
		pauseOnEnldess = false;
		
		gameRunningData.initEndlessStage();
		
		clear();
	}
	
	/**
	 * Resets flags and counters but leaves the loaded scene in place.
	 */
	public void initBaseData(){
		pause = false;
		onceShotCount.init();
		isGameOver = false;
		comboKillCount.init();
		
		gameRunningData.init();
	}

	public void initState() {
		initBaseData();

		clear();
	}

	/**
	 * Empties every manager, then replaces the ModelBatch and asks the JVM for a collection.
	 */
	public void clear() {
		instanceManager.clear();

		markManager.clear();
		shadowManager.clear();
		
		sceneBg.clear();
		
		blockRangeManager.clear();
		
		windowManager.clear();
		
		gunFireManager.clear();
		shotManager.clear();
		explosionManager.clear();
		
		modelBatch.dispose();
		modelBatch = new ModelBatch();
		System.gc();
	}

	/**
	 * Gathers the model and texture paths the level needs, plus the window assets for its scene
	 * id, and hands them to Resource3d for the asset manager. It must run before loadInf, which
	 * looks resources up by name. Scene entries are added as they come, while instance entries
	 * skip nulls and duplicates.
	 */
	public void perpareNeedLoadResource() {
		ArrayList<String> modelPaths = new ArrayList<String>();
		ArrayList<String> texturePaths = new ArrayList<String>();

		int sceneId = game.level.sceneId;

		for (SceneInf sceneInf : game.level.sceneInfs) {
			modelPaths.add(Alias.getName(sceneInf.modelPath_alias));
			texturePaths.add(Alias.getName(sceneInf.texturePath_alias));
		}

		for (InstanceInf instanceInf : game.level.instanceInfs) {
			String modelPath = Alias.getName(instanceInf.modelPath_alias);

			if (modelPath != null) {
				if (!modelPaths.contains(modelPath)) {
					modelPaths.add(modelPath);
				}
			}

			String texturePath = Alias.getName(instanceInf.texturePath_alias);
			if (texturePath != null) {
				if (!texturePaths.contains(texturePath)) {
					texturePaths.add(texturePath);
				}
			}
		}

		// window
		switch (sceneId) {
		case 1:
			modelPaths.add("data/model/props_window_b.obj");
			modelPaths.add("data/model/props_window_a.obj");

			texturePaths.add("data/texs/bg/props_window1.jpg");
			break;
			
		case 2:
			modelPaths.add("data/model/props_window2.obj");

			texturePaths.add("data/texs/bg/props_window2.jpg");
			break;
			
		case 3:
			modelPaths.add("data/model/props_window3.obj");

			texturePaths.add("data/texs/bg/props_window3.jpg");
			break;
			
		case 4:
			modelPaths.add("data/model/props_window4.obj");
			
			texturePaths.add("data/texs/bg/props_window4.jpg");
			break;
			
		case 5:
			modelPaths.add("data/model/props_window5.obj");

			texturePaths.add("data/texs/bg/props_window4.jpg");
			break;

		case 6:
			modelPaths.add("data/model/props_window6.obj");

			texturePaths.add("data/texs/bg/props_window1.jpg");
			break;
			
		default:
			break;
		}
		

		Resource3d.loadLevelAsset(sceneId, modelPaths, texturePaths, game.mAssetManager);
	}

	/**
	 * Camera parameters apply only when both translation and rotation are given. Each instance
	 * type maps to its manager: 0 enemy, 1 and 3 car variants 0 and 1 with rectangle shadows, 4
	 * bucket with a circle shadow, 2 a generated box, 5 a block range, 6 an enemy refresh point. A
	 * texture is applied only when one was found. The enemy manager is initialised last, after
	 * every spawn and refresh point exists.
	 */
	public void loadInf() {
		if (game.level.camTranslation != null && game.level.camRotate != null) {
			cam3d.setCamParameter(game.level.camTranslation,
					game.level.camRotate, game.level.camViewAngle);
		}

		
		windowManager.addWindow(game.level.sceneId);
		
		for (SceneInf sceneInf : game.level.sceneInfs) {
			sceneBg.addInstance(sceneInf, game.level);
		}
		
		for (InstanceInf instanceInf : game.level.instanceInfs) {
			String textureName = Alias.getName(instanceInf.texturePath_alias);
			String modelName = Alias.getName(instanceInf.modelPath_alias);

			Texture texture = Resource3d.getTexture(textureName);

			switch (InstanceType.getType(instanceInf.modelPath_alias)) {
			case 0:
				Model enemyModel = Resource3d.getModel(modelName, true);
				instanceManager.enemyManager.addEnemy(enemyModel, instanceInf);
				break;

			case 1:
				Model carLModel = Resource3d.getModel(modelName, true);
				SPModelInstance carL = instanceManager.sceneObjectManager
								.addCar(carLModel, instanceInf,
												0);

				if (texture != null) {
					carL.materials.get(0).set(
									TextureAttribute.createDiffuse(texture),
									new BlendingAttribute());
				}

				Shadow shadows = addRectangleShadow(carL,
								ShadowManager.shadowBindMatrix4_car01);
				carL.setShadow(shadows);
				
				break;

			case 3:
				Model carLModel2 = Resource3d.getModel(modelName, true);
				SPModelInstance carL2 = instanceManager.sceneObjectManager
								.addCar(carLModel2, instanceInf,
												1);
				
				if (texture != null) {	
					carL2.materials.get(0).set(
									TextureAttribute.createDiffuse(texture),
									new BlendingAttribute());
				}

				Shadow shadows2 = addRectangleShadow(carL2,
								ShadowManager.shadowBindMatrix4_taxi01);
				carL2.setShadow(shadows2);

				break;
				
			case 4:
				Model bucketModel = Resource3d.getModel(modelName, true);
				SPModelInstance b = instanceManager.sceneObjectManager
								.addBucket(bucketModel, instanceInf);

				if (texture != null) {
					b.materials.get(0).set(
									TextureAttribute.createDiffuse(texture),
									new BlendingAttribute());
				}

				Shadow s = addCircleShadow(b,
								ShadowManager.shadowBindMatrix4_bucket01);
				b.setShadow(s);

				break;
				
			case 2:
				Model boxModel = Resource3d.getBoxModel(Box.sizeX, Box.sizeY, Box.sizeZ);
				instanceManager.sceneObjectManager.addBox(boxModel,
								instanceInf);
				
				break;
				
			case 5:
				blockRangeManager.addBlockRange(instanceInf);

				break;
				
			case 6:
				instanceManager.enemyManager.addRefreshPoint(instanceInf);

				break;
			default:
				break;
			}
		}
		
		instanceManager.enemyManager.init();
	}

	/**
	 * Does nothing when no level is set; otherwise it fully resets the state before filling the
	 * scene.
	 */
	public void load() {
		if (game.level == null) {
			return;
		}

		initState();
		loadInf();
	}

	/**
	 * Unlike load, this keeps the base data so the run continues, and shows the enemy level tip
	 * afterwards.
	 */
	public void loadForEndlessNext() {
		initStateForEndlessNext();
		
		loadInf();
		
		instanceManager.enemyManager.tipEnemyLv();
	}
	
	/**
	 * Sets game.levelId from the file name only after load, so load runs with the previous level
	 * id.
	 */
	public boolean loadLevelInEditor(String levelPath) {
		game.level = Level.loadLevel(levelPath);

		load();

		game.levelId = getLvIdByLevelName(levelPath);
		
		Print.println("editor lvId", "" + game.levelId);
		
		return true;
	}
	
	/**
	 * Reads "camp_stage_..." as (camp - 1) * 5 + stage - 1; for example, "2_3_a" gives 7. Without
	 * two underscores it returns 0, and non-numeric parts throw NumberFormatException.
	 */
	private int getLvIdByLevelName(String levelPath){
		int startIndex = levelPath.indexOf("_");
		
		if(startIndex != -1){
			int endIndex = levelPath.indexOf("_", startIndex + 1);
			
			if(endIndex != -1){
				String camp = levelPath.substring(0, startIndex);
				String stage = levelPath.substring(startIndex + 1, endIndex);
				
				int iCamp = Integer.parseInt(camp);
				int iStage = Integer.parseInt(stage);
				
				return  (iCamp - 1) * 5 + iStage - 1;	
			}
		}
		
		return 0;
	}

	/**
	 * Loads the level description and queues its assets; load must follow once they are ready.
	 */
	public void perpare(String lvpPath) {
		game.level = Level.loadLevel(lvpPath);

		perpareNeedLoadResource();
	}

	/**
	 * Replays the current level by resetting the managers in place rather than reloading; only
	 * explosions are cleared outright.
	 */
	public void restart() {
		Print.println("restart", "________________");

		initBaseData();

		cam3d.reset();
		gameRunningData.reset();
		
		shadowManager.reset();
		blockRangeManager.reset();
		instanceManager.reset();
		markManager.reset();
		sceneBg.reset();
		windowManager.reset();
		
		
		gunFireManager.reset();
		shotManager.reset();
		explosionManager.clear();
	}

	/**
	 * The pick ray through a point in 800x480 stage coordinates, y up; the camera takes screen
	 * pixels, y down.
	 */
	static Ray getStagePickRay(Camera camera, float x, float y) {
		// Example: on a 1600 by 960 screen, stage point (400, 240) becomes pixel (800, 480).
		return camera.getPickRay(x * Gdx.graphics.getWidth() / 800f, (480f - y) * Gdx.graphics.getHeight() / 480f);
	}

	/**
	 * Registers a shadow bound to the instance under the named matrix and gives it the circle
	 * texture.
	 */
	public Shadow addCircleShadow(SPModelInstance instance,
					String shadowBindMatrix4) {
		return shadowManager.addShadow(instance, shadowBindMatrix4)
						.setTexture_circle();
	}

	public Shadow addRectangleShadow(SPModelInstance instance,
					String shadowBindMatrix4) {
		return shadowManager.addShadow(instance, shadowBindMatrix4)
						.setTexture_rectangle();
	}

	public void setCam3dListener(Cam3dListener l) {
		cam3d.setListener(l);
	}

	/**
	 * intersectPos is overwritten by each intersection test, so a result must be used before the
	 * next test runs.
	 */
	Vector3 intersectPos = new Vector3();
	Vector3 pos2 = new Vector3();

	/**
	 * A shot counts as hitting when its position is inside the box, or when the hit lies behind
	 * where the shot will be next frame. That is tested by subtracting pos2 + dir * 100 *
	 * deltaTime from the hit and checking for a component whose ratio to dir is negative. Example:
	 * dir (0,0,1), z at 10 and dt 0.02 puts the next z at 12; a hit at z 11 gives -1, which counts
	 * as a hit. Crossing an AABB without a hit calls enemy.run().
	 */
	private boolean checkCollision_shotAndArmyNew(Shot shot, float deltaTime) {

		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy = instanceManager.enemyManager.curInstances.get(i);

			for (RenderAABB renderAABB : enemy.renderAabbs) {
				if (Math3d.intersectRayBounds(renderAABB, cam3d.cam_Position, shot.dir,
						intersectPos)) {
					if (renderAABB.contains(pos2)) {
						// check obb
						ray.set(cam3d.cam_Position, shot.dir);

						for (RenderOBB renderObb : enemy.renderObbs) {
							if (renderObb.intersectRay(ray, intersectPos)) {
								if (renderObb.getCurBoundingBox().contains(pos2)) {
									createExplosion(
											enemy,
											shot,
											deltaTime);
									return true;
								} else {
									intersectPos.sub(new Vector3().set(pos2)
											.add(new Vector3().set(shot.dir)
													.scl(100
															* deltaTime)));

									if ((intersectPos.x / shot.dir.x < 0)
											|| (intersectPos.y / shot.dir.y < 0)
											|| (intersectPos.z / shot.dir.z < 0)) {
										createExplosion(
												enemy,
												shot,
												deltaTime);

										return true;
									}
								}
							}
						}
					} else {
						intersectPos.sub(new Vector3()
								.set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * deltaTime)));

						if ((intersectPos.x / shot.dir.x < 0)
								|| (intersectPos.y / shot.dir.y < 0)
								|| (intersectPos.z / shot.dir.z < 0)) {

							// check obb
							ray.set(cam3d.cam_Position, shot.dir);

							for (RenderOBB renderObb : enemy.renderObbs) {
								if (renderObb.intersectRay(ray, intersectPos)) {
									if (renderObb.getCurBoundingBox().contains(
											pos2)) {
										createExplosion(
												enemy,
												shot,
												deltaTime);
										return true;
									} else {
										intersectPos
												.sub(new Vector3()
														.set(pos2)
														.add(new Vector3()
																.set(shot.dir)
																.scl(
																		100
																				* deltaTime)));

										if ((intersectPos.x / shot.dir.x < 0)
												|| (intersectPos.y / shot.dir.y < 0)
												|| (intersectPos.z / shot.dir.z < 0)) {
											createExplosion(
													enemy, shot, deltaTime);

											return true;
										}
									}
								}
							}
						}
					}

					enemy.run();
				}
			}
		}
		return false;
	}

	/**
	 * Same test as the enemy version, applied to each mood OBB the ray crosses; it prints a trace
	 * line on every crossing.
	 */
	private boolean checkCollision_shotAndMood(Shot shot, float deltaTime) {
		ray.set(cam3d.cam_Position, shot.dir);

		for (Mood mood : instanceManager.sceneObjectManager.moods) {
			for (RenderOBB renderObb : mood.renderObbs) {
				if (renderObb.intersectRay(ray, intersectPos)) {
					System.out.println("is obb ray intersect...");

					if (renderObb.getCurBoundingBox().contains(pos2)) {
						createExplosion(shot, deltaTime);
						return true;
					} else {
						intersectPos.sub(new Vector3()
								.set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * deltaTime)));

						if ((intersectPos.x / shot.dir.x < 0)
								|| (intersectPos.y / shot.dir.y < 0)
								|| (intersectPos.z / shot.dir.z < 0)) {
							createExplosion(shot, deltaTime);

							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * The same inside-or-passed test against testBoundingBox alone.
	 */
	private boolean checkCollision_shotAndTestModel(Shot shot, float deltaTime) {
		if (Math3d.intersectRayBounds(testBoundingBox, cam3d.cam_Position, shot.dir,
				intersectPos)) {
			System.out.println(" intersetct...");
			if (testBoundingBox.contains(pos2)) {
				createExplosion(shot, deltaTime);
				return true;
			} else {
				intersectPos.sub(new Vector3()
						.set(pos2)
						.add(new Vector3().set(shot.dir).scl(
								100 * deltaTime)));

				if ((intersectPos.x / shot.dir.x < 0)
						|| (intersectPos.y / shot.dir.y < 0)
						|| (intersectPos.z / shot.dir.z < 0)) {
					createExplosion(shot, deltaTime);

					return true;
				}
			}
		}
		return false;
	}

	public void setListener(World3dListener l) {
		this.listener = l;
	}

	public void mark(Enemy e) {
		if (listener != null) {
			listener.mark(e);
		}
	}

	/**
	 * Tells the listener first, counts the gun hit unless killedObject is 1, and marks the trigger
	 * pull as having hit. If the enemy died, the kill, combo, head-shot and seckill tallies feed
	 * onceShotCount for the reward step.
	 */
	public void attack(Army army, Enemy e) {
		if (listener != null) {
			listener.attack(army, e);
		}
		
		if (e.killedObject != 1) {
			hitEnemy_byGun(e);
		}
		
		onceShotCount.hitEnemy();

		if (!e.isLive()) {
			gameRunningData.killingEnemy();
			
			comboKillCount.kill();
			if (e.isHeadShot()) {
				gameRunningData.headShot();

				onceShotCount.headKill();

				checkHeadShotAch(e);
			}

			if (e.isSecKill()) {
				onceShotCount.secKill();
			}

			onceShotCount.killEnemy(e);
		}
	}

	/**
	 * An enemy fires at the army. The listener decides whether the shot was effective, and without
	 * a listener it always misses.
	 */
	public void attacked(Enemy e) {
		boolean isEffective = false;

		if (listener != null) {
			isEffective = listener.attacked(getArmy(), e);
		}

		shotEffective(e, isEffective);
	}

	
	/**
	 * Ending the game is entirely up to the listener; without one nothing happens beyond the flags
	 * set by the caller.
	 */
	public void gameOver(int reason) {
		if (listener != null) {
			listener.gameOver(reason, this.gameRunningData, this.game.army);
		}
	}

	/**
	 * The muzzle position comes from the enemy's gun node with a fixed local offset; without that
	 * node, positionTmp keeps its previous value. A miss picks x in [-0.6, 0.6]. A wide x gives y
	 * in [-0.3, 0.15], while a narrow x gives y in [0, 0.15] or [-0.3, -0.15]. An effective shot
	 * ends at the camera position. Tracer events fire at 0, 0.2 and 0.4 seconds.
	 */
	public void shotEffective(Enemy e, boolean isAim) {
		Node node = e.getNode("gun_01_mesh");
		if (node != null) {
			node.calculateWorldTransform();
			Matrix4 absM = node.globalTransform;
			tempM.set(e.transform).mul(absM).translate(-0.938f, 0.751f, 0.334f);
			tempM.getTranslation(positionTmp);

			dirTmp.set(cam3d.cam.position).sub(positionTmp).nor();
		}

		GunFire gunFire = gunFireManager.addGunFire(cam3d.cam.direction,
				positionTmp, new Vector3(1, 1, 1),
				2);
		e.setGunFire(gunFire);

		float x = 0, y = 0;
		dirTmp.set(0, 1, 0);
		endPositionTmp.set(cam3d.cam.position);
		if (!isAim) {
			x = MathUtils.random(-0.6f, 0.6f);
			if (x < -0.3f || x > 0.3f) {
				y = MathUtils.random(-0.3f, 0.15f);
			} else {
				y = MathUtils.randomBoolean() ? MathUtils.random(0, 0.15f) : -MathUtils.random(0.15f,
								0.3f);
			}
		}

		endPositionTmp.sub(x, y, 0);
		gunFireManager.addDelayEvent(gunFire, 0f, positionTmp, endPositionTmp,
				dirTmp);
		gunFireManager.addDelayEvent(gunFire, 0.2f, positionTmp,
				endPositionTmp, dirTmp);
		gunFireManager.addDelayEvent(gunFire, 0.4f, positionTmp,
				endPositionTmp, dirTmp);
	}

	/**
	 * A null gun fire is ignored, so callers may pass an enemy's gun fire before one was set.
	 */
	public void removeShotEffective(GunFire gunFire) {
		if(gunFire == null){
			return;
		}
		
		gunFireManager.removeGunFire(gunFire);
	}

	public void setCamParameter(Vector3 translation, Vector3 rotateVector,
			float viewAngle) {
		cam3d.setCamParameter(translation, rotateVector, viewAngle);
	}

	/**
	 * Plane-based pass: shots that left the plane are queued by createExplosion and then taken out
	 * of the live list.
	 */
	private void checkCollision_shot(float deltaTime) {
		for (int i = 0; i < shots.size(); i++) {
			Shot shot = shots.get(i);

			shot.transform.getTranslation(pos2);

			if (checkCollision_shotAndPlane(shot, deltaTime)) {
				continue;
			}
		}

		for (int i = 0; i < removedShots.size(); i++) {
			shots.remove(removedShots.get(i));
		}
	}

	/**
	 * Tests each enemy's AABBs, then its OBBs, with the same inside-or-passed rule. The first hit
	 * explodes, reports the death and returns true.
	 */
	private boolean checkCollision_shotAndArmy(Shot shot, float deltaTime) {

		for (int i = 0; i < instanceManager.enemyManager.curInstances.size(); i++) {
			Enemy enemy = instanceManager.enemyManager.curInstances.get(i);
			for (RenderAABB renderAABB : enemy.renderAabbs) {
				if (Math3d.intersectRayBounds(renderAABB, cam3d.cam_Position, shot.dir,
						intersectPos)) {
					if (renderAABB.contains(pos2)) {
						createExplosion(enemy, shot, deltaTime);
						return true;
					} else {
						intersectPos.sub(new Vector3()
								.set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										100 * deltaTime)));

						if ((intersectPos.x / shot.dir.x < 0)
								|| (intersectPos.y / shot.dir.y < 0)
								|| (intersectPos.z / shot.dir.z < 0)) {
							createExplosion(enemy, shot, deltaTime);

							return true;
						}
					}
				}
			}

			ray.set(cam3d.cam_Position, shot.dir);
			for (RenderOBB renderObb : enemy.renderObbs) {
				if (renderObb.intersectRay(ray, intersectPos)) {
					if (renderObb.getCurBoundingBox().contains(pos2)) {
						createExplosion(enemy, shot, deltaTime);
						return true;
					} else {
						intersectPos.sub(new Vector3()
								.set(pos2)
								.add(new Vector3().set(shot.dir).scl(
										deltaTime * 100)));

						if ((intersectPos.x / shot.dir.x < 0)
								|| (intersectPos.y / shot.dir.y < 0)
								|| (intersectPos.z / shot.dir.z < 0)) {
							createExplosion(enemy, shot, deltaTime);

							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void checkCollision_object(float deltaTime) {

	}

	public void caculateGameResultReward() {
	}
	
	
	public void touchdown_editor (Vector3 point) {
		
	}
	
	public void touchdrage_editor (Vector3 point) {
		
	}
	
	public void touchup_editor (Vector3 point) {
		
	}
	
	public void keydown_editor (int keycode) {
		
	}
	
	public void keyup_editor (int keycode) {
		
	}
}
