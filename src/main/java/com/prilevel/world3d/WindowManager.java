/*
 * Builds the glass windows for a scene id and reports which window a ray hits first. Each update
 * moves opacity towards targetOpacity by a small step; the squat and scope callbacks only set the
 * target. The same opacity is pushed to the blending attribute of every window material. Once it
 * reaches 0, both checkCollision and draw skip the windows entirely.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.CollisionRecord;
import com.prilevel.world2d.Army;

import java.util.ArrayList;

/**
 * The window glass of the scene, placed in world coordinates like the scene models. While the
 * army squats the glass is solid and stops shots; when it opens the scope the glass fades out in
 * fadeTime seconds, so the view and the shots go through, and it fades back in when the army
 * squats again.
 */
public class WindowManager {
	/**
	 * Time for a full fade from 1 to 0 or back; a fade that starts part way through takes
	 * proportionally less.
	 */
	final static float fadeTime = 0.4f;

	ArrayList<Window> windows = new ArrayList<Window>();
	float opacity = 1;
	float targetOpacity = 1;

	/**
	 * A window model. Each node is tested by its box in world coordinates.
	 */
	static class Window extends SPModelInstance {
		/**
		 * Computed once in the constructor, from the node bounds times the transform at that
		 * moment.
		 */
		ArrayList<BoundingBox> boxes = new ArrayList<BoundingBox>();
		Vector3 nodeIntersection = new Vector3();

		Window(Model model) {
			super(model);
			setBreakDown(false);

			for (int i = 0; i < nodes.size; i++) {
				Node node = nodes.get(i);
				// One box per node, so a model with several panes is tested pane by pane rather
				// than by one box around all of them.
				BoundingBox box = node.calculateBoundingBox(new BoundingBox());
				box.mul(transform);
				boxes.add(box);
			}
		}

		/**
		 * The nearest hit of the ray on this window, written to intersection.
		 */
		boolean checkCollision(Ray ray, Vector3 intersection) {
			// -1 marks no hit yet; hits are compared by their distance from the ray origin, so of
			// two panes 3 and 5 away, the one at 3 wins.
			float distance = -1;

			for (int i = 0; i < boxes.size(); i++) {
				if (Intersector.intersectRayBounds(ray, boxes.get(i), nodeIntersection)) {
					float d = ray.origin.dst(nodeIntersection);

					if (distance < 0 || d < distance) {
						distance = d;
						intersection.set(nodeIntersection);
					}
				}
			}

			return distance >= 0;
		}

		void setOpacity(float opacity) {
			for (int i = 0; i < materials.size; i++) {
				BlendingAttribute blending = (BlendingAttribute) materials.get(i).get(BlendingAttribute.Type);

				// Materials without blending are left alone; addWindow gives every material one,
				// so all of them are reached.
				if (blending != null) {
					blending.opacity = opacity;
				}
			}
		}

		@Override
		public void onBreakDown(World3d world3d, Army army, CollisionRecord cr, float alpha) {
			world3d.windowOnBreakDown(cr, alpha);
		}
	}

	/**
	 * The windows of a scene: scene 5 uses the window4 texture and scene 6 the window1 texture;
	 * other ids have none. The models must already be loaded (World3d.perpareNeedLoadResource).
	 */
	public void addWindow(int sceneId) {
		switch (sceneId) {
		case 1:
			addWindow("data/model/props_window_b.obj", "data/texs/bg/props_window1.jpg");
			addWindow("data/model/props_window_a.obj", "data/texs/bg/props_window1.jpg");
			break;

		case 2:
			addWindow("data/model/props_window2.obj", "data/texs/bg/props_window2.jpg");
			break;

		case 3:
			addWindow("data/model/props_window3.obj", "data/texs/bg/props_window3.jpg");
			break;

		case 4:
			addWindow("data/model/props_window4.obj", "data/texs/bg/props_window4.jpg");
			break;

		case 5:
			addWindow("data/model/props_window5.obj", "data/texs/bg/props_window4.jpg");
			break;

		case 6:
			addWindow("data/model/props_window6.obj", "data/texs/bg/props_window1.jpg");
			break;

		default:
			break;
		}
	}

	private void addWindow(String modelName, String textureName) {
		Model model = Resource3d.getModel(modelName, true);
		Texture texture = Resource3d.getTexture(textureName);

		Window window = new Window(model);

		for (int i = 0; i < window.materials.size; i++) {
			Material material = window.materials.get(i);

			// Only the first material takes the texture; a null texture leaves the model's own.
			if (i == 0 && texture != null) {
				material.set(TextureAttribute.createDiffuse(texture));
			}
			// Starts at the current opacity, so a window added during a fade matches the others.
			material.set(new BlendingAttribute(opacity));
		}

		windows.add(window);
	}

	/**
	 * The nearest window the ray hits, or null. Faded-out glass is never hit.
	 */
	public SPModelInstance checkCollision(Ray ray, Vector3 intersection) {
		// A partly faded window still stops shots; only fully clear glass lets them through.
		if (opacity <= 0) {
			return null;
		}

		Window collider = null;
		float distance = -1;
		Vector3 windowIntersection = new Vector3();

		for (int i = 0; i < windows.size(); i++) {
			Window window = windows.get(i);

			if (window.checkCollision(ray, windowIntersection)) {
				float d = ray.origin.dst(windowIntersection);

				if (collider == null || d < distance) {
					collider = window;
					distance = d;
					intersection.set(windowIntersection);
				}
			}
		}

		return collider;
	}

	public void onSquat2OpenLen() {
		targetOpacity = 0;
	}

	public void onOpenLen2Squat() {
		targetOpacity = 1;
	}

	public void update(float deltaTime) {
		if (opacity == targetOpacity) {
			return;
		}

		// With delta 0.1 the step is 0.25, so a fade from 1 to 0 takes four frames.
		float step = deltaTime / fadeTime;

		if (opacity < targetOpacity) {
			// Clamped to the target so opacity lands on it exactly and the equality test above
			// ends the fade.
			opacity = Math.min(opacity + step, targetOpacity);
		} else {
			opacity = Math.max(opacity - step, targetOpacity);
		}

		setOpacity(opacity);
	}

	private void setOpacity(float opacity) {
		for (int i = 0; i < windows.size(); i++) {
			windows.get(i).setOpacity(opacity);
		}
	}

	public void draw(ModelBatch batch) {
		if (opacity <= 0) {
			return;
		}

		for (int i = 0; i < windows.size(); i++) {
			batch.render(windows.get(i));
		}
	}

	/**
	 * A new run starts squatting, behind solid glass.
	 */
	public void reset() {
		opacity = 1;
		targetOpacity = 1;
		// Pushed to the materials at once, since update returns early when opacity already equals
		// the target.
		setOpacity(opacity);
	}

	public void clear() {
		// The materials are not touched; new windows get opacity 1 from addWindow.
		windows.clear();
		opacity = 1;
		targetOpacity = 1;
	}
}
