/*
 * Single-line text field drawn with a BitmapFont and a blinking cursor. It keeps the full typed
 * text and a visible tail, displayText, which loses leading characters when the text grows too
 * wide; the cursor indexes displayText. Every edit re-capitalises the visible words and recomputes
 * the glyph positions that touch handling and cursor drawing read. Measuring steps apply the bar's
 * own font scale and restore the font's previous scale afterwards.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.prilevel.resource.Resource2d;
import com.xs.common.CWidget;

public class TextBar extends CWidget
{
	private String text = "", displayText;
	private TextureRegion cursorTex;
	private int cursor = 0;
	
	/**
	 * Filled by computeGlyphAdvancesAndPositions for displayText; positions holds one more entry
	 * than characters, the end x, so the cursor may equal the length.
	 */
	private final FloatArray glyphAdvances = new FloatArray();
	private final FloatArray glyphPositions = new FloatArray();

	BitmapFont font;
	float fontScaleY = 1f, oldFontScaleY = 1f;
	float fontScaleX = 1f;
	float oldFontScaleX;
	
	float avaiWidth;
	float fontX;
	float offsetX = 5f;
	
	private float fontHeight;
	
	TextBarListener listener;
	
	public TextBar(float x, float y, float width, float height, BitmapFont font)
	{
		super(x, y, width, height);
		
		this.font = font;
		
		init();
	}
	
	public void setFontScale(float scaleX, float scaleY)
	{
		this.fontScaleX = scaleX;
		this.fontScaleY = scaleY;
		
		caculateFontHeight();
	}
	
	public void setFontScale(float scale)
	{
		this.fontScaleX = fontScaleY = scale;
		
		caculateFontHeight();
	}
	
	public void setListerner(TextBarListener listener)
	{
		this.listener = listener;
	}
	
	public void caculateFontHeight()
	{
		setOldFontScale();
		
		fontHeight = font.getBounds("AjphPg").height;
		
		resetOldFontScale();
	}
	
	/**
	 * Must be paired with resetOldFontScale on every path, early returns included, so the font's
	 * scale outside this bar is unchanged.
	 */
	public void setOldFontScale()
	{
		oldFontScaleX = font.getScaleX();
		oldFontScaleY = font.getScaleY();
		
		font.setScale(fontScaleX, fontScaleY);
	}
	
	public void resetOldFontScale()
	{
		font.setScale(oldFontScaleX, oldFontScaleY);
	}
	
	private void init()
	{
		setOldFontScale();
		
		cursorTex = Resource2d.getTextureRegion("role/ncursor");
		
		fontHeight = font.getBounds("AjphPg").height;
		
		displayText = text;
		
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
		
		cursor = text.length();
		
		avaiWidth = getWidth() - 2 * offsetX;
		
		addTouchHandle();
		
		resetOldFontScale();
	}
	
	private void addTouchHandle()
	{
		this.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				setOldFontScale();
				
				for(int i = 0; i < glyphPositions.size; i++)
				{
					// The first position right of the touch, after adding the centring offset,
					// sets the cursor one index back, clamped to 0; beyond every position it goes
					// to the end.
					if(glyphPositions.items[i] + (avaiWidth - font.getBounds(displayText).width) / 2 > x)
					{
						cursor = Math.max(0, i - 1);
						
						resetOldFontScale();
						
						return true;
					}
				}
				
				cursor = displayText.length();
				
				resetOldFontScale();
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	public void append(String s)
	{
		setOldFontScale();
		
		// An insertion that would make the whole text wider than avaiWidth less 2*offsetX and 20
		// more is refused and reported through listener.over().
		if(font.getBounds(text + s).width > avaiWidth - 2 * offsetX - 20)
		{
			if(listener != null)
				listener.over();
			resetOldFontScale();
			return;
		}
		
		// Hidden characters are a leading prefix, so this maps the cursor into text: text "Hello
		// World", displayText "o World", cursor 3 gives pos 7.
		int pos = cursor + text.length() - displayText.length();
		
		String left = text.substring(0, pos), right = text.substring(pos);
		
		text = left.concat(s).concat(right);
		
		left = displayText.substring(0, cursor); right = displayText.substring(cursor);
		
		displayText = left.concat(s).concat(right);
		fontX = (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2;
		
		// drop leading characters until the visible text fits
		while(fontX < offsetX)
		{
			// Each dropped character shifts the cursor left by one; the later cursor++ then places
			// it after the inserted string.
			displayText = displayText.substring(1);
			
			fontX = (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2;
			
			cursor--;
		}
		
		cursor++;
		
		displayText = upperWordLetter(displayText);
		
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
		
		resetOldFontScale();
	}
	
	public void backSpace()
	{
		setOldFontScale();
		
		// Deletes the character before the cursor in text and in displayText, mapped as in append.
		int pos = cursor + text.length() - displayText.length();
		
		text = text.substring(0, pos > 0 ? pos - 1 : 0) + text.substring(pos);
		
		displayText = displayText.substring(0, cursor>0?cursor-1:0) + displayText.substring(cursor);
		
		// bring back one hidden leading character if the text was scrolled
		if(displayText.length() < text.length())
		{
			// Example: text "ABCDEFG" showing "CDEFG" with cursor 3 loses E; "ABCDFG" now shows
			// "BCDFG", and this cursor++ cancels the decrement below, keeping the cursor after D.
			pos = text.length() - displayText.length() - 1;
			
			displayText = text.substring(pos, pos + 1 + displayText.length());
			
			cursor++;
		}
		
		if(cursor > 0)
			cursor--;
		
		displayText = upperWordLetter(displayText);
		
		font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
		
		resetOldFontScale();
	}
	
	@Override
	public void clear()
	{
		text = "";
		
		displayText = "";
		
		cursor = 0;
		
		font.computeGlyphAdvancesAndPositions("", glyphAdvances, glyphPositions);
	}
	
	public String getText()
	{
		// Returns only the visible, capitalised text, not the full typed text.
		return displayText;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		font.setColor(Color.WHITE);
		
		setOldFontScale();
		
		if(displayText != null)
		{
			// Scrolled text is left-aligned at offsetX; text that fits is centred, as append
			// computes fontX.
			if(displayText.length() < text.length())
			{
				fontX = offsetX;
			}
			else{
				fontX = (avaiWidth - 2 * offsetX - font.getBounds(displayText).width) / 2;
			}		
			// BitmapFont draws down from y, so adding half the sample height to the middle centres
			// the text vertically.
			font.draw(batch, displayText, this.getX() + fontX + offsetX, 
					this.getY() + (this.getHeight() + fontHeight)/ 2);
		}
		
		font.setColor(0, 0, 0, 1f);
		
		blink();
		
		if(cursorOn)
		{
			float posX;
			
			// Cursor x follows the same alignment as the text; its height is 1.3 times fontHeight,
			// centred vertically.
			if(displayText != null && displayText.length() < text.length())
			{
				posX = this.getX() + fontX + offsetX + glyphPositions.get(cursor);
			}
			else
			{
				posX = displayText == null ? this.getX() + avaiWidth / 2 : 
					this.getX() + glyphPositions.get(cursor) + (avaiWidth - font.getBounds(displayText).width) / 2;
			}
			
			batch.draw(cursorTex, posX, this.getY() + (this.getHeight() - fontHeight * 1.3f) / 2, 
				cursorTex.getRegionWidth(), fontHeight * 1.3f);
		}
		
		resetOldFontScale();
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void initUIs() {}

	@Override
	public void initStates() 
	{
	}
	
	// capitalizes the first letter of each word and lowercases the rest
	private String upperWordLetter(String s)
	{
		// Works on ASCII codes: 32 is a space, and 97-122 are a-z, moved to A-Z by subtracting 32.
		// Example: "hELLO wORLD" becomes "Hello World".
		char[] cs = s.toCharArray();
		boolean needUpper = false;
		
		for(int i = 0; i < cs.length; i++)
		{
			if((i == 0) && (cs[i] != 32))
			{
				if(cs[i] >= 97 && cs[i] <= 122)
				{
					cs[i] -= 32;
				}
				continue;
			}
			
			if(cs[i] == 32)
			{
				needUpper = true;
			}
			else
			{
				if(cs[i] >= 97 && cs[i] <= 122)
				{
					if(needUpper)
					{
						cs[i] -= 32;
						needUpper = false;
					}
				}
				else
				{
					if(!needUpper)
					{
						// A capital (65–90) not following a space gets 32 added, which turns A–Z
						// into a–z; other characters stay.
						if(cs[i] >= 65 && cs[i] <= 90)
							cs[i] += 32;
						continue;
					}
					else
						needUpper = false;
				}
			}
		}
		
		return String.valueOf(cs);
	}
	
	private long lastBlink;
	boolean cursorOn = true;
	private float blinkTime = 0.42f;

	
	private void blink ()
	{
		// Flips cursorOn once more than blinkTime seconds have passed since the last flip;
		// lastBlink starts at 0, so the first draw flips it.
		long time = TimeUtils.nanoTime();
		if ((time - lastBlink) / 1000000000.0f > blinkTime)
		{
			cursorOn = !cursorOn;
			lastBlink = time;
		}
	}
	
	/**
	 * Notified by append when an insertion is refused for width.
	 */
	public interface TextBarListener
	{
		void over();
	}
}
