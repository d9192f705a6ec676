/*
 * Draws a filled, see-through rectangle in stage coordinates by pausing the stage's sprite batch
 * and using one ShapeRenderer kept for later calls.
 */
package com.prilevel.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Draws a see-through layer over a stage, such as the dark cover of the pause screen.
 */
public class RenderBackLayer {
	/**
	 * Created on the first call and then reused for all later calls.
	 */
	static ShapeRenderer shapeRenderer;

	/**
	 * Fills the rectangle x, y, width, height of the stage with the colour r, g, b (0 to 255) at
	 * alpha a (0 to 1). It is called while the stage's batch draws: the batch is ended for the fill
	 * and begun again after it.
	 */
	public static void renderFilledRect(Stage stage, int r, int g, int b, float a, int x, int y, int width, int height) {
		SpriteBatch batch = stage.getSpriteBatch();
		// The batch must end before the shape renderer draws, or the two would mix their GL state.
		batch.end();
		if (shapeRenderer == null) {
			shapeRenderer = new ShapeRenderer();
		}
		// Blending lets a lower alpha show the stage through the fill; 0,0,0 with alpha 0.5
		// darkens it by half.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The stage camera's matrix lets x, y, width and height be given in stage units.
		shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(r / 255f, g / 255f, b / 255f, a);
		shapeRenderer.rect(x, y, width, height);
		shapeRenderer.end();
		// Blending is turned off again before the batch resumes.
		Gdx.gl.glDisable(GL10.GL_BLEND);
		// The batch is begun again so the stage's own drawing can go on after this call.
		batch.begin();
	}
}
