/*
 * Game-over panel for both story and endless runs, built on the shared GameResultPanel. show(data,
 * army, isE) stores the mode, marks the result as a loss, fills the inherited labels, and picks
 * the title and the result image. In story mode it then offers armour or a gun depending on the
 * failure code. Retry and exit are ignored while the inherited showing flag is set. A story-mode
 * retry must pay energy, and in mode 6 it must also pass the muffler check.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.screen.CScreenListener;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world3d.GameRunningData;

public class FailedPanel extends GameResultPanel {

	CImage endlessTitle;

	/**
	 * setResultLabel indexes this array with getFailedCode(), so failure codes must fall in 0 to
	 * 3, matching the images vf/result0 to vf/result3.
	 */
	static final int failedResultNum = 4;
	CImage[] failedResult;

	boolean isEndless = false;

	public FailedPanel(float x, float y, float w, float h, PlayScreen screen) {
		super(x, y, w, h, screen);
	}

	public void onRetry() {
		// Presses are dropped while the inherited showing flag is set.
		if (showing) {
			return;
		}
		if (isEndless) {
			hide(false);
			screen.restartGame();
		} else {
			// Levels whose mode id is 6 also need checkEnoughMuffler() to pass; if it fails, retry
			// stops before any energy is charged.
			if(screen.game.levelInf.getModeId(screen.game.levelId) == 6) {
				if(!screen.game.checkEnoughMuffler()) {
					return;
				}
			}
			// costEg decides the retry. On success the panel closes and the level restarts; on
			// failure the panel stays open. Both outcomes are logged with "true" or "false".
			if (army.game.costEg(Setting.retryEnergyCost)) {
				hide(false);
				screen.restartGame();
				Print.flurryLog_level("levelInf_storyMode_failed_retry", "true");
			} else {
				Print.flurryLog_level("levelInf_storyMode_failed_retry", "false");
			}
		}
	}

	public void onExit() {
		if (showing) {
			return;
		}
		hide(false);

		if (!isEndless) {
			// In story mode, the listener runs once the menu appears. It calls onPlayBack(false)
			// and then clears itself from the menu so it runs only once.
			screen.game.play2Menu(new CScreenListener() {
				@Override
				public void onShow() {
					screen.game.menuScreen.onPlayBack(false);
					screen.game.menuScreen.setListener(null);
				}
			});
		} else {
			screen.game.play2Menu(null);
		}

	}

	@Override
	public void initTitle() {
		title = new CImage(sX + 130, sY + 288, Resource2d
				.getTextureRegion("vf/failed"));
		addActor(title);

		endlessTitle = new CImage(sX - 5, sY + 205, Resource2d
				.getTextureRegion("vf/dead"));
		addActor(endlessTitle);

		// All four images share the same bounds at (sX, sY + 230); setResultLabel makes at most
		// one of them visible.
		failedResult = new CImage[failedResultNum];
		for (int i = 0; i < failedResult.length; i++) {
			failedResult[i] = new CImage(0 + sX, 230 + sY, 530, 40,
					Resource2d.getTextureRegion("vf/result" + i));
			addActor(failedResult[i]);
		}

	}

	public void hideResultImage() {
		for (int i = 0; i < failedResult.length; i++) {
			failedResult[i].setVisible(false);
		}
	}

	@Override
	public void setResultLabel() {
		// Hides every result image first so that one left from an earlier loss cannot stay on
		// screen next to the new one.
		hideResultImage();

		if (isEndless) {
			holdTimeLabel.setVisible(true);
			maxHoldTimeLabel.setVisible(true);

			faildDsp.setVisible(false);

		} else {
			holdTimeLabel.setVisible(false);
			maxHoldTimeLabel.setVisible(false);
			faildDsp.setVisible(false);
			
			failedResult[gameRunningData.getFailedCode()].setVisible(true);
		}
		nextBtn.setVisible(false);
		exitBtn.setVisible(true);
	}

	public void show(GameRunningData data, Army army, boolean isE) {
		isEndless = isE;
		isVictory = false;
		super.show(data, army);
		// Runs after super.show so the label values come from the data and army just stored there.
		initLabelValue();

		updateUI_animaiton();

		updateTitle();
		AudioProcess.playSound("data/audio/faild.ogg", 1);

		setRetryBtnVisible(true, isEndless, false);

		// The purchase offer depends on the cause: dying offers armour, a timeout offers a gun,
		// and any other code offers nothing.
		if (!isEndless) {
			int failedCode = data.getFailedCode();
			if (failedCode == GameRunningData.failedCode_die) {
				showBuyArmour();
			} else if (failedCode == GameRunningData.failedCode_timeOut) {
				showBuyGun();
			}
			Print.flurryLog_level("levelInf_storyMode_failed", army.game.levelId + "");
		} else {
			Print.flurryLog_level("levelInf_endlessMode_failed", ArmySniperGame.endlessNextNum + "");
		}

	}

	public void updateTitle() {
		if (isEndless) {
			title.setVisible(false);
			endlessTitle.setVisible(true);
		} else {
			title.setVisible(true);
			endlessTitle.setVisible(false);
		}
	}

	/**
	 * Shows the panel again with the stored data, updating only the mode and the title.
	 */
	public void show(boolean isE) {
		setVisible(true);
		isEndless = isE;
		updateTitle();
		super.show();
	}

	@Override
	public void hide(boolean isload) {
		// The isload argument is not used; hiding always closes the feature view as well.
		setVisible(false);
		screen.game.hideFeatureView();
	}

}
