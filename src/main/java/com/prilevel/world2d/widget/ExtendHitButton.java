/*
 * Draws a scene2d Button from its style's regions and lets it be touched beyond its edges. draw
 * picks the drawable (pressed first, then disabled, then checked, else up) and scales or flips it
 * about its centre. hit tests touches against the bounds grown by the four margins, and a listener
 * plays the click sound on every press. The static factories load regions by name and give every
 * button 10-unit margins.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;

/**
 * A button whose touch area reaches past its bounds by the extend margins. Pressed, it zooms
 * (zoomBig 1.1, zoomSmall 0.9, about its centre) or, with zoomOriginal, shows its down drawable.
 */
public class ExtendHitButton extends Button {
	public enum HitStyle {
		zoomBig, zoomSmall, zoomOriginal,
	}

	/**
	 * The extend_* margins are in the button's local units and may differ per side; with all of
	 * them zero the hit area equals the bounds.
	 */
	HitStyle hitStyle;
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	boolean flipX;
	boolean flipY;
	Color oldColor = new Color();

	public ExtendHitButton(ButtonStyle buttonStyle) {
		this(buttonStyle, 0, 0, 0, 0, HitStyle.zoomOriginal);
	}

	public ExtendHitButton(ButtonStyle buttonStyle, float extend_left,
			float extend_right, float extend_bottom, float extend_top,
			HitStyle hitStyle) {
		super(buttonStyle);
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
		this.hitStyle = hitStyle;
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning false means this listener does not take the touch, so the Button's own
				// click handling still receives it.
				AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
				return false;
			}
		});
	}

	/**
	 * A button that cannot respond takes no touches, so its click listeners stay quiet.
	 */
	public void setCanRespondClicked(boolean canRespondClicked) {
		setDisabled(!canRespondClicked);
		setTouchable(canRespondClicked ? Touchable.enabled : Touchable.disabled);
	}

	public void setFlip(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Button.ButtonStyle style = getStyle();
		Drawable drawable = style.up;
		float scale = 1;
		// Pressed wins over disabled and checked; only zoomOriginal swaps the drawable, and it
		// keeps up when down is null.
		if (isPressed()) {
			switch (hitStyle) {
			case zoomBig:
				scale = 1.1f;
				break;
			case zoomSmall:
				scale = 0.9f;
				break;
			case zoomOriginal:
				if (style.down != null)
					drawable = style.down;
				break;
			}
		} else if (isDisabled() && style.disabled != null) {
			drawable = style.disabled;
		} else if (isChecked() && style.checked != null) {
			drawable = style.checked;
		}
		Color c = getColor();
		oldColor.set(batch.getColor());
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// Only a TextureRegionDrawable gets the scale and flip, drawn about an origin at half
		// width and height so it grows or shrinks around its centre; e.g. a 100 by 40 button with
		// zoomBig draws 110 by 44 with the same centre. Other drawables are drawn plainly at the
		// bounds.
		if (drawable instanceof TextureRegionDrawable) {
			TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
			if (region != null) {
				batch.draw(region.getTexture(), getX(), getY(), getWidth() * 0.5f, getHeight() * 0.5f,
						getWidth(), getHeight(), scale * getScaleX(), scale * getScaleY(), getRotation(),
						region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight(), flipX, flipY);
			}
		} else if (drawable != null) {
			drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		batch.setColor(oldColor);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// When a touchable hit test is asked for, a button whose touchable is anything but enabled
		// is never hit.
		if (touchable && getTouchable() != Touchable.enabled) return null;
		// x and y are local; with margins of 10, a 100 by 40 button answers touches from x -10 to
		// 110 and y -10 to 50, with the edges themselves excluded by the strict comparisons.
		return x > -extend_left && x < getWidth() + extend_right && y > -extend_bottom && y < getHeight() + extend_top ? this : null;
	}

	/**
	 * Creates a button using the same texture region for up and down.
	 */
	static public ExtendHitButton generateBtn(float x, float y, String name, HitStyle hitStyle) {
		return createBtn(x, y, name, name, hitStyle);
	}

	/**
	 * Creates a button that shows the pressed region while held.
	 */
	static public ExtendHitButton generateBtn(float x, float y, String up, String down) {
		return createBtn(x, y, up, down, HitStyle.zoomOriginal);
	}

	static ExtendHitButton createBtn(float x, float y, String up, String down, HitStyle hitStyle) {
		TextureRegionDrawable u = new TextureRegionDrawable(Resource2d.getTextureRegion(up));
		TextureRegionDrawable d = new TextureRegionDrawable(Resource2d.getTextureRegion(down));
		// The up region doubles as the checked drawable, so a checked button looks like an
		// unpressed one.
		ExtendHitButton btn = new ExtendHitButton(new ButtonStyle(u, d, u), 10, 10, 10, 10, hitStyle);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
}
