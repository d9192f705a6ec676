/*
 * Shows one editor model at a time and lets the user orbit a perspective camera around it and pick
 * its oriented-box helpers. A model is loaded on first request by name, cached in managerShowEMIs
 * and held in curShowEMI, which the update, draw, add and pick paths all read. Each render frame
 * runs the camera update, then each instance's update, then a draw that clears the screen and
 * draws the model, its boxes and the coordinate axis. A touch-down sets the drag origin and
 * ray-casts against the boxes, and each later drag turns the pointer movement into a camera orbit
 * at fixed distance r.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dModelView extends World3d {
	
	PerspectiveCamera cam;
	CoordinateAxis coordinateAxis;
	
	
	//field of view of the perspective camera
	float first_AngleView=40;
	//Perspective_Camera start position
	Vector3 cam_Position=new Vector3();
	
	ArrayList<ModelInstance> instances = new ArrayList<ModelInstance>();

	ModelBatch modelBatch=new ModelBatch();
	
	BoundingBox aabb = new BoundingBox();
	
	//editor
	public EditorModelInstance curShowEMI;
	HashMap<String,EditorModelInstance> managerShowEMIs=new HashMap<String, EditorModelInstance>();
	
	
	public World3dModelView(ArmySniperGame game) {
		this.game = game;
		init();
	}

	public void init() {
		init_cam();
		coordinateAixs=new CoordinateAxis(this.cam, Axis.original, 1);
	}

	

	public void init_cam(){
		// The r initializer runs before the constructor body, so r is already 20 here and the
		// camera starts at (0, 0, 20).
		cam_Position.set(0, 0, r);
		cam = new PerspectiveCamera(first_AngleView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(cam_Position);
		cam.near = 1f;
		cam.far = 1000f;
		cam.update();
	}
	public void showEditorModel(String modelname){
		curShowEMI=managerShowEMIs.get(modelname);
		// A miss is also stored when addModelInstance builds nothing for this type: curShowEMI
		// stays null, a null value is cached, and the next call tries to load again.
		if(curShowEMI==null){
			addModelInstance(modelname);
			managerShowEMIs.put(modelname, curShowEMI);
		}
	}
	public void addObb(){
		if(curShowEMI!=null){
			ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
			if(obbEditorInstances==null){
				obbEditorInstances=new ArrayList<EditorModelInstance>();
				curShowEMI.obbEditorInstances=obbEditorInstances;
			}
			// Boxes are named by the list size before adding, giving obb0, obb1 and so on, and
			// start as unit cubes; the new box becomes the selection at once.
			EditorModelInstance eib=EditorModelInstance.getBoxEditorInstance("obb"+obbEditorInstances.size(),new Vector3(1,1,1),true);
			obbEditorInstances.add(eib);
			handlePickInstance(eib);
		}
	}
	public boolean addModelInstance(String name){
		String mats = name + "_tex";
		String modelPath = Alias.getName(name);
		String matName = Alias.getName(mats);
			int type =InstanceType.getType(name);
			// For any other type nothing is built and curShowEMI keeps its value, yet the method
			// still returns true.
			if (type == 1|| type == 3) {
				Model model = Resource3d.getModel(modelPath,true);
				Texture tex=Resource3d.getTexture(matName);
				ModelInstance  modelInstance = new ModelInstance(model);
				modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(tex),new BlendingAttribute());
				
				BoundingBox boxb=new BoundingBox();
				modelInstance.calculateBoundingBox(boxb);
				
				// Extents are max minus min and the center is their midpoint; a box from (-1,0,-2)
				// to (1,4,2) gives whd (2,4,4) and center (0,2,0).
				Vector3 whd=new Vector3().set(boxb.max).sub(boxb.min);
				Vector3 center=new Vector3().set(boxb.max).add(boxb.min).scl(0.5f);
				
				PickBox pickBox=new PickBox(center,whd);
				
				curShowEMI=new EditorModelInstance(name,modelInstance,pickBox);
				
				System.out.println("center="+center+"whd="+whd);
			}
		return true;
	}
	
	private void drawEditorModel(){
				if(curShowEMI!=null){
					curShowEMI.draw(modelBatch);
					ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
					if(obbEditorInstances!=null){
						for (EditorModelInstance editorInstance : obbEditorInstances) {
							editorInstance.draw(modelBatch);
						}
					}
				}
			
		}
	private void update(float delta) {
		if (curShowEMI != null) {
			curShowEMI.update(delta);
			ArrayList<EditorModelInstance> obbEditorInstances = curShowEMI.obbEditorInstances;
			if(obbEditorInstances!=null){
				for (EditorModelInstance editorInstance : obbEditorInstances) {
					editorInstance.update(delta);
				}
			}
		}
	}
	private void draw() {
		GLCommon gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// Depth test and face culling are on only while the batch draws the model and its boxes;
		// the axis is drawn after they are turned off.
		gl.glEnable(GL20.GL_DEPTH_TEST);
		gl.glEnable(GL20.GL_CULL_FACE);
		modelBatch.begin(cam);
		drawEditorModel();
		modelBatch.end();
		gl.glDisable(GL20.GL_CULL_FACE);
		gl.glDisable(GL20.GL_DEPTH_TEST);
		
		coordinateAixs.draw(modelBatch);
	}

	
	
	
	/**
	 * 触摸功能实现
	 */
	Vector3 touchDownPosition = new Vector3();
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();
	@Override
	public void touchdrage(Vector3 touchPoint) {
		
		// The delta is taken from the previous drag point, which touchdown resets, so the first
		// drag after a press does not jump.
		touchDragDistance.set(touchPoint).sub(lastDragPosition);
		caculateCam(touchDragDistance.x, touchDragDistance.y);
		lastDragPosition.set(touchPoint);
		
	}

	@Override
	public void touchup(Vector3 touchPoint) {

	}
	
	
	Vector3 dir=new Vector3();
	Vector3 u=new Vector3();
	Vector3 projection=new Vector3();
	Vector3 tmpV=new Vector3();
	/**
	 * orbits the camera around the origin by the drag distance
	 */
	public void caculateCam(final float x, final float y) {

		// Builds a unit vector from Axis.original to the camera and a sideways vector u from up ×
		// dir; the drag is mapped onto up and u.
		dir.set(cam.position).sub(Axis.original);
		dir.nor();
		u.set(cam.up.nor())
				.crs(dir).nor();
		
		projection.set(cam.up).scl(y).add(tmpV.set(u).scl(x));
		// The drag length sets the arc angle; a 40-unit horizontal drag with r = 20 gives -40 / 20
		// / 20 = -0.1 radians.
		final float angle = -projection.len() / r / 20;
		
		projection.nor();
				
				
		// Tilting dir toward the drag direction by the angle and rescaling to r keeps the camera
		// on a sphere of radius r; with no drag the angle is zero and the position is unchanged.
		tmpV.set(dir).scl(MathUtils.cos(angle))
				.add(new Vector3().set(projection).scl(MathUtils.sin(angle)));
		Vector3 newPosition=new Vector3().set(Axis.original).add(tmpV.nor().scl(r));
		cam.position.set(newPosition);
		// Re-aims the camera at Axis.original and rebuilds up from u so that the frame stays
		// orthogonal after the move.
		cam.direction.set(Axis.original).sub(cam.position);
		cam.up.set(u).crs(cam.direction).nor();
		cam.update();
	}
	float r=20;
	@Override
	public void render(float delta) {
		cam.update();
		update(delta);
		draw();
		
	}
	@Override
	public void touchdown(Vector3 touchPoint) {
		touchDownPosition.set(touchPoint);
		lastDragPosition.set(touchPoint);
		pickCast(touchDownPosition.x,touchDownPosition.y);
		
	}
	/**
	 * ray cast
	 * @param x :current pos' Mouse X
	 * @param y ：current pos' Mouse Y
	 */
	public void pickCast(float x,float y){
		Ray picking_Ray = getStagePickRay(cam, x, y);
		if(curShowEMI!=null&&curShowEMI.obbEditorInstances!=null){
			// Every box the ray hits is handled in list order, so when boxes overlap the last hit
			// one becomes the shared selection.
			for (EditorModelInstance  editorInstance: curShowEMI.obbEditorInstances) {
				if(editorInstance.pickBox.isPick(picking_Ray)){
					handlePickInstance(editorInstance);
				}
			}
		}
		
	}
	
	public void handlePickInstance(EditorModelInstance editorInstance){
		// Marks the box with pick state 2, publishes it through the static
		// ArmySniperGame.editorInstance, and then asks the game to upload its matrix.
		editorInstance.setPick(2);
		ArmySniperGame.editorInstance=editorInstance;
		game.editor_uploadMatrix4();
		
	}
	
	@Override
	public Camera getCamera() {
		return cam;
	}
	
	

}
