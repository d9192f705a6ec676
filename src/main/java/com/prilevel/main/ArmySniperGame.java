/*
 * Central game object: it loads saved settings, the player's army, shop and achievement data, and
 * owns the asset manager and the loading, menu and play screens. Every screen change goes through
 * the loading screen, and loadingFinished then finishes the queued assets and installs the target
 * screen. Each frame, render advances energy, the bonus-level countdowns, rewarded-video polling
 * and a slow-frame garbage-collection check before drawing the current screen. Dialog, shop and
 * tip requests are forwarded to whichever screen is current; sounds play on one worker thread;
 * editor calls are delegated to the play screen's editor views.
 */
package com.prilevel.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.platformmini.Platform;
import com.prilevel.level.Level;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Resource3d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.SoundAsset;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.LoadingScreen;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Alias;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.NewDayCheck;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.AchievementDepot;
import com.prilevel.world2d.AchievementManager;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.EnergyListener;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.editor.EditorListener;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.xs.common.CGame;
import com.xs.common.CScreen;

/**
 * Game-wide hub that screens and world objects reach through their game reference; most state here
 * is public and is read and written from those classes.
 */
public class ArmySniperGame extends CGame {
	// data
	public Army army;
	public ShopData shopData;
	public AchievementManager achManager;
	public LevelInf levelInf;
	/**
	 * Outside endless mode this id is both the enemy level returned by getEnemyLv and the key
	 * setNight passes to levelInf.
	 */
	public int levelId;
	public Level level;
	// resource
	public SpriteBatch spriteBatch;
	public AssetManager mAssetManager;
	// screens
	public MenuScreen menuScreen;
	public LoadingScreen loadingScreen;
	public PlayScreen playScreen;
	public Energy energy;
	// state
	public static final int state_loading = 0;
	public static final int state_menu = 1;
	public static final int state_play = 2;
	/**
	 * The constructor overwrites this default with runMode_playView; loadEditorLevel branches on
	 * it.
	 */
	public int runMode = 0;
	public static final int runMode_modelView = 1;
	public static final int runMode_levelEditorView = 2;
	public static final int runMode_playView = 3;
	/**
	 * Set at the end of create and consumed by the first showFullScreenAD_loadingFinished, which
	 * then resets it to false.
	 */
	public boolean isCreated = false;
	/**
	 * Built only at the end of create, which is why onPause checks it for null.
	 */
	public ADState adState;

	public EditorListener editorListener;
	// isNative
	public static boolean isUseNative_Matirx4 = true;
	public static boolean isMeshDebug = true;
	public static final boolean isNative_Test = false;
	public static boolean isCamShake = true;
	public static boolean isEditor = false;
	public static EditorModelInstance editorInstance;
	public static boolean isCotrolDown = false;
	public static boolean hideSceneBg = false;
	public static boolean isObersve = false;
	public static boolean isCreateTextureAuto = false;
	// drive levels
	public static boolean isBreakAnimation = false;
	public static boolean isEndlessNext = false;
	/**
	 * Static, so its value carries across level starts; upgradeEnemyLv keeps it within
	 * 0..maxEnemyLv.
	 */
	public static int enemyLv = 0;
	public static int maxEnemyLv = 49;
	public static int endlessNextNum = 0;
	public static int endlessEnemyKillNum = 10;
	/**
	 * gameInterrrupt shows a full-screen ad once this reaches 2, then resets it to 0.
	 */
	public int gameInterruptNum = 0;
	/**
	 * Music starts only while this is true; getFoucs and loseFoucs set it.
	 */
	public boolean hasFoucs = false;
	/**
	 * Latch set only after checkLoginOnline passes its first three guards, so later calls return
	 * at once.
	 */
	public boolean isCheckLoginOnline = false;

	/**
	 * Cast to the activity classes for exit, rate, purchase and rewarded video, so those calls
	 * need the constructor that takes a context.
	 */
	Context context;

	public ArmySniperGame() {
		Alias.registerAlias();
		// The assignment inside the argument makes the field and Texture share one AssetManager,
		// the same one dispose releases.
		Texture.setAssetManager(mAssetManager = new AssetManager());
		level = new Level();
		// The energy-full tip shows only when settings are loaded and a role exists.
		energy = new Energy(new EnergyListener() {
			@Override
			public void full() {
				if (Setting.settingData != null) {
					if (Setting.settingData.isCreateRole) {
						showTipWidget(CTipWidget.Type.top_move, "Energy is restored!", 0, 2);
					}
				}
			}
		}, this);
		videoData = new VideoData(this);
		runMode = runMode_playView;
	}

	public ArmySniperGame(Context context) {
		// this() runs first so assets, level, energy and videoData exist before the context is
		// stored.
		this();
		this.context = context;
	}

	/**
	 * Initialised true, which sends start, menu2Play and play2Menu through the loading screen
	 * instead of loading everything at once.
	 */
	boolean isAsynLoad = true;
	boolean isStartAsynLoad = false;
	/**
	 * Stays state_loading while the loading screen is shown; loadingFinished sets menu or play,
	 * and onResume and getFoucs branch on it.
	 */
	int screenState = state_loading;

	/**
	 * isCreateRole must be set before checkLoginOnline, because that method returns early while
	 * the flag is false.
	 */
	public void createRole(String name) {
		army = Army.createArmy(this);
		army.initCreateRoleData();
		army.setName(name);
		Setting.settingData.isCreateRole = true;
		checkLoginOnline();
	}

	/**
	 * Without a created role army stays null, and saveData then skips the army and achievement
	 * strings.
	 */
	public void loadRole() {
		if (Setting.settingData.isCreateRole) {
			army = new Army(this, getDepotDataStr(), getBaseDataStr(), getEquipmentDataStr());
		}
	}

	public void loadShopData() {
		shopData = new ShopData();
		shopData.generateShopData();
	}

	public void loadAchData() {
		String achData = getAchDataStr();
		// A null or empty stored string starts achievements from a fresh depot instead of parsing
		// saved data.
		if (achData == null || achData.equals("")) {
			achManager = new AchievementManager(new AchievementDepot());
		} else {
			achManager = new AchievementManager(achData);
		}
	}

	public void loadBaseData() {
		// Order matters: loadData fills Setting.settingData and levelInf, which loadRole and the
		// other loaders read.
		loadData();
		loadShopData();
		loadRole();
		loadAchData();
	}

	/**
	 * Called after checkLimitTime in create, so checkLimitTime sees a count of 0 on the very first
	 * launch.
	 */
	private void checkLoginBound() {
		Setting.settingData.startGameNum++;
	}

	/**
	 * Marks a new-day event when the online login time falls on a different day from the stored
	 * one, and reports achievement progress through the army reached via menuScreen, so menuScreen
	 * must exist when that happens. The latch is set even when offline.
	 */
	public void checkLoginOnline() {
		if (Setting.settingData == null) {
			return;
		}
		if (!Setting.settingData.isCreateRole) {
			return;
		}
		if (isCheckLoginOnline) {
			return;
		}
		if (Setting.online) {
			if (!NewDayCheck.isSameDay(Setting.lastLoginTime, Setting.settingData.lastLoginTime)) {
				Setting.settingData.needHandleDiffrentDayEvent = true;
				if (menuScreen.game.army != null)
					menuScreen.game.army.checkNewUnlockAch_addTye(17, 1);
			}
			Setting.settingData.lastLoginTime = Setting.lastLoginTime;
		}

		isCheckLoginOnline = true;
	}

	/**
	 * Times are in seconds from getCurTime()/1000. On first launch with the clock at 1000 s the
	 * end becomes 1000 + 172800 = 173800. On later launches a negative remainder marks the bonus
	 * over, and a remainder of the full window or more rebases the end on the stored
	 * leftTime_limitTime.
	 */
	private void checkLimitTime() {
		if (Setting.settingData.startGameNum == 0) {// first open the game:
													// limit time bonus ends in 2 days

			Setting.settingData.limitTimeEndTime = (getCurTime() / 1000) + 172800L;
			Setting.settingData.limitTimeOver = false;
		} else {
			long leftTime = Setting.settingData.limitTimeEndTime - (getCurTime() / 1000);
			if (leftTime < 0) {
				Setting.settingData.limitTimeOver = true;
			} else {
				// the stored time may be incorrect, so check whether it is
				// 2 days or more
				if (leftTime >= 172800L) {
					Setting.settingData.limitTimeEndTime = (getCurTime() / 1000) + Setting.settingData.leftTime_limitTime;
				}
			}
		}
	}

	/**
	 * For each counting slot, caps the stored remainder at that slot's span, stops the slot once
	 * its end has passed, and rebases the end when the remainder looks too large. Example with
	 * span 600, end 5000 and clock 100 s: remainder 4900 ≥ 600, so end becomes 100 plus the stored
	 * remainder.
	 */
	private void checkBounsLvTime() {
		for (int i = 0; i < Setting.settingData.leftBounsTimes.length; i++) {
			if (Setting.settingData.startCountBounsTimes[i] == true) {
				long leftTime = Setting.settingData.endBounsTime[i] - (getCurTime() / 1000);
				if (Setting.settingData.leftBounsTimes[i] > SettingData.bounsTimeSpan[i]) {
					Setting.settingData.leftBounsTimes[i] = SettingData.bounsTimeSpan[i];
				}
				if (leftTime < 0) {
					Setting.settingData.startCountBounsTimes[i] = false;
				} else {
					// the stored time may be incorrect, so check whether it
					// exceeds the bonus time span
					if (leftTime >= SettingData.bounsTimeSpan[i]) {
						Setting.settingData.endBounsTime[i] = (getCurTime() / 1000) + Setting.settingData.leftBounsTimes[i];
					}
				}
			}
		}
	}

	/**
	 * SystemClock.elapsedRealtime gives milliseconds since boot, including deep sleep; callers
	 * divide by 1000 for seconds.
	 */
	public long getCurTime() {
		long curTime = 0;
		curTime = SystemClock.elapsedRealtime();
		return curTime;
	}

	/**
	 * In endless mode each call with isEndlessNext or isNextScene true raises enemyLv once before
	 * returning it, so calling twice advances twice; with both false it returns 0. Other modes
	 * return levelId.
	 */
	public int getEnemyLv(boolean isNextScene) {
		if (isEndlessMode()) {
			if (isEndlessNext) {
				upgradeEnemyLv();
				return enemyLv;
			} else if (isNextScene) {
				upgradeEnemyLv();
				return enemyLv;
			} else {
				return 0;
			}
		} else {
			return levelId;
		}
	}

	public void upgradeEnemyLv() {
		enemyLv++;
		// At 49, the increment gives 50 and the clamp returns it to 49.
		enemyLv = MathUtils.clamp(enemyLv, 0, maxEnemyLv);
	}

	public boolean isEndlessMode() {
		if (level.levelMode == 4) {
			return true;
		}
		return false;
	}

	public boolean isAllInSillenceMode() {
		if (level.levelMode == 6) {
			return true;
		}
		return false;
	}

	public boolean isPowerChallengeMode() {
		if (level.levelMode == 7) {
			return true;
		}
		return false;
	}

	public void tipThePowerEnemyPosition(Enemy enemy) {
		playScreen.showEnemyPositionDirection(enemy);
	}

	/**
	 * Cached by setNight; endless mode always yields false.
	 */
	boolean isNight = false;

	public void setNight() {
		if (isEndlessMode()) {
			isNight = false;
			return;
		}
		if (levelInf.isNight(levelId)) {
			isNight = true;
		} else {
			isNight = false;
		}
	}

	public boolean isNight() {
		return isNight;
	}

	public PlayScreen getPlayScreen() {
		return playScreen;
	}

	@Override
	public void dispose() {
		if (spriteBatch != null)
			spriteBatch.dispose();
		mAssetManager.dispose();
		// Interrupting wakes the sound thread from wait with InterruptedException, which ends its
		// run loop.
		if (myThread != null)
			myThread.interrupt();
	}

	/**
	 * Cooldown in seconds before gcListener may force another collection.
	 */
	final float gcSpanTime = 10.0f;
	float gcTime = 0;
	public VideoData videoData;
	/**
	 * While false, bullion purchases go to the activity instead of being added directly.
	 */
	boolean testBullion = false;
	/**
	 * The first showFullScreenAD call only clears this flag and shows nothing.
	 */
	boolean isFirstShowFullScreenSmall = true;

	/**
	 * Data and saved timers are loaded before start builds the screens; startGameNum is raised
	 * after checkLimitTime so the first-launch case is seen.
	 */
	public void create() {
		loadBaseData();
		checkLimitTime();
		checkBounsLvTime();
		checkLoginBound();
		start();
		isCreated = true;
		adState = new ADState();
	}

	public void load() {
		Resource2d.load();
		Resource3d.load();
	}

	public void loading() {
		Resource2d.loading(mAssetManager);
		Resource3d.loading(mAssetManager);
	}

	private void initAllScreen() {
		loadingScreen = new LoadingScreen(this);
		playScreen = new PlayScreen(this);
		menuScreen = new MenuScreen(this);
	}

	private void start() {
		// The async path only queues assets and builds the loading screen; the menu and play
		// screens are created in loadingFinished. The other path loads synchronously and builds
		// all three screens.
		if (isAsynLoad) {
			loading();
			loadingScreen = new LoadingScreen(this);
			change2Screen(state_menu);
			isStartAsynLoad = true;
		} else {
			load();
			initAllScreen();
			setScreen(menuScreen);
		}
	}

	/**
	 * Menu and play resume through change2Screen, so the loading screen runs again before the
	 * screen is reinstalled.
	 */
	public void onResume() {
		Print.println("ArmySniperActivity", "------onResume------: screenState=" + screenState);

		switch (screenState) {
		case state_loading:
			setScreen(loadingScreen);
			break;
		case state_menu:
			change2Screen(state_menu);
			break;
		case state_play:
			change2Screen(state_play);
			break;
		}
	}

	public void onPause() {
		if (energy != null) {
			energy.onPause();
		}
		if (adState != null) {
			recordADState();
		}
		// Saving needs loaded settings; before Setting.loadData there is nothing to write.
		if (Setting.settingData != null) {
			saveData();
		}
	}

	/**
	 * The screen switches first, the play screen prepares the named level, and the play assets are
	 * queued for the loading screen to finish.
	 */
	public void play2Play_next(String playLevelName) {
		change2Screen(state_play);
		playScreen.startGameperparing_next(playLevelName);
		Resource2d.loadingPlayAsset(mAssetManager);
	}

	public void menu2Play(String playLevelName) {
		if (isAsynLoad) {
			change2Screen(state_play);
			playScreen.startGamePerparing(playLevelName);
			Resource2d.loadingPlayAsset(mAssetManager);
		} else {
			setScreen(playScreen);

			playScreen.startGamePerparing(playLevelName);
		}
	}

	public void play2Menu(CScreenListener menuListener) {
		if (isAsynLoad) {
			change2Screen(state_menu);
			// Releases the dynamic level textures and clears the 3D world before queuing menu
			// assets; the listener is set on both paths.
			Resource3d.relaseDynamicTexAsset();
			Resource2d.loadingMenuAsset(mAssetManager);
			playScreen.world3d.clear();
		} else {
			setScreen(menuScreen);
		}
		menuScreen.setListener(menuListener);
	}

	public void setRunMode(int mode) {
		runMode = mode;
		playScreen.setRunMode(mode);
	}

	/**
	 * The target is only recorded on the loading screen; screenState stays state_loading until
	 * loadingFinished runs.
	 */
	public void change2Screen(int s) {
		setScreen(loadingScreen);
		loadingScreen.setNextScreen(s);
		screenState = state_loading;
	}

	/**
	 * 3D assets are finished for every target and 2D assets per target. The menu branch also
	 * creates the play screen so later play calls find it. Both branches resume energy and grant
	 * any pending video reward; the state_loading target only logs. The ad check runs in every
	 * case.
	 */
	public void loadingFinished(int nextScreen) {
		Resource3d.loadingFinished(mAssetManager);
		switch (nextScreen) {
		case state_menu:
			Resource2d.loadingMenuAssetFinished(mAssetManager);
			if (menuScreen == null) {
				menuScreen = new MenuScreen(this);
			}
			if (playScreen == null) {
				playScreen = new PlayScreen(this);
			}
			setScreen(menuScreen);
			screenState = state_menu;

			energy.onResume();
			OnVideoReward();

			break;
		case state_play:
			Resource2d.loadingPlayAssetFinished(mAssetManager);
			if (playScreen == null) {
				playScreen = new PlayScreen(this);
			}
			setScreen(playScreen);
			screenState = state_play;
			playScreen.loadingOver();
			energy.onResume();
			OnVideoReward();
			break;
		case state_loading:
			System.out.println("target screen is error!");
			break;
		}

		showFullScreenAD_loadingFinished();
	}

	/**
	 * These forwarders cast the current screen to CScreen, so they need a CScreen to be active.
	 */
	public void gotoMoneyStore(boolean neddShowTip) {
		((CScreen) getScreen()).onShopMoney(neddShowTip);
	}

	public void gotoBullionStore(boolean neddShowTip) {
		((CScreen) getScreen()).onShopBullion(neddShowTip);
	}

	public void onShop(int type, int clickId) {
		((CScreen) getScreen()).onShop(type, clickId);
	}

	public void onShop(int type) {
		onShop(type, -1);
	}

	public void showRewardBouns(RewardData[] items, String title, String content, boolean needCanle,
			DialogListener dialogListener) {
		((CScreen) getScreen()).showRewardBouns(items, title, content, needCanle, dialogListener);
	}

	public void showDialog(int type, DialogListener dialogListener, String title, String content, boolean needCanle) {
		((CScreen) getScreen()).showDialog(type, dialogListener, title, content, needCanle);
	}

	public void showDialog(int type, DialogListener dialogListener, String title, String content, boolean needCanle,
			int contentFontStartX) {
		((CScreen) getScreen()).showDialog(type, dialogListener, title, content, needCanle, contentFontStartX);
	}

	public void showTipWidget(CTipWidget.Type tipType, String str, float delayShowTime, float lastTime) {
		((CScreen) getScreen()).showTipWidget(tipType, str, delayShowTime, lastTime);
	}

	public void showNewUnlockAch(Achievement ach) {
		((CScreen) getScreen()).showNewUnlockAch(ach);
	}

	public void updateUI() {
		((CScreen) getScreen()).updateUI();
	}

	/**
	 * Refreshes both screens whether or not each one is current.
	 */
	public void updateUI_onBullion() {
		if (menuScreen != null) {
			menuScreen.updateUI();
		}
		if (playScreen != null) {
			playScreen.updateUI();
		}
	}

	public void exit() {
		((ArmySniperActivity) context).handler.sendEmptyMessage(1);
	}

	public boolean useEg(int num) {
		return energy.use(num);
	}

	public void addEg(int num) {
		energy.add(num);
	}

	public void resumeEg() {
		energy.resumeEg();
	}

	public int getResumeEgMoney() {
		return energy.getResumeMoney();
	}

	public int getEgMoney(int num) {
		return energy.getEgMoney(num);
	}

	public int getNeedAddEg(int num) {
		return energy.getNeedAdd(num);
	}

	public int getFulllAddEg() {
		return energy.getFullAdd();
	}

	/**
	 * Per frame: audio update, raw delta recorded, energy, bonus countdowns, video-ad polling and
	 * the GC check, then super.render draws the current screen.
	 */
	@Override
	public void render() {
		AudioProcess.update(this);
		float deltaTime = Gdx.graphics.getDeltaTime();
		DeltaTime.originalDelta = deltaTime;
		energy.update(deltaTime);
		countBounsLevelTime(deltaTime);
		CheckVideoState();
		gcListener(deltaTime);
		super.render();
	}

	int slowFrameNum = 0;
	boolean canGc = true;

	/**
	 * Counts consecutive frames below 5 fps during play; the sixth one forces System.gc, then
	 * canGc blocks another collection for gcSpanTime seconds. Any faster frame resets the count.
	 */
	private void gcListener(float deltaTime) {
		if (Gdx.graphics.getFramesPerSecond() < 5 && screenState == state_play) {
			slowFrameNum++;
			if (slowFrameNum > 5) {
				if (canGc) {
					Print.println("game", "----start gc");
					System.gc();
					Print.println("game", "----end gc");
					slowFrameNum = 0;
					canGc = false;
					gcTime = 0;
				}
			}
		} else {
			slowFrameNum = 0;
		}
		if (!canGc) {
			gcTime += deltaTime;
			if (gcTime >= gcSpanTime) {
				canGc = true;
				gcTime = 0;
			}
		}
	}

	/**
	 * Each active slot's remainder is recomputed from its end time and the clock, not from
	 * deltaTime. At zero or below the slot stops, is clamped to 0 and the menu bar is refreshed.
	 * settingData must already be loaded.
	 */
	private void countBounsLevelTime(float deltaTime) {
		// update bouns time
		for (int i = 0; i < Setting.settingData.leftBounsTimes.length; i++) {
			if (Setting.settingData.startCountBounsTimes[i]) {
				Setting.settingData.leftBounsTimes[i] = Setting.settingData.endBounsTime[i] - (getCurTime() / 1000);
				if (Setting.settingData.leftBounsTimes[i] <= 0) {
					Setting.settingData.startCountBounsTimes[i] = false;
					Setting.settingData.leftBounsTimes[i] = 0;
					if (menuScreen != null) {
						menuScreen.getScenePanel().updateUI_menuBar(army);
					}
				}
			}
		}
	}

	public void playSound(SoundAsset sa) {
		ansyPlaySound(sa);
	}

	public void requestBuyMoney(int type, int num) {
		// Money is added directly; type is not used.
		army.addMoney(num);
	}

	public void requestBuyBullion(int type, int num) {
		if (testBullion) {
			army.addBullion(num);
		} else {
			((ArmySniperActivity) context).purchase(type);
		}
	}

	public String getDepotDataStr() {
		return Setting.getDepotDataStr();
	}

	public String getBaseDataStr() {
		return Setting.getBaseDataStr();
	}

	public String getEquipmentDataStr() {
		return Setting.getEquipmentDataStr();
	}

	public String getAchDataStr() {
		return Setting.getAchDataStr();
	}

	public void saveData() {
		// Writes are bracketed by startSave and endSave; army and achievement strings are saved
		// only when a role is loaded.
		Setting.startSave();
		Setting.saveData();
		if (army != null) {
			Setting.saveDepotDataStr(army.getDepotDataStr());
			Setting.saveBaseDataStr(army.getBaseDataStr());
			Setting.saveEquipmentDataStr(army.getEquipmentDataStr());
			Setting.saveAchDataStr(achManager.getAchDataStr());
		}
		Setting.endSave();
	}

	public void loadData() {
		// generate setting data and load setting data
		Setting.loadData();
		generateData();
	}

	public void generateData() {
		ShopData.generateGunProperty();
		BossTex.generateBossTexs();
		levelInf = new LevelInf();
	}

	public void reset() {
		army = null;
		// Clears the in-memory army along with the stored settings.
		Setting.resetData();
	}

	public void updateGunLenAndGunIcon(int gun) {
		playScreen.getPlayPanel().upateGunLen(gun);
		playScreen.getInfPanel().updateUIView(army);
	}

	public MenuScreen getMenuScreen() {
		return menuScreen;
	}

	/**
	 * When energy.use fails, checks bullion against the refill cost, opens the energy shop and
	 * returns false; returns true only when use succeeded.
	 */
	public boolean costEg(int useEg) {
		if (!useEg(useEg)) {
			int resumEgMoney = getResumeEgMoney();
			int needAdd = getNeedAddEg(useEg);
			int needAddEgMoney = getEgMoney(needAdd);
			army.checkEnoughBullion(resumEgMoney);
			ShowEnergyShopPanel();
			return false;
		}
		return true;
	}

	public boolean checkEnoughMuffler() {
		int mufflerNum = army.getMufflerNum();
		// At least five mufflers are required; otherwise the player is asked to buy more and false
		// is returned.
		if (mufflerNum > 4) {
			return true;
		} else {
			army.askBuyMuffler();
			return false;
		}
	}

	public void onMoreGame() {
		Platform.getHandler(Platform.getActivity()).sendEmptyMessage(2);
	}

	public void onBackKey() {

	}

	public void showFeatureView() {
		if (!Setting.settingData.adFree) {
			Handler h = Platform.getHandler(Platform.getActivity());
			// Sends message 5 with the rectangle from getRect to the platform handler; nothing is
			// sent when adFree is set.
			Message msg = Message.obtain(h, 5, getRect());
			h.sendMessage(msg);
		}

	}

	public void hideFeatureView() {
		Platform.getHandler(Platform.getActivity()).sendEmptyMessage(6);
	}

	Rect rect;

	/**
	 * Reuses one Rect, sizing it from dp values times density divided by screen scale, plus 2. On
	 * the menu it spans 0..maxWidth along the bottom edge. Elsewhere it is centred: minWidth 322
	 * gives left (800-322)/2 = 239 and right (322+800)/2 = 561, with the height clamped to
	 * maxHeight.
	 */
	public Rect getRect() {
		if (rect == null) {
			rect = new Rect();
		}
		minWidth = (int) (minWidth_dp * density / screen_scaleX) + 2;
		minHeight = (int) (minHeight_dp * density / screen_scaleY) + 2;
		Print.println("minHeight:", minHeight + "");
		if (getScreen() instanceof MenuScreen) {
			int top = 480 - minHeight;
			rect.set(0, top, maxWidth, 480);
		} else {
			int left = (800 - minWidth) / 2;
			int right = (minWidth + 800) / 2;
			int top = 480 - MathUtils.clamp(minHeight, 0, maxHeight);
			rect.set(left, top, right, 480);
		}
		return rect;
	}

	public void showFullScreenAD_loadingFinished() {
		Print.println("adState.type:", "" + adState.type);
		// The first loading finish after create shows the ad and clears isCreated. Later, type 0
		// only logs; otherwise a visible exit panel is asked again.
		if (isCreated) {
			showFullScreenAD();
			isCreated = false;
		} else {
			// type 0: a full screen ad has already been shown
			if (adState.type == 0) {
				Print.println("resume show full screen ad", "");
			} else {
				if (menuScreen.getExitPanel().isVisible()) {
					menuScreen.askExit();
				}
			}
		}
	}

	/**
	 * Example: two gameInterrruptCount calls followed by gameInterrrupt bring the count to 3,
	 * which is at least 2, so an ad shows and the count returns to 0.
	 */
	public void showFullScreenAD_threeInterrupt() {
		if (gameInterruptNum >= 2) {
			showFullScreenAD();
			gameInterruptNum = 0;
		}
	}

	public void gameInterrrupt() {
		gameInterruptNum++;
		showFullScreenAD_threeInterrupt();
	}

	/**
	 * Only counts; the next gameInterrrupt call decides whether an ad shows.
	 */
	public void gameInterrruptCount() {
		gameInterruptNum++;
	}

	public void closeFullScreenAD_startLoading() {
	}

	public void showFullScreenAD() {
		if (!Setting.settingData.adFree) {
			if (isFirstShowFullScreenSmall) {
				isFirstShowFullScreenSmall = false;
				return;
			}
			DoodleAds.showInterstitial();
			// Recording type 0 is what showFullScreenAD_loadingFinished checks later.
			adState.type = 0;
			Print.println("***** show full screen Ad ", "");
		}
	}

	public void showFullScreenAD_small() {
	}

	public void onRate() {
		((ArmySniperActivity) context).handler.sendEmptyMessage(3);
	}

	public boolean checkShowFullScreenAD_small() {
		return false;
	}

	public void pauseAllMusic() {
		pauseSeneceMusic();
		AudioProcess.pauseMusic("data/audio/menu.ogg");
	}

	/**
	 * Pauses all three scene tracks, since any one of them may be playing.
	 */
	public void pauseSeneceMusic() {
		AudioProcess.pauseMusic("data/audio/bg174.ogg");
		AudioProcess.pauseMusic("data/audio/bg25.ogg");
		AudioProcess.pauseMusic("data/audio/bg36.ogg");
	}

	public void playMenuMusic() {
		if (hasFoucs) {
			pauseSeneceMusic();
			AudioProcess.playMusicLoop("data/audio/menu.ogg");
		}
	}

	public void playSceneMusic() {
		if (!hasFoucs) {
			return;
		}
		AudioProcess.pauseMusic("data/audio/menu.ogg");
		// Scene ids outside 1..7 start no track, though menu music has already been paused.
		switch (level.sceneId) {
		case 1:
		case 4:
		case 7:
			AudioProcess.playMusicLoop("data/audio/bg174.ogg");
			break;
		case 2:
		case 5:
			AudioProcess.playMusicLoop("data/audio/bg25.ogg");
			break;
		case 3:
		case 6:
			AudioProcess.playMusicLoop("data/audio/bg36.ogg");
			break;
		}
	}

	public boolean closeFullScreenAD() {
		return false;
	}

	public void recordADState() {
	}

	public void getFoucs() {
		hasFoucs = true;
		// Restarts the music for the current screen when focus returns; the loading state plays
		// nothing.
		switch (screenState) {
		case state_menu:
			playMenuMusic();
			break;
		case state_play:
			playSceneMusic();
			break;
		}
	}

	public void loseFoucs() {
		hasFoucs = false;
	}

	/**
	 * Guards sa, isRun and the lazy creation of myThread between the render thread and the sound
	 * thread.
	 */
	final Object soundLock = new Object();
	MyThread myThread;
	SoundAsset sa;
	boolean isRun = false;

	/**
	 * Loops until interrupted; each pass plays at most one requested sound.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			while (true) {
				try {
					playSoundRun();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * A single worker thread is created lazily and stopped at dispose. Only the latest request is
	 * kept: a second call before the worker wakes overwrites sa, and the earlier sound is dropped.
	 */
	public void ansyPlaySound(SoundAsset sound) {
		synchronized (soundLock) {
			if (myThread == null) {
				myThread = new MyThread();
				myThread.start();
			}
			sa = sound;
			isRun = true;
			soundLock.notify();
		}
	}

	public void playSoundRun() throws InterruptedException {
		synchronized (soundLock) {
			// The loop guards against spurious wakeups. sa.play() runs while holding soundLock, so
			// ansyPlaySound blocks until the current play call returns.
			while (!isRun) {
				soundLock.wait();
			}

			if (isRun) {
				if (sa != null)
					sa.play();
				isRun = false;
			}
		}
	}

	public void ShowEnergyShopPanel() {
		((CScreen) getScreen()).showEnergyShopPanel();
	}

	/**
	 * perparePlay turns on per-frame polling while a requested video is not yet ready; perpareTime
	 * accumulates seconds and perpareAskTimes counts the checks.
	 */
	public int videoDataType = 0;
	protected boolean perparePlay = false;
	public float perpareTime = 0;
	public int perpareAskTimes = 0;
	public boolean videoPlayEnd = false;
	public boolean videoPlaying = false;

	public boolean isVideoADReady() {
		return ((DoodleActivity) context).IsRewardAdsReady();
	}

	/**
	 * Ignored while a video is playing. Plays at once if an ad is ready, otherwise starts polling
	 * with a waiting dialog; the event log records step 1 per type.
	 */
	public void playVideoAd(int type) {
		if (videoPlaying) {
			return;
		}
		videoDataType = type;
		videoPlayEnd = false;
		if (isVideoADReady()) {
			onPlayVideoAd();
		} else {
			perparePlay = true;
			perpareAskTimes = 0;
			TipVideoLoading();
		}
		Print.flurryLogEvent(Print.VIDEO_FREEBULLION + videoDataType, 1);
	}

	public void onPlayVideoAd() {
		videoPlaying = true;
		videoData.SetType(videoDataType);
		((DoodleActivity) context).ShowRewardVideoAds();
		Print.flurryLogEvent(Print.VIDEO_FREEBULLION + videoDataType, 2);
	}

	/**
	 * Only a completed play sets videoPlayEnd, so only it leads to a reward.
	 */
	public void OnVideoPlayEnd() {
		videoPlayEnd = true;
		videoPlaying = false;
	}

	/**
	 * A skip clears the flag, so no reward is granted.
	 */
	public void OnVideoPlaySkip() {
		videoPlayEnd = false;
		videoPlaying = false;
	}

	/**
	 * Called from loadingFinished; the flag is consumed so a reward is granted at most once per
	 * completed play.
	 */
	public void OnVideoReward() {
		if (videoPlayEnd) {
			videoData.Reward();
		}
		videoPlayEnd = false;
	}

	/**
	 * Checks readiness every 0.5 s. The check that raises the count to 7 comes after about 3.5 s;
	 * if that check also finds no video, the next frame sees more than 6, stops polling and shows
	 * the no-video dialog.
	 */
	void CheckVideoState() {
		if (!perparePlay) {
			return;
		}
		if (perpareAskTimes > 6) {
			perparePlay = false;
			TipNoVideo();
			return;
		}

		perpareTime += Gdx.graphics.getDeltaTime();
		if (perpareTime > 0.50f) {
			perpareTime -= 0.5f;
			perpareAskTimes++;
			if (isVideoADReady()) {
				perparePlay = false;
				((CScreen) getScreen()).hideDialog();
				onPlayVideoAd();
			}
		}
	}

	public void TipNoVideo() {
		showDialog(CTipDialog.showDialogType_common, new DialogListener() {

			@Override
			public boolean cancle() {
				return true;
			}

			@Override
			public boolean next() {
				return false;
			}

			@Override
			public boolean done() {
				return true;
			}

			@Override
			public void close() {
			}
		}, "Sorry!", "No video clips availabe, please try it later.", false);
	}

	/**
	 * Cancelling this dialog stops the polling in CheckVideoState.
	 */
	public void TipVideoLoading() {
		showDialog(CTipDialog.showDialogType_close, new DialogListener() {

			@Override
			public boolean cancle() {
				perparePlay = false;
				return true;
			}

			@Override
			public boolean next() {
				return false;
			}

			@Override
			public boolean done() {
				return true;
			}

			@Override
			public void close() {
			}
		}, "Video Rewards", "Video is on its way! Please wait...", true);
	}

	// Editor

	public void setEditorListener(EditorListener editorListener) {
		this.editorListener = editorListener;
	}

	/**
	 * The editor hooks forward only when the static isEditor flag is set and a listener is
	 * registered.
	 */
	public void editor_handlePickMatrix4(Matrix4 dest, Vector3 result) {
		if (isEditor) {
			if (editorListener != null)
				editorListener.handlePickMatrix4(dest, result);
		}
	}

	public boolean addSceneInstance(String name, String path) {
		return playScreen.world3dEditorView.addSceneInstance(name, path);
	}

	public boolean addModelInstance(String name, String path) {
		return playScreen.world3dEditorView.addModelInstance(name, path);
	}

	public void editor_uploadMatrix4() {
		if (isEditor) {
			if (editorListener != null)
				editorListener.uploadMatrix4();
		}
	}

	public void editor_addSceneInstance(String path) {
		if (isEditor) {
			if (editorListener != null)
				editorListener.addSceneInstance(path);
		}
	}

	public void editor_addModelInstance(String path) {
		if (isEditor) {
			if (editorListener != null)
				editorListener.addModelInstance(path);
		}
	}

	public void editor_pickInstance(String name) {
		playScreen.world3dEditorView.pickEditorInstance(name);
	}

	public void editor_deleteInstance(String name, boolean isSceneInsance) {
		if (isSceneInsance) {
			playScreen.world3dEditorView.deleteSceneInstance(name);
		} else {
			playScreen.world3dEditorView.deleteModelInstance(name);
		}
	}

	public void editor_showModelView(String modelPath) {
		playScreen.world3dModelView.showEditorModel(modelPath);
	}

	public void editor_ModelView_addObb() {
		playScreen.world3dModelView.addObb();
	}

	public Camera getEditorCamera() {
		return playScreen.getCamera3d();
	}

	public boolean saveEditorLevel(String path) {
		return playScreen.world3dEditorView.save(path);
	}

	public String getCurEditorLevel() {
		return playScreen.world3dEditorView.getCurEditorLevel();
	}

	/**
	 * Model view mode and any other mode return false without loading.
	 */
	public boolean loadEditorLevel(String path) {
		switch (runMode) {
		case runMode_levelEditorView:
			return playScreen.world3dEditorView.loadLevel(path);
		case runMode_playView:
			return playScreen.world3dPlayView.loadLevelInEditor(path);
		default:
			return false;
		}

	}

	public void editor_relateSceneLv(String scenePath, String sceneLvPathName, int sceneSegId) {
		playScreen.world3dEditorView.reateSceneLv(scenePath, sceneLvPathName, sceneSegId);
	}

	public boolean editor_newLevel() {
		return playScreen.world3dEditorView.newLevel();
	}

	public void editor_setCamParameter(Vector3 camPosition, Vector3 camTarget, float camMoveSpeed) {
		playScreen.world3dEditorView.setCamParameter(camPosition, camTarget, camMoveSpeed);
	}

	public Level editor_getLevel() {
		return playScreen.world3dEditorView.getLevel();
	}

	public boolean editor_updateEnemyTexture(int texId) {
		return playScreen.world3dEditorView.updateEnemyTexture(texId);
	}

	public boolean editor_setTexture(String path) {
		return playScreen.world3dEditorView.setTexture(path);
	}

	public void changePickInstanceMatrix4(Vector3 curve0, Vector3 curve1, Vector3 curve2) {
	}
}
