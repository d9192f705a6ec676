/*
 * Keyboard key button that, on each click, edits its TextBar according to keyType: a letter key
 * inserts its character at the cursor, the back key deletes one, and the clear key empties the
 * bar.
 */
package com.prilevel.keyboard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.xs.common.CButton;

public class KeyWidget extends CButton{

	public static final int key_Letter = 0, key_Back = 1, key_Clear = 2;
	private Character character;
	
	TextBar textBar;
	
	int keyType;
	
	public KeyWidget(float x, float y, TextureRegion bg,
			TextureRegion up, TextureRegion down,
			HitStyle hitStyle, Character character, TextBar textBar, int keyType) {
		super(x, y, bg, up, down, hitStyle);
		
		this.character = character;
		
		this.textBar = textBar;
		this.keyType = keyType;
		addClickedHanlde();
	}
	
	

	private void addClickedHanlde()
	{
		this.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				switch(keyType)
				{
				case key_Back:
					textBar.backSpace();
					break;
				case key_Clear:
					textBar.clear();
					break;
				case key_Letter:
					// Concatenating with "" converts the Character to a String for append.
					textBar.append(character + "");
					break;
				}
				
				// The default click handling still runs after the edit.
				super.clicked(event, x, y);
			}
		});
	}
}
