/*
 * Draws the shared axis model at a fixed point and scale. The position is copied at construction
 * and baked into the instance's transform when the instance is made, so it cannot be moved
 * afterwards.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

/**
 * The x (red), y (green) and z (blue) axes drawn at a point, for debugging and the editors. draw
 * runs its own batch with the camera, so it is called outside begin and end.
 */
public class CoordinateAxis {
	Camera camera;
	Vector3 position = new Vector3();
	float scale;
	ModelInstance axisInstance;

	public CoordinateAxis(Cam3d cam3d, Vector3 position) {
		this(cam3d.cam, position, 1);
	}

	public CoordinateAxis(Camera camera, Vector3 position, float scale) {
		this.camera = camera;
		this.position.set(position);
		this.scale = scale;
	}

	/**
	 * Nothing is drawn until Resource3d has built the axis model; the instance is remade when that
	 * model is rebuilt.
	 */
	public void draw(ModelBatch batch) {
		if (Resource3d.axisModel == null) {
			return;
		}

		// A new instance is made when Resource3d swaps the model, since the old one still refers
		// to the model it was built from.
		if (axisInstance == null || axisInstance.model != Resource3d.axisModel) {
			axisInstance = new ModelInstance(Resource3d.axisModel);
			axisInstance.transform.setToTranslation(position).scale(scale, scale, scale);
		}

		batch.begin(camera);
		batch.render(axisInstance);
		batch.end();
	}
}
