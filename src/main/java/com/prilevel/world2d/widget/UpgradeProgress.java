/*
 * Draws a two-part horizontal bar: the current part from the left edge and the next-level part
 * right after it. setProgress jumps straight to new values. Both upgrade forms record the shown
 * fill and let act move it linearly to the new current value. The next part starts at the moving
 * fill, so it changes with the animation. All percents are fractions 0..1 of the width.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

/**
 * Upgrade bar: the current value fills cur/total of the width and, while showNext is set, the
 * next level's value shows beyond it up to next/total. An upgrade moves the fill to its new
 * value over upgradeDuration seconds instead of at once.
 */
public class UpgradeProgress extends CWidget {
	static final float upgradeDuration = 0.3f;

	TextureRegion curTex;
	TextureRegion nextTex;
	/**
	 * Off by default, so a bar shows only the current part until setShowNext(true).
	 */
	boolean showNext = false;
	float curPercent = 0;
	float nextPercent = 0;
	float shownPercent = 0;
	float fromPercent = 0;
	float time = 0;
	boolean isUpgrading = false;
	Color oldColor = new Color();

	public UpgradeProgress(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		curTex = Resource2d.getTextureRegion("sp/upgrade_cur");
		nextTex = Resource2d.getTextureRegion("sp/upgrade_next");
	}

	@Override
	public void initStates() {
	}

	public void setShowNext(boolean showNext) {
		this.showNext = showNext;
	}

	/**
	 * Shows the values at once.
	 */
	public void setProgress(float cur, float next, float total) {
		setPercent(cur, next, total);
		isUpgrading = false;
		shownPercent = curPercent;
	}

	/**
	 * Moves the fill from what is shown to the new current value.
	 */
	public void upgrade(float cur, float next, float total) {
		setPercent(cur, next, total);
		startUpgrade();
	}

	/**
	 * Adds add (a part of the whole bar) to the current value; the next value keeps its distance
	 * ahead of it.
	 */
	public void upgrade(float add) {
		// E.g. cur 0.4, next 0.6, add 0.3: the gap 0.2 is kept, giving 0.7 and 0.9; near the end
		// both clamp, so 0.9 plus 0.3 gives 1 and 1.
		float gap = nextPercent - curPercent;
		curPercent = MathUtils.clamp(curPercent + add, 0, 1);
		nextPercent = MathUtils.clamp(curPercent + gap, 0, 1);
		startUpgrade();
	}

	void setPercent(float cur, float next, float total) {
		// A total of 0 or less shows an empty bar instead of dividing by it.
		curPercent = total > 0 ? MathUtils.clamp(cur / total, 0, 1) : 0;
		nextPercent = total > 0 ? MathUtils.clamp(next / total, 0, 1) : 0;
	}

	void startUpgrade() {
		fromPercent = shownPercent;
		time = 0;
		isUpgrading = true;
	}

	@Override
	public void act(float delta) {
		if (isUpgrading) {
			time += delta;
			if (time >= upgradeDuration) {
				shownPercent = curPercent;
				isUpgrading = false;
			} else {
				// Over 0.3 s, e.g. a fill going from 0.2 to 0.8 shows 0.5 at 0.15 s.
				shownPercent = fromPercent + (curPercent - fromPercent) * time / upgradeDuration;
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		oldColor.set(batch.getColor());
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// Drawn first, and only where next is ahead of the fill.
		if (showNext && nextTex != null && nextPercent > shownPercent) {
			batch.draw(nextTex, getX() + getWidth() * shownPercent, getY(), getWidth() * (nextPercent - shownPercent), getHeight());
		}
		if (curTex != null && shownPercent > 0) {
			batch.draw(curTex, getX(), getY(), getWidth() * shownPercent, getHeight());
		}
		batch.setColor(oldColor);
		super.draw(batch, parentAlpha);
	}
}
