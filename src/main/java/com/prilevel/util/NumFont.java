/*
 * Draws strings made of the characters in chars with atlas regions, one region for each character.
 * createFont looks up the regions and the tallest one sets the line height; setScale and setSpanX
 * then change how draw places the characters and how getBounds measures them. Both use the same
 * advance, so a measured width matches what is drawn.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A font of number pictures from an atlas. Each character is the region named by the font's
 * prefix and the character's name: the digit itself, or add (+), sub (-), x, slash (/),
 * dollar ($), colon (:), dot (.) and percent (%). So "m0".."m9" and "madd" for the prefix "m".
 * Every character takes charWidth pixels, plus spanX between two characters, both scaled by
 * scaleX. A character whose region the atlas lacks leaves an empty place.
 */
public class NumFont {
	/**
	 * The position of a character here is the index of its name in charNames and of its region in
	 * regions.
	 */
	static final String chars = "0123456789+-x/$:.%";
	static final String[] charNames = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "add", "sub", "x",
			"slash", "dollar", "colon", "dot", "percent" };

	TextureRegion[] regions = new TextureRegion[chars.length()];
	float charWidth;
	float spanX = 0;
	float scaleX = 1, scaleY = 1;
	float lineHeight = 0;
	BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();

	public static NumFont createFont(TextureAtlas atlas, int charWidth, String prefix) {
		NumFont font = new NumFont();
		font.charWidth = charWidth;
		for (int i = 0; i < charNames.length; i++) {
			font.regions[i] = atlas.findRegion(prefix + charNames[i]);
			if (font.regions[i] != null) {
				// The line height is the tallest region found, so getBounds gives that height even
				// for text with only short characters.
				font.lineHeight = Math.max(font.lineHeight, font.regions[i].getRegionHeight());
			}
		}
		return font;
	}

	/**
	 * Draws text with its lower left corner at x, y.
	 */
	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
		// Example: charWidth 20, spanX 2 and scaleX 1.5 give 33 pixels from one character to the
		// next.
		float advance = (charWidth + spanX) * scaleX;
		for (int i = 0; i < text.length(); i++) {
			// A character not in chars gets index -1 and is not drawn, but it still takes its
			// place, because the x offset comes from i.
			int index = chars.indexOf(text.charAt(i));
			if (index >= 0 && regions[index] != null) {
				TextureRegion region = regions[index];
				// Each region is drawn at its own pixel size times the scale, so a region wider
				// than charWidth runs into the next place.
				batch.draw(region, x + i * advance, y, region.getRegionWidth() * scaleX, region.getRegionHeight() * scaleY);
			}
		}
	}

	/**
	 * The size that draw covers; the returned bounds are reused by the next call.
	 */
	public BitmapFont.TextBounds getBounds(CharSequence text) {
		int n = text.length();
		// Example: "12" with charWidth 20, spanX 2 and scale 1 is 2*20 + 1*2 = 42 wide; there is
		// no space after the last character.
		bounds.width = n == 0 ? 0 : (n * charWidth + (n - 1) * spanX) * scaleX;
		bounds.height = lineHeight * scaleY;
		return bounds;
	}

	public void setSpanX(float spanX) {
		this.spanX = spanX;
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
}
