/*
 * Gives the unit axes and origin as shared constant vectors, and builds a debug model from them.
 * getAxisModel scales copies of the axes and leaves the shared vectors unchanged.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;

/**
 * The world axes and origin. The vectors are shared, so callers copy them before changing them.
 */
public class Axis {
	public static final Vector3 axis_x = new Vector3(1, 0, 0);
	public static final Vector3 axis_y = new Vector3(0, 1, 0);
	public static final Vector3 axis_z = new Vector3(0, 0, 1);
	public static final Vector3 original = new Vector3(0, 0, 0);

	/**
	 * Each drawn axis runs from the origin to 5 units along its direction.
	 */
	static final float axisLength = 5;

	/**
	 * A line model of the three axes from the origin: x red, y green, z blue. Each call builds a
	 * new Model.
	 */
	public static Model getAxisModel() {
		ModelBuilder modelBuilder = new ModelBuilder();
		modelBuilder.begin();
		// The part is GL_LINES with a position and a colour for each vertex, so the three lines
		// draw in their own colours without lighting.
		MeshPartBuilder builder = modelBuilder.part("axis", GL10.GL_LINES, Usage.Position | Usage.Color, new Material());
		// scl changes its vector in place, so the copy keeps the shared axis_x at unit length; the
		// red line ends at (5,0,0).
		builder.line(original, Color.RED, new Vector3(axis_x).scl(axisLength), Color.RED);
		builder.line(original, Color.GREEN, new Vector3(axis_y).scl(axisLength), Color.GREEN);
		builder.line(original, Color.BLUE, new Vector3(axis_z).scl(axisLength), Color.BLUE);
		return modelBuilder.end();
	}
}
