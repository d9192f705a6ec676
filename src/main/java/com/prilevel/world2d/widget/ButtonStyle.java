package com.prilevel.world2d.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The look of an ExtendHitButton: up, down and checked drawables.
 */
public class ButtonStyle extends Button.ButtonStyle {

	public ButtonStyle(Drawable up, Drawable down, Drawable checked) {
		super(up, down, checked);
	}
}
