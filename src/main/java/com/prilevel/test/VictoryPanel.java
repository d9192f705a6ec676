/*
 * Builds a mission-complete results panel as a scene2d group and plays its reveal sequence. The
 * constructor creates every child actor through initUIs and then hides the panel. show() makes the
 * panel visible, zeroes the stat labels and starts a chain of star animations that shares the
 * showStarNum/showedStarNum counters. The last star's callback fades in the glow, starts the label
 * counters and animates the level bar. The exit and retry buttons hide the panel and hand control
 * to the PlayScreen.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CGroup;
import com.xs.common.CLabel;

public class VictoryPanel extends CGroup {

	CImage bg ; 
	
	CNineImage btnBg; 

	/**
	 * Fixed at three slots. showStarNext indexes this array with the completed-star count, so the
	 * count passed to showStar must stay between 0 and 3.
	 */
	CImage[] stars = new CImage[3];
	
	CImage title, cashImage, totalKillImage, headShotImage, accuracyImage,
			maxComboImage, expImage, lvImage;
	CImage light;

	LabelWidget totalKillLabel, cashLabel, headShotLabel, accuracyLabel,
			maxComboLabel; 
	NumLabel lvLabel; 

	ExtendHitButton exitBtn, retryBtn;
	/**
	 * Ids passed to addBtn. They choose which field stores the button and which handler its click
	 * runs.
	 */
	final int exitBtnType = 0, retryBtnType = 1;

	AnimationProgress lvProgress;
	
	// left top corner 
	float sX = 134, sY = 68;

/**
 * Prepended to most texture names so this panel's art is looked up under one folder.
 */
final String resourcePrefix = "vf/";
	

	ParticleUI paritcleUI;
PlayScreen screen ; 
	/**
	 * The screen is stored before initUIs runs. initStates then hides the panel, so nothing shows
	 * until show() is called.
	 */
	public VictoryPanel(float x, float y, float width, float height, PlayScreen screen) {
		super(x, y, width, height);
this.screen = screen ; 
		initUIs();
		initStates();
	}

	/**
	 * Adds a stretched, semi-transparent strip behind one stat row. It is not kept in a field, so
	 * it stays fixed once added.
	 */
	public void initPropertyBg(float x, float y, float w, float h, TextureRegion tr,
			float alpha) {
		CImage img = new CImage(x, y, w, h, tr);
		img.setStretch(true);
		img.getColor().a = alpha;
		addActor(img);
	}

	/**
	 * Builds the nine-piece frame textures "frb0" to "frb8" and adds the backing images. It ends
	 * with five shade strips aligned to the stat rows: three on the left spaced 25 px apart and
	 * two on the right spaced 37 px apart.
	 */
	public void initBg() {
		TextureRegion[] trArr = new TextureRegion[9];
		for (int i = 0; i < trArr.length; i++) {
			trArr[i] = Resource2d.getTextureRegion(getResourcePath("dg/",
					"frb" + i));
		}

		bg = (new CImage(sX - 7, sY + 66, Resource2d
				.getTextureRegion(resourcePrefix + "mc_bg")));
		addActor(bg);

		btnBg = new CNineImage(sX, sY, 536, 76, trArr, CNineImage.Style.nine);
		addActor(btnBg);

		TextureRegion shadePiece = Resource2d.getTextureRegion(resourcePrefix
				+ "shadePiece");

		initPropertyBg(sX + 40, sY + 170, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 25, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 40, sY + 170 - 50, 200, 20, shadePiece, 0.6f);
		initPropertyBg(sX + 298, sY + 162, 200, 25, shadePiece, 0.6f);
		initPropertyBg(sX + 298, sY + 162 - 37, 200, 25, shadePiece, 0.6f);
	}

	public void initImage() {
		title = new CImage(sX + 116, sY + 306, Resource2d.getTextureRegion(resourcePrefix + "complete"));
		addActor(title);

		// glow effect
		light = new CImage(sX, sY + 230, 534, 135,
				Resource2d.getTextureRegion(resourcePrefix + "efx"));
		// Added to the group but kept hidden. Only showLight makes it visible.
		addActor(light);
		light.setVisible(false);

		headShotImage = new CImage(sX + 50, sY + 170,
				Resource2d.getTextureRegion(resourcePrefix + "headshot"));
		addActor(headShotImage);

		accuracyImage = new CImage(sX + 50, sY + 170 - 25,
				Resource2d.getTextureRegion(resourcePrefix + "accuracy"));
		addActor(accuracyImage);

		maxComboImage = new CImage(sX + 50, sY + 170 - 50,
				Resource2d.getTextureRegion(resourcePrefix + "maxCombo"));
		addActor(maxComboImage);

		totalKillImage = new CImage(sX + 300, sY + 163,
				Resource2d.getTextureRegion(resourcePrefix + "totalkills"));
		addActor(totalKillImage);

		cashImage = new CImage(sX + 320, sY + 162 - 37 - 4,
				Resource2d.getTextureRegion(resourcePrefix + "cash"));
		addActor(cashImage);

		expImage = new CImage(sX + 92, sY + 86,
				Resource2d.getTextureRegion(resourcePrefix + "exp"));
		addActor(expImage);

		lvImage = new CImage(sX + 402, sY + 86,
				Resource2d.getTextureRegion(resourcePrefix + "lv"));
		addActor(lvImage);
	}

	public void initLvProgress() {
		TextureRegion expBarBgTR = Resource2d
				.getTextureRegion(resourcePrefix + "lv_prbg");
		// The bar has a single 240 px background layer. Its first value of 0.2 is overwritten with
		// 0 by initLabelValue on every show().
		lvProgress = new AnimationProgress(sX + 146, sY + 88, 240, 20,
				new TextureRegion[] { expBarBgTR }, new float[] { 240 },
				new boolean[] { true }, true);
		addActor(lvProgress);
		lvProgress.setProgress(0.2f, false);

		TextureRegion[] trs = new TextureRegion[3];
		for (int i = 0; i < trs.length; i++) {
			trs[i] = Resource2d.getTextureRegion(resourcePrefix + "prfr"
					+ (i + 1));
		}

		// The frame sits 3 px left and 2 px below the bar and is 6 px wider and 4 px taller, so it
		// surrounds it: 240 + 6 = 246 and 20 + 4 = 24.
		CNineImage nineImage = new CNineImage(sX + 146 - 3, sY + 88 - 2, 246,
				24, trs, CNineImage.Style.three_w);
		addActor(nineImage);

	}

	public void initStar() {
		TextureRegion starTR = Resource2d
				.getTextureRegion(resourcePrefix + "star");
		stars[0] = new CImage(sX + 113, sY + 235, starTR);
		addActor(stars[0]);

		// The middle star sits 24 px lower than the two outer stars, which share y = sY + 235.
		stars[1] = new CImage(sX + 227, sY + 211, starTR);
		addActor(stars[1]);

		stars[2] = new CImage(sX + 341, sY + 235, starTR);
		addActor(stars[2]);
	}

	public void initBtn() {
		addBtn(sX + 20, sY + 10, resourcePrefix + "exitBtn_up", resourcePrefix
				+ "exitBtn_down", exitBtnType);
		// The expression sX + (416 - sX) works out to 416. The retry button therefore stays at x
		// 416 whatever sX is, while its y still follows sY.
		addBtn(sX + (416 - sX), sY + 10, resourcePrefix + "retryBtn_up",
				resourcePrefix + "retryBtn_down", retryBtnType);
	}

	public void initParitcle() {
		paritcleUI = new ParticleUI(1);
		addActor(paritcleUI);


	}

	public void initLabel() {
		totalKillLabel = new LabelWidget(sX + 410, sY + 162, 88, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid);
		addActor(totalKillLabel);

		cashLabel = new LabelWidget(sX + 410, sY + 162 - 37, 88, 26, Resource2d.font.getFont(),
				LabelWidget.DrawStyle.mid);
		addActor(cashLabel);

		headShotLabel = new LabelWidget(sX + 173, sY + 170, 66, 20, Resource2d.numFontSmall.getFont(),
				LabelWidget.DrawStyle.mid);
		headShotLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);
		addActor(headShotLabel);

		accuracyLabel = new LabelWidget(sX + 173, sY + 170 - 25, 66, 20,
				Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		accuracyLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);
		addActor(accuracyLabel);

		maxComboLabel = new LabelWidget(sX + 173, sY + 170 - 50, 66, 20,Resource2d.numFontSmall.getFont(), LabelWidget.DrawStyle.mid);
		maxComboLabel.setColor(0.87058824f, 1.0f, 0.56078434f, 1.0f);
		addActor(maxComboLabel);

		lvLabel = new NumLabel(434 + sX, 86 + sY, 66, 20, Resource2d.levelNumFont, LabelWidget.DrawStyle.left);
		addActor(lvLabel);

	}

	/**
	 * Children draw in the order they are added. This sequence puts the stars above the particles
	 * and the labels above everything else.
	 */
	@Override
	public void initUIs() {

		initBg();
		initImage();
		initLvProgress();
		initBtn();
		initParitcle();
		initStar();
		initLabel();
	}

	@Override
	public void initStates() {
		setVisible(false);
	}

	/**
	 * Hides the panel before restarting, so it is not left visible over the new round.
	 */
	public void onRetry() {
		hide(false);
		screen.restartGame();
	}

	public void onExit() {
		hide(false);
		screen.game.play2Menu(null);
	}

	/**
	 * btnId is final so the click listener can capture it. An id other than the two known types
	 * stores no field, and its click does nothing.
	 */
	public void addBtn(float x, float y, String normal, String pressed,
			final int btnId) {
		ExtendHitButton btn = ExtendHitButton.generateBtn(x, y, normal, pressed);
		if(btnId == exitBtnType) {
			exitBtn = btn ; 
		}else if (btnId == retryBtnType ) {
			retryBtn = btn ; 
		}
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
						 if (btnId == exitBtnType) {
						 // exit to main menu
						 onExit();
						 } else if (btnId == retryBtnType) {
						 // hide panel and restart level
						 onRetry() ;
						 }

				// The base click handling runs only after this panel's own handler has fired.
				super.clicked(event, x, y);
			}
		});

		addActor(btn);
	}

	/**
	 * The labels reset to zero at once, but the stars take about 0.9 s each. With three stars, the
	 * counters start roughly 2.7 s later, in animationNum.
	 */
	public void show() {
		setVisible(true);
		showStar(3);
		initLabelValue();

	}

	public void initLabelValue() {
		totalKillLabel.update(0);
		cashLabel.update(0);
		headShotLabel.update(0);
		accuracyLabel.update(0);
		maxComboLabel.update(0);
		lvLabel.update(1);
		lvProgress.setProgress(0.0f, false);
	}

	/**
	 * Hides every star and the glow so a repeated show() replays the reveal from scratch. Even a
	 * count of 0 animates star 0: showedStarNum becomes 1, the check 1 < 0 fails, and the glow
	 * starts.
	 */
	public void showStar(int showStarNum) {
		for (CImage si : stars) {
			si.setVisible(false);
		}

		light.setVisible(false);

		this.showStarNum = showStarNum;
		showedStarNum = 0;

		showStarNext(0);
	}

	/**
	 * showStarNum is the target number of stars, and showedStarNum counts the stars whose
	 * animation has finished.
	 */
	int showStarNum = 0;
	int showedStarNum = 0;

	/**
	 * Particle burst positions for each star slot, measured from sX/sY.
	 */
	float[] starParticleX = { 152, 268, 380 };
	float[] starParticleY = { 262, 252, 262 };

	public void showStarNext(final int loc) {
		// The star starts at five times its size and stays invisible during the first 0.3 s delay.
		// It then appears and shrinks back to normal size in 0.1 s.
		stars[loc].setScale(5, 5);
		stars[loc].addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				stars[loc].setVisible(true);
			}
		}), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// The burst fires once the star has landed at scale 1, just before a short 1.05
				// pulse.
				paritcleUI.showParticle(sX + starParticleX[loc], sY
						+ starParticleY[loc]);
			}
		}), Actions.scaleTo(1.05f, 1.05f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.delay(0.3f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Advances the chain through action callbacks rather than a loop. Each star begins
				// only after the previous star's whole sequence has finished.
				showedStarNum++;
				if (showedStarNum < showStarNum) {
					showStarNext(showedStarNum);
				} else {
					showLight();

					animationNum();
				}
			}
		})));

	}

	public void showLight() {
		light.setVisible(true);
		light.getColor().a = 0.0f;

		// Fades from 0 to full alpha over 0.5 s, holds for 0.2 s, dips to 0.8 over 0.2 s, then
		// returns to 1 over 0.2 s. The whole fade takes 1.1 s.
		light.addAction(Actions.sequence(Actions.alpha(1.0f, 0.5f,
				Interpolation.linear), Actions.delay(0.2f),
				Actions.alpha(0.8f, 0.2f, Interpolation.linear), Actions
						.alpha(1.0f, 0.2f)));
	}

	public void animationNum() {
		// Starts each label's number animation with fixed values. Accuracy uses FLOAT, while the
		// other labels use INT.
		totalKillLabel.startAnimation(0.0f, 10000, 0, 1, CLabel.Type.INT);
		cashLabel.startAnimation(0.0f, 1000, 0, 1, CLabel.Type.INT);
		headShotLabel.startAnimation(0.0f, 5, 0, 1, CLabel.Type.INT);
		accuracyLabel.startAnimation(0.0f, 56, 0, 1, CLabel.Type.FLOAT);
		maxComboLabel.startAnimation(0.0f, 4, 0, 1, CLabel.Type.INT);
		animationProgress();
	}

	public void animationProgress() {
		// Animates the bar from the 0 set in initLabelValue up to 0.5.
		lvProgress.setProgress(0.5f, true, 0.5f);
	}

	@Override
	public void hide(boolean animated) {
		setVisible(false);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
	}
}
