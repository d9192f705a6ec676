/*
 * Draws text with a NumFont, placed left, centred or right in the box according to the LabelWidget
 * style; any other style falls back to left. It tints through the batch colour and restores that
 * colour afterwards. setScale, setSpanX and setStyle each run update(str) again with the current
 * text.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.util.NumFont;
import com.xs.common.CLabel;

public class NumLabel extends CLabel {
	NumFont font;
	float fontX; // 起点
	float fontY;
	float scale = 1f;
	LabelWidget.DrawStyle style;

	public NumLabel(float x, float y, float width, float height,
			NumFont font, LabelWidget.DrawStyle style) {
		super(x, y, width, height);
		this.style = style;
		this.font = font;
	}


	
	/**
	 * Changes only the font scale used when drawing; the actor's own scale is left alone.
	 */
	@Override
	public void setScale(float scale){
		this.scale=scale;
		update(str);
	}
	
	public void setSpanX(float spanX){
		font.setSpanX(spanX);
		update(str);
	}
	public void setStyle(LabelWidget.DrawStyle style){
		this.style=style;
		update(str);
	}
	Color oldColor=new Color();
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		// Nothing is drawn for null or for the literal text "null".
		if (str == null || str.equals("null")) {
			return;
		}
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scale);
		float old=getColor().a;
		// Unlike LabelWidget, the parent alpha is multiplied into the actor's alpha instead of
		// replacing it.
		getColor().a*=alpha;
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		switch (style) {
		case left:
			fontX = getX();
			fontY = getY();
			break;
		case mid:
			BitmapFont.TextBounds bounds = font.getBounds(str);
			// Centres the text in the box. For example, a width of 100 and a text width of 40 give
			// fontX = x+30.
			fontX = getX() + (getWidth() - bounds.width) * 0.5f;
			fontY = getY() + (getHeight() - bounds.height) * 0.5f;
			break;
		case right:
			bounds = font.getBounds(str);
			fontX = getX() + getWidth() - bounds.width;
			fontY = getY();
			break;
		default:
			fontX = getX();
			fontY = getY();
			break;
		}
		 font.draw(batch, str, fontX, fontY);
		font.setScale(scaleX, scaleY);
		batch.setColor(oldColor);
		getColor().a = old;

	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {

	}
}
