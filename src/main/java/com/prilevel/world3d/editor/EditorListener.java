/*
 * Lets the 3D side report to the level editor that drives it: named instances and scene parts
 * added, pick results and changes to the edited instance.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Handed in by the level editor that drives the game, which tells it what the 3D views do.
 */
public interface EditorListener {
	/**
	 * An instance named name was added to the level.
	 */
	public void addModelInstance(String name);

	/**
	 * A scene part named name was added to the level.
	 */
	public void addSceneInstance(String name);

	public void handlePickMatrix4(Matrix4 dest, Vector3 result);

	/**
	 * The edited instance (ArmySniperGame.editorInstance) was picked or moved, so its values are to
	 * be read again.
	 */
	public void uploadMatrix4();
}
