package com.prilevel.world3d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;

/**
 * factory methods for pooled 3d-world actions
 */
public class Actions3d {
	
	/** Pools a new or reused Action of the specified type.
	 * <p>
	 * The Action must have a no-arg constructor. */
	static public <T extends Action3d> T Action3d (Class<T> type) {
		// Pools.get keeps one pool per action class. The action stores that pool so
		// setTarget(null) can later return it there.
		Pool<T> pool = Pools.get( type );
		// Reused actions were reset through restart() when they were freed, and the factories
		// below set their fields again on every obtain.
		T action = pool.obtain();
		action.setPool(pool);
		return action;
	}

	/** Moves the target to a position over time.
	 * 
	 * @param position The absolute position
	 * @param duration The amount of time in seconds the move should take.
	 * @param interpolation The interpolation of the move. */
	static public MoveToAction3d moveTo (Vector3 position, float duration, Interpolation interpolation) {
		MoveToAction3d action = Action3d(MoveToAction3d.class);
		action.setPosition(position);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	/** Rotates the target to a rotation over time.
	 * 
	 * @param rotation The absolute rotation
	 * @param duration The amount of time in seconds the rotate should take.
	 * @param interpolation The interpolation of the rotation. */
	static public RotateToAction3d rotateTo (Vector3 rotation, float duration, Interpolation interpolation) {
		RotateToAction3d action = Action3d(RotateToAction3d.class);
		action.setRotation(rotation);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	/** Scales the current scale to a new scale over time.
	 *
	 * @param scale The absolute scale
	 * @param duration The amount of time in seconds the scale should take.
	 * @param interpolation The interpolation of the scaling. */
	static public ScaleToAction3d scaleTo (Vector3 scale, float duration, Interpolation interpolation) {
		ScaleToAction3d action = Action3d(ScaleToAction3d.class);
		action.setScale(scale);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
	
	/**
	 * Runs a Runnable.
	 * @param runnable the run() method has implement your intended logic
	 */
	static public RunnableAction3d run (Runnable runnable) {
		RunnableAction3d action = Action3d(RunnableAction3d.class);
		action.setRunnable(runnable);
		return action;
	}
	/**
	 * please make sure the movePath contain the position list that the 3d-entity want to move on.
	 * @param movePath
	 * @param velocity
	 */
	static public MoveLinesAction3d moveLines(ArrayList<Vector3>movePath,float velocity){
		MoveLinesAction3d action=Action3d(MoveLinesAction3d.class);
		// The list is kept by reference, so later edits to movePath change this action's route.
		action.setLinePath(movePath, velocity);
		return action;
	}
	static public MoveCurveAction3d moveCurve(ArrayList<Vector3>movePath,float velocity){
		MoveCurveAction3d action=Action3d(MoveCurveAction3d.class);
		// As with moveLines, movePath is kept by reference and not copied.
		action.setLinePath(movePath, velocity);
		return action;
	}
	
	/** @return a sequence action holding the given actions in order. */

	static public SequenceAction3d sequence (Action3d action1, Action3d action2) {
		// The fixed-arity overloads add the actions in argument order without building a varargs
		// array.
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}
	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		return action;
	}
	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}
	static public SequenceAction3d sequence (Action3d action1, Action3d action2, Action3d action3, Action3d action4,
		Action3d action5) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}
	static public SequenceAction3d sequence (Action3d... actions) {
		SequenceAction3d action = Action3d(SequenceAction3d.class);
		for (Action3d a : actions)
			action.addAction(a);
		return action;
	}
	/** Creates an empty sequence action. */
	static public SequenceAction3d sequence () {
		return Action3d(SequenceAction3d.class);
	}
	
	/** @return a parallel action holding the given actions. */
	static public ParallelAction3d parallel (Action3d action1) {
		// Parallel with a single child action; more can still be added to it later through
		// addAction.
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		return action;
	}
	static public ParallelAction3d parallel (Action3d action1, Action3d action2) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}
	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		return action;
	}
	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		return action;
	}
	static public ParallelAction3d parallel (Action3d action1, Action3d action2, Action3d action3, Action3d action4,
		Action3d action5) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		action.addAction(action1);
		action.addAction(action2);
		action.addAction(action3);
		action.addAction(action4);
		action.addAction(action5);
		return action;
	}
	static public ParallelAction3d parallel (Action3d... actions) {
		ParallelAction3d action = Action3d(ParallelAction3d.class);
		for (Action3d a : actions)
			action.addAction(a);
		return action;
	}
	/** Creates an empty parallel action. */
	static public ParallelAction3d parallel () {
		return Action3d(ParallelAction3d.class);
	}
	
	/** @return a delay action with the given duration. */
	static public DelayAction3d delay (float duration) {
		DelayAction3d action = Action3d(DelayAction3d.class);
		action.setDuration(duration);
		return action;
	}
	
	static public DelayAction3d delay (float duration, Action3d delayed) {
		DelayAction3d action = Action3d(DelayAction3d.class);
		action.setDuration(duration);
		// The delayed action is held by this delay action, not started by the factory.
		action.setAction3d(delayed);
		return action;
	}	
}
