/*
 * The layers are added in order, so the light draws over the icon and the count over both, and the
 * panel's own touches are off. The owner fills in the icon and the count. setLightVisible turns on
 * a looping sweep driven by the light's actions and stops it again when turned off.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

/**
 * A reward's picture: a framed background, the goods icon, an optional count and a light that
 * sweeps across the icon. The owner sizes bg, icon and num itself.
 */
public class RewardIconPanel extends CGroup {
	public CNineImage bg;
	public CImage icon;
	public LabelWidget num;
	CImage light;

	// Seconds one sweep takes, and the pause before the next.
	final float lightDuration = 0.8f;
	final float lightPause = 1.2f;

	public RewardIconPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// The nine frame regions load as bg0 to bg8, in the order CNineImage reads for its nine
		// style.
		TextureRegion[] regions = new TextureRegion[9];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = Resource2d.getTextureRegion("dg/bg" + i);
		}
		addActor(bg = new CNineImage(0, 0, getWidth(), getHeight(), regions, CNineImage.Style.nine));
		// The icon starts with no region, so it draws nothing until the owner gives it one.
		addActor(icon = new CImage(0, 0, getWidth(), getHeight(), null));
		addActor(light = new CImage(0, 0, Resource2d.getTextureRegion("dg/rewardLight")));
		light.setStretch(true);
		addActor(num = new LabelWidget(0, 0, getWidth(), 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left));
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
		// The count stays hidden until the owner shows it.
		num.setVisible(false);
	}

	/**
	 * A light made visible sweeps across the whole panel unless a sweep already runs.
	 */
	public void setLightVisible(boolean visible) {
		light.setVisible(visible);
		// Turning the light off clears the sweep, so the next true starts a fresh one. The check
		// for running actions keeps a repeated true from restarting a sweep midway. For a 100-wide
		// panel and a 40-wide light, the sweep runs from x -40 to 100: it starts just left of the
		// panel and ends at its right edge.
		if (!visible) {
			light.clearActions();
		} else if (light.getActions().size == 0) {
			startLightAnimation(-light.getWidth(), getWidth(), getHeight());
		}
	}

	/**
	 * Sweeps the light, height high, from x fromX to x toX again and again, fading in on the way
	 * and out at the end.
	 */
	public void startLightAnimation(float fromX, float toX, float height) {
		light.clearActions();
		light.setHeight(height);
		light.setPosition(fromX, 0);
		// Alpha starts at 0, so the light is unseen until the first sweep fades it in.
		light.getColor().a = 0;
		// Each loop snaps back to fromX and moves for 0.8 s while the alpha rises over 0.4 s and
		// falls over 0.4 s. It then waits 1.2 s, so one cycle takes 2 s.
		light.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(fromX, 0),
				Actions.parallel(
						Actions.moveTo(toX, 0, lightDuration, Interpolation.sineOut),
						Actions.sequence(Actions.alpha(1, lightDuration * 0.5f),
								Actions.alpha(0, lightDuration * 0.5f))),
				Actions.delay(lightPause))));
	}
}
