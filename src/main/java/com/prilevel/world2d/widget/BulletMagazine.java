/*
 * Draws the rounds left in a gun as a column of bullet icons five cells tall, and slides that
 * column upward each time a round is used. The bullets are drawn by drawBullet, called with the
 * count and offsets, not by draw.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;

public class BulletMagazine extends Actor{
	public float spanX = 2f;
	public float spanY = 6f;
	public float cellHeight = 5f;
	TextureRegion bullet;
	float originX = 0,originY = 0;
	
	public BulletMagazine(float originX,float originY) {
		setX(originX);
		setY(originY);
		bullet = Resource2d.getTextureRegion("main/gun_bullet");
		// Each cell is one bullet plus spanY spacing.
		cellHeight = bullet.getRegionHeight() + spanY;
		setHeight(cellHeight*5);
		
		this.originX = originX;
		this.originY = originY;
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	boolean considerHideBullet = false;
	public void drawBullet(SpriteBatch batch,float gdt,float offsetX,float offsetY,int num){
		if(num<1)return;
		
		// Bullets stack up from one cell below the top, or from the top itself when
		// considerHideBullet is set. Example: num 3, cell 20, height 100 and no hidden bullet put
		// them at 40, 60 and 80 above getY() plus offsetY.
		int maxBullet = considerHideBullet?5:4;
		if(num>maxBullet){
			num = maxBullet;
		}
		for(int i=0;i<num;i++){
			if(considerHideBullet)
				batch.draw(bullet, getX()+spanX+offsetX,getY()+offsetY+getHeight()-(num-i-1)*cellHeight);
			else batch.draw(bullet, getX()+spanX+offsetX,getY()+offsetY+getHeight()-(num-i)*cellHeight);
		}
	}

	public void useBullet() {
		setX(originX);
		setY(originY);
		// Snaps back to the origin first so each use restarts the 16-pixel slide; init places the
		// column at the end of that slide.
		addAction(Actions.moveBy(0, 16, 0.5f,Interpolation.linear));
	}
	public void init(){
		setY(originY+16);
	}
}
