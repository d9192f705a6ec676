/*
 * Gives an actor its position and size in the constructor; subclasses supply initUIs and
 * initStates, which this base never calls.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the project's single actors (buttons, labels, bars). Like CGroup, it takes its bounds in
 * the constructor and leaves initUIs and initStates to each subclass, which calls them itself.
 */
public abstract class CWidget extends Actor {

	public CWidget(float x, float y, float w, float h){
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
	}

	public abstract void initStates();
	public abstract void initUIs();
}
