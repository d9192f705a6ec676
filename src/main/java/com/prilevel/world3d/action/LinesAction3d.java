/*
 * Base for actions that steer a target along the points in movePath at a given velocity, with
 * curPathIndex tracking progress. Subclasses turn the target about the y axis and move it along
 * its dir vector, and call end to mark completion, detach from the target and notify the listener.
 */
package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;

import java.util.ArrayList;

/**
 *base action for moving an entity along a predefined route (movePath).
 */
public class LinesAction3d extends Action3d {

	ArrayList<Vector3> movePath;
	float velocity=1;
	int curPathIndex=0;
	
	boolean isBegin=true;
	boolean complete;
	Vector3 run_dir=new Vector3();
	public void setLinePath(ArrayList<Vector3>movePath,float velocity){
		this.movePath=movePath;
		this.velocity=velocity;
	}
	public void setVelocity(float velocity){
		this.velocity=velocity;
	}
	public void targetRotate(float value){
		// Both dir and transform are rotated by the same amount so that the heading used by
		// targetTrn matches the drawn orientation.
		this.target.dir.rotate(Axis.axis_y,value);
		this.target.transform.rotate(Axis.axis_y, value);
	}
	public void targetTrn(float value){
		//set pos.
		this.target.transform.trn(this.target.dir.x*value, this.target.dir.y*value, this.target.dir.z*value);
	}

	@Override
	public boolean act(float delta) {
		return false;
	}
	public void end(){
		complete=true;
		// remove dereferences target, so end needs the action to still be attached; the listener
		// runs after detachment.
		this.remove();
		if (listener != null) listener.onEnd();
		
	}
	public float getRotate(Vector3 start,Vector3 end,Vector3 dir ){
		run_dir.set(end).sub(start);
		run_dir.nor();
		// Returns the angle about the y axis from dir to the normalized start-to-end direction.
		return Math3d.getRotate_antiClockwise(dir, run_dir, Axis.axis_y);
	}
	@Override
	public void reset(){
		this.curPathIndex=0;
		isBegin=true;
		complete=false;
		super.reset();
	}
	
	@Override
	public void restart(){
		this.curPathIndex=0;
		isBegin=true;
		complete=false;
		super.restart();
	}

}
