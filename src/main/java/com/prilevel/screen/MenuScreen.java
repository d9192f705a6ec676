/*
 * Runs the main menu: it builds one 800x480 stage holding every menu panel, hides most of them,
 * and turns panel button callbacks into game transitions such as story levels, endless runs, shops
 * and dialogs. Navigation uses a back stack in queuePanels: opening a panel pushes it with
 * popDownPanel, and the back key or onMenuPanel pops the top, hides it and shows the new top,
 * falling back to the menu panel. Popping the menu panel itself asks to exit instead. On the back
 * key, visible overlays such as the tutorial, exit panel, dialog and target panel are handled
 * before the stack. Starting a level builds a name from the chapter and level indexes, charges
 * energy and hands off to the game.
 */
package com.prilevel.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.util.Print;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.AchTipWidget;
import com.prilevel.world2d.group.AchievementPanel;
import com.prilevel.world2d.group.CTipDialog;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.CreateRolePanel;
import com.prilevel.world2d.group.DialogListener;
import com.prilevel.world2d.group.EnergyShopPanel;
import com.prilevel.world2d.group.ExitPanel;
import com.prilevel.world2d.group.HelpPanel;
import com.prilevel.world2d.group.LimitTimePanel;
import com.prilevel.world2d.group.MenuPanel;
import com.prilevel.world2d.group.RolePanel;
import com.prilevel.world2d.group.ScenePanel;
import com.prilevel.world2d.group.SettingPanel;
import com.prilevel.world2d.group.ShopPanel;
import com.prilevel.world2d.group.TargetPanel;
import com.prilevel.world2d.group.TurntablePanel;
import com.prilevel.world2d.group.TutorialPanel;
import com.xs.common.CGame;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

import java.util.ArrayList;

/**
 * 游戏主界面
 */
public class MenuScreen extends CScreen {

	/**
	 * Back stack of open panels, with the last element on top. popDownPanel pushes and popUpPanel
	 * pops, so the names read the opposite way to their effect.
	 */
	public ArrayList<CGroup> queuePanels = new ArrayList<CGroup>();
	MenuPanel menuPanel;
	ScenePanel scenePanel;
	TargetPanel targetPanel;
	SettingPanel settingPanel;
	CreateRolePanel createRolePanel;
	RolePanel rolePanel;
	TurntablePanel turntablePanel;
	AchievementPanel achievementPanel;
	HelpPanel helpPanel;
	ExitPanel exitPanel;
	TutorialPanel tutorialPanel;
	/**
	 * Only written, by onSelectWeapon, which stores the chapter id passed to it here.
	 */
	int curSelectLevel = 0;
	/**
	 * Map names for endless runs; getEndlessName picks or rotates endlessNameId over this array.
	 */
	String[] endlessName = {"0_1","0_2","0_3"};
	int endlessNameId = 0;
	/**
	 * chapterId and chapter_levelId are set together by showTarget and read by getLevelName to
	 * build the level name.
	 */
	int chapterId = 0;
	int chapter_levelId = 0;
	String createRoleText="Create role,\n"
						+"Create roleCreate role,Create role,"
						+"Create role,Create role,Create role,"
						+"Create role";
	/**
	 * Set to true by the done callbacks of createRoleAsk and createRoleOver().
	 */
	boolean createRole = false;
	CTipDialog tipDialog;
	LimitTimePanel limitTimePanel;
	ShopPanel shopPanel;
	CTipWidget tipWidget;
	AchTipWidget achTipWidget;
	EnergyShopPanel energyShopPanel;
	SpriteBatch spriteBatch;
	Stage stage;
	Camera camera;
	public MenuScreen(ArmySniperGame game){
		this.game = game;
		 spriteBatch = this.game.spriteBatch;
		// The stage uses a fixed 800x480 virtual size and draws with the game's shared sprite
		// batch; render updates its camera each frame.
		stage = new Stage(800, 480, false, spriteBatch);
		camera = stage.getCamera();
		// initUIs must run first, because initStates hides the panels it creates and reads the
		// role-creation flag.
		initUIs();
		initStates();
	}

	@Override
	public CGroup popUpPanel() {
		if(queuePanels.size()>0){
			return queuePanels.remove(queuePanels.size()-1);
		}
		else{
			Print.println("on back", "the queuePane is null");
			return null;
		}
	}

	@Override
	public void popDownPanel(CGroup panel) {
		queuePanels.add(panel);
	}

	/**
	 * Actors draw in the order they are added, so the dialog and the two tip widgets, added last,
	 * render above every panel. The role panel is 426 high and the turntable 400; at y=0 they
	 * leave the top strip of the stage uncovered.
	 */
	public void initUIs(){
		
		menuPanel = new MenuPanel(0, 0, 800, 480,this);
		stage.addActor(menuPanel);
		
		scenePanel = new ScenePanel(0, 0, 800,480, this);
		stage.addActor(scenePanel);
		
		targetPanel = new TargetPanel(0,0,800,480,this);
		stage.addActor(targetPanel);

		settingPanel = new SettingPanel(0,0,800,480,this);
		stage.addActor(settingPanel);
		
		createRolePanel = new CreateRolePanel(0,0,800,480,this);
		stage.addActor(createRolePanel);
		
		rolePanel = new RolePanel(0,0,800,480-54,this);
		stage.addActor(rolePanel);
		turntablePanel = new TurntablePanel(0,0,800,480-80,this);
		stage.addActor(turntablePanel);
		
		achievementPanel = new AchievementPanel(0,0,800,480,this,game.achManager);
		stage.addActor(achievementPanel);
		
		helpPanel = new HelpPanel(0,0,800,480,this);
		stage.addActor(helpPanel);
		
		limitTimePanel = new LimitTimePanel(0,0,800,480,this);
		stage.addActor(limitTimePanel);

		shopPanel = new ShopPanel(0,0, 800,480,this, game.shopData);
		stage.addActor(shopPanel);
		
		exitPanel = new ExitPanel(0,0, 800,480,this);
		stage.addActor(exitPanel);
		
		tutorialPanel = new TutorialPanel(0,0, 800,480,this);
		stage.addActor(tutorialPanel);
		
		//购买体力
		energyShopPanel = new EnergyShopPanel(0,0,800,480,this);
		stage.addActor(energyShopPanel);
		
		tipDialog = new CTipDialog(0,0,800,480,this);
		stage.addActor(tipDialog);
		
		// Both tip widgets start at size 0; their show calls set the text and timing.
		tipWidget = new CTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
		stage.addActor(tipWidget);
		
		achTipWidget = new AchTipWidget(0, 0, 0, 0, CTipWidget.Type.bottom_apha);
		stage.addActor(achTipWidget);
	}

	/**
	 * Only scenePanel and shopPanel are hidden through hide(false); the rest use
	 * setVisible(false), and targetPanel is left as constructed.
	 */
	public void initStates(){
		scenePanel.hide(false);
		shopPanel.hide(false);
		settingPanel.setVisible(false);
		createRolePanel.setVisible(false);
		rolePanel.setVisible(false);
		turntablePanel.setVisible(false);
		achievementPanel.setVisible(false);
		energyShopPanel.setVisible(false);
		tipDialog.setVisible(false);
		limitTimePanel.setVisible(false);
		exitPanel.setVisible(false);
		helpPanel.setVisible(false);
		tutorialPanel.setVisible(false);
		
		firstShowMenuPanel();
	}

	/**
	 * The menu always forms the bottom of the stack. Without a created role, createRolePanel is
	 * pushed over it with the menu hidden, giving [menu, createRole]; onRewardOver later pops that
	 * entry.
	 */
	public void firstShowMenuPanel(){
		menuPanel.setVisible(true);
		popDownPanel(menuPanel);
		if(!Setting.settingData.isCreateRole){
			menuPanel.hide(false);
			createRolePanel.setVisible(true);
			popDownPanel(createRolePanel);
		}
	}
	
	public void askExit(){
		exitPanel.show();
	}
	
	public void askExit_old(){
		// Generic yes/no dialog where done exits the game and cancel just closes it.
		showDailog_common("EXIT", "Are you sure to exit game?", new DialogListener() {
			
			@Override
			public boolean done() {
				game.exit();
				return true;
			}
			
			@Override
			public boolean cancle() {
				return true;
			}

			@Override
			public void close() {
			}

			@Override
			public boolean next() {
				return false;
			}
		}, true);
	}
	
	@Override
	public void on_backKey() {
		Print.println("menuscreen", "on back key------");
		if(tutorialPanel.isVisible()){
			Print.println("on back key------", "tutorialPanel isvisible");
			return;
		}
		if(exitPanel.isVisible()){
			exitPanel.hide();
				Print.println("on back key------", "exitPanel isvisible");
			return;
		}
		if(game.closeFullScreenAD()){
			Print.println("on back key------", "fullscreenAD isvisible");
			return;
		}
		if(tipDialog.isVisible()){
			if(tipDialog.canCloseOnBack()){
				tipDialog.onCancle();
			}
			Print.println("on back key------", "tipDialog isvisible");
			return;
		}
		if(energyShopPanel.isVisible()){
			Print.println("on back key------", "energyShopPanel isvisible");
			return;
		}
		if(createRolePanel.isVisible()){
			Print.println("on back key------", "createRolePanel isvisible");
			return;
		}
		if(turntablePanel.isVisible()){
			if(!turntablePanel.canBack())
			{
				Print.println("on back key------", "turntablePanel isvisible");
				return;
			}
		}
		if(targetPanel.isVisible()){
			targetPanel.hide(false);
			Print.println("on back key------", "targetPanel isvisible");
			return;
		}
			
		// Example traces. With [menu], the menu is popped, pushed back and the exit panel shown.
		// With [menu, scene], scene is popped and hidden, then the remaining menu is shown. With a
		// lone non-menu panel, it is hidden and the menu pushed and shown.
		CGroup  topPanel = popUpPanel();
		if(topPanel!=null){
			if(topPanel instanceof MenuPanel){
				popDownPanel(menuPanel);
				askExit();
				Print.println("on back key------", "menuPanel isvisible");
			}
			else if(queuePanels.size()==0){//无子pannel, 则显示menu
				topPanel.hide(false);
				popDownPanel(menuPanel);
				menuPanel.show(game.army);
			}
			else{
				topPanel.hide(false);
				int index = queuePanels.size()-1;
				if(index<0){
					Print.println("pop index",index+"");
				}
				else{
					queuePanels.get(index).show(game.army);
				}
				Print.println("on back key------", "topPanel show");
			}
		}
	
	}
	
	public void onStoryMode(){
		// Opens the chapter map over the menu and records it on the stack.
		scenePanel.show(game.army);
		menuPanel.hide(false);
		popDownPanel(scenePanel);
	}
	
	/**
	 * Creates the role in the game first, so the newbie reward dialog that follows belongs to an
	 * existing role.
	 */
	public void createRoleOver(String name){
		game.createRole(name);

		//角色创建成功
		firstCreateRoleReward();
	}
	
	/**
	 * Pops the top entry, which after firstShowMenuPanel is createRolePanel, leaving the menu on
	 * top before showing it.
	 */
	public void onRewardOver(){
		createRolePanel.hide(false);
		popUpPanel();
		menuPanel.show(game.army);
	}
	
	public void onEndlessMode(){
		// The level-5 gate is skipped when Setting.test is on. Otherwise a bottom tip is shown
		// with delay 20 and duration 1, and no run starts.
		if(!Setting.test && game.army.getLevel()<5)//玩家等级至少要达到5才能进入无尽模式
		{
			
			showTipWidget(CTipWidget.Type.bottom_apha, "Unlock on Level 5", 20, 1);
			return ;
		}
		startEndless(false);
		game.closeFullScreenAD();
	}
	
	public void onEndlessMode_next(){
		// Continues with the next map in rotation and skips the level check.
		startEndless(true);
	}
	
	public void onMoreGame(){
		game.onMoreGame();
		game.closeFullScreenAD();
	}
	
	public void onRole(){
		menuPanel.hide(false);
		rolePanel.show(game.army);
		popDownPanel(rolePanel);
		// Advances the menu tutorial with step 0 once the role panel is open.
		tutorialPanel.triggerNext_menuTutorial(0);
		game.closeFullScreenAD();
	}
	
	public void onTurntable(){
		menuPanel.hide(false);
		turntablePanel.show(game.army);
		popDownPanel(turntablePanel);
		game.closeFullScreenAD();
	}
	
	public void onExit(){
		askExit();
	}
	
	public void onLimitTime(){
		// The menu panel stays visible under the limited-time panel; only the stack records it.
		limitTimePanel.show(game.army);
		popDownPanel(limitTimePanel);
		game.closeFullScreenAD();
		
		 Print.flurryLog_limitTime("limitTimeInf_show", "");
	}
	public void onShowLimitTimeGoodsOver(){
	}
	
	@Override
	public void onShop(int item , int id){
		
		// When the shop tutorial is active, the id it returns replaces the caller's id, so the
		// shop opens at the tutorial's item. A return of -1 keeps the caller's id; onShop(item)
		// passes -1.
		int tutorial_id=tutorialPanel.triggerNext_shopTutorial(0);
		if(tutorial_id != -1){
			id = tutorial_id;
		}
		
		shopPanel.show(item,game.army, id);
		popDownPanel(shopPanel);

		game.hideFeatureView();
		game.closeFullScreenAD();
	}
	
	@Override
	public void onShop(int item){
		onShop(item,-1);
	}
	
	@Override
	public void onShopMoney(boolean flag){
		// When flag is false the shop opens without a stack entry, so the back key will not pop
		// it.
		shopPanel.show(ShopPanel.money_shop,game.army);
		if(flag)
			popDownPanel(shopPanel);
		game.hideFeatureView();
	}

	@Override
	public void onShopBullion(boolean flag)
	{
		shopPanel.show(ShopPanel.bullion_shop,game.army);
		if(flag)
			popDownPanel(shopPanel);
		game.hideFeatureView();
	}
	
	public void onSettingPanel(){
		settingPanel.show();
		popDownPanel(settingPanel);
		
		game.closeFullScreenAD();
	}
	public void onMenuPanel(){
		// Like the stack part of on_backKey but without the exit prompt. A popped menu is simply
		// pushed back. When only one non-menu panel was on the stack, the menu is pushed and shown
		// without calling hide on the popped panel.
		CGroup  topPanel = popUpPanel();
		if(topPanel!=null){
			if(topPanel instanceof MenuPanel){
				popDownPanel(menuPanel);
			}
			else if(queuePanels.size()==0){//无子pannel, 则显示menu
				popDownPanel(menuPanel);
				menuPanel.show(game.army);
			}
			else{
				topPanel.hide(false);
				topPanel = queuePanels.get(queuePanels.size()-1);
				topPanel.show(game.army);
			}
		}
	}
	public void onRate(){
		game.onRate();
		game.closeFullScreenAD();
	}
	
	public void onAch(){
		achievementPanel.show(game.army);
		popDownPanel(achievementPanel);
		game.closeFullScreenAD();
	}
	
	public void onHelp(){
		helpPanel.show(game.army);
		popDownPanel(helpPanel);
		game.closeFullScreenAD();
	}
	
	public void onSelectWeapon(int chapterId)
	{
		// Hides the chapter map without popping it, so it stays in queuePanels.
		this.curSelectLevel = chapterId;
		scenePanel.hide(false);
	}
	
	public String getLevelName(){
		// Example: chapterId 1 and chapter_levelId 2 give the prefix "2_3_", followed by the scene
		// id and mode id of game.levelId.
		String name = chapterId+1+"_"+(chapter_levelId+1)+"_";
		return name + game.levelInf.getSceneId(game.levelId)+"_"+game.levelInf.getModeId(game.levelId);
	}
	
	/**
	 * For a next run, the id steps cyclically, for example 2 becomes 0 with three names, and the
	 * next-run counter grows. A fresh run picks a random index from 0 to length-1 inclusive and
	 * resets enemyLv and the next-run state.
	 */
	public String getEndlessName(boolean isnext){
		if(isnext){
			endlessNameId = (++endlessNameId)%endlessName.length;
			ArmySniperGame.isEndlessNext = true;
			ArmySniperGame.endlessNextNum++;
		}
		else{
			endlessNameId = MathUtils.random(endlessName.length-1);
			ArmySniperGame.enemyLv = 0;
			ArmySniperGame.isEndlessNext = false;
			ArmySniperGame.endlessNextNum = 0;
		}
		return endlessName[endlessNameId];
	}
	
	public void startEndless(boolean isNext){
		game.gameMode = CGame.gameMode_endless;
		// getEndlessName runs inside these calls, before levelId is set to -1. Endless runs are
		// marked by gameMode_endless together with levelId -1.
		if(isNext){
			game.play2Play_next(getEndlessName(isNext));
		}
		else{
			game.menu2Play(getEndlessName(isNext));
		}
		game.levelId = -1;
		// The endless map is started already showing night.
		game.setNight();//设置开始就显示晚上了
	}
	
	/**
	 * Mode 6 levels first need enough mufflers. Energy is charged only after that check passes,
	 * and a failed check or charge returns silently, leaving gameMode unchanged.
	 */
	public void startGame(){
		int energyCost=game.levelInf.getEgCost(game.levelId);
		
		if(game.levelInf.getModeId(game.levelId)==6)
		{
			if(!game.checkEnoughMuffler())
				return;
		}
		
		//体力不足，不给进入关卡
		if(!game.costEg(energyCost))
			return;
		
		
		game.gameMode = CGame.gameMode_level;
		game.menu2Play(getLevelName());
		game.hideFeatureView();
		game.setNight();//设置开始就显示晚上了
		
		updateTheBounsLevelLeftTime();
	}
	
	/**更新奖励关卡剩余时间*/
	private void updateTheBounsLevelLeftTime(){
		// The bonus lookup takes the 1-based level number, and -1 means the level has no bonus
		// timer. The end time is getCurTime()/1000L plus the span for that entry, so it is stored
		// in seconds.
		int arrayid=Setting.getBounsLvId(game.levelId+1);
		
		if(arrayid!=-1){
			
			Setting.settingData.startCountBounsTimes[arrayid]=true;
			Setting.settingData.endBounsTime[arrayid]=SettingData.bounsTimeSpan[arrayid]+game.getCurTime()/1000L;
			
			scenePanel.updateUI_menuBar(game.army);
		}
	}
	
	public void showTarget(int chapterId, int chapter_levelId){
		// Clicks are ignored while the chapter selector cannot respond. There are five levels per
		// chapter, so chapter 2, level 3 gives levelId 13.
		if(! scenePanel.chapterSelectPanel.getCanResponse())
			return;

		this.chapterId = chapterId;
		this.chapter_levelId = chapter_levelId;
		game.levelId = chapterId*5+chapter_levelId;
		targetPanel.show(game.levelInf,game.levelId, this);
	}
	public int getChapterId(){
		return chapterId;
	}
	
	@Override
	public void take(int id) {
		// Starts the game before the base class handles the id.
		startGame();
		super.take(id);
	}
	
	@Override
	public void showTipWidget(CTipWidget.Type type, String info, float delay, float durationTime)
	{
		tipWidget.show(type, info, delay, durationTime);
	}
	
	public void showDailog_common(String title,String content,
			DialogListener cb,boolean hasCancel)
	{
		// Each dialog helper makes tipDialog visible before configuring it.
		tipDialog.setVisible(true);
		tipDialog.show(null, CTipDialog.showDialogType_common, title, content, hasCancel, cb);
	}
	
	public void showDailog_unlock(String title, String content, DialogListener cb,boolean hasCancel)
	{
		tipDialog.setVisible(true);
		tipDialog.show(null, CTipDialog.showDialogType_unlock, title, content, hasCancel,cb);
	}
	
	public void showDailog_reward(String title, String content, DialogListener cb,boolean hasCancel)
	{
		tipDialog.setVisible(true);
		tipDialog.show(null, CTipDialog.showDialogType_reward, title, content, hasCancel,cb);
	}
	
	//选择首次角色生成
	public void firstCreateRoleReward()
	{
		// Weapon and armour 0 come with count 0, while the bullet, muffler and life-recovery props
		// use Army's initial counts. Each reward's icon is taken from the matching shop goods
		// entry.
		RewardData []rewards = new RewardData[5];
		rewards[0] = RewardData.getRewardData(ShopData.goodsType_weapon, 0, 0,
				game.shopData.getGoods(ShopData.goodsType_weapon, 0).getIcon());
		rewards[1] = RewardData.getRewardData(ShopData.goodsType_armour, 0, 0, 
				game.shopData.getGoods(ShopData.goodsType_armour, 0).getIcon());
		rewards[2] = RewardData.getRewardData(ShopData.goodsType_props_bullet, 0, Army.initBulletNum, 
				game.shopData.getGoods(ShopData.goodsType_props_bullet, 0).getIcon());
		rewards[3] = RewardData.getRewardData(ShopData.goodsType_props_muffler, 0, Army.initMufflerNum, 
				game.shopData.getGoods(ShopData.goodsType_props_muffler, 0).getIcon());
		rewards[4] = RewardData.getRewardData(ShopData.goodsType_props_lifeRecovery, 0, Army.initLifeRecoverNum, 
				game.shopData.getGoods(ShopData.goodsType_props_lifeRecovery, 0).getIcon());
		
		tipDialog.setVisible(true);
		// Has no cancel button; done returns to the menu through onRewardOver, and cancle returns
		// false.
		tipDialog.show(rewards, CTipDialog.showDialogType_reward, "Newbie Reward",
				"Character created successfully! You are presented:", 
				false, new DialogListener() {
					
					@Override
					public void close() {
					}
					
					@Override
					public boolean next() {
						return false;
					}
					
					@Override
					public boolean done() {
						onRewardOver();
						return true;
					}
					
					@Override
					public boolean cancle() {
						return false;
					}
				});
	}
	
	public void showLimitTimeGoods(RewardData []rewards){
		// The limited-time button is refreshed before the package dialog opens.
		menuPanel.updateLimitTimeBtn();
		tipDialog.setVisible(true);
		tipDialog.show(rewards, CTipDialog.showDialogType_reward, "Limit-time Package",
				"Get from the package:", 
				false, new DialogListener() {
					
					@Override
					public void close() {
					}
					
					@Override
					public boolean next() {
						return false;
					}
					
					@Override
					public boolean done() {
						onShowLimitTimeGoodsOver();
						return true;
					}
					
					@Override
					public boolean cancle() {
						return false;
					}
				});
	}

	
	@Override
	public void showRewardBouns(RewardData []rewards,String title, String content,
			boolean hasCancel,DialogListener cb)
	{
		tipDialog.show(rewards, CTipDialog.showDialogType_reward, title,
				content, hasCancel,cb);
	}
	
	@Override
	public void showDialog(int type, DialogListener cb,String title, String content, boolean hasCancel)
	{
		tipDialog.setVisible(true);
		tipDialog.show(null, type, title, content, hasCancel,cb);
	}
	
	@Override
	public void showDialog(int type, DialogListener cb,String title, String content, 
			boolean hasCancel, int contentFontStartX)
	{
		tipDialog.setVisible(true);
		tipDialog.show(null, type, title, content, hasCancel,cb,contentFontStartX);
	}
	@Override
	public void hideDialog()
	{
		// Only toggles visibility; any listener is not called.
		tipDialog.setVisible(false);
	}
	
	public void createRoleAsk()
	{
		// Confirming sets createRole and opens the weapon shop.
		showDailog_common("Create Role", "First need to create role, are you sure create?", new DialogListener() {
			
			@Override
			public boolean done() {
				//go to shop, upgrade role
				createRole = true;
				onShop(ShopPanel.weapon_shop);
				return true;
			}
			
			@Override
			public boolean cancle() {
				return true;
			}

			@Override
			public void close() {
			}

			@Override
			public boolean next() {
				return false;
			}
		}, true);
	}
	public void createRoleOver()
	{
		showDailog_common("Create Role", "Create Role sucess!", new DialogListener() {
			
			@Override
			public boolean done() {
				tipDialog.setVisible(false);
				createRole = true;
				return true;
			}
			
			@Override
			public boolean cancle() {
				return true;
			}

			@Override
			public void close() {
			}

			@Override
			public boolean next() {
				return false;
			}
		}, false);
	}
	@Override
	public void showNewUnlockAch(Achievement ach)
	{
		// A null achievement is ignored; otherwise a moving top tip shows with delay 0 and
		// duration 3.
		if(ach == null)
		{
			return ;
		}
		achTipWidget.show(CTipWidget.Type.top_move, "New Achievement: " + ach.getName(), 0, 3);
	}
	
	public void updateAchTip()
	{
		// Shows the menu's achievement badge while any achievement reward is pending.
		if(game.achManager.isRewardAch())
		{
			menuPanel.setAchNewTipVisible(true);
		}else{
			menuPanel.setAchNewTipVisible(false);
		}
	}

	public void onPlayBack(boolean canTipNewChapter){
		// If the chapter map is not visible yet, it is shown and pushed once, so returning from
		// play lands on the map.
		if(!scenePanel.isVisible()){//在主界面第一次显示的时候
			scenePanel.show(game.army);
			menuPanel.hide(false);
			popDownPanel(scenePanel);
		}
		if(canTipNewChapter){
			int unpassLevel = game.army.getUnPassMinLevelId();
			// Plays the new-chapter scene only after the last level of a chapter, when the lowest
			// unpassed level is the next one. Example: levelId 4 gives 5 % 5 == 0 and needs
			// unpassLevel 5.
			if( (game.levelId+1)%5==0&& unpassLevel==(game.levelId+1)){
				//显示过场动画
				scenePanel.showNextChapter(game.army);
			}
		}
		scenePanel.unLockNextLv();
		scenePanel.updateUI_menuBar(game.army);
		
		//显示商店新手教学
		testShopTutorial();
		tipUpgradeSkill();
		tipBuyGun();
	}

	public void testShopTutorial(){
		// Starts the shop tutorial only right after passing level 0; otherwise the tutorial is
		// marked as not started.
		if((tutorialPanel.checkStartTutorial(TutorialPanel.shopTutorial)) &&
				game.levelId==0 && 
				game.army.isPassLevel(0)){
			tutorialPanel.show();
		}else{
			tutorialPanel.setNoStart();
		}
	}
	
	public void tipUpgradeSkill(){
		// Skill upgrade prompts begin after the first level.
		if(game.levelId>0 && game.army.isNeedTutorialSkill()){
			game.army.askUpgradeSkill();
		}
	}
	
	public void testMenuTutorial(){
		// Starts the menu tutorial when its start check passes; otherwise the tutorial is marked
		// as not started.
		if((tutorialPanel.checkStartTutorial(TutorialPanel.menuTutorial))){
			tutorialPanel.show();
		}else{
			tutorialPanel.setNoStart();
		}
	}
	
	public void tipBuyGun(){
		// Asks at most once, because tipBuyNewGun is stored in the settings data after the first
		// prompt, and only when levelId is above 3.
		if(game.levelId>3 && 
				game.army.needAskBuyGun() && 
				!Setting.settingData.tipBuyNewGun){
			game.army.askBuyGun();
			Setting.settingData.tipBuyNewGun = true;
		}
	}

	public MenuPanel getMenuPanel() {
		return menuPanel;
	}

	public ScenePanel getScenePanel() {
		return scenePanel;
	}

	public LimitTimePanel getLimitTimePanel() {
		return limitTimePanel;
	}

	public ExitPanel getExitPanel() {
		return exitPanel;
	}

	public TutorialPanel getTutorialPanel() {
		return tutorialPanel;
	}
	
	@Override
	public void showEnergyShopPanel()
	{
		energyShopPanel.show();
	}

	@Override
	public void updateUI() {
		// Refreshes the currency bars of each panel that has one before the base refresh.
		scenePanel.updateUI_menuBar(game.army);
		shopPanel.updateUI_menuBar(game.army);
		rolePanel.updateUI_menuBar(game.army);
		turntablePanel.updateUI_menuBar(game.army);
		super.updateUI();
	}

	public void UpdateUI_TurntablePanel()
	{	
		turntablePanel.UpdateUI_PlayState();
	}
	
	@Override
	public void render(float delta) {
		
		// The null check lets the screen render before a role exists; play time keeps counting
		// while the menu is shown.
		if(game.army!=null)
		{
			game.army.playTime(delta);
		}
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT
				| GL10.GL_DEPTH_BUFFER_BIT);
		
		camera.update();

	 	spriteBatch.setProjectionMatrix(camera.combined);

		stage.act();
        stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		// The window size is ignored, and the stage keeps its 800x480 virtual viewport.
		stage.setViewport(800, 480);
	}
	
	@Override
	public void show() {
		Print.println("ArmySniperActivity", "show menuscreen");
		// The stage receives input first, then the back-key handler. keyUp returns false, so the
		// event is never marked as consumed.
		InputMultiplexer multiplexer = new InputMultiplexer(stage);

	    multiplexer.addProcessor(new InputAdapter() {

	        @Override
	        public boolean keyUp(int keycode) {
	        	  if (keycode == Keys.BACK) {
	        		  on_backKey();
	              }
	        	return false;
	        }
	    });
	    Gdx.input.setInputProcessor(multiplexer);
	    
	    updateAchTip();
	   
	    
		playMusic();
		handleFeatureView();
		
		 if(listener != null) listener.onShow();
		game.checkLoginOnline();
		
		// Daily events are handled only from the second launch onward.
		if(Setting.settingData.startGameNum>1)
			menuPanel.handleDayEvent();
	
		UpdateUI_Video();
	}
	
	void UpdateUI_Video()
	{
		turntablePanel.UpdateUI_Video();
		shopPanel.UpdateUI_Video();
		scenePanel.UpdateUI_Video();
		energyShopPanel.UpdateUI_Video();
	}
	/**
	 * Shows the feature view only when the chapter map is visible and neither shop overlay covers
	 * it; any other state hides it.
	 */
	public void handleFeatureView(){
		//判断广告和视频显示
		if(scenePanel.isVisible() 
				&& !energyShopPanel.isVisible() 
				&& !shopPanel.isVisible()){
			//显示游戏广告
			game.showFeatureView();
		}else{
			//关闭游戏广告
			game.hideFeatureView();
		}
	}
	
	public void playMusic(){
		// Menu music starts from show on every entry to this screen.
		game.playMenuMusic();
	}
	
	/**
	 * Pauses all game music through the game.
	 */
	public void pauseMusic(){
		game.pauseAllMusic();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}

}
