/*
 * Draws allNum star images in a row from the widget's position. The first starUpNum use the up
 * region and the rest use the down region. A count of 0 or less shows all stars down, and a count
 * of allNum or more shows all stars up.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class LevelStar extends CWidget {
	int starUpNum;
	float spanX = 6;
	TextureRegion starUp;
	TextureRegion starDown;
	int allNum;

	public LevelStar(float x, float y, float width, float height,
			TextureRegion starUp, TextureRegion starDown, int allNum) {
		super(x, y, width, height);
		this.starUp = starUp;
		this.starDown = starDown;
		this.allNum = allNum;
	}

	public void updateStarUpNum(int starUpNum) {
		this.starUpNum = starUpNum;
	}

	public void setSpanX(float spanX) {
		this.spanX = spanX;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		for (int i = 0; i < allNum; i++) {
			if (i < starUpNum) {
				batch.draw(starUp, x, y);
			} else {
				batch.draw(starDown, x, y);
			}
			// The step uses the up region's width for both kinds of star. For example, a width of
			// 40 with spanX 6 puts stars at x, x+46 and x+92.
			x += starUp.getRegionWidth() + spanX;

		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void initUIs() {

	}

	@Override
	public void initStates() {

	}

}
