/*
 * Draws a button actor from up to three stacked regions: a background, the current state image and
 * a foreground. The constructor's touch listener scales the button or swaps in the down image on
 * press and plays a click sound, and onTouchUp restores scale and the up image on release. Hit
 * testing accepts touches within a margin around the bounds.
 */
package com.xs.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.AudioProcess;

public class CButton extends CWidget {
	public boolean isTouched = false;
	public boolean isRespond = true;
	public TextureRegion bg;
	public TextureRegion up;
	public TextureRegion down; 
	public TextureRegion tmp;
	public TextureRegion cur;
	public TextureRegion fg;
	public HitStyle style;
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	boolean flipX;
	boolean flipY;
	
	public enum HitStyle{
		zoomBig, zoomSmall, zoomOriginal,
	}
	
	
	public CButton(float x, float y, TextureRegion bg, TextureRegion up, TextureRegion down, HitStyle style){
		this(x, y, bg, up, down, null, style);
	}
	
	public CButton(float x, float y, TextureRegion bg, TextureRegion up, TextureRegion down, TextureRegion fg, HitStyle style){
		// Size comes from bg when present and otherwise from up, so up must be non-null whenever
		// bg is null.
		super(x, y, bg != null ? bg.getRegionWidth() : up.getRegionWidth(), 
				bg != null ? bg.getRegionHeight() : up.getRegionHeight());
		this.bg = bg;
		this.up = up;
		this.down = down;
		this.style = style;
		cur = up;
		this.fg = fg;
		addTouchEventListener();
		// Puts the origin at the centre so the listener's setScale zooms around the middle;
		// drawTex also centres regions on this origin.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
		initUIs();
		initStates();
	}
	
	public void addTouchEventListener(){
		addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// zoomBig and zoomSmall keep the up image and scale to 1.1 or 0.9; zoomOriginal
				// leaves the scale alone and shows the down image.
				switch (style) {
				case zoomBig:
					setScale(1.1f);
					cur = up;
					break;
				case zoomSmall:
					setScale(0.9f);
					cur = up; 
					break;
				case zoomOriginal:
					cur = down;
					break;

				default:
					break;
				}
				isTouched = true;
				// The click sound plays only when isRespond is set; the visual press feedback
				// happens either way.
				if (isRespond){
		        	 AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
		         } 
				// Returning true claims the touch, so scene2d delivers the matching touchUp to
				// this listener.
				return true;
			}
			
		    @Override
		    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		    	onTouchUp();
		    }
		});
	}
	public void onTouchUp(){
		setScale(1);
		isTouched = false; 
		cur = up;
	}
	
	public void setBg(TextureRegion bg){
		this.bg = bg;
	}
	
	public void setFg(TextureRegion fg){
		this.fg = fg;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bg != null){
			// The background is stretched to the full actor size, while cur and fg are drawn
			// centred through drawTex.
			batch.draw(bg.getTexture(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), flipX, flipY);
		}
		
		if (cur != null){
			drawTex(cur, batch);
		}
		if (fg != null){
			drawTex(fg, batch);
		}
		super.draw(batch, parentAlpha);
	}
	
	public void drawTex(TextureRegion tex, SpriteBatch batch){
		// A region larger than the button is clamped to the button's size, and a smaller one keeps
		// its own size. Example: a 40x30 region on a 100x60 button is drawn at x+30, y+15.
		float w = tex.getRegionWidth() > this.getWidth() ? this.getWidth() : tex.getRegionWidth();
		float h = tex.getRegionHeight() > this.getHeight() ? this.getHeight() : tex.getRegionHeight();
		batch.draw(tex.getTexture(), getX() + getOriginX() - w * 0.5f, getY() + getOriginY() - h * 0.5f, getOriginX(), getOriginY(), w, h, getScaleX(), getScaleY(), 0, tex.getRegionX(), tex.getRegionY(), tex.getRegionWidth(), tex.getRegionHeight(), flipX, flipY);
	}
	
	public void initStates(){
		// Gives each button a 10-unit hit margin on every side.
		setExtend(10, 10, 10, 10);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
        // A button that is not enabled for touch refuses the hit only when the caller asks for
        // touchable checking.
        if (touchable && getTouchable() != Touchable.enabled) return null;
		// Coordinates are local. With the default margins, a 100x60 button accepts x strictly
		// between -10 and 110 and y strictly between -10 and 70.
		return x > -extend_left && x < getWidth() + extend_right && y > -extend_bottom && y < getHeight() + extend_top ? this : null;
	}
	
	public void setExtend(float left, float right, float bottom, float top){
		extend_left = left;
		extend_right = right;
		extend_bottom = bottom;
		extend_top = top;
	}
	
	public void setFlip(boolean flipX, boolean flipY){
		this.flipX = flipX;
		this.flipY = flipY;
	}
	
	public void setWH(float w, float h){
		setW(w);
		setH(h);
	}
	/**
	 * Re-centres the origin after a resize so scaling and drawTex stay centred.
	 */
	public void setW(float w){ 
		setWidth(w); 
		setOriginX(w * 0.5f);
	}
	public void setH(float h){ 
		setHeight(h); 
		setOriginY(h * 0.5f);
	}
	
	public void setRepond(boolean isRespond){
		this.isRespond = isRespond;
	}
	
	/**
	 * When responsive, this saves down in tmp and sets down to up, so a press shows no image
	 * change. Otherwise it puts tmp back into down.
	 */
	public void setOutward(){
		if (isRespond){
			tmp = down;
			down = up; 
		}else {
			down = tmp;
		}
	} 
	
	public void initUIs(){
		
	} 
}
