/*
 * Builds the play HUD's children and keeps them in step with the army's aiming state through
 * isLenOpen. onOpenLen sets the flag and asks the 3D world to change state. showLen, called back
 * later, reveals the aiming controls only if the flag is still set. onCloseLen resets the breath
 * hold and the zoom slider and returns to the observing layout. The scope, breath and prop
 * handlers ignore taps unless the screen is playing. When none are left, the medical and silencer
 * buttons send the player to the power-up shop instead.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BreathHold;
import com.prilevel.world2d.widget.PropButton;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * The controls of the play HUD. Observing, the army can switch to the shooting position, use a
 * health kit and switch the silencer; once the scope has zoomed in, the scope, the fire panel, the
 * zoom slider and the breath-hold button show until the army switches back.
 */
public class PlayPanel extends CGroup {
	public PlayScreen screen;
	public GunLen gunLen;
	FirePanel firePanel;
	CamScaleControlPanel camScaleControlPanel;
	BreathHold breathHold;
	CButton openLenBtn;
	CButton closeLenBtn;
	CButton breathBtn;
	CButton pauseBtn;
	PropButton medicalBtn;
	PropButton mufflerBtn;

	static final int openLenBtnId = 0;
	static final int closeLenBtnId = 1;
	static final int breathBtnId = 2;
	static final int pauseBtnId = 3;
	static final int medicalBtnId = 4;
	static final int mufflerBtnId = 5;

	boolean isLenOpen = false;

	public PlayPanel(float x, float y, float width, float height, PlayScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// Added first, so the full-screen scope is drawn beneath every control.
		addActor(gunLen = new GunLen(0, 0, 800, 480));
		addActor(camScaleControlPanel = new CamScaleControlPanel(712, 150, 59, 262, this));
		addActor(breathHold = new BreathHold(300, 80, 214, 40, this));
		addActor(firePanel = new FirePanel(602, -30, 198, 230, this));
		// Only its fire button takes touches, so the zoom slider above it stays reachable.
		firePanel.setTouchable(Touchable.childrenOnly);

		// Open and close share (0, 0) and are shown one at a time. Neither is visible while the
		// scope zooms in.
		addActor(openLenBtn = addBtn(0, 0, "main/btn_openLen", openLenBtnId));
		addActor(closeLenBtn = addBtn(0, 0, "main/btn_closeLen", closeLenBtnId));
		addActor(breathBtn = addBtn(135, 0, "main/btn_breath", breathBtnId));
		addActor(pauseBtn = addBtn(330, 420, "main/btn_pause", pauseBtnId));

		TextureRegion medical = Resource2d.getTextureRegion("main/btn_medical");
		medicalBtn = new PropButton(10, 135, 80, 70, 45, 5, medical);
		setListener(medicalBtn, medicalBtnId);
		addActor(medicalBtn);

		TextureRegion muffler = Resource2d.getTextureRegion("main/btn_muffler");
		mufflerBtn = new PropButton(675, 405, 55, 55, muffler);
		setListener(mufflerBtn, mufflerBtnId);
		addActor(mufflerBtn);
	}

	public CButton addBtn(float x, float y, String path, int btnId) {
		TextureRegion up = Resource2d.getTextureRegion(path);
		CButton btn = new CButton(x, y, null, up, up, CButton.HitStyle.zoomBig);
		setListener(btn, btnId);
		return btn;
	}

	public void setListener(Actor actor, final int btnId) {
		actor.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A press on a control is not a swipe of the view.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case openLenBtnId:
					onOpenLen();
					break;
				case closeLenBtnId:
					onCloseLen();
					break;
				case breathBtnId:
					onBreathHold();
					break;
				case pauseBtnId:
					// Pause goes straight to the screen, without the isPlaying check the other
					// handlers make.
					screen.pauseGame();
					break;
				case medicalBtnId:
					onMedical();
					break;
				case mufflerBtnId:
					onMuffler();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void initStates() {
		// Touches between the controls go on to the 3D view.
		setTouchable(Touchable.childrenOnly);
		// The panel starts in the observing layout.
		showObserve();
	}

	/**
	 * Readies the controls for a new run: observing, no hold, the scope of the equipped gun.
	 */
	public void init() {
		Army army = screen.getArmy();
		firePanel.init();
		camScaleControlPanel.init();
		breathHold.init();
		gunLen.init();
		// gunLen.init hides the scope and resets its kick first; the texture is then set for the
		// gun equipped now.
		upateGunLen(army.getCurEquipGunId());
		showObserve();
		updateUIView(army);
	}

	public void updateUIView(Army army) {
		medicalBtn.updateNum(army.getLifeRecoveryNum());
		// Half transparent when isEquipMufflerValid is false.
		mufflerBtn.getColor().a = army.isEquipMufflerValid() ? 1f : 0.5f;
	}

	public void upateGunLen(int gunId) {
		gunLen.updateGunLen(gunId);
	}

	public BreathHold getBreathHold() {
		return breathHold;
	}

	public void showObserve() {
		isLenOpen = false;
		gunLen.setVisible(false);
		firePanel.setVisible(false);
		camScaleControlPanel.setVisible(false);
		breathBtn.setVisible(false);
		closeLenBtn.setVisible(false);
		openLenBtn.setVisible(true);
	}

	/**
	 * Called once the scope has zoomed in.
	 */
	public void showLen() {
		// Ignored if the player closed the scope before the zoom-in finished, so a late call
		// cannot show the aiming controls in the observing state.
		if (!isLenOpen) {
			return;
		}
		gunLen.setVisible(true);
		firePanel.setVisible(true);
		// The slider uses its own show here, while showObserve only hides it.
		camScaleControlPanel.show();
		breathBtn.setVisible(true);
		closeLenBtn.setVisible(true);
	}

	public void onOpenLen() {
		if (!screen.isPlaying() || isLenOpen) {
			return;
		}
		isLenOpen = true;
		// Only the open button changes now; the rest waits for showLen.
		openLenBtn.setVisible(false);
		screen.world3d.changeArmyState(Army.state_openLen);
		screen.getTutorialPanel().triggerNext_playTutorial_openLen(screen);
	}

	public void onCloseLen() {
		if (!screen.isPlaying() || !isLenOpen) {
			return;
		}
		// The hold and the zoom slider go back to their init state before the layout switches, so
		// the next opening starts from there.
		breathHold.init();
		camScaleControlPanel.init();
		showObserve();
		screen.world3d.changeArmyState(Army.state_squat);
		screen.getTutorialPanel().triggerNext_playTutorial_closeLen();
	}

	public void onBreathHold() {
		// A second press while the hold is still showing does nothing.
		if (!screen.isPlaying() || breathHold.isVisible()) {
			return;
		}
		// The tutorial step advances first, and its answer tells both the hold and the 3D world
		// whether this is the tutorial's hold.
		boolean isTutorial = screen.getTutorialPanel().triggerNext_playTutorial_breathHold();
		breathHold.setHoldTime(screen.getArmy().getBreathHoldingTime(), isTutorial);
		breathHold.show();
		screen.world3d.onBreathHold(isTutorial);
	}

	public void onBreathHoldEnd(boolean isTutorial) {
		screen.world3d.onBreathHoldEnd(isTutorial);
	}

	public void adjust_camScale(float scale) {
		screen.world3d.adjust_camScale(scale);
	}

	public void onMedical() {
		if (!screen.isPlaying()) {
			return;
		}
		Army army = screen.getArmy();
		// With no kit left, a tip shows and the power-up shop opens, and no kit is used.
		if (army.getLifeRecoveryNum() < 1) {
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "No Health Kit left, you have to purchase.", 20, 1);
			army.onShop(ShopPanel.powerUp_shop);
			return;
		}
		army.useLifeRecovery(true);
		screen.getInfPanel().onMedical(army);
		updateUIView(army);
		screen.getTutorialPanel().triggerNext_playTutorial_medical();
	}

	public void onMuffler() {
		if (!screen.isPlaying()) {
			return;
		}
		Army army = screen.getArmy();
		if (army.getMufflerNum() < 1) {
			screen.showTipWidget(CTipWidget.Type.bottom_apha, "No Silencer left, you have to purchase.", 20, 1);
			army.onShop(ShopPanel.powerUp_shop);
			return;
		}
		// This toggles the silencer. The count check above means it can only be switched while at
		// least one is held.
		army.setEquipMuffler(!army.isEquipMuffler());
		updateUIView(army);
		screen.getTutorialPanel().triggerNext_playTutorial_muffler(0);
		screen.getTutorialPanel().triggerNext_playSilenceTutorial(0);
	}

	/**
	 * Pause and resume are forwarded only to the fire panel and the breath hold.
	 */
	public void onPause() {
		firePanel.onPause();
		breathHold.onPause();
	}

	public void onResume() {
		firePanel.onResume();
		breathHold.onResoume();
	}
}
