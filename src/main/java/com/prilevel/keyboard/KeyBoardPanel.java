/*
 * Builds a grid of KeyWidget actors that type into a TextBar, and draws a letter caption over each
 * key. The constructor stores the text bar before initUIs because every key is created with it.
 * initUIs sizes the keys from the panel's size, lays out rows from the top down and puts the space
 * bar at the bottom, recording each letter key with its upper-case label. draw draws the children
 * first, then writes the labels.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * On-screen keyboard that types into a TextBar: three QWERTY rows of letter keys, with the
 * backspace key ending the second row and the clear key ending the third, and a space bar below.
 * The keys share the panel's width and height; the letters are written on their caps.
 */
public class KeyBoardPanel extends CGroup {
	static final String[] rows = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
	/**
	 * Width divisor: each row is budgeted for ten keys, the length of the longest row.
	 */
	static final int keysPerRow = 10;
	/**
	 * Height divisor: the three letter rows plus the space-bar row.
	 */
	static final int rowNum = 4;
	static final float gap = 8;

	TextBar textBar;
	/**
	 * The 26 slots match the letters in rows; more letters in rows would need larger arrays.
	 */
	KeyWidget[] letterKeys = new KeyWidget[26];
	String[] letterLabels = new String[26];
	int letterKeyNum = 0;

	public KeyBoardPanel(TextBar textBar, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.textBar = textBar;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// Each key plus the gap after it takes (width - gap) / 10, which leaves one leading gap;
		// e.g. width 808 and gap 8 give 800 / 10 - 8 = 72.
		float keyW = (getWidth() - gap) / keysPerRow - gap;
		float keyH = (getHeight() - gap) / rowNum - gap;
		TextureRegion key = Resource2d.getTextureRegion("role/key");
		TextureRegion keyDown = Resource2d.getTextureRegion("role/key_down");
		for (int row = 0; row < rows.length; row++) {
			String letters = rows[row];
			// Shorter rows are centred; the backspace and clear keys take the places after them.
			int keyNum = row == 0 ? letters.length() : letters.length() + 1;
			// The row spans keyNum * (keyW + gap) - gap, and x is half of what remains; e.g. keyW
			// 72 and 10 keys on width 808 give (808 - 800 + 8) / 2 = 8.
			float x = (getWidth() - keyNum * (keyW + gap) + gap) * 0.5f;
			// y grows upward, so row 0 sits one key height plus a gap below the top edge.
			float y = getHeight() - (row + 1) * (keyH + gap);
			for (int i = 0; i < letters.length(); i++) {
				KeyWidget k = addKey(x, y, keyW, keyH, key, null, keyDown, letters.charAt(i), KeyWidget.key_Letter);
				letterKeys[letterKeyNum] = k;
				letterLabels[letterKeyNum++] = String.valueOf(letters.charAt(i)).toUpperCase();
				x += keyW + gap;
			}
			if (row == 1) {
				addKey(x, y, keyW, keyH, key, Resource2d.getTextureRegion("role/key_back"), keyDown, ' ', KeyWidget.key_Back);
			} else if (row == 2) {
				addKey(x, y, keyW, keyH, key, Resource2d.getTextureRegion("role/key_clear"), keyDown, ' ', KeyWidget.key_Clear);
			}
		}
		float spaceW = keyW * 5 + gap * 4;
		// The space bar spans five keys and four gaps, centred, at y = gap. It types ' ' as a
		// letter key but is not recorded in letterKeys, so it gets no caption.
		addKey((getWidth() - spaceW) * 0.5f, gap, spaceW, keyH, key, null, keyDown, ' ', KeyWidget.key_Letter);
	}

	KeyWidget addKey(float x, float y, float w, float h, TextureRegion key, TextureRegion face,
			TextureRegion keyDown, char character, int keyType) {
		KeyWidget k = new KeyWidget(x, y, key, face, keyDown, CButton.HitStyle.zoomOriginal, character, textBar, keyType);
		k.setWH(w, h);
		// The touch areas of neighbouring keys meet halfway across the gap.
		k.setExtend(gap * 0.5f, gap * 0.5f, gap * 0.5f, gap * 0.5f);
		addActor(k);
		return k;
	}

	@Override
	public void initStates() {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children are drawn first so the labels land on top of the key images.
		super.draw(batch, parentAlpha);
		BitmapFont font = Resource2d.font.getFont();
		for (int i = 0; i < letterKeyNum; i++) {
			KeyWidget k = letterKeys[i];
			// Key positions are relative to the panel, so the panel's x and y are added to get
			// batch coordinates.
			DrawStringUtil.drawString_mid(font, batch, getX() + k.getX(), getY() + k.getY(), k.getWidth(), k.getHeight(),
					letterLabels[i]);
		}
	}
}
