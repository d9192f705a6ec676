/*
 * Five actors are made once and hidden by init. Each showEffect call picks the rows its data asks
 * for, numbers them from 0 downward and hands each actor to the per-actor showEffect, which
 * restarts that actor's action sequence. The pop-ups hide themselves when their sequence ends, and
 * init stops them all at once.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

/**
 * Play-time pop-ups for a shot's reward: head shot, instant kill, the combo count and the bonus
 * money. The rows that apply stack from the top, pop in, rise and fade out.
 */
public class RewardEffectPanel extends CGroup {

	CImage headShotImage;
	CImage secKillImage;
	CImage comboImage;
	NumLabel comboLabel;
	NumLabel moneyLabel;

	// Top row's y, the step between rows, and how long a row stays.
	final float startY = 330;
	final float spanY = 45;
	final float stayTime = 0.8f;

	public RewardEffectPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		addActor(headShotImage = new CImage(0, 0, Resource2d.getTextureRegion("main/headShot")));
		addActor(secKillImage = new CImage(0, 0, Resource2d.getTextureRegion("main/secKill")));
		addActor(comboImage = new CImage(0, 0, Resource2d.getTextureRegion("main/combo")));
		// The combo label is as high as the combo image, so the two line up on one row.
		addActor(comboLabel = new NumLabel(0, 0, 60, comboImage.getHeight(), Resource2d.numYellowFont,
				LabelWidget.DrawStyle.left));
		addActor(moneyLabel = new NumLabel(0, 0, 200, 30, Resource2d.numYellowFont,
				LabelWidget.DrawStyle.mid));
	}

	@Override
	public void initStates() {
		// The pop-ups never take touches from the play controls below.
		setTouchable(Touchable.disabled);
		init();
	}

	/**
	 * Stops and hides every pop-up, as at the start of a level.
	 */
	public void init() {
		hideEffect(headShotImage);
		hideEffect(secKillImage);
		hideEffect(comboImage);
		hideEffect(comboLabel);
		hideEffect(moneyLabel);
	}

	void hideEffect(Actor actor) {
		// Clearing the actions first stops a running pop-up from moving or fading on while hidden.
		actor.clearActions();
		actor.setVisible(false);
	}

	/**
	 * Shows the rows that data asks for (a combo from 2 kills, money above 0) and returns data to
	 * its pool.
	 */
	public void showEffect(RewardEffectData data) {
		// row counts only the rows actually shown, so the pop-ups stack with no gaps. For a head
		// shot with a 3-kill combo and some money, the head shot goes on row 0 at y 330, the combo
		// on row 1 at y 285 and the money on row 2 at y 240.
		int row = 0;
		if (data.getHeadShot()) {
			showEffect(headShotImage, (getWidth() - headShotImage.getWidth()) * 0.5f, row++);
		}
		if (data.getSecKill()) {
			showEffect(secKillImage, (getWidth() - secKillImage.getWidth()) * 0.5f, row++);
		}
		if (data.getComboNum() > 1) {
			comboLabel.update(data.getComboNum());
			// Image and label are centred as one block and share a row; only the label's call
			// moves row on. For a 400-wide panel and a 120-wide image, comboX is (400 - 120 - 60)
			// / 2 = 110 and the label sits at 230.
			float comboX = (getWidth() - comboImage.getWidth() - comboLabel.getWidth()) * 0.5f;
			showEffect(comboImage, comboX, row);
			showEffect(comboLabel, comboX + comboImage.getWidth(), row++);
		}
		if (data.getMoney() > 0) {
			moneyLabel.update("+$" + data.getMoney());
			showEffect(moneyLabel, (getWidth() - moneyLabel.getWidth()) * 0.5f, row++);
		}
		// data must not be read after this call.
		data.free();
	}

	/**
	 * Restarts one pop-up at row: it grows in, stays, then rises 40 while fading out.
	 */
	void showEffect(final Actor actor, float x, int row) {
		// Clearing first lets a new reward restart a pop-up that is still running from the last
		// one.
		actor.clearActions();
		actor.setPosition(x, startY - row * spanY);
		actor.setVisible(true);
		// Alpha is reset because the previous fade leaves it at 0.
		actor.getColor().a = 1;
		actor.setScale(1.5f, 1.5f);
		// One run lasts 0.15 + 0.8 + 0.5 = 1.45 seconds before the actor hides itself.
		actor.addAction(Actions.sequence(
				Actions.scaleTo(1, 1, 0.15f),
				Actions.delay(stayTime),
				Actions.parallel(Actions.moveBy(0, 40, 0.5f), Actions.fadeOut(0.5f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						actor.setVisible(false);
					}
				})));
	}
}
