package com.prilevel.world3d.action;

import com.badlogic.gdx.utils.Pool;
import com.prilevel.world3d.SPModelInstance;

/**
 * Poolable base for 3d actions. A pooled action goes back to its pool when its target is set to
 * null.
 */
public abstract class Action3d implements Pool.Poolable {

	SPModelInstance target;
	Pool pool;
	Action3dListener listener;
	
	/**
	 * get the current action target
	 * @return target
	 */
	public SPModelInstance getActor() {
		return target;
	}
	/**
	 * the target of current action will be what you set 
	 * @param target
	 */
	public void setTarget(SPModelInstance target) {
		this.target = target;
		// Return to pool.
		if (target == null&& pool != null) {
			// pool is cleared after freeing, so a second setTarget(null) cannot free the action
			// twice.
			pool.free(this);
			pool = null;
		}
	}
	
	/**
	 *You should override the restart() method in your customized actions, 
	 *and initial the action in bottom of restart's method 
	 */
	public void restart() {
	}
	
	/**
	 *You should override the act(x) method in your customized actions, 
	 *the 3d action logic(motion) will implement in it
	 */
	public abstract boolean act(float delta);
	
	public void update(float percent) {
	}
	public void updateCurve(float percent) {
	}
	public void updateTest(float percent) {
	}
	
	@Override
	public void reset() {
		
		// Pool.free calls reset, so restart() runs every time the action goes back to its pool.
		restart();
	}
	
	
	public Pool getPool() {
		return pool;
	}
	/**
	 * set the action's pool
	 * @param pool
	 */
	public void setPool(Pool pool) {
		this.pool = pool;
	}
	
	/**
	 * the default is the current action's name 
	 */
	public String toString() {
		String name = getClass().getName();
		int dotIndex = name.lastIndexOf('.');
		if (dotIndex != -1) name = name.substring(dotIndex + 1);
		if (name.endsWith("Action3d")) name = name.substring(0, name.length() - 8);
		return name;
	}
	
	/** Removes this action from its target. */
	public void remove () {
		// Throws NullPointerException when there is no target. target is cleared directly, so
		// unlike setTarget(null) this does not return the action to its pool.
		target.removeAction();
		target = null;
	}
	
	/**
	 * set the listener of action finished
	 * @param listener
	 * @return this action
	 */
	public Action3d setListener(Action3dListener listener) {
		this.listener = listener;
		return this;
	}
}
