/*
 * Draws a card with the "levelpick/xuanguan_btn" background and a centred label. At construction
 * it also builds a perspective camera and keeps its combined matrix in testProMatrix4.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CGroup;

public class LevelCard extends CGroup {

	TextureRegion bg;
	PerspectiveCamera testCamera;
	Matrix4 oldMatrix4 = new Matrix4();
	Matrix4 curMatrix4 = new Matrix4();
	Matrix4 proMatrix4 = new Matrix4();
	Matrix4 testProMatrix4 = new Matrix4();
	
	
	public LevelCard(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
		test();
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("levelpick/xuanguan_btn");
	}

	@Override
	public void initStates() {
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, 0, 0);
		DrawStringUtil.drawString_mid(Resource2d.font.getFont(), batch, 0, 0, getWidth(), getHeight(), "test matrix");
	}
	
	public void test(){
		// A 60 degree camera on an 800x480 viewport sits over the viewport centre, 380 in front of
		// z=0 and looking down -z. The near and far planes of 307 and 500 therefore keep the z=0
		// plane within depth range.
		PerspectiveCamera camera = new PerspectiveCamera(60, 800, 480);
		camera.position.set(400, 240, 380);
		camera.near = 307;
		camera.far = 500;
		camera.direction.set(0, 0, -1);
		camera.update();
		// This holds the camera's own combined Matrix4 rather than the instance created at the
		// field.
		testProMatrix4 = camera.combined;
	}

}
