/*
 * Base for what the editor draws and picks: subclasses take a pick state, draw themselves with a
 * ModelBatch and update every frame.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;

/**
 * Something the editor draws and picks. Pick state 0 is unselected, 1 is blue and 2 is red
 * (selected).
 */
public abstract class EditorInstance {
	public int pickState = 0;

	/**
	 * The colour of the unselected pick box: 0 green, 1 yellow, 2 orange.
	 */
	public int specifyColor = 0;

	/**
	 * Receives one of the pick states 0, 1 or 2 listed above.
	 */
	public abstract void setPick(int state);

	/**
	 * Instances that colour themselves through their pick box leave this as it is.
	 */
	public void setColor(Color c) {
	}

	public abstract void draw(ModelBatch batch);

	public abstract void update(float delta);
}
