/*
 * Shows the victory result screen and plays its star animation, then applies the win's rewards and
 * progress to the army. show() marks the result as a victory, records the level's previous star
 * count, picks a star count from the hit, time-left and headshot percentages, and starts a delayed
 * chain of per-star animations. Each star's action sequence starts the next star through the
 * shared showedStarNum counter. After the last star it shows the light effect, stores the stars,
 * raises the unlock level, checks achievements, shows the rate tip and grants gun parts. Retry and
 * exit do nothing while the showing flag is set.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.particle.ParticleUI;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class VictoryPanel extends GameResultPanel {
	ParticleUI paritcleUI;
	CImage[] stars;
	CImage[] starsBg;

	int showStarNum = 0;
	int showedStarNum = 0;

	/**
	 * Particle burst offsets for each star, relative to sX/sY; index i belongs to stars[i], so
	 * both arrays must keep three entries in the same order.
	 */
	float[] starParticleX = { 152, 268, 380, };
	float[] starParticleY = { 262, 252, 262 };

	/**
	 * Overwritten by computerStarsNum on every show; it is never below 1 after that.
	 */
	int starNum = 3;

	/**
	 * Star count the level had before this win; checkNewUnlockAch uses it to spot a first clear
	 * (0) and a first three-star result.
	 */
	int oldStarNum = 0;

	public VictoryPanel(float x, float y, float width, float height,
			PlayScreen screen) {
		super(x, y, width, height, screen);
	}

	@Override
	public void initStar() {
		stars = new CImage[3];
		TextureRegion tex = Resource2d.getTextureRegion("vf/star");
		// The middle star sits 24 units lower than the outer two (211 against 235).
		stars[0] = new CImage(sX + 113, sY + 235, tex);
		addActor(stars[0]);
		stars[1] = new CImage(sX + 227, sY + 211, tex);
		addActor(stars[1]);
		stars[2] = new CImage(sX + 341, sY + 235, tex);
		addActor(stars[2]);
	}

	@Override
	public void initParitcle() {
		paritcleUI = new ParticleUI(1);
		addActor(paritcleUI);
	}

	@Override
	public void initTitle() {
		title = new CImage(sX + 130, sY + 290,
				Resource2d.getTextureRegion("vf/complete"));
		addActor(title);

		starsBg = new CImage[3];
		TextureRegion starBgTex = Resource2d.getTextureRegion("vf/star_bg");
		// Each background is offset by -18/-15 from its star's position, so the star is drawn
		// inside its frame.
		starsBg[0] = new CImage(sX + 113 - 18, sY + 235 - 15, starBgTex);
		addActor(starsBg[0]);
		starsBg[1] = new CImage(sX + 227 - 18, sY + 211 - 15, starBgTex);
		addActor(starsBg[1]);
		starsBg[2] = new CImage(sX + 341 - 18, sY + 235 - 15, starBgTex);
		addActor(starsBg[2]);

		light = new CImage(sX, sY + 230, 534, 135,
				Resource2d.getTextureRegion("vf/efx"));
		addActor(light);
		// Hidden until showLight runs at the end of the star animation.
		light.setVisible(false);
	}

	@Override
	public void onRetry() {
		if (showing) {
			return;
		}
		// In mode 6 a retry is refused when checkEnoughMuffler returns false, before any energy is
		// spent.
		if (screen.game.levelInf.getModeId(screen.game.levelId) == 6) {
			if (!screen.game.checkEnoughMuffler()) {
				return;
			}
		}
		// costEg reports whether the retry energy could be paid; only on success is the panel
		// hidden and the game restarted, otherwise the attempt is just logged.
		if (army.game.costEg(Setting.retryEnergyCost_victory)) {
			hide(false);
			screen.restartGame();
			Print.flurryLog_level("levelInf_storyMode_victory_retry", "true");
		} else {
			// not enough energy to retry
			Print.flurryLog_level("levelInf_storyMode_victory_retry", "false");
		}
	}

	@Override
	public void onExit() {
		if (showing) {
			return;
		}

		hide(false);
		// Once the menu is shown it runs onPlayBack(true) and then clears the menu's listener.
		screen.game.play2Menu(new CScreenListener() {
			@Override
			public void onShow() {
				screen.game.menuScreen.onPlayBack(true);
				screen.game.menuScreen.setListener(null);
			}
		});
	}

	@Override
	public void setResultLabel() {
		holdTimeLabel.setVisible(false);
		maxHoldTimeLabel.setVisible(false);
		faildDsp.setVisible(false);

		nextBtn.setVisible(true);
		exitBtn.setVisible(false);
	}

	@Override
	public void show(GameRunningData data, Army army) {
		isVictory = true;
		super.show(data, army);

		// Must be read before the animation ends, because unlockNextLv then overwrites the level's
		// stars with setCurLevelStar.
		oldStarNum = army.getCurLevelStar();
		computerStarsNum();

		showStar(starNum);
		initLabelValue();
		AudioProcess.playSound("data/audio/victory.ogg", 1);

		// Chooses the first flag of setRetryBtnVisible from whether the next level id has a bonus
		// level (any result other than -1).
		if (Setting.getBounsLvId(army.game.levelId + 1) != -1) {
			setRetryBtnVisible(false, false, true);
		} else {
			setRetryBtnVisible(true, false, true);
		}

		// levelInf_storyMode_victory when pass a level
		Print.flurryLog_level("levelInf_storyMode_victory", ""
				+ army.game.levelId);
	}

	/**
	 * Stores this win's stars, then raises unLockMinLevelId to the next level, clamped to
	 * allLevelNum and never lowered. For example, levelId 10 with allLevelNum 10 gives 11, clamped
	 * to 10; an unLockMinLevelId of 7 becomes 10, while one of 12 stays 12.
	 */
	public void unlockNextLv(Army army) {
		army.setCurLevelStar(starNum);

		int nextLvId = army.game.levelId + 1;

		if (nextLvId > SettingData.allLevelNum) {
			nextLvId = SettingData.allLevelNum;
		}
		if (nextLvId > Setting.settingData.unLockMinLevelId) {
			Setting.settingData.unLockMinLevelId = nextLvId;
		}
	}

	@Override
	public void show() {
		setVisible(true);
		super.show();
	}

	@Override
	public int caculateAddExp() {
		// The run's exp plus the level's base exp, credited to the army right away, so each call
		// adds it again.
		int addExp = gameRunningData.getExp()
				+ screen.game.levelInf.getExp(screen.game.levelId);
		army.addExp(addExp);

		return addExp;
	}

	@Override
	public int caculateAddMoney() {
		int addMoney = gameRunningData.getMoney();

		boolean passLevel = screen.game.army
				.isPassLevel(screen.game.levelId);

		// The level's money reward depends on whether the army already passed this level.
		addMoney += screen.game.levelInf.getMoney(screen.game.levelId,
				passLevel);

		army.addMoney(addMoney);

		return addMoney;
	}

	@Override
	public int caculateAddEg() {
		return screen.game.levelInf.getEgGet(screen.game.levelId);
	}

	/**
	 * The first matching rule wins: 3 stars for 100% hits, at least 20% time left or at least 80%
	 * headshots, and 2 stars for the lower bars of 80, 10 and 40. For example, 85% hits, 5% time
	 * left and 30% headshots gives 2 stars through the hit rule.
	 */
	public void computerStarsNum() {
		if (getHitPrecent() == 100) {
			starNum = 3;
		} else if (getLeftTimePrecent() >= 20) {
			starNum = 3;
		} else if (getHeadShotPrecnet() >= 80) {
			starNum = 3;
		} else if (getHitPrecent() >= 80) {
			starNum = 2;
		} else if (getLeftTimePrecent() >= 10) {
			starNum = 2;
		} else if (getHeadShotPrecnet() >= 40) {
			starNum = 2;
		} else {
			starNum = 1;
		}
	}

	public void checkNewUnlockAch() {
		int shotNum = gameRunningData.getShotNum();

		// Every shot hit an enemy; achievement type 4 is counted only the first time, guarded by
		// the stored no-miss flag.
		if (gameRunningData.getHitEnemy() == shotNum) {
			if (!army.isPassLvNoMiss()) {
				army.checkNewUnlockAch_addTye(4, 1);
			}

			army.setPassLvNoMiss(true);
		}
		
		if(oldStarNum ==0){
			army.checkNewUnlockAch_addTye(8, 1);
		}
		
		if (oldStarNum != 3 && starNum == 3) {
			army.checkNewUnlockAch_addTye(10, 1);
		}

		// Type 9 is set to the army's star total; it runs after unlockNextLv in the finishing
		// step, so this level's new stars are included.
		army.checkNewUnlockAch_setTye(9, army.getAllStarNum());
	}

	/**
	 * Hides the stars, clears earlier particles and resets the counter, then starts star 0 after
	 * 0.5s; the parameter sets the showStarNum field.
	 */
	public void showStar(int showStarNum) {
		paritcleUI.clearParticle();

		for (CImage star : stars) {
			star.setVisible(false);
		}
		light.setVisible(false);

		this.showStarNum = showStarNum;
		showedStarNum = 0;

		addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {

			@Override
			public void run() {
				showStarNext(showedStarNum);
			}
		})));
	}

	/**
	 * Star loc starts at scale 5, appears after 0.3s and shrinks to 1 in 0.1s, then bursts
	 * particles and plays a sound, bounces to 1.05 and back, and waits 0.3s. The last step either
	 * starts the next star or, after the final one, runs the finishing steps. For 2 stars the
	 * total is 0.5s plus two runs of about 0.9s each.
	 */
	public void showStarNext(final int loc) {
		stars[loc].setScale(5, 5);

		stars[loc].addAction(Actions.sequence(Actions.delay(0.3f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						stars[loc].setVisible(true);
					}
				}), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {

					@Override
					public void run() {
						paritcleUI.showParticle(sX + starParticleX[loc], sY
								+ starParticleY[loc]);

						AudioProcess.playSound("data/audio/star.ogg", 1);
					}
				}), Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f), Actions.delay(0.3f), Actions.run(new Runnable() {

					@Override
					public void run() {
						showedStarNum++;
						if (showedStarNum < showStarNum) {
							showStarNext(showedStarNum);
						} else {
							showLight();

							updateUI_animaiton();

							unlockNextLv(army);
							checkNewUnlockAch();
							showRateTip();
							rewardGunPart();
						}
					}
				})));

	}

	public void rewardGunPart() {
		if (screen.game.isEndlessMode()) {
			return;
		}

		// Levels below 4 never give a part, and neither does endless mode.
		if (screen.game.levelId < 4) {
			return;
		}

		// Part 0 comes at level 4 and part 4 at level 24, each only if the army lacks it; the
		// feature view is hidden after the reward.
		if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 0)
				&& screen.game.levelId == 4) {
			army.reward("REWARD",
					"Congratulations! Part of The Excalibur has been collected!",
					ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, ShopData.assembleGunPartNum, 0);
			army.game.hideFeatureView();
		} else if (!army.hasOwnAssmeblePart(ShopData.assembleGunId, 4)
				&& screen.game.levelId == 24) {
			army.reward("REWARD",
					"Congratulations! Part of The Excalibur has been collected!",
					ShopData.goodsType_gunPart, ShopData.assembleGunId, 0, ShopData.assembleGunPartNum, 4);
			army.game.hideFeatureView();
		}
	}

	public void showLight() {
		light.setVisible(true);

		// Alpha is reset to 0 so the fade-in starts from invisible each time.
		light.getColor().a = 0;
		light.addAction(Actions.sequence(
				Actions.alpha(1, 0.5f, Interpolation.linear), Actions.delay(0.2f),
				Actions.alpha(0.8f, 0.2f, Interpolation.linear), Actions.alpha(1, 0.2f)));
	}

	public void saveData() {
		army.saveData();
	}
}
