/*
 * Draws a background image, then the level number and the coin count, each centred in its own
 * fixed box at an offset from the widget's corner. update turns the two ints into the shown
 * strings; until it is called the defaults "1" and "9999" are shown.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

public class LevelCoin extends CWidget {
	String levelStr = "1";
	String coinStr = "9999";
	final float x_level = 95, y_level = 8;
	final float x_coin = 200, y_coin = 8;
	TextureRegion bg;
	public LevelCoin(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	public void update(int level, int coin) {
		levelStr = "" + level;
		coinStr = "" + coin;
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("levelcoin_bg");
	}

	@Override
	public void initStates() {

	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		// The background is skipped if getTextureRegion gave null; the numbers are still drawn.
		if(bg!=null){
			batch.draw(bg, getX(),getY());
		}
		// The level is centred in a 30x24 box at (95,8) and the coins in a 90x24 box at (200,8),
		// both relative to the widget.
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, getX()
				+ x_level, getY() + y_level, 30, 24, levelStr);
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, getX()
				+ x_coin, getY() + y_coin, 90, 24, coinStr);
		super.draw(batch, alpha);
	}
}
