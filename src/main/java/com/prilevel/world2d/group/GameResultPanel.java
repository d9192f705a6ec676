/*
 * Shared layout and bookkeeping for the end-of-run panels; subclasses add the title, choose which
 * rows show and decide what retry and exit do. The constructor builds every child once and leaves
 * the panel hidden. show(data, army) stores the run data and the army, books the rewards through
 * the caculate methods, lets setResultLabel pick the rows and pops the panel in. initLabelValue
 * and updateUI_animaiton read the fields that show set (run data, old and new level, bar
 * fractions), so they only work after it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world2d.widget.PriceLabel;
import com.prilevel.world3d.GameRunningData;
import com.xs.common.CGroup;
import com.xs.common.CLabel;

/**
 * Base of the end-of-run panels. show(data, army) books the run's money, exp and energy on the
 * army and lays out the result; initLabelValue sets every counter to 0 and updateUI_animaiton
 * counts them up to the booked values and fills the level bar.
 */
public abstract class GameResultPanel extends CGroup {

	PlayScreen screen;
	Army army;
	GameRunningData gameRunningData;

	// left bottom corner of the panel's content
	float sX = 134, sY = 68;

	/**
	 * Prefix for the panel's own textures; the shade behind the scene and the retry cost icon come
	 * from other folders.
	 */
	final String resourcePrefix = "vf/";

	CImage bg;
	CNineImage btnBg;
	CImage title;
	CImage light;
	CImage headShotImage, accuracyImage, maxComboImage, totalKillImage, cashImage, expImage, lvImage;

	LabelWidget totalKillLabel, cashLabel, headShotLabel, accuracyLabel, maxComboLabel, expLabel;
	LabelWidget holdTimeLabel, maxHoldTimeLabel, faildDsp;
	NumLabel lvLabel;
	AnimationProgress lvProgress;
	PriceLabel retryCostLabel;

	ExtendHitButton exitBtn, nextBtn, retryBtn;
	/**
	 * These ids are compile-time constants, so the click switch in addBtn can use them as case
	 * labels.
	 */
	final int exitBtnType = 0, retryBtnType = 1, nextBtnType = 2;

	/**
	 * True while the panel is coming in; retry and exit ignore taps meanwhile.
	 */
	boolean showing = false;
	boolean isVictory = false;

	/**
	 * Filled by show(data, army) and read later by the count-up; addMoney and addExp are the run's
	 * values as they were booked.
	 */
	int addExp, addMoney, addEg;
	/**
	 * oldLevel is read before upgradeLv and newLevel after it, so newLevel > oldLevel marks a
	 * level up both in show and in updateUI_animaiton.
	 */
	int oldLevel, newLevel;
	/**
	 * Bar fractions from 0 to 1: oldExpPercent is the fill before this run's exp, and
	 * newExpPercent is the fill in the level reached.
	 */
	float oldExpPercent, newExpPercent;

	public GameResultPanel(float x, float y, float width, float height, PlayScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
		// initUIs must run before initStates, because initStates only sets transform, origin and
		// visibility on the group built here.
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// Children draw in the order they are added: background, title, rows, bar, buttons,
		// particles, stars and the labels on top.
		initBg();
		initTitle();
		initImage();
		initLvProgress();
		initBtn();
		initParitcle();
		initStar();
		initLabel();
	}

	@Override
	public void initStates() {
		// Transform and a centred origin let the show pop scale the panel about its middle.
		setTransform(true);
		// For example, an 800 by 480 panel gets the origin (400, 240).
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		setVisible(false);
	}

	public void initPropertyBg(float x, float y, float w, float h, TextureRegion tr, float alpha) {
		CImage img = new CImage(x, y, w, h, tr);
		img.setStretch(true);
		img.getColor().a = alpha;
		addActor(img);
	}

	public void initBg() {
		// Shade over the 3D scene behind the panel.
		CImage shade = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion("sp/shadePiece"));
		shade.setStretch(true);
		shade.getColor().a = 0.5f;
		addActor(shade);

		addActor(bg = new CImage(sX - 7, sY + 66, Resource2d.getTextureRegion(resourcePrefix + "mc_bg")));

		// Nine pieces, frb0 to frb8, for the nine-patch strip behind the buttons.
		TextureRegion[] trArr = new TextureRegion[9];
		for (int i = 0; i < trArr.length; i++) {
			trArr[i] = Resource2d.getTextureRegion(getResourcePath("dg/", "frb" + i));
		}
		addActor(btnBg = new CNineImage(sX, sY, 536, 76, trArr, CNineImage.Style.nine));

		TextureRegion shadePiece = Resource2d.getTextureRegion(resourcePrefix + "shadePiece");
		// These strips lie under the stat rows: three on the left 25 apart, at the heights of the
		// head-shot, accuracy and combo images, and two on the right 37 apart for the kill and
		// cash rows. Moving a row means moving its strip, image and label together.
		initPropertyBg(sX + 40, sY + 170, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 25, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 50, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 298, sY + 162, 200, 25, shadePiece, 0.6f);
		initPropertyBg(sX + 298, sY + 162 - 37, 200, 25, shadePiece, 0.6f);
	}

	/**
	 * Adds title (and for a victory the light); each result panel has its own.
	 */
	public abstract void initTitle();

	public void initImage() {
		addActor(headShotImage = new CImage(sX + 50, sY + 170,
				Resource2d.getTextureRegion(resourcePrefix + "headshot")));
		addActor(accuracyImage = new CImage(sX + 50, sY + 170 - 25,
				Resource2d.getTextureRegion(resourcePrefix + "accuracy")));
		addActor(maxComboImage = new CImage(sX + 50, sY + 170 - 50,
				Resource2d.getTextureRegion(resourcePrefix + "maxCombo")));
		addActor(totalKillImage = new CImage(sX + 300, sY + 163,
				Resource2d.getTextureRegion(resourcePrefix + "totalkills")));
		addActor(cashImage = new CImage(sX + 320, sY + 162 - 37 - 4,
				Resource2d.getTextureRegion(resourcePrefix + "cash")));
		addActor(expImage = new CImage(sX + 92, sY + 86,
				Resource2d.getTextureRegion(resourcePrefix + "exp")));
		addActor(lvImage = new CImage(sX + 402, sY + 86,
				Resource2d.getTextureRegion(resourcePrefix + "lv")));
	}

	public void initLvProgress() {
		TextureRegion expBarBgTR = Resource2d.getTextureRegion(resourcePrefix + "lv_prbg");
		lvProgress = new AnimationProgress(sX + 146, sY + 88, 240, 20,
				new TextureRegion[] { expBarBgTR }, new float[] { 240 },
				new boolean[] { true }, true);
		addActor(lvProgress);
		// The bar starts empty with no animation; initLabelValue sets the real fill later.
		lvProgress.setProgress(0, false);

		TextureRegion[] trs = new TextureRegion[3];
		for (int i = 0; i < trs.length; i++) {
			trs[i] = Resource2d.getTextureRegion(resourcePrefix + "prfr" + (i + 1));
		}
		// The frame wraps the 240 by 20 bar with 3 px at each side and 2 px above and below, which
		// gives 246 by 24.
		addActor(new CNineImage(sX + 146 - 3, sY + 88 - 2, 246, 24, trs, CNineImage.Style.three_w));
	}

	public void initBtn() {
		// exit and next share the left place; setResultLabel shows one of them.
		exitBtn = addBtn(sX + 20, sY + 10, resourcePrefix + "exitBtn_up", resourcePrefix + "exitBtn_down", exitBtnType);
		nextBtn = addBtn(sX + 20, sY + 10, resourcePrefix + "nextBtn_up", resourcePrefix + "nextBtn_down", nextBtnType);
		// The retry x of 416 is absolute, not based on sX. The cost label's x (416 - 90 = 326)
		// plus its 80 px width leaves a 10 px gap before the button.
		retryBtn = addBtn(416, sY + 10, resourcePrefix + "retryBtn_up", resourcePrefix + "retryBtn_down", retryBtnType);

		// The energy a retry costs, left of the retry button.
		addActor(retryCostLabel = new PriceLabel(416 - 90, sY + 30, 80, 20,
				Resource2d.getTextureRegion("fr/energy_icon"), Resource2d.numWhiteFont,
				LabelWidget.DrawStyle.left));
	}

	/**
	 * Creates, wires and adds the button; btnId is final because the anonymous listener captures
	 * it.
	 */
	public ExtendHitButton addBtn(float x, float y, String normal, String pressed, final int btnId) {
		ExtendHitButton btn = ExtendHitButton.generateBtn(x, y, normal, pressed);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Exit and next both lead to onExit, so the subclass decides what leaving means in
				// each case.
				switch (btnId) {
				case exitBtnType:
				case nextBtnType:
					onExit();
					break;
				case retryBtnType:
					onRetry();
					break;
				default:
					break;
				}
				// The click sound plays after the handler, for every button id.
				AudioProcess.playSound("data/audio/btn.ogg", 1);
				super.clicked(event, x, y);
			}
		});
		addActor(btn);
		return btn;
	}

	/**
	 * Empty here. A panel with particles or stars overrides this and initStar, which run after the
	 * buttons and before the labels.
	 */
	public void initParitcle() {
	}

	public void initStar() {
	}

	public void initLabel() {
		addActor(totalKillLabel = new LabelWidget(sX + 410, sY + 162, 88, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid));
		addActor(cashLabel = new LabelWidget(sX + 410, sY + 162 - 37, 88, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid));

		addActor(headShotLabel = new LabelWidget(sX + 173, sY + 170, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid));
		addActor(accuracyLabel = new LabelWidget(sX + 173, sY + 170 - 25, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid));
		// Accuracy counts up as a whole number and is shown with a percent sign, for example 77%.
		accuracyLabel.setSuffixStr("%");
		addActor(maxComboLabel = new LabelWidget(sX + 173, sY + 170 - 50, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid));
		headShotLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);
		accuracyLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);
		maxComboLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);

		addActor(expLabel = new LabelWidget(sX + 20, sY + 86, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.right));
		// Exp is shown with a leading plus, for example +120.
		expLabel.setPreStr("+");

		// The level number sits right of lvImage (402 + sX) and is left-aligned, so one- and
		// two-digit levels start at the same x.
		addActor(lvLabel = new NumLabel(434 + sX, 86 + sY, 66, 20, Resource2d.levelNumFont,
				LabelWidget.DrawStyle.left));

		// Endless runs show this run's hold time and the best one instead of the failure text.
		addActor(holdTimeLabel = new LabelWidget(sX + 40, sY + 255, 460, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid));
		addActor(maxHoldTimeLabel = new LabelWidget(sX + 40, sY + 228, 460, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid));
		addActor(faildDsp = new LabelWidget(sX + 40, sY + 230, 460, 40, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.wrap_mid));
		holdTimeLabel.setVisible(false);
		maxHoldTimeLabel.setVisible(false);
		faildDsp.setVisible(false);
	}

	/**
	 * Shows the rows that fit the result: which labels and which of next and exit.
	 */
	public abstract void setResultLabel();

	public abstract void onRetry();

	public abstract void onExit();

	/**
	 * Books the run on the army (money, exp with any level up, energy) and shows the panel. The
	 * counters stay where they are until initLabelValue and updateUI_animaiton run.
	 */
	public void show(GameRunningData data, Army army) {
		this.gameRunningData = data;
		this.army = army;

		// Order matters here. oldLevel is read first, then caculateAddExp adds the exp to the
		// army. getOldExpPercent(addExp) is called after that, and only then does upgradeLv return
		// the level reached.
		oldLevel = army.getLevel();
		addMoney = caculateAddMoney();
		addExp = caculateAddExp();
		oldExpPercent = army.getOldExpPercent(addExp);
		newLevel = army.upgradeLv();
		newExpPercent = army.getExpPercent();
		addEg = caculateAddEg();
		// Energy goes on the game, not the army; a zero or negative amount is not booked.
		if (addEg > 0) {
			army.game.addEg(addEg);
		}
		if (newLevel > oldLevel) {
			// The tip names only the final level, even when several levels were gained.
			screen.showTipWidget(CTipWidget.Type.top_move, "Level up! Now Level " + newLevel, 0, 2);
		}

		// setResultLabel runs before show(), so the right rows are already visible when the pop
		// starts.
		setResultLabel();
		show();
	}

	/**
	 * Shows the panel with its pop; showing is cleared when the pop ends.
	 */
	public void show() {
		setVisible(true);
		showing = true;
		// clearActions drops a pop still running from an earlier show, and also any pending
		// level-bar step queued by updateUI_animaiton.
		clearActions();
		// The panel starts at 80% size and fully transparent. It then grows and fades in over 0.2
		// s about the centre origin set in initStates.
		setScale(0.8f);
		getColor().a = 0;
		addAction(Actions.sequence(
				Actions.parallel(Actions.alpha(1, 0.2f), Actions.scaleTo(1, 1, 0.2f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						showing = false;
					}
				})));
		// Paired with hideFeatureView in hide.
		screen.game.showFeatureView();
	}

	@Override
	public void hide(boolean toRight) {
		// This undoes the showFeatureView call made in show().
		super.hide(toRight);
		screen.game.hideFeatureView();
	}

	/**
	 * Exp the run earns, booked on the army: what the run collected.
	 */
	public int caculateAddExp() {
		int exp = gameRunningData.getExp();
		// Computing the value also adds the exp to the army. show relies on this happening before
		// getOldExpPercent and upgradeLv.
		army.addExp(exp);
		return exp;
	}

	/**
	 * Money the run earns, booked on the army: what the run collected.
	 */
	public int caculateAddMoney() {
		int money = gameRunningData.getMoney();
		// A zero or negative amount is not added to the army but is still returned, so the cash
		// row counts to it.
		if (money > 0) {
			army.addMoney(money);
		}
		return money;
	}

	/**
	 * Energy the run gives back; none unless the panel says otherwise.
	 */
	public int caculateAddEg() {
		// Subclasses override this; show adds only a positive result to the game's energy.
		return 0;
	}

	/**
	 * Counters at 0, the level bar at the exp held before this run.
	 */
	public void initLabelValue() {
		// Needs show(data, army) first: the time texts read gameRunningData, and the bar uses
		// oldLevel and oldExpPercent.
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0);
		maxComboLabel.update(0);
		expLabel.update(0);
		lvLabel.update(oldLevel);
		lvProgress.setProgress(oldExpPercent, false);

		// Both time texts are filled for every run, but only the panels that show them make them
		// visible.
		holdTimeLabel.update("Hold Time: " + TimeUtil.getTimeString(gameRunningData.getCostTime()));
		maxHoldTimeLabel.update("Best: " + TimeUtil.getTimeString(Setting.settingData.endlessHoldTime));
	}

	/**
	 * Counts every row up to this run's values and fills the level bar; a level up fills the bar
	 * first and then restarts it at the new level's exp.
	 */
	public void updateUI_animaiton() {
		// Every row gets the same arguments except its target value.
		totalKillLabel.startAnimation(0, gameRunningData.getKillEnemyNum(), 0, 1, CLabel.Type.INT);
		cashLabel.startAnimation(0, addMoney, 0, 1, CLabel.Type.INT);
		headShotLabel.startAnimation(0, gameRunningData.getHeadShotNum(), 0, 1, CLabel.Type.INT);
		accuracyLabel.startAnimation(0, getHitPrecent(), 0, 1, CLabel.Type.INT);
		maxComboLabel.startAnimation(0, gameRunningData.getMaxComboKillNum(), 0, 1, CLabel.Type.INT);
		expLabel.startAnimation(0, addExp, 0, 1, CLabel.Type.INT);

		if (newLevel > oldLevel) {
			// On a level up, the bar fills to full over 0.5 s. The queued action waits the same
			// 0.5 s, then shows the new level and refills from empty to newExpPercent over another
			// 0.5 s. For example, going from 80% of level 3 to 30% of level 4 shows 80 to 100%,
			// then 0 to 30%.
			lvProgress.setProgress(1, true, 0.5f);
			// This action sits on the panel, so a show() called before it fires clears it.
			addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					lvLabel.update(newLevel);
					lvProgress.setProgress(0, false);
					lvProgress.setProgress(newExpPercent, true, 0.5f);
				}
			})));
		} else {
			lvProgress.setProgress(newExpPercent, true, 0.5f);
		}
	}

	/**
	 * The retry button, and its energy cost: a story retry costs energy (more after a victory),
	 * an endless retry is free.
	 */
	public void setRetryBtnVisible(boolean visible, boolean isEndless, boolean isVictory) {
		retryBtn.setVisible(visible);
		// An endless retry hides the cost label; the cost text is still set, so it is correct if
		// the label is shown later.
		retryCostLabel.setVisible(visible && !isEndless);
		retryCostLabel.update(isVictory ? Setting.retryEnergyCost_victory : Setting.retryEnergyCost);
	}

	/**
	 * Shots that hit, in percent of all shots (0 without a shot).
	 */
	public int getHitPrecent() {
		int shotNum = gameRunningData.getShotNum();
		if (shotNum <= 0) {
			return 0;
		}
		// Integer division truncates: 7 hits in 9 shots gives 700 / 9 = 77.
		return gameRunningData.getHitEnemy() * 100 / shotNum;
	}

	/**
	 * Time left, in percent of the level's time limit (0 without a limit).
	 */
	public int getLeftTimePrecent() {
		float timeLimit = screen.game.level.timeLimit;
		if (timeLimit <= 0) {
			return 0;
		}
		// The product is a float and the cast truncates: 12.5 s left of 60 gives 1250 / 60 = 20.8,
		// which shows as 20.
		return (int) (gameRunningData.getLeftTime() * 100 / timeLimit);
	}

	/**
	 * Head shots, in percent of the kills (0 without a kill).
	 */
	public int getHeadShotPrecnet() {
		int killNum = gameRunningData.getKillEnemyNum();
		if (killNum <= 0) {
			return 0;
		}
		// For example, 3 head shots in 8 kills gives 300 / 8 = 37.
		return gameRunningData.getHeadShotNum() * 100 / killNum;
	}

	/**
	 * After a death: better armour lasts longer, so offer the armour shop.
	 */
	public void showBuyArmour() {
		showOffer("Tip", "Better armour keeps you alive longer. Would you like to visit the armour shop?", new Runnable() {
			@Override
			public void run() {
				army.onShop(ShopPanel.armour_shop);
			}
		});
	}

	/**
	 * After a time-out: a stronger gun kills faster, so offer the weapon shop.
	 */
	public void showBuyGun() {
		showOffer("Tip", "A stronger gun kills faster. Would you like to visit the weapon shop?", new Runnable() {
			@Override
			public void run() {
				army.onShop(ShopPanel.weapon_shop);
			}
		});
	}

	/**
	 * After every tenth level the player is asked to rate the game.
	 */
	public void showRateTip() {
		// One is added to levelId before the test, so levelId 9, 19, 29 and so on pass, and
		// levelId 10 does not.
		if ((screen.game.levelId + 1) % 10 != 0) {
			return;
		}
		showOffer("Rate Us", "Enjoying the game? Please take a moment to rate it!", new Runnable() {
			@Override
			public void run() {
				screen.game.onRate();
			}
		});
	}

	/**
	 * A tip whose OK runs onDone; cancel only closes it.
	 */
	void showOffer(String title, String message, final Runnable onDone) {
		army.game.showDialog(CTipDialog.showDialogType_common, new DialogListener() {
			@Override
			public boolean done() {
				onDone.run();
				return true;
			}

			@Override
			public boolean cancle() {
				return true;
			}

			@Override
			public boolean next() {
				return false;
			}

			@Override
			public void close() {
			}
		}, title, message, true);
	}
}
