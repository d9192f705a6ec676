package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

/**
 * A path of box points owned by a parent instance, drawn as one line strip that starts at the
 * parent's position.
 */
public class LineEditorInstance extends EditorInstance{
	RenderLines renderLines;
	ArrayList<EditorModelInstance> movePoints = new ArrayList<>(); 
	EditorModelInstance parent;
	public LineEditorInstance(EditorModelInstance parent) {
		this.parent = parent;
		renderLines = RenderLines.getRenderLines();
	}
	public void addMovePoint(Vector3 p){
		if(movePoints != null){
			// Names come from the current count, so a delete followed by an add can repeat a name.
			EditorModelInstance instance = EditorModelInstance.getBoxEditorInstance("point" + movePoints.size(), new Vector3(1, 1, 1), true);
			// With a null position the box keeps its default translation.
			if(p != null){
				instance.translation.set(p);
				instance.setMatrix4();
			}
			movePoints.add(instance);
			parent.checkStaticState();
		}
	}
	public void deleteMoveInstance(int index){
		if(movePoints.size() > 0){
			this.movePoints.remove(index);
		}
		parent.checkStaticState();
	}
	/**
	 * Only states 0 and 1 reach the points. State 2 just recolours the line, so the single point
	 * the caller marked 2 stays marked.
	 */
	@Override
	public void setPick(int state) {
		this.pickState = state;
		switch (state) {
		case 0:
			setColor(Color.GREEN);
			for(EditorModelInstance editorModelInstance : movePoints){
				editorModelInstance.setPick(0);
			}
			break;
		case 1:
			setColor(Color.BLUE);
			for(EditorModelInstance editorModelInstance : movePoints){
				editorModelInstance.setPick(1);
			}
			break;
		case 2:
			setColor(Color.RED);
			break;
		default:
			break;
		}
	}
	public EditorModelInstance getPickedPoint(){
		for(EditorModelInstance child : movePoints){
			if(child.pickState == 2){
				return child;
			}
		}
		return null;
	}
	/**
	 * Runs only when some point is hit. Points before the hit get state 1, the hit point gets 2,
	 * and points after it keep their state. Returns true only on a hit.
	 */
	public boolean setPickPionts(Ray ray){
		boolean r = false;
		if(isPickPoint(ray)){
			pickState = 1;
			for(EditorModelInstance child : movePoints){
				if(child.pickBox.isPick(ray)){
					parent.setPick(1);
					child.setPick(2);
					this.setPick(2);
					r = true;
					break;
				}else{
					child.setPick(1);
				}
			}
		}
		return r;
	}
	public boolean isPickPoint(Ray ray){
		for(EditorModelInstance child : movePoints){
			if(child.pickBox.isPick(ray)){
				return true;
			}
		}
		return false;
	}
	public void selectPoint(int index){
		
	EditorModelInstance select = movePoints.get(index);
		
		for(EditorModelInstance child : movePoints){
			if(select.equals(child)){
				parent.setPick(1);
				child.setPick(2);
				this.setPick(2);
				break;
			}else{
				child.setPick(1);
			}
		}
	}
	@Override
	public void setColor(Color c) {
		renderLines.setColor(c);
	}
	/**
	 * Copies are returned, so editing them does not move the points.
	 */
	public ArrayList<Vector3> getMovePath(){
		ArrayList<Vector3> r = new ArrayList<>();
		if(movePoints != null){
			 for(EditorModelInstance instance : movePoints){
				 Vector3 p = new Vector3(instance.translation);
				 r.add(p);
			 }
		}
		return r;
	}
	/**
	 * Appends to the existing points rather than replacing them.
	 */
	public void setMovePath(ArrayList<Vector3> l){
		for(Vector3 p : l){
			addMovePoint(p);
		}
	}
	@Override
	public void draw(ModelBatch mb) {
		ArrayList<Vector3> vertices = new ArrayList<>();
		if(movePoints != null){
			// The parent's position is always the first vertex, so two points give three vertices
			// and two segments.
			vertices.add(parent.translation);
			for(EditorModelInstance instance : movePoints){
				Vector3 p = new Vector3(instance.translation);
				vertices.add(p);
				instance.draw(mb);
			}
			renderLines.updateMesh(vertices);
			mb.render(renderLines);
		}
	}
	@Override
	public void update(float delta) {
		for(EditorModelInstance instance : movePoints){
			instance.update(delta);
		}
	}
	
}
