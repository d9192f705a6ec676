package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

public class RenderLines extends ModelInstance{
	public RenderLines(Model model) {
		super(model);
	}
	short[] indices;
	float[] vertices;
	
	public void updateMesh(ArrayList<Vector3> l) {
		// Coordinates are interleaved, so two points give [x0,y0,z0,x1,y1,z1].
		vertices = new float[l.size() * 3];
		for (int i = 0; i < vertices.length; i++) {
			if (i % 3 == 0) {
				vertices[i] = l.get(i / 3).x;
			}
			if (i % 3 == 1) {
				vertices[i] = l.get(i / 3).y;
			}
			if (i % 3 == 2) {
				vertices[i] = l.get(i / 3).z;
			}
		}
		// Indices 0..n-1 in order, so the strip joins the points in list order.
		indices = new short[l.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = (short) i;
		}
		Mesh mesh = model.meshes.get(0);
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
	}
	/**
	 * Each call builds its own mesh, so instances never share vertex data.
	 */
	public static RenderLines getRenderLines(){
		return new RenderLines(getModel());
	}
	public void setColor(Color c) {
		materials.get(0).set(ColorAttribute.createDiffuse(c));
	}
	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		super.getRenderables(renderables, pool);
		// The renderable that super adds last is trimmed to the current index count. updateMesh
		// must have run first, because indices is read here.
		Renderable renderable = renderables.get(renderables.size - 1);
		renderable.meshPartOffset = 0;
		renderable.meshPartSize = indices.length;
	}
	private static Model getModel(){
		// Position-only mesh with room for 300 vertices and 100 indices. One index per point caps
		// the strip at 100 points.
		Mesh mesh = new Mesh(true, 300, 100, new VertexAttribute(Usage.Position, 3, "a_position"));
		return ModelBuilder.createFromMesh(mesh, GL20.GL_LINE_STRIP, new Material(new DepthTestAttribute(0, false)));
	}
}
