/*
 * Draws its text in one of eight layouts chosen by DrawStyle, at its own font scale and with the
 * actor's colour. Around every measurement and draw it sets the font to this widget's scale and
 * then restores the font's previous scale; draw also restores the font's previous colour. The
 * update methods set the text. For auotSpan and wrap_mid they also split it into words in strs,
 * which the DrawStringUtil helpers use both to measure and to draw. hit always returns null, so
 * the label never takes touches.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CLabel;

public class LabelWidget extends CLabel {
	public enum DrawStyle {
		left, mid, auotSpan, right, wrap, wrap_mid,wrap_center,wrap_center_all,
	}
	public String[] strs;
	DrawStyle style;
	float scale = 1f;
	BitmapFont font;
	float spanY = 10;
	boolean draw = true;

	public LabelWidget(float x, float y, float width, float height,
			float scale, BitmapFont font, DrawStyle style) {
		super(x, y, width, height);
		this.style = style;
		this.font = font;
		this.scale = scale;
	}

	public LabelWidget(float x, float y, float width, float height,
			BitmapFont font, DrawStyle style) {
		super(x, y, width, height);
		this.style = style;
		this.font = font;
	}

	public DrawStyle getStyle() {
		return this.style;
	}

	public void setFontScale(float scale) {
		this.scale = scale;
	}

	public void update(String str) {
		super.update(str);
		if (str == null || str == "") {
			// Null or empty text turns drawing off until an update with non-empty text or a number.
			draw = false;
		} else {
			if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
				// The text is split on single spaces, so "a b" becomes ["a","b"]. For other styles
				// strs keeps whatever it last held.
				strs = str.split(" ");
			}
			draw = true;
		}
	}

	public void update(float a) {
		// For these two styles only strs is set. super.update is skipped, so the inherited str
		// keeps its previous value.
		if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
			strs = (a + "").split(" ");
		} else {
			super.update(a);
		}
		draw = true;
	}

	public void update(int a) {

		if (style == DrawStyle.auotSpan || style == DrawStyle.wrap_mid) {
			strs = (a + "").split(" ");
		} else {
			super.update(a);
		}
		draw = true;
	}

	/**
	 * Measures a single line at this widget's scale, then puts back the font's earlier x and y
	 * scale so other users of the font see no change.
	 */
	public float getFontWidth() {
		if (str == null)
			return 0;
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scale);
		float width = font.getBounds(str).width;
		font.setScale(scaleX, scaleY);
		return width;
	}

	/**
	 * width matters only for the wrapped and word-span styles; left, mid and right measure one
	 * line. auotSpan and wrap_mid measure strs, so text must have been given through update first.
	 */
	public float caculateHeight(float width) {
		if (str == null)
			return 0;
		float h = 0;
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scale);
		switch (style) {
		case left:
			h = font.getBounds(str).height;
			break;
		case mid:
			h = font.getBounds(str).height;
			break;
		case auotSpan:
			h = DrawStringUtil.getHeight_autoSpan_ex(font, width, spanY, strs);
			break;
		case right:
			h = font.getBounds(str).height;
			break;
		case wrap:
			h = font.getWrappedBounds(str, width).height;
			break;
		case wrap_mid:
			h = DrawStringUtil.getHeight_autoSpan_ex(font, width, spanY, strs);
			break;
		case wrap_center:
			h = font.getWrappedBounds(str, width).height;
			break;
		case wrap_center_all:
			h = font.getWrappedBounds(str, width).height;
			break;
		default:
			break;
		}

		font.setScale(scaleX, scaleY);
		return h;
	}

	public boolean isAlignmentCenter() {
		return style==DrawStyle.wrap_mid||style==DrawStyle.wrap_center||style==DrawStyle.mid||style==DrawStyle.wrap_center_all;
	}
	/**
	 * Measures the fixed sample "acpj" rather than the current text, so the result does not depend
	 * on what is shown. It still returns 0 while str is null.
	 */
	public float getCellHeight() {
		if (str == null)
			return 0;
		float scaleX = font.getScaleX();
		float scaleY = font.getScaleY();
		font.setScale(scale);
		float h = font.getBounds("acpj").height;
		font.setScale(scaleX, scaleY);
		return h;
	}

	public void setSpanY(float spanY) {
		this.spanY = spanY;
	}

	/**
	 * Reused on every draw to hold the font's colour, so no Color is created per frame.
	 */
	Color oldColor = new Color();

	public void draw(SpriteBatch batch, float alpha) {
		if (draw) {
			float scaleX = font.getScaleX();
			float scaleY = font.getScaleY();
			font.setScale(scale);
			// The given alpha replaces the actor's alpha for this draw instead of multiplying it.
			// The actor's alpha is put back after drawing.
			float old = getColor().a;
			getColor().a = alpha;
			oldColor.set(font.getColor());
			font.setColor(getColor());
			switch (style) {
			case left:
				DrawStringUtil.drawLeft(font, batch, getX(), getY(), str);
				break;
			case mid:
				DrawStringUtil.drawString_mid(font, batch, getX(), getY(),
						getWidth(), getHeight(), str);
				break;
			case auotSpan:
				DrawStringUtil.drawWrapped_autoSpan_ex(font, batch, getX(),
						getY(), getWidth(), spanY, strs);
				break;
			case right:
				BitmapFont.TextBounds bounds = font.getBounds(str);
				float x = getX() + getWidth() - bounds.width;
				// y is raised by the text height because the font draws downward from y, so the
				// text sits inside the box from its bottom edge.
				float y = getY() + bounds.height;
				font.draw(batch, str, x, y);
				break;
			case wrap:
				y = getY() + font.getWrappedBounds(str, getWidth()).height;
				font.drawWrapped(batch, str, getX(), y, getWidth());
				break;
			case wrap_mid:
				DrawStringUtil.drawWrap_mid(font, batch, getX(), getY(),
						getWidth(), spanY, strs);
				break;
			case wrap_center:
				font.drawWrapped(batch, str, getX(), getY(), getWidth(),
						BitmapFont.HAlignment.CENTER);
				break;
			case wrap_center_all:
				// Offset is half the spare height times scaleY. For example, a box height of 100,
				// a text height of 40 and scaleY 1 give offy 30, so the text is drawn at
				// getY()-30.
				float th=caculateHeight(getWidth());
				float sh=getHeight();
				float offy=(sh-th)*0.5f*getScaleY();
				font.drawWrapped(batch, str, getX(), getY()-offy, getWidth(),
						BitmapFont.HAlignment.CENTER);
				break;
			}
			
			getColor().a = old;
			font.setColor(oldColor);
			font.setScale(scaleX, scaleY);
		}
		// Runs even when draw is false, so only the text is hidden.
		super.draw(batch, alpha);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

	@Override
	public void initStates() {

	}

	@Override
	public void initUIs() {

	}

}
