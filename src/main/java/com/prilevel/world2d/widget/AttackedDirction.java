/*
 * Shows a hit-direction marker that turns about the screen center to point toward where an attack
 * came from. show fades it in and out over 0.9 seconds and hides it afterward, storing the
 * rotation and the screen point of the hit. isFilp tells whether that point lies inside the circle
 * the marker sweeps.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class AttackedDirction extends Actor{
	TextureRegion bg;
	public AttackedDirction() {
		bg = Resource2d.getTextureRegion("main/hit_promt");
		setWidth(bg.getRegionWidth());
		setHeight(bg.getRegionHeight());
		setX((800f-getWidth())*0.5f);
		setY((480f-getHeight())*0.5f);
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	final float spanX = 80f;
	boolean isLeft = true;
	float rotate = 0;
	Vector2 proScreenPoint = new Vector2();
	public void show(boolean left,float rotate,Vector3 loc){
		// While a marker is already showing, new hits are ignored.
		if(isVisible())return;
		
		clearActions();
		setVisible(true);
		this.isLeft = left;
		getColor().a = 0.2f;
		addAction(Actions.sequence(Actions.alpha(0.9f,0.2f,Interpolation.linear),
				Actions.alpha(0.8f,0.2f,Interpolation.linear),
				Actions.alpha(0.1f,0.5f,Interpolation.linear),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
					}
				})
				));
		this.rotate = -rotate;
		proScreenPoint.set(loc.x, loc.y);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(bg!=null){
			Color old = batch.getColor();
			batch.setColor(getColor());
			// Drawing spanX to the left, with the origin moved right by the same amount, keeps the
			// pivot at the actor center, which is the screen center, so the marker swings on an
			// arc around that point.
			batch.draw(bg, getX()-spanX, getY(), getWidth()/2+spanX, getHeight()/2, getWidth(), getHeight(), 1f, 1f, rotate);
			batch.setColor(old);
		}
		super.draw(batch, parentAlpha);
	}
	
	float r = 0;
	public void caculateShowR(){
		r = getWidth() * 0.5f + spanX;
	}
	public boolean isFilp(){
		caculateShowR();
		// Example: width 100 gives r = 130, so a point at (450, 240), 50 from the center, returns
		// true.
		return proScreenPoint.dst(400, 240)<r;
	}
}
