/*
 * Creates shadows for instances, updates and draws them each frame, and hides them all on reset.
 * Each bind matrix is parsed from its string once and cached under that string, so instances of
 * the same kind share one parsed matrix, which each Shadow copies.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps, moves and draws the shadows of the level's instances.
 */
public class ShadowManager {
	/**
	 * Bind matrices as "position,rotation,scale" (nine comma-separated floats) in the model space
	 * of the instance: the unit shadow quad is lifted 0.1 above the feet and sized to the model.
	 */
	public final static String shadowBindMatrix4_enemy01 = "0,0.1,0,0,0,0,4,1,4";
	public final static String shadowBindMatrix4_bucket01 = "0,0.1,0,0,0,0,3.5,1,3.5";
	/**
	 * The car quad spans -5..5 in x and -10..10 in z of the model: the unit quad scaled by 10 and
	 * 20.
	 */
	public final static String shadowBindMatrix4_car01 = "0,0.1,0,0,0,0,10,1,20";
	public final static String shadowBindMatrix4_taxi01 = "0,0.1,0,0,0,0,10,1,21";

	World3d world3d;
	ArrayList<Shadow> shadows = new ArrayList<Shadow>();
	/**
	 * Keyed by the exact string, so two strings holding the same numbers written differently are
	 * parsed and cached separately.
	 */
	HashMap<String, Matrix4> bindMatrix4s = new HashMap<String, Matrix4>();

	public ShadowManager(World3d world3d) {
		this.world3d = world3d;
	}

	public Shadow addShadow(SPModelInstance instance, String shadowBindMatrix4) {
		Shadow shadow = new Shadow(Resource3d.shadowModel, instance, getBindMatrix4(shadowBindMatrix4));
		shadows.add(shadow);
		return shadow;
	}

	/**
	 * Vertices are first scaled, then rotated (degrees, y first as in SPModelInstance), then moved.
	 */
	Matrix4 getBindMatrix4(String shadowBindMatrix4) {
		Matrix4 m = bindMatrix4s.get(shadowBindMatrix4);

		if (m == null) {
			String[] values = shadowBindMatrix4.split(",");
			// Fewer than nine values throw ArrayIndexOutOfBoundsException, and a non-number throws
			// NumberFormatException.
			Vector3 translation = new Vector3(Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2]));
			Vector3 rotate = new Vector3(Float.parseFloat(values[3]), Float.parseFloat(values[4]), Float.parseFloat(values[5]));
			Vector3 scale = new Vector3(Float.parseFloat(values[6]), Float.parseFloat(values[7]), Float.parseFloat(values[8]));

			// translate, rotate and scale each multiply on the right, so on a vertex the scale
			// applies first and the translation last; setEulerAngles takes yaw, pitch, roll, hence
			// y, x, z.
			m = new Matrix4().translate(translation).rotate(new Quaternion().setEulerAngles(rotate.y, rotate.x, rotate.z))
					.scale(scale.x, scale.y, scale.z);
			bindMatrix4s.put(shadowBindMatrix4, m);
		}

		return m;
	}

	public void update(float deltaTime) {
		for (int i = 0; i < shadows.size(); i++) {
			shadows.get(i).update(deltaTime);
		}
	}

	public void draw(ModelBatch batch) {
		for (int i = 0; i < shadows.size(); i++) {
			Shadow shadow = shadows.get(i);

			// Hidden shadows and those of dead instances are skipped here; update still moves
			// them.
			if (shadow.isVisible()) {
				batch.render(shadow);
			}
		}
	}

	/**
	 * Every shadow is hidden; each instance shows its own again as it is reset onto the field
	 * (World3d.restart resets the instances after this).
	 */
	public void reset() {
		for (int i = 0; i < shadows.size(); i++) {
			shadows.get(i).setVisible(false);
		}
	}

	public void clear() {
		shadows.clear();
	}
}
