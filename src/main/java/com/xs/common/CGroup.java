/*
 * Base for scene2d groups that set their own position and size with transform switched off. They
 * toggle visibility through show and hide, and both first cancel any running actions.
 */
package com.xs.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prilevel.world2d.COwner;

public abstract class CGroup extends Group {  
	public Group useObject;
	
	public CGroup(){
		
	} 
	
	public CGroup(float x, float y, float w, float h){
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h); 
		setTransform(false); 
	} 
	
	public String getResourcePath(String path, String name){
		 return path + name;
	}
	 
	public abstract void initStates();
	public abstract void initUIs();
	
	public void hide(boolean toRight) {
		clearActions();
		setVisible( false);
	}
	 
	public void show(COwner owner) {
		clearActions();
		setVisible(true);
	}
}
