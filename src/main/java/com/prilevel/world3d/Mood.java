/*
 * A scene object type that only passes its model to SPModelInstance.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;

/**
 * A wooden scene object that shots are tested against through its OBBs (renderObbs).
 */
public class Mood extends SPModelInstance {
	public Mood(Model model) {
		super(model);
	}
}
