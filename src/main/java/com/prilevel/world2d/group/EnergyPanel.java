/*
 * Draws the player's energy as a bar with one text label, refreshed every frame by update from
 * act. While energy is full, the label shows the fraction text and the bar is pinned at 1.
 * Otherwise a timer switches the label between the fraction and the time left to resume every
 * timeSpan seconds, and the bar follows the energy percentage. Children stack as background, bar,
 * the two labels at the same spot, then a foreground frame on top.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Energy;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class EnergyPanel extends CGroup {
	final String resourcePrefix = "fr/";
	CImage egBg_bg;
	CImage egBg_fg;
	AnimationProgress egPr;
	LabelWidget prLabel;
	LabelWidget timeLabel;
	Energy energy;
	boolean showTime = false;
	public EnergyPanel(float x, float y, float w, float h, Energy energy) {
		super(x, y, w, h);
		// energy must be set before the first act, since update reads it every frame with no null
		// check.
		this.energy = energy;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		addActor(egBg_bg = new CImage(25, 0, Resource2d
				.getTextureRegion(resourcePrefix + "egBg_bg")));
		int lineNum = 3;
		TextureRegion[] prTextureArr = new TextureRegion[lineNum];
		for (int i = 0; i < lineNum; i++) {
			prTextureArr[i] = Resource2d.getTextureRegion(resourcePrefix
					+ "egPr" + i);
		}
		// Per-piece values for the three bar textures egPr0 to egPr2. Only the middle piece is
		// flagged to stretch.
		float[] startArr = { 8, 121, 11 };
		boolean[] stretchArr = { false, true, false };
		float progressXOffset = 38;
		float progressYOffset = 1;
		float progressW = 140;
		float progressH = 20;
		egPr = new AnimationProgress(progressXOffset, progressYOffset,
				progressW, progressH, prTextureArr, startArr, stretchArr, true);
		egPr.setProgress(0.5f, false);
		addActor(egPr);
		float labelWidth = 125;
		prLabel = new LabelWidget(progressXOffset - 6, progressYOffset,
				labelWidth, progressH, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.mid);
		// update rewrites whichever label it makes visible, so these initial strings last only
		// until the first act.
		prLabel.update("20/20");
		prLabel.setFontScale(0.9f);
		addActor(prLabel);
		timeLabel = new LabelWidget(progressXOffset - 6, progressYOffset,
				labelWidth, progressH, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.mid);
		timeLabel.update("04 : 29");
		timeLabel.setFontScale(0.9f);
		addActor(timeLabel);
		addActor(egBg_fg = new CImage(0, 0, Resource2d
				.getTextureRegion(resourcePrefix + "egBg_fg")));
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		update(delta);
		super.act(delta);
	}

	float time = 0;
	float timeSpan = 5;

	public void update(float delta) {
		// 体力已满
		if (energy.isFull()) {
			time = 0;
			timeLabel.setVisible(false);
			prLabel.setVisible(true);
			prLabel.update(energy.getPrecentStr());
			egPr.setProgress(1, false);
			return;
		}
		// 切换显示方案
		time += delta;
		// With timeSpan 5 and a delta of 1/60 s, time passes 5 on about the 301st frame. The mode
		// then flips and time restarts from 0.
		if (time > timeSpan) {
			showTime = !showTime;
			time = 0;
		}
		if (showTime) {
			prLabel.setVisible(false);
			timeLabel.setVisible(true);
			timeLabel.update(TimeUtil.getTimeString(energy.getLeftResumeTime()));
		} else {
			timeLabel.setVisible(false);
			prLabel.setVisible(true);
			prLabel.update(energy.getPrecentStr());
		}
		egPr.setProgress(energy.getPrecent(), false);

	}

	public void SetScaleS(float s) {
		setScale(s, s);
		// Scale pivots on the centre of the background image. Scene2d applies a group's scale to
		// its children only when transform is on.
		setOrigin(egBg_bg.getWidth() * 0.5f, egBg_bg.getHeight() * 0.5f);
		setTransform(true);
	}
	
	public void SetFontScale(float s){
		prLabel.setFontScale(s);
		timeLabel.setFontScale(s);
	}
}
