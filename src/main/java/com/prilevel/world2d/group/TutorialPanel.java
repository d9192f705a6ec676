/*
 * Shows an in-game tutorial overlay: a dimmed layer with a lit rectangle cut out, a pulsing
 * nine-patch frame around that rectangle, a tip widget, and an optional animated hand and arrow.
 * Which tip is shown is chosen by two fields, typeTutorial and step. checkStartTutorial sets the
 * type and resets step to 0, and the caller then calls show(), which calls layout() to build the
 * visuals for that pair. Steps advance through onNext() from taps on the panel, from swipe checks,
 * or from the triggerNext_* methods that screens call when the player does the prompted action.
 * Tapping the final step runs over() and sets the matching Over flag in Setting.settingData. hit()
 * chooses between catching every touch and letting touches inside the lit rectangle reach the
 * actors below.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

/**
 * The constructor runs the CGroup hooks initUIs and initStates.
 */
public class TutorialPanel extends CGroup{
	String tipStr;
	TutorialWidget tutorialWidget;
	/**
	 * Texture stretched over the four strips around lightImageRegion to dim everything except the
	 * highlighted area.
	 */
	TextureRegion bg;
	/**
	 * Nine-patch frame around the highlighted area, built from eight pieces with no centre.
	 */
	CNineImage lightImage;
	/**
	 * Highlighted rectangle in panel-local coordinates. It positions the frame, anchors the
	 * diagonal hand animations, shapes the dimmed strips and defines the touch pass-through area
	 * in hit.
	 */
	Rectangle lightImageRegion = new Rectangle();
	Vector2 lightImageCenter = new Vector2();
	/**
	 * Direction codes for handleAnimation. Each name gives the hand's outward motion, e.g. left_up
	 * moves by (-30, 30) and right_left by (-190, 0).
	 */
	final int left_up = 0;
	final int left_down = 1;
	final int right_up = 2;
	final int right_down = 3;
	final int left_right = 4;
	final int right_left = 5;
	final int down_up = 6;
	final int up_down = 7;
	CImage handImage;
	CImage arrowImage;
	final boolean lightImageV = true;
	final boolean handImageV = true;
	final boolean arrowImageV = true;
	/**
	 * Index into the current type's tip array; -1 means no tutorial has been started.
	 */
	int step = -1;
	//---------------------tutorial type------------------------------------------
	final public static int playTutorial = 0;
	final public static int shopTutorial = 1;
	final public static int menuTutorial = 2;
	final public static int tipBuyGunTutiral = 3;
	final public static int playSilenceTutorial = 4;
	/**
	 * -1 means no tutorial is active, so layout and onClick match no case.
	 */
	int typeTutorial = -1;
	
	/**
	 * Appended to tips whose step advances on a tap anywhere; those steps call setInf with
	 * isInterceptEvent true so the panel catches that tap.
	 */
	public final static String continueTip = "Click the Screen to contuine.";
	
	/**
	 * Indexed by step; entry n belongs to the playStep_ constant with value n (0 to 13).
	 */
	public final static String[] playTipStr = {
			"Weclome to tutorial! Are you ready for a SNIPE challenge? Click the Screen to contuine.",
			"Swipe to look around", 
			"Observe the whole battlefield, then aim at an enemy",
			"Now switch to SHOOTING Position", 
			"Drag to zoom in", 
			"Tap to hold breath for a more stable shot ", 
			"Tap to fire", 
			"After finished a shot, switch back to OBSERVING Position, in which you're less possible to get attacked",
			"Here displays Weapon Info, including Silencer's durability, Bullets remain in Magazine and in Total"+continueTip, 
			"Tap to activate Silencer",
			"Tap again to inactivate it when not needed",
			"Oops! You're hurt by enemies' attack! Be cautious about your HEALTH as well as Body Armor's durability. "+continueTip, 
			"Try to use a Health Kit. You can purchase more at Store if you like.", 
			"Seems that you are ready for the challenge. Wipe out the rest enemies! "+continueTip, 
			};
	/**
	 * Play steps in order; each is a case in layout_playTutorial and an index into playTipStr.
	 */
	final public static int playStep_welcom = 0;
	final public static int playStep_viewLeft = 1;
	final public static int playStep_viewRight = 2;
	final public static int playStep_openLen = 3;
	final public static int playStep_scaleLen = 4;
	final public static int playStep_breathHold = 5;
	final public static int playStep_fire = 6;
	final public static int playStep_closeLen = 7;
	final public static int playStep_bulletNum = 8;
	final public static int playStep_mufflerOpen = 9;
	final public static int playStep_mufflerClose = 10;
	final public static int playStep_life = 11;
	final public static int playStep_medical = 12;
	final public static int playStep_over = 13;
	//--------------------------shop ----------------------
	public final static String[] shopTipStr = {
			"You got some cash in the last mission, check what is available in the Store",
			"Select an attribute of the weapon to see its value and price for upgrading", 
			"When you finish considering, tap the button to comfirm",
			"There're some other labels, check at the Body Armor's", 
			"Your armor equipped has lost some durability. Tap to fix it", 
			"When you finish other missions and earn some cash, don't forget to get back here to upgrade your equipment or buy new ones"+continueTip, 
			};
	/**
	 * Shop steps, indexing shopTipStr; steps 0 to 4 advance through triggerNext_shopTutorial and
	 * step 5 advances on a tap.
	 */
	final public static int shopStep_shop = 0;
	final public static int shopStep_weaponPySelect = 1;
	final public static int shopStep_weaponUpgrade = 2;
	final public static int shopStep_armourSelecte = 3;
	final public static int shopStep_armourMaintain = 4;
	final public static int shopStep_over = 5;
	//--------------------------menu tips ----------------------
	public final static String[] menuTipStr = {
			"Tap to see the Character Information Page.",
			"Here're two character skills, which influence your abilities other than those equipments. Try to upgrade one",
			"Great! Get back here when you earn more cash. "+continueTip, 
			};
	/**
	 * Menu steps, indexing menuTipStr; only the last advances on a tap.
	 */
	final public static int menuStep_role = 0;
	final public static int menuStep_skill = 1;
	final public static int menuStep_over = 2;
	//--------------------------silence play tip ---------------------------
	public final static String[] playSilenceTipStr = {
			"Caution: This is a special mission that requires you to kill all enemies without being noticed. Remember to keep the SILENCER activated.",
			"Great! kill all enemy. "+continueTip, 
			};
	/**
	 * Silence-mission steps, indexing playSilenceTipStr.
	 */
	final public static int playSilenceStep_start = 0;
	final public static int playSilencestep_end = 1;
	
	/**
	 * Supplies game.levelId and is cast to PlayScreen by the play-tutorial and drag paths, so
	 * those paths run only when the panel sits on a PlayScreen.
	 */
	CScreen screen;
	public TutorialPanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}
	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("dg/tutorial_bg");
		// Children draw in insertion order, so the arrow, hand and frame are painted over the tip
		// widget.
		addActor(tutorialWidget = new TutorialWidget(0, 0, 0, 0));
		// Starts at the same position the look-around steps later set again.
		addActor(arrowImage = new CImage(305, 240,  Resource2d.getTextureRegion("dg/tu_arrow")));
		addActor(handImage = new CImage(0, 0,  Resource2d.getTextureRegion("dg/hand")));
		// Slot 4 is the centre of the 3x3 grid; i+1 gives piece names numbered 1 to 9.
		TextureRegion[] textures = new TextureRegion[9];
		// the center piece of the nine-patch stays empty
		for (int i = 0; i < 9; i++)
			if(i!=4)
				textures[i] = Resource2d.getTextureRegion("dg/tu_light" +( i+1));
		lightImage = new CNineImage(0, 0, 0, 0, textures, CNineImage.Style.nineEmpty);
		lightImage.setIsConsiderSideSize(true);
		addActor(lightImage);
		// The frame pulses forever: its alpha falls to 0.2 over 0.6 s, then rises to 1 over 0.4 s,
		// a one-second cycle.
		lightImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.2f,0.6f),Actions.alpha(1f,0.4f))));
	}
	@Override
	public void initStates() {
		// Hidden until a caller starts a tutorial and calls show().
		setVisible(false);
		addTouchHandle();
	}
	/**
	 * Clearing first keeps only one hand loop running. The diagonal cases place the hand from the
	 * light region's centre and bob it 30 px out and back each second. The straight cases keep the
	 * hand where the caller placed it, slide it 190 px over 1 s, pause 0.2 s and snap it back.
	 */
	public void handleAnimation(int type) {
		handImage.clearActions();
		// Reads the region as it stands, so setLightSize must run before this call for diagonal
		// placements to be right.
		lightImageRegion.getCenter(lightImageCenter);
		switch (type) {
		case left_up:
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(-30, 30, 0.5f),
							Actions.moveBy(30, -30, 0.5f))));
			handImage.setRotation(30);
			handImage.setPosition(lightImageCenter.x+50,lightImageCenter.y-lightImageRegion.height*0.5f-handImage.getHeight()-50);
			break;
		case left_down:
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(-30, -30, 0.5f),
							Actions.moveBy(30, 30, 0.5f))));
			handImage.setRotation(150);
			// Example with region (0,0,128,125): centre (64,62.5), so the hand sits at (114,175),
			// 50 px above the region's top edge, rotated 150 degrees.
			handImage.setPosition(lightImageCenter.x+50,lightImageCenter.y+lightImageRegion.height*0.5f+50);
			break;
		case right_up:
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(30, 30, 0.5f),
							Actions.moveBy(-30, -30, 0.5f))));
			handImage.setRotation(330);
			// The hand is placed to the left of the centre by 50 px plus its own width, so its
			// right edge stays 50 px left of centre.
			handImage.setPosition(lightImageCenter.x-50-handImage.getWidth(),lightImageCenter.y-lightImageRegion.height*0.5f-handImage.getHeight()-50);
			break;
		case right_down:
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(30, -30, 0.5f),
							Actions.moveBy(-30, 30, 0.5f))));
			handImage.setRotation(210);
			handImage.setPosition(lightImageCenter.x-50-handImage.getWidth(),lightImageCenter.y+lightImageRegion.height*0.5f+50);
			break;
		case left_right:
			// The start x is captured once here; moveBy is relative, so the snap-back returns the
			// hand to this point on every cycle.
			final float oldX = handImage.getX();
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(190, 0, 1f),Actions.delay(0.2f),Actions.run(new Runnable() {
						public void run() {
							handImage.setX(oldX);
						}
					}))));
			handImage.setRotation(0);
			break;
		case right_left:
			final float _oldX = handImage.getX();
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(-190, 0, 1f),Actions.delay(0.2f),Actions.run(new Runnable() {
						public void run() {
							handImage.setX(_oldX);
						}
					}))));
			handImage.setRotation(0);
			break;
		case down_up:
			final float _oldY = handImage.getY();
			handImage.addAction(Actions.forever(Actions
					.sequence(Actions.moveBy(0, 190, 1f),Actions.delay(0.2f),Actions.run(new Runnable() {
						public void run() {
							handImage.setY(_oldY);
						}
					}))));
			// Both vertical cases use the same -90 degree rotation.
			handImage.setRotation(-90);
			break;
		case up_down:
			final float oldY = handImage.getY();
			handImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -190, 1f),Actions.delay(0.2f),Actions.run(new Runnable() {
						public void run() {
							handImage.setY(oldY);
						}
					}))));
			handImage.setRotation(-90);
			break;
		}
	}
	/**
	 * layout() rebuilds the visuals for the current type and step, so calling show() right after
	 * onNext() displays the next step. The panel then fades from alpha 0.2 to 1 over 0.5 s.
	 */
	public void show(){
		setVisible(true);
		layout();
		getColor().a = 0.2f;
		addAction(Actions.alpha(1f,0.5f));
	}
	/**
	 * Only hides the panel; type and step keep their values.
	 */
	public void hide(){
		setVisible(false);
	}
	/**
	 * With typeTutorial -1 no case runs and the previous visuals stay.
	 */
	public void layout() {
		switch (typeTutorial) {
		case playTutorial:
			layout_playTutorial();
			break;
		case shopTutorial:
			layout_shopTutorial();
			break;
		case menuTutorial:
			layout_menuTutorial();
			break;
		case tipBuyGunTutiral:
			layout_tipBuyGunTutiral();
			break;
		case playSilenceTutorial:
			layout_playSilenceTutorial();
			break;
		}
	}
	/**
	 * The last flag drives hit(): true catches every touch on the panel, false lets touches inside
	 * the light region fall through to the actors below.
	 */
	private void setInf(boolean lightVisible,boolean handVisible, boolean arrowVisible,boolean isInterceptEvent) {
		lightImage.setVisible(lightVisible);
		handImage.setVisible(handVisible);
		arrowImage.setVisible(arrowVisible);
		this.isInterceptEvent = isInterceptEvent;
	}
	/**
	 * Also moves the frame at once; diagonal hand placement depends on this being called first.
	 */
	private void setLightSize(float x,float y,float width,float height){
		lightImageRegion.set(x, y, width, height);
		updateLightImage();
	}
	/**
	 * Called after every change to lightImageRegion, including drag updates, to keep the frame
	 * aligned with it.
	 */
	public void updateLightImage() {
		lightImage.setPosition(lightImageRegion.x,lightImageRegion.y);
		lightImage.setSize(lightImageRegion.getWidth(),lightImageRegion.getHeight(),lightImageRegion.getWidth(),lightImageRegion.getHeight());
	}
	/**
	 * A step with no case, such as one past 13 after over(), leaves the earlier visuals. Steps
	 * that don't call setLightSize keep the previous region; before any region is set it is empty,
	 * and drawLightRegion then dims the whole panel.
	 */
	private void layout_playTutorial(){
		switch(step){
		case playStep_welcom:
			tutorialWidget.show(playTipStr[step],0,0);
			setInf(false, false, false,true);
			break;
		case playStep_viewLeft:
			tutorialWidget.show(playTipStr[step],0,100);
			// The panel catches touches here so the swipe reaches the listener, which forwards it
			// to the 3D view and checks its length.
			setInf(false, true, true, true);
			arrowImage.setFlip(true, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305, 240);
			handImage.setPosition(452,200);
			// The hand starts at x=452 and slides 190 to the left.
			handleAnimation(right_left);
			break;
		case playStep_viewRight:
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(false, true, true, true);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(0);
			arrowImage.setPosition(305, 240);
			handImage.setPosition(262,200);
			// The hand starts at x=262 and slides 190 to the right.
			handleAnimation(left_right);
			break;
		case playStep_openLen:
			tutorialWidget.show(playTipStr[step],0,100);
			// Touches inside the 128x125 region pass through to the actor below, and the screen
			// then advances the tutorial through triggerNext_playTutorial_openLen.
			setInf(true, true, false, false);
			setLightSize(0,0,128,125);
			handleAnimation(left_down);
			break;
		case playStep_scaleLen:
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(true, true, true, false);
			arrowImage.setFlip(false, false);
			arrowImage.setRotation(90);
			arrowImage.setPosition(580,180);
			// onDrage_playTutorial_scaleLen later moves this region vertically as the player
			// drags.
			setLightSize(712,150,59,61);
			handImage.setPosition(600,80);
			// The hand slides 190 upward from y=80.
			handleAnimation(down_up);
			break;
		case playStep_breathHold:
			tutorialWidget.show(playTipStr[step],-50,80);
			setInf(true, true, false, false);
			setLightSize(135,0,80,74);
			handleAnimation(left_down);
			break;
		case playStep_fire:
			tutorialWidget.show(playTipStr[step],-50,100);
			setInf(true, true, false, false);
			setLightSize(686,0,114,124);
			handleAnimation(right_down);
			break;
		case playStep_closeLen:
			tutorialWidget.show(playTipStr[step],0,100);
			setInf(true, true, false, false);
			setLightSize(0,0,128,125);
			handleAnimation(left_down);
			break;
		case playStep_bulletNum:
			tutorialWidget.show(playTipStr[step],50,-100);
			// No hand is shown, and the tap anywhere that the panel catches advances this step
			// through click_playTutorial.
			setInf(true, false, false, true);
			setLightSize(560,400,230,40);
			break;
		case playStep_mufflerOpen:
			tutorialWidget.show(playTipStr[step],50,-100);
			setInf(true, true, false, false);
			setLightSize(560,400,230,60);
			handleAnimation(right_up);
			break;
		case playStep_mufflerClose:
			tutorialWidget.show(playTipStr[step],50,-100);
			setInf(true, true, false, false);
			// Uses the same region and hand as the previous step; triggerNext_playTutorial_muffler
			// advances both.
			setLightSize(560,400,230,60);
			handleAnimation(right_up);
			break;
		case playStep_life:
			tutorialWidget.show(playTipStr[step],50,-60);
			// This step is first shown after a 0.5 s delay by triggerNext_playTutorial_life.
			setInf(true, false, false, true);
			setLightSize(48,411,254,264);
			break;
		case playStep_medical:
			tutorialWidget.show(playTipStr[step],50,0);
			setInf(true, true, false, false);
			setLightSize(0,132,95,74);
			handleAnimation(left_down);
			break;
		case playStep_over:
			tutorialWidget.show(playTipStr[step],0,0);
			setInf(false, false, false,true);
			break;
		}
	}
	/**
	 * Steps before the last pass touches through the lit area and wait for
	 * triggerNext_shopTutorial; only the last catches a tap.
	 */
	private void layout_shopTutorial() {
		switch(step){
		case shopStep_shop:
			tutorialWidget.show(shopTipStr[step],0,0);
			setInf(true, true, false, false);
			setLightSize(555,2,245,70);
			handleAnimation(right_down);
			break;
		case shopStep_weaponPySelect:
			tutorialWidget.show(shopTipStr[step],-30,0);
			setInf(true, true, false, false);
			setLightSize(70,120,170,38);
			handleAnimation(left_down);
			break;
		case shopStep_weaponUpgrade:
			tutorialWidget.show(shopTipStr[step],150,-100);
			setInf(true, true, false, false);
			setLightSize(453,60,127,46);
			handleAnimation(right_down);
			break;
		case shopStep_armourSelecte:
			tutorialWidget.show(shopTipStr[step],0,120);
			setInf(true, true, false, false);
			setLightSize(255,384,100,40);
			handleAnimation(left_up);
			break;
		case shopStep_armourMaintain:
			tutorialWidget.show(shopTipStr[step],-150,0);
			setInf(true, true, false, false);
			setLightSize(85,108,198,40);
			handleAnimation(left_down);
			break;
		case shopStep_over:
			tutorialWidget.show(shopTipStr[step],0,0);
			setInf(false, false, false, true);
			break;
		}
	}
	/**
	 * The two action steps wait for triggerNext_menuTutorial; the last step ends the tutorial on a
	 * tap.
	 */
	private void layout_menuTutorial() {
		switch(step){
		case menuStep_role:
			tutorialWidget.show(menuTipStr[step],100,0);
			setInf(true, true, false, false);
			setLightSize(500,24,128,40);
			handleAnimation(right_down);
			break;
		case menuStep_skill:
			tutorialWidget.show(menuTipStr[step],100,0);
			setInf(true, true, false, false);
			setLightSize(460,16,240,58);
			handleAnimation(right_down);
			break;
		case menuStep_over:
			tutorialWidget.show(menuTipStr[step],0,0);
			setInf(false, false, false, true);
			break;
		}
	}
	/**
	 * The start step passes touches through and advances through triggerNext_playSilenceTutorial.
	 */
	private void layout_playSilenceTutorial() {
		switch(step){
		case playSilenceStep_start:
			tutorialWidget.show(playSilenceTipStr[step],50,-100);
			setInf(true, true, false, false);
			setLightSize(560,400,230,60);
			handleAnimation(right_up);
			break;
		case playSilencestep_end:
			tutorialWidget.show(playSilenceTipStr[step],0,0);
			setInf(false, false, false,true);
			break;
		}
	}
	private void layout_tipBuyGunTutiral() {
		
	}
	/**
	 * True when the tutType's Over flag is unset and a tutorial has been started, meaning
	 * typeTutorial and step are both not -1. The test does not compare typeTutorial with tutType.
	 */
	public boolean isTutorialing(int tutType) {
		boolean isTutoraling = false;
		switch (tutType) {
		case playTutorial:
			isTutoraling = !Setting.settingData.playTutorialOver && 
						   typeTutorial != -1 && step != -1;
			break;
		case shopTutorial:
			isTutoraling = !Setting.settingData.shopTutorialOver && 
						   typeTutorial != -1 && step != -1;
			break;
		case tipBuyGunTutiral:
			isTutoraling = false;
			break;
		case menuTutorial:
			isTutoraling = !Setting.settingData.menuTutorialOver && 
						   typeTutorial != -1 && step != -1;
			break;
		case playSilenceTutorial:
			isTutoraling = !Setting.settingData.playSilenceTutorialOver && 
						   typeTutorial != -1 && step != -1;
			break;
		}
		return isTutoraling;
	}
	/**
	 * Resets to the not-started state without changing visibility or the Over flags.
	 */
	public void setNoStart(){
		this.typeTutorial = -1;
		this.step = -1;
	}
	/**
	 * On success, stores the type and sets step to 0 but does not show anything; the caller must
	 * call show(). On refusal, typeTutorial becomes -1 and step is left as it was.
	 * tipBuyGunTutiral and unknown types return false and change nothing.
	 */
	public boolean checkStartTutorial(int typeTutorial) {
		switch (typeTutorial) {
		case playTutorial:
			// The play tutorial also requires levelId 0.
			if (Setting.settingData.playTutorialOver || screen.game.levelId != 0) {
				this.typeTutorial = -1;
				return false;
			}
			this.typeTutorial = typeTutorial;
			step = 0;
			// Reset so the life tip can appear only after the fire step of this run.
			showAttackTutorial = false;
			return true;
		case shopTutorial:
			if (Setting.settingData.shopTutorialOver) {
				this.typeTutorial = -1;
				return false;
			}
			this.typeTutorial = typeTutorial;
			step = 0;
			return true;
		case tipBuyGunTutiral:
			return false;
		case menuTutorial:
			if (Setting.settingData.menuTutorialOver) {
				this.typeTutorial = -1;
				return false;
			}
			this.typeTutorial = typeTutorial;
			step = 0;
			return true;
		case playSilenceTutorial:
			if (Setting.settingData.playSilenceTutorialOver) {
				this.typeTutorial = -1;
				return false;
			}
			this.typeTutorial = typeTutorial;
			step = 0;
			return true;
		default:
			return false;
		}
	}
	/**
	 * Set when the fire step is passed and cleared when triggerNext_playTutorial_life uses it, so
	 * the life tip is scheduled once per run.
	 */
	boolean showAttackTutorial = false;
	boolean isInterceptEvent;
	final boolean intercept = true;
	//------------------------------add touch handler-------------------------------------------------
	Vector2 touchDownPosition = new Vector2();
	Vector2 touchDragePosition = new Vector2();
	Vector2 touchUpPosition = new Vector2();
	/**
	 * True only during the two look-around steps of the play tutorial.
	 */
	private boolean isPlayTutorial_drage(){
		if(typeTutorial == playTutorial && (step == playStep_viewLeft ||  step == playStep_viewRight))
			return true;
		return false;
	}
	private void addTouchHandle() {
		// Receives only the events for which hit() returns this panel.
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The step handling runs before ClickListener's own click bookkeeping.
				onClick();
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				if(isPlayTutorial_drage()){
					touchDownPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				}
				// The returned value decides whether this listener gets the following drag and up
				// events.
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x,
					float y, int pointer) {
				if(isPlayTutorial_drage()){
					touchDragePosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
				}
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isPlayTutorial_drage()){
					touchUpPosition.set(x, y);
					((PlayScreen)screen).event2DTo3D(event.getType(), x, y);
					// Runs after the up event is forwarded, so the view has finished its turn
					// before the step may change.
					checkDrageOver();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	/**
	 * Uses only the horizontal distance from down to up. Example: down x=500, up x=350 gives -150,
	 * which is below -100, so viewLeft advances to viewRight and is shown. A 90 px swipe leaves
	 * the step as it is.
	 */
	private void checkDrageOver() {
		Print.println("tutorial","drage length"+(touchUpPosition.x - touchDownPosition.x)+" step="+step);
		if(step == playStep_viewLeft) {
			if(touchUpPosition.x - touchDownPosition.x < -100){
				onNext();
				show();
			}
		}else if(step == playStep_viewRight ){
			if(touchUpPosition.x - touchDownPosition.x >100){
				onNext();
				show();
			}
		}
	}
	/**
	 * With typeTutorial -1, taps do nothing here.
	 */
	private void onClick() {
		switch (typeTutorial) {
		case playTutorial:
			click_playTutorial();
			break;
		case shopTutorial:
			click_shopTutorial();
			break;
		case menuTutorial:
			click_menuTutorial();
			break;
		case tipBuyGunTutiral:
			click_tipBuyGunTutiral();
			break;
		case playSilenceTutorial:
			click_playSilenceTutorial();
			break;
		}
	}
	/**
	 * Only the welcome, bulletNum and life steps advance on a tap. When isInterceptEvent is false,
	 * taps outside the lit area still land on the panel and are absorbed here, because those steps
	 * have no case.
	 */
	public void click_playTutorial() {
		switch(step){
		case playStep_welcom:
		case playStep_bulletNum:
		case playStep_life:
			onNext();
			show();
			break;
		case playStep_over:
			over();
			((PlayScreen)screen).tutorialOver();
			Setting.settingData.playTutorialOver = true;
			break;
		}
	}
	/**
	 * Only the final step responds to taps; the others advance through triggerNext_shopTutorial.
	 */
	public void click_shopTutorial() {
		switch(step){
		case shopStep_over:
			over();
			Setting.settingData.shopTutorialOver = true;
			break;
		}
	}
	public void click_tipBuyGunTutiral() {}
	public void click_menuTutorial() {
		switch(step){
		case menuStep_over:
			over();
			Setting.settingData.menuTutorialOver = true;
			break;
		}
	}
	public void click_playSilenceTutorial() {
		switch(step){
		case playSilencestep_end:
			over();
			Setting.settingData.playSilenceTutorialOver = true;
			break;
		}
	}
	/**
	 * Pushes step past the last index and clears the type, so isTutorialing returns false and
	 * layout builds nothing.
	 */
	private void over(){
		onNext();
		hide();
		typeTutorial = -1;
	}
	//-----------------------------add touch handler---------------over------------------------------------------------------------------
	public void onNext() {
		// There is no bound check. Every caller follows with show() or hide(), and a step past the
		// end matches no layout case.
		step++;
	}
	
	//---------------------------------trigger tutorial next-------------------------------
	private boolean tirggerNextMenu(){
		// True only while the menu tutorial is active and not yet finished.
		if(typeTutorial != menuTutorial || Setting.settingData.menuTutorialOver)
			return false;
		return true;
	}
	public void triggerNext_menuTutorial(int step_next) {
		if(!tirggerNextMenu())
			return;
		// Switches on the bitwise OR of step and step_next. Example: step 0 with step_next 1 gives
		// 1, which matches skill and advances. Step 2 (over) with 0 gives 2, which has no case, so
		// the last step never advances here.
		switch(step | step_next){
		case menuStep_role:
		case menuStep_skill:
			onNext();
			show();
			break;
		}
	}
	private boolean tirggerNextShop(){
		if(typeTutorial != shopTutorial|| Setting.settingData.shopTutorialOver)
			return false;
		return true;
	}
	public int triggerNext_shopTutorial(int step_next) {
		if(!tirggerNextShop())
			return-1;
		// Any step of 5 or more ORed with step_next stays at 5 or above and matches no case, so
		// the over step advances only by a tap. Returns 0 when the step advanced, -1 otherwise.
		switch(step | step_next){
		case shopStep_shop:
		case shopStep_weaponPySelect:
		case shopStep_weaponUpgrade:
		case shopStep_armourSelecte:
		case shopStep_armourMaintain:
			onNext();
			show();
			return 0;
		}
		return -1;
	}
	
	private boolean triggerNextPlaySilence(){
		if(typeTutorial != playSilenceTutorial || Setting.settingData.playSilenceTutorialOver)
			return false;
		return true;
	}
	public int triggerNext_playSilenceTutorial(int step_next) {
		if(!triggerNextPlaySilence())
			return -1;
		// Only 0 | 0 matches, so the start step advances only when both step and step_next are 0.
		switch(step | step_next){
		case playSilenceStep_start:
			onNext();
			show();
			return 0;	
		}
		return -1;
	}
	
	
	/**
	 * Checks only the play Over flag, not typeTutorial. Example with step_next 0: step 9 advances
	 * to 10 and is shown; step 10 advances to 11 (life) and the panel is hidden until
	 * triggerNext_playTutorial_life shows it.
	 */
	public void triggerNext_playTutorial_muffler(int step_next) {
		if(Setting.settingData.playTutorialOver) return;
		switch(step | step_next){
		case playStep_mufflerOpen:
			onNext();
			show();
			break;
		case playStep_mufflerClose:
			onNext();
			hide();
			break;
		}
	}
	public void triggerNext_playTutorial_openLen(PlayScreen screen) {
		if(Setting.settingData.playTutorialOver) return;
		if(step == playStep_openLen){
			// The screen switches into its shot-tutorial mode before the step advances.
			screen.startShotTutorial();
			onNext();
			show();
		}
	}
	public void triggerNext_playTutorial_scaleLen() {
		if(Setting.settingData.playTutorialOver) return;
		if(step == playStep_scaleLen){
			onNext();
			show();
		}
	}
	/**
	 * Moves the region vertically by the drag amount, so the frame, the dimmed cut-out and the
	 * pass-through area follow the drag together. The hand and arrow stay where they are.
	 */
	public void onDrage_playTutorial_scaleLen(float dragY) {
		lightImageRegion.y +=dragY;
		updateLightImage();
	}
	public boolean triggerNext_playTutorial_fire() {
		if(Setting.settingData.playTutorialOver) return false;
		if(step == playStep_fire){
			onNext();
			show();
			// Lets the next triggerNext_playTutorial_life call show the life tip.
			showAttackTutorial = true;
			return true;
		}
		return false;
	}
	/**
	 * A query for the fire step that does not advance.
	 */
	public boolean isPlayTutorial_fire() {
		if(Setting.settingData.playTutorialOver) return false;
		if(step == playStep_fire)
			return true;
		return false;
	}
	public void triggerNext_playTutorial_closeLen() {
		if(Setting.settingData.playTutorialOver) return;
		if(step == playStep_closeLen){
			onNext();
			show();
		}
	}

	/**
	 * Returns true only when this call advanced past the breath-hold step.
	 */
	public boolean triggerNext_playTutorial_breathHold() {
		if(Setting.settingData.playTutorialOver) return false;
		if(step == playStep_breathHold){
			onNext();
			show();
			return true;
		}
		return false;
	}
	public boolean triggerNext_playTutorial_medical() {
		if(Setting.settingData.playTutorialOver) return false;
		if(step == playStep_medical){
			onNext();
			show();
			return true;
		}
		return false;
	}
	public boolean triggerNext_playTutorial_life() {
		if(Setting.settingData.playTutorialOver) return false;
		// Requires both that the fire step was passed in this run and that the muffler steps have
		// moved step to life.
		if(showAttackTutorial && step == playStep_life){
			showAttackTutorial = false;
			delayShow_playTutorial_life();
			return true;
		}
		return false;
	}
	
	private void delayShow_playTutorial_life(){
		// show() runs 0.5 s later through the panel's own action queue, and the life layout is
		// built at that time.
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				show();
			}
		})));
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Mirrors the default touchable check. Children are never returned, so the widget, hand
		// and arrow never take touches themselves.
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		if(isInterceptEvent){
			// In intercept mode, any point inside the panel's bounds lands on the panel.
			return  x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
		}else{
			// touches inside the highlighted region pass through
			if(       x > lightImageRegion.x 
				   && x < lightImageRegion.x + lightImageRegion.width
				   && y > lightImageRegion.y
				   && y < lightImageRegion.y + lightImageRegion.height){
				// Points strictly inside the region go to the actors below. With region
				// (560,400,230,60), point (600,420) passes through, while (560,420) lies on the
				// edge and is caught. Points outside the region return the panel even beyond its
				// bounds.
				return null;
			}
		}
		return this;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Tinting the batch with the panel's colour makes show()'s fade-in apply to the dim layer
		// too; restoring the batch colour afterwards keeps later draws untinted.
		oldColor.set(batch.getColor());
		batch.setColor(this.getColor());
		// Drawn before the children so the tip, hand and frame appear above the dimming.
		drawLightRegion(batch);
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	Color oldColor = new Color();
	Color bgOldColor = new Color();
	/**
	 * Four strips tile the panel except the region, at 0.6 of the current alpha. Example for an
	 * 800x480 panel with region (560,400,230,60): the bottom strip is 800x400, the top 800x20 at y
	 * 460, the left 560x60 and the right 10x60 at x 790.
	 */
	private void drawLightRegion(SpriteBatch batch) {
		bgOldColor.set(batch.getColor());
		batch.setColor(bgOldColor.r, bgOldColor.g,	bgOldColor.b, bgOldColor.a * 0.6f);
		//bottom
		batch.draw(bg, getX(), getY(), getWidth(), lightImageRegion.y);
		//top
		batch.draw(bg, getX(), getY()+lightImageRegion.y+lightImageRegion.height,getWidth(),getHeight()-lightImageRegion.y-lightImageRegion.height);
		//left
		batch.draw(bg, getX(), getY()+lightImageRegion.y,lightImageRegion.x,lightImageRegion.height);
		//right
		batch.draw(bg, getX()+lightImageRegion.x+lightImageRegion.width,getY()+lightImageRegion.y,getWidth()-lightImageRegion.x-lightImageRegion.width,lightImageRegion.height);
		batch.setColor(bgOldColor);
	}
}
