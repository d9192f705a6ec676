/*
 * Draws a horizontal bar from three textures: the left and right caps keep their region widths and
 * the middle stretches between them, all stretched to the widget height. tex needs at least three
 * entries. Example: width 100 with 10 and 12 pixel caps leaves 78 for the middle.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.xs.common.CWidget;

public class CBar extends CWidget{

	public CBar(float x, float y, float width, float height, TextureRegion[] tex) {
		super(x, y, width, height);
		this.tex = tex;
	}

	TextureRegion[] tex;
	@Override
	public void draw(SpriteBatch batch,float parentAlpha){
		batch.draw(tex[0], getX(), getY(), tex[0].getRegionWidth(), getHeight());//left
		batch.draw(tex[1], getX()+tex[0].getRegionWidth(), getY(), getWidth()-tex[0].getRegionWidth()-tex[2].getRegionWidth(), getHeight());//middle
		batch.draw(tex[2], getX()+getWidth()-tex[2].getRegionWidth(), getY(), tex[2].getRegionWidth(), getHeight());//right
		super.draw(batch, parentAlpha);
	}

	@Override
	public void initUIs() {
		
	}

	@Override
	public void initStates() {
		
	}
	
}
