/*
 * Flat 10 by 10 editor region carrying a list of movable hide points and four corner state
 * markers. Each update moves the hide points by however far the region moved since the previous
 * update, then rebuilds the corner markers from the region's model transform, so setMatrix4 must
 * run before update for the corners to match the region. Pick state passes down from the region:
 * choosing a hide point sets the region to 1 and that point to 2, and getPickInstance then returns
 * the point.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

import java.util.ArrayList;

/**
 * 地图编辑器中的矩形区域，带有可选的隐藏点和四个角上的状态点
 * @see #getRangeEditorInstance
 */
public class EditorBlockRange extends EditorModelInstance{
	
	/**
	 * 此区域中的隐藏点，随区域一起移动
	 */
	public ArrayList<EditorModelInstance> hidePoints = new ArrayList<EditorModelInstance>();
	
	/**
	 * 状态点相对区域中心的偏移量
	 */
	public Vector3[] statePointInitLoc = new Vector3[4];
	/**
	 * 标识矩形四个角的状态，为0时绘制对应的状态点<br>
	 * 0在(-x,+z)， 1在(+x,+z)， 2在(+x,-z)，3在(-x,-z)
	 */
	public int[] pointState = new int[4];
	/**
	 * Filled only by initstatePoint, which the no-argument constructor does not call, so update
	 * and draw need initstatePoint to have run first.
	 */
	public EditorModelInstance[] statePoints = new EditorModelInstance[4];
	
	public EditorBlockRange(){
	}
	
	public EditorBlockRange(String name, ModelInstance modelInstance, PickBox pickBox){
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
		initstatePoint();
	}
	
	public void initstatePoint(){
		for(int i=0; i<statePoints.length; i++){
			statePoints[i] = getBoxEditorInstance("statePoint"+i, new Vector3(0.5f, 0.5f, 0.5f), true);
			// The ±5 offsets are half of the 10-unit box from getRangeEditorInstance, so each
			// marker sits on a corner; for example, i = 2 gives (5, 0, -5).
			statePointInitLoc[i] = new Vector3((0 == i || 3 == i) ? -5 : 5, 0, (0 == i || 1 == i) ? 5 : -5);
		}
	}
	
	/**
	 * 设置一个角的状态
	 * @param index 角的下标
	 * @param state 状态值
	 */
	public void setPointState(int index, int state){
		pointState[index] = state;
	}
	
	public int getPointState(int index){
		return pointState[index];
	}
	
	public int[] getPointStates(){
		// Returns the live array, so writes into the result change the corner states directly.
		return pointState; 
	}
	
	public void setPointStates(int[] pointStates){
		// Copies into the existing four-slot array instead of replacing it, so arrays handed out
		// earlier by getPointStates stay current.
		for(int i=0; i<pointStates.length; i++){
			pointState[i] = pointStates[i];
		}
	}
	
	@Override
	public EditorModelInstance addHidePoint(Vector3 loc){
		// A null location places the new point at the region's current translation; the values are
		// copied, so the point does not track later moves of that vector.
		EditorModelInstance hidePoint = getBoxEditorInstance("hidepoint"+hidePoints.size(), new Vector3(1, 1, 1), true);
		hidePoint.translation.set(loc == null ? translation : loc);
		hidePoint.setMatrix4();
		hidePoints.add(hidePoint);
		return hidePoint;
	}
	
	@Override
	public void deleteHidePoint(int index){
		// An index past the end leaves the list unchanged.
		if(hidePoints.size() >= 1 && index <= hidePoints.size() - 1){
			hidePoints.remove(index);
		}
	}
	
	@Override
	public EditorModelInstance selectHidePoint(int index){
		if(hidePoints.size() >= 1 && index <= hidePoints.size() - 1){
			for(EditorModelInstance emi : hidePoints)
				emi.setPick(1);
			// setPick(1) also resets every hide point to 1 through setPickChild, so only the
			// chosen point ends at 2.
			setPick(1);
			hidePoints.get(index).setPick(2);
			return hidePoints.get(index);
		}else
			return null;
	}
	
	@Override
	public EditorModelInstance getAttackTypeEditorInstacne() {
		if(hidePoints.size() < 1)
			return null;
		for(EditorModelInstance es : hidePoints){
			if(es.pickState == 2)
				return es;
		}
		return null;
	}
	
	@Override
	public int getHidePointNum(){
		return hidePoints.size();
	}
	
	@Override
	public void draw(ModelBatch batch) {
		for(EditorModelInstance emi : hidePoints)
			emi.draw(batch);
		for(int i=0; i<pointState.length; i++){
			if(pointState[i] == 0)
				statePoints[i].draw(batch);
		}
		super.draw(batch);
	}
	
	Vector3 tmpV = new Vector3();
	boolean isStartListenerPositionChange = false;
	Vector3 oldPosition = new Vector3();
	Vector3 changePosition = new Vector3();
	
	/**
	 * 隐藏点跟随区域的位移移动，状态点按区域的变换矩阵重新定位
	 */
	@Override
	public void update(float delta) {
		// The first update only records a baseline position, so the region's own movement before
		// that call is not applied to the hide points.
		if(!this.isStartListenerPositionChange){
			isStartListenerPositionChange = true;
			oldPosition.set(this.translation);
		}else{
			// oldPosition minus translation is the negated move, and subtracting it adds the move;
			// for example, a move from (0,0,0) to (3,0,0) gives (-3,0,0) and takes a point at
			// (1,0,1) to (4,0,1).
			changePosition.set(oldPosition).sub(this.translation);
			for(EditorModelInstance emi : hidePoints){
				emi.translation.sub(changePosition);
				emi.setMatrix4();
			}
			oldPosition.set(this.translation);
		}
		
		for(EditorModelInstance emi : hidePoints)
			emi.update(delta);
		
		for(int i=0; i<pointState.length; i++){
			// The corner offset goes through the full transform, so rotation and scale apply too;
			// with translation (2,0,0) and no rotation, corner 0 at (-5,0,5) lands at (-3,0,5).
			statePoints[i].translation.set(tmpV.set(statePointInitLoc[i]).mul(modelInstance.transform));
			statePoints[i].setMatrix4();
			statePoints[i].update(delta);
			
		}
		
		super.update(delta);
	}
	
	/**
	 * 返回被高亮选中的隐藏点
	 */
	public EditorModelInstance getPickedPoint(){
		for(EditorModelInstance emi : hidePoints){
			if(emi.pickState == 2)
				return emi;
		}
		return null;
	}
	
	/**
	 * 返回被选中的隐藏点，没有则返回区域本身
	 */
	@Override
	public EditorModelInstance getPickInstance() {
		EditorModelInstance emi = getPickedPoint();
		if(emi != null)
			return emi;

		return this;
	}
	
	@Override
	public void setPick(int pickState){
		this.pickState = pickState;
		setPickChild();
		
		switch (pickState) {
		case 0:
			// setPickChild has just set the hide points to 0 with their own colours; this
			// overrides them all to pink.
			pickBox.setColor(Color.PINK);
			for(EditorModelInstance ems : hidePoints){
				ems.pickBox.setColor(Color.PINK);
			}
			break;
		case 1:
			pickBox.setColor(Color.BLUE);
			break;
		case 2:
			pickBox.setColor(Color.RED);
			break;
		}
	}
	
	@Override
	public void setPickChild(){
		switch (this.pickState) {
		case 0:
			for(EditorModelInstance ems : hidePoints){
				ems.setPick(0);
			}
			break;
		case 1:
			for(EditorModelInstance ems : hidePoints){
				ems.setPick(1);
			}
			break;
		case 2:
			for(EditorModelInstance ems : hidePoints){
				ems.setPick(1);
			}
			break;
		}
	}
	
	@Override
	public boolean pickChild(Ray ray){
		for(EditorModelInstance ws : hidePoints){
			if(ws.pickBox.isPick(ray)){
				// Points checked before the hit were set to 1, and setPick(1) resets the rest, so
				// exactly one hide point ends at 2.
				this.setPick(1);
				ws.setPick(2);
				return true;
			}else{
				ws.setPick(1);
			}
		}
		return false;
	}
	
	/**
	 * 创建一个10x10的平面区域实例
	 */
	public static EditorBlockRange getRangeEditorInstance(String name){
		// Zero height gives a flat plate; the pick box takes its size from the measured bounds
		// instead of the requested numbers.
		Model model = Resource3d.getBoxModel(10f, 0, 10f);
		ModelInstance modelInstance = new ModelInstance(model);
		BoundingBox bb = new BoundingBox();
		modelInstance.calculateBoundingBox(bb);
		Vector3 dimensions = new Vector3().set(bb.max).sub(bb.min);
		PickBox pickBox = new PickBox(Axis.original, dimensions);
		EditorBlockRange rei = new EditorBlockRange(name, modelInstance, pickBox);
		
		// Writes the initial identity-based transform so the corners computed in update start at
		// valid positions.
		rei.setMatrix4();
		
		return rei;
	}

}
