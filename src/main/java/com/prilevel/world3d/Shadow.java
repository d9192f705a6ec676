/*
 * Draws a textured, alpha-blended quad that tracks one SPModelInstance. The manager builds it from
 * a shared quad model and a bind matrix and picks a circle or rectangle texture. It then calls
 * update every frame to copy the instance's transform, and isVisible hides the shadow once the
 * instance is dead or after setVisible(false).
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.prilevel.resource.Resource3d;

/**
 * A flat shadow on the ground under an instance. It follows the instance: its transform is the
 * instance's transform times the bind matrix, which places, turns and sizes the unit quad in the
 * instance's model space.
 */
public class Shadow extends ModelInstance {
	SPModelInstance instance;
	Matrix4 bindMatrix4 = new Matrix4();
	boolean visible = true;

	public Shadow(Model model, SPModelInstance instance, Matrix4 bindMatrix4) {
		super(model);
		this.instance = instance;
		// Copied, so the cached matrix the manager passes in is never changed through this shadow.
		this.bindMatrix4.set(bindMatrix4);
		// Places the shadow at once, so it is right before the first frame's update.
		update(0);
	}

	public Shadow setTexture_circle() {
		Texture tex = Resource3d.getTexture("data/texs/other/shadow_circle.png");
		// Replaces the diffuse texture of the first material; returning this lets the call chain
		// onto the constructor.
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
		return this;
	}

	public Shadow setTexture_rectangle() {
		Texture tex = Resource3d.getTexture("data/texs/other/shadow_rectangle.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
		return this;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * A destroyed instance casts no shadow.
	 */
	public boolean isVisible() {
		return visible && !instance.isDied;
	}

	public void update(float delta) {
		// mul multiplies on the right, so the bind matrix acts first, in the instance's model
		// space, and the instance's own move, turn and scale follow.
		transform.set(instance.transform).mul(bindMatrix4);
	}

	/**
	 * Shown again, under the instance's current place.
	 */
	public void reset() {
		visible = true;
		update(0);
	}

	/**
	 * A unit quad, -0.5..0.5 in the XZ plane facing up, with UVs over the whole texture. Each call
	 * builds a new Model.
	 */
	public static Model getModel() {
		Mesh mesh = new Mesh(true, 4, 6,
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + 0));

		// Five floats per vertex: x, y, z, then u, v, matching the two attributes above.
		float[] vertices = {
				-0.5f, 0, -0.5f, 0, 0,
				-0.5f, 0, 0.5f, 0, 1,
				0.5f, 0, 0.5f, 1, 1,
				0.5f, 0, -0.5f, 1, 0 };
		// counter-clockwise seen from above
		short[] indices = { 0, 1, 2, 0, 2, 3 };

		mesh.setVertices(vertices);
		mesh.setIndices(indices);

		// Alpha blending lets the ground show through the texture's transparent parts.
		return ModelBuilder.createFromMesh(mesh, GL20.GL_TRIANGLES,
				new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)));
	}
}
