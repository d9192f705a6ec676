/*
 * Runs the 3D level editor view: it keeps scene backgrounds and placeable objects as two lists of
 * editor instances and draws them each frame through one ModelBatch. The batch is bound either to
 * the editor camera or to an observe camera that orbits the world origin. Touches pick an instance
 * by ray; drags and key flags then rotate, translate or scale the instance published in
 * ArmySniperGame.editorInstance, and only while the control flag is set. Saving turns both lists
 * into a Level through convert2Level. Loading clears the view and replays addSceneInstance and
 * addModelInstance, which relies on each add leaving the new object in curPickEMI so the stored
 * attributes can be copied onto it.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.Axis;
import com.prilevel.util.Print;
import com.prilevel.world3d.editor.EditorBlockRange;
import com.prilevel.world3d.editor.EditorModelInstance;
import com.prilevel.world3d.editor.PickBox;
import com.prilevel.world3d.editor.RangeEditorModelInstance;

import java.util.ArrayList;
import java.util.HashMap;

public class World3dEditorView extends World3d {
	/**
	 * Mode and axis flags. keyup_editor sets them and keydown_editor clears them;
	 * onMouse_setEditorInstance_test reads r, t and s (in that priority) to pick rotate, translate
	 * or scale, and 1, 2 and 3 (in that priority) to pick the axis.
	 */
	boolean leftKey,rightKey,upKey,downKey,controlKey,spaceKey;
	boolean rKey,tKey,sKey,xKey_1,yKey_2,zKey_3;
	boolean observe_bKey;
	
	/**
	 * Keyed by path. For placeable models the value is the last name suffix handed out (0 for the
	 * first); for scenes it is 1 and only marks the scene as present, so a path can appear once as
	 * a scene.
	 */
	HashMap<String, Integer> modelInstanceCount = new HashMap<String, Integer>();
	String curEditorLevel=""; //当前正在编辑的level
	/**
	 * Scenes are drawn first and are never hit by ray picking; only editorInstances are pickable.
	 */
	ArrayList<EditorModelInstance> editorScenes = new ArrayList<EditorModelInstance>();
	ArrayList<EditorModelInstance> editorInstances = new ArrayList<EditorModelInstance>();
	/**
	 * Created lazily by save or replaced by loadLevel; convert2Level dereferences it, so it must
	 * already be set.
	 */
	Level lv;
	PerspectiveCamera observeCam;
	public World3dEditorView(ArmySniperGame game){
		this.game = game;
		cam3d = new Cam3d();
		modelBatch = new ModelBatch();
		coordinateAixs = new CoordinateAxis(cam3d.cam, Axis.original, 1.0f);
		// The observe camera is built after cam3d because it starts at the editor camera's
		// position.
		init_observeCam();
	}
	
	private void init_observeCam(){
		// Only the position is copied here; caculateCam later sets its direction and up so that it
		// looks at the origin.
		observeCam = new PerspectiveCamera(40.0f, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		observeCam.position.set(cam3d.cam_Position);
		observeCam.near=1f;
		observeCam.far=1000f;
		observeCam.update();
	}
	
	/**
	 * Set by every add and cleared after save or load; newLevel refuses to clear the view while it
	 * is true.
	 */
	boolean isEditing = false;
	@Override
	public void changeArmyState(int armyState) {
		
	}
	@Override
	public void load() {
		
	}
	
	@Override
	public void setCamParameter(Vector3 cam_Translation, Vector3 cam_Rotate,
			float cam_ViewAngle) {
		super.setCamParameter(cam_Translation, cam_Rotate, cam_ViewAngle);
		// Keeps the orbit start point in step with the editor camera whenever camera parameters
		// change.
		observeCam.position.set(cam3d.cam_Position);
		observeCam.update();
	}

	@Override
	public void render(float delta) {
		// The camera is advanced before drawing so the frame uses the current view.
		cam3d.update(delta,getArmy());
		draw(delta);
	}
	private void draw(float delta){
		Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		setAnti_alias(Gdx.gl);
		// Both lists go through the same begin/end pair, so the flag picks one camera for the
		// whole frame.
		if(ArmySniperGame.isObersve){//设置相机
			modelBatch.begin(observeCam);
		}else{
			modelBatch.begin(cam3d.cam);
		}
		render_editorScenes(delta);
		render_editorInstances(delta);
		modelBatch.end();
		coordinateAixs.draw(modelBatch);
	}
	
	/**
	 * Needs a current pick. The path is stored on the instance for saving, then the first
	 * material's diffuse texture is replaced and a blending attribute added. Returns true in every
	 * case.
	 */
	public boolean setTexture(String texturePath){
		curPickEMI.setTexturePath(texturePath);
		Texture texture=Resource3d.getTexture(Alias.getName(texturePath));
		curPickEMI.modelInstance.materials.get(0).set(TextureAttribute.createDiffuse(texture),new BlendingAttribute());
		Print.println("setTexture","....");
		return true;
	}
	
	/**
	 * Acts only when the picked model is an Enemy: it sets the type and rebuilds its textures. Any
	 * other model returns false and is left unchanged.
	 */
	public boolean updateEnemyTexture(int type){
		ModelInstance mi=curPickEMI.modelInstance;
		if(mi instanceof Enemy){
			Enemy enemy = (Enemy)mi;
			enemy.type=type;
			enemy.initTexure();
			return true;
		}
		return false;
	}

	/**
	 * Names are the path plus a per-path counter. Adding path "a" three times gives "a_0", "a_1"
	 * and "a_2". Deleting does not lower the counter, so names are not reused until clear resets
	 * the map.
	 */
	public boolean addModelInstance(String modelPath,String defaultTexturePath){
		isEditing=true;
		String modelName=Alias.getName(modelPath);
		String texturePath = Alias.getName(defaultTexturePath);
		int count;
		if(modelInstanceCount.get(modelPath)!=null){
			count = modelInstanceCount.get(modelPath)+1;
			modelInstanceCount.put(modelPath, count);
		}else{
			count=0;
			modelInstanceCount.put(modelPath, count);
		}
		String instanceName = modelPath+"_"+count;
		EditorModelInstance emi;
		// The type code picks the build. 4 is a textured bucket, 0 an enemy, 1 and 3 a textured
		// shelter, 2 a box of Box size, 5 a block range, and 6 a unit box with specifyColor 1.
		// Each listed case leaves the new instance in curPickEMI.
		switch (InstanceType.getType(modelPath)) {
		case 4:
			Model bucketModel = Resource3d.getModel(modelName, true);
			Texture bucketT = Resource3d.getTexture(texturePath);
			ModelInstance mi = new ModelInstance(bucketModel);
			mi.materials.get(0).set(TextureAttribute.createDiffuse(bucketT),new BlendingAttribute());
			addModelInstance(mi, instanceName, 1);
			printlnBoudingBoxInf(mi, "bucket");
			break;
		case 0:
			Model enemyModel = Resource3d.getModel(modelName, true);
			addEnemy(instanceName,enemyModel);
			break;
		case 1:
		case 3:
			Model shelterModel = Resource3d.getModel(modelName, true);
			Texture t= Resource3d.getTexture(texturePath);
			ModelInstance shelter = new ModelInstance(shelterModel);
			shelter.materials.get(0).set(TextureAttribute.createDiffuse(t),new BlendingAttribute());
			addModelInstance(shelter, instanceName, 1);
			break;
		case 2:
			emi = EditorModelInstance.getBoxEditorInstance(instanceName,new Vector3(Box.sizeX,Box.sizeY,Box.sizeZ),false);
			editorInstances.add(emi);
			curPickEMI=emi;
			break;
		case 5:
			emi = EditorBlockRange.getRangeEditorInstance(instanceName);
			editorInstances.add(emi);
			curPickEMI=emi;
			break;
		case 6:
			emi = EditorModelInstance.getBoxEditorInstance(instanceName, new Vector3(1,1,1),false);
			editorInstances.add(emi);
			curPickEMI=emi;
			emi.specifyColor=1;
			break;
		default:break;
		}
		// loadLevel depends on curPickEMI still pointing at the new instance after this point.
		game.editor_addModelInstance(instanceName);
		pickEditorInstance(curPickEMI);
		curPickEMI.setPath(modelPath, defaultTexturePath);
		return true;
	}
	
	/**
	 * Prints the centre, a zero rotation and the size in t r s order. A box from (0,0,0) to
	 * (2,4,6) prints 1,2,3,0,0,0,2,4,6.
	 */
	public void printlnBoudingBoxInf(ModelInstance mi,String name){
		BoundingBox boundingBox = new BoundingBox();
		mi.calculateBoundingBox(boundingBox);
		Vector3 size = new Vector3().set(boundingBox.max).sub(boundingBox.min);
		Vector3 center = new Vector3().set(boundingBox.max).add(boundingBox.min).scl(0.5f);
		System.out.println(name+": t r s="+center.x+","
		+center.y+","+center.z+","+0+","+0+","+0+","+size.x+","+size.y+","+size.z);
	}
	
	/**
	 * The pick box comes from the model's bounding box with centre and size multiplied by scl;
	 * with scl 1 it matches the mesh bounds exactly.
	 */
	public void addModelInstance(ModelInstance mi,String name,float scl){
		BoundingBox boundingBox = new BoundingBox();
		mi.calculateBoundingBox(boundingBox);
		Vector3 size = new Vector3().set(boundingBox.max).sub(boundingBox.min).scl(scl);
		Vector3 center = new Vector3().set(boundingBox.max).add(boundingBox.min).scl(0.5f*scl);
		PickBox tmpBox = new PickBox(center, size);
		EditorModelInstance emi = new EditorModelInstance(name, mi, tmpBox);
		editorInstances.add(emi);
		curPickEMI = emi;
	}
	public void addEnemy(String name,Model model){
		Enemy enemy =new Enemy(model,0,Gdx.graphics.isGL20Available(),null);
		addModelInstance(enemy, name, 1);
	}
	/**
	 * Stops at the first name match; the name counter for the path is left as it is.
	 */
	public void deleteModelInstance(String name){
		for(int index=0;index<editorInstances.size();index++){
			EditorModelInstance emi = editorInstances.get(index);
			if(emi.name.equals(name)){
				editorInstances.remove(index);
				// Removing an instance always clears the globally edited instance, so later key or
				// mouse edits do nothing until something is picked; a removed pick is dropped too.
				ArmySniperGame.editorInstance=null;
				if(curPickEMI==emi)curPickEMI=null;
				return;
			}
		}
	}
	public void deleteSceneInstance(String scene){
		for(int index=0;index<editorScenes.size();index++){
			EditorModelInstance emi = editorScenes.get(index);
			if(emi.name.equals(scene)){
				editorScenes.remove(index);
				// Dropping the marker lets the same scene be added again later.
				modelInstanceCount.remove(scene);
				return;
			}
		}
	}
	public boolean addSceneInstance(String name,String texturePath){
		isEditing=true;
		String modelName=Alias.getName(name);
		String textureName = Alias.getName(texturePath);
		if(name==null){System.out.println("the sceneName is null");return false;}
		// An existing map entry for this path means a duplicate scene, or a placeable model that
		// was added under the same path, and both return false.
		if(modelInstanceCount.get(name)!=null){
			return false;
		}else{
			ModelInstance mi = Resource3d.getModelInstance(modelName,textureName,true);
			EditorModelInstance scene = new EditorModelInstance(name,mi,null,name,texturePath);
			editorScenes.add(scene);
			modelInstanceCount.put(name, 1);
			game.editor_addSceneInstance(name);
			return true;
		}
	}

	public void render_editorInstances(float delta){
		for(EditorModelInstance emi:editorInstances){
			emi.update(delta);
			emi.draw(modelBatch);
		}
	}
	public void render_editorScenes(float delta){
		// Hiding skips update as well as draw, so scene instances do not advance while hidden.
		if(ArmySniperGame.hideSceneBg){
			return;
		}
		for(EditorModelInstance emi:editorScenes){
			emi.update(delta);
			emi.draw(modelBatch);
		}
	}
	/**
	 * curPickEMI is the target of edits in this class; oldPickEMI remembers the highlighted
	 * instance so its highlight can be reset.
	 */
	EditorModelInstance curPickEMI,oldPickEMI;
	public void pickEditorInstance(String name){
		for(EditorModelInstance emi:editorInstances){
			if(emi.name.equals(name)){
				pickEditorInstance(emi);
				return;
			}
		}
	}
	/**
	 * setPick(2) highlights the new pick and setPick(0) clears the previous one; re-picking the
	 * same instance only re-highlights it. Each path then publishes the pick globally.
	 */
	private void pickEditorInstance(EditorModelInstance emi){
		if(oldPickEMI==null){
			emi.setPick(2);
			curPickEMI = emi;
			oldPickEMI = curPickEMI;
		}else if(oldPickEMI==emi){
			curPickEMI = emi;
			curPickEMI.setPick(2);
		}else{
			curPickEMI = emi;
			curPickEMI.setPick(2);
			oldPickEMI.setPick(0);
			oldPickEMI =curPickEMI;
			curPickEMI.setPick(2);
		}
		handlePickInstance(emi);
	}
	/**
	 * Children of the current pick are tested first, so a child inside its parent's box can still
	 * be selected. Otherwise the first instance in list order whose box the ray hits wins. A miss
	 * leaves the pick unchanged.
	 */
	public void getPickEditorInsByRay(Ray ray){
		boolean isPickChild = getPickEditorInsChild(ray);
		if(isPickChild)return;  //如果有子集被选中就直接返回
		int index = 0;
		for(;index<editorInstances.size();index++){
			EditorModelInstance emi = editorInstances.get(index);
			if(emi.pickBox.isPick(ray)){
				pickEditorInstance(emi);
				break;
			}
		}
	}
	/**
	 * 如果有子集被选中就直接返回true,否则false
	 */
	public boolean getPickEditorInsChild(Ray ray){
		if(curPickEMI!=null&&curPickEMI.pickChild(ray)){
			handlePickInstance(curPickEMI);
			return true;
		}
		return false;
	}
	/**
	 * Publishing here is what enables the edit methods, since each of them returns early while
	 * ArmySniperGame.editorInstance is null.
	 */
	public void handlePickInstance(EditorModelInstance emi){
		ArmySniperGame.editorInstance=emi;
		System.out.println("emi.scl\t="+emi.scale);
		game.editor_uploadMatrix4();
	}
	
	@Override
	public void touchdown(Vector3 screenVector) {
		// In observe mode a touch only records where the orbit drag starts; no picking happens.
		if(ArmySniperGame.isObersve){
			eventHandel_down_obersve(screenVector);
		}else{
			Ray ray = getStagePickRay(cam3d.cam,screenVector.x,screenVector.y);
			getPickEditorInsByRay(ray);
			super.touchdown(screenVector);
		}
	}
	@Override
	public void touchdrage(Vector3 screenVector) {
		if(ArmySniperGame.isObersve){
			eventHandle_drage_obersve(screenVector);
		}else{
			super.touchdrage(screenVector);
		}
	}
	
	/**
	 * Scratch vectors reused by the orbit math so that each drag event allocates little.
	 */
	Vector3 touchDownPosition = new Vector3();
	Vector3 touchDragDistance = new Vector3();
	Vector3 lastDragPosition = new Vector3();
	Vector3 dir = new Vector3();
	Vector3 u = new Vector3();
	Vector3 projection = new Vector3();
	Vector3 tmpV = new Vector3();
	float r=30;
	private void eventHandel_down_obersve(Vector3 screenVector){
		touchDownPosition.set(screenVector);
		lastDragPosition.set(screenVector);
	}
	private void eventHandle_drage_obersve(Vector3 screenVector){
		// Each drag uses the movement since the previous event, not since the touch-down, so orbit
		// steps stay small.
		touchDragDistance.set(screenVector).sub(lastDragPosition);
		caculateCam(touchDragDistance.x, touchDragDistance.y);
		lastDragPosition.set(screenVector);
	}
	/**
	 * 观察视角
	 * @param x	//数值在减小，增加时触发
	 * @param y //数值在减小，增加时触发
	 */
	public void caculateCam(float x,float y){
		// Orbits the observe camera around Axis.original at a fixed distance. dir is the unit
		// vector from the origin to the camera, u = up × dir is its sideways axis, and projection
		// is the drag mapped onto up and u.
		dir.set(observeCam.position).sub(Axis.original);
		r=dir.len();
		dir.nor();

		u.set(observeCam.up.nor()).crs(dir);
		u.nor();
		projection.set(observeCam.up).scl(y).add(
				tmpV.set(u).scl(x));
		float lineLength = -projection.len();   //手指在屏幕上移动的长度
		// The drag length is negated, so the camera moves against the drag. For r = 100 and a
		// 200-pixel drag, theta = -200/100/20 = -0.1 rad. A zero drag gives theta 0 and leaves the
		// position as it was.
		float theta = (lineLength/r) / 20;	   //r表示观察点到原点的距离，theta便表示在以原点为圆心，r为半径的圆上的弧度
		projection.nor();
		
		// This rotates dir by theta within the plane of dir and the drag direction. Renormalising
		// and scaling by r keeps the distance to the origin constant.
		tmpV.set(dir).scl(MathUtils.cos(theta)).add(
				new Vector3().set(projection).scl(MathUtils.sin(theta)));//tmpV表示水平变更时,方向应偏转的理论的单元方向,这里对tmpV进行取一个单元变量
		Vector3 newPosition = new Vector3().set(Axis.original).add(tmpV.nor().scl(r)); //r为看点与位置的距离,保持常量
		observeCam.position.set(newPosition);
		observeCam.direction.set(Axis.original).sub(observeCam.position);
		// The camera is re-aimed at the origin, and up is rebuilt from the sideways axis so the
		// frame stays orthogonal.
		observeCam.up.set(u).crs(observeCam.direction).nor();
		observeCam.update();
		return;
	}
	
	
	/**
	 * Needs lv to be set. The scene id is read from the scene alias between index 1 and the first
	 * underscore: "s12_x" gives 12. The last scene wins, -1 remains when there is no scene, and a
	 * non-numeric part makes parseInt throw NumberFormatException.
	 */
	public void convert2Level(){
		lv.clear();
		lv.name = curEditorLevel;
		lv.sceneId = -1;
		lv.camTranslation = new Vector3(cam3d.cam_Position);
		lv.camRotate = new Vector3(cam3d.cam_Roate);
		lv.camViewAngle = cam3d.getFieldOfView();
		for(EditorModelInstance emi:editorScenes){
			SceneInf sf = new SceneInf(emi.modelPath_alias,emi.defaultTexturePath_alias);
			lv.sceneInfs.add(sf);
			lv.sceneId=Integer.parseInt(emi.modelPath_alias.substring(1, emi.modelPath_alias.indexOf("_")));
		}
		for(EditorModelInstance emi:editorInstances){
			InstanceInf ii = new InstanceInf(emi);
			if(emi.meshPartTexturePaths.size()>0){
				ii.copyMeshPartTexture(emi.meshPartTexturePaths);
			}
			if(emi.lineEditorInstance!=null){
				ii.setMovePath(emi.lineEditorInstance.getMovePath());
			}
			if(emi.rangeEditorInstance!=null){
				ii.setRangeInf(emi.rangeEditorInstance.translation,emi.rangeEditorInstance.rotate,emi.rangeEditorInstance.scale);
			}
			if(emi.runEndPositionEMI!=null){
				ii.setRunEndPosition(emi.runEndPositionEMI.translation);
			}
			lv.instanceInfs.add(ii);
			// Block ranges also store a BlockRange built from the transform, with their point
			// states and every hide point along with its attack type.
			if(emi instanceof EditorBlockRange){
				EditorBlockRange ebr = (EditorBlockRange)emi;
				BlockRange range = new BlockRange();
				range.setP0123(emi.modelInstance.transform,10.0f,10.0f);
				range.setPointState(emi.getPointStates());
				for(EditorModelInstance hide_emi:ebr.hidePoints)
					range.addHidePoint(hide_emi.translation, hide_emi.attackType);
				ii.setBlockRange(range);
			}
		}
	}
	
	public boolean save(String name){
		curEditorLevel=name;
		return save();
	}
	
	/**
	 * lv is created or cleared before the name check, but nothing is written and false is returned
	 * when no level name is set.
	 */
	public boolean save(){
		if(lv==null){
			lv = new Level();
		}else{
			lv.clear();
		}
		
		if(curEditorLevel==null||curEditorLevel.equals(""))
			return false;
		convert2Level();
		lv.saveEditorInf(curEditorLevel);
		isEditing=false;
		return true;
	}
	
	/**
	 * Only the lists, the counters and the level name are reset; lv and the pick fields keep their
	 * values.
	 */
	@Override
	public void clear(){
		editorScenes.clear();
		editorInstances.clear();
		modelInstanceCount.clear();
		curEditorLevel="";
	}
	
	public boolean newLevel(){
		if(isNeedSave())
			return false;
		clear();
		return true;
	}
	
	public String getCurEditorLevel(){
		return curEditorLevel;
	}
	
	public Level getLevel(){
		return lv;
	}
	
	/**
	 * Camera values are applied only when both translation and rotation are stored. Because clear
	 * reset the counters, reloaded objects get fresh names such as "_0" and "_1" in file order.
	 */
	public boolean loadLevel(String name){
		clear();
		curEditorLevel = name;
		lv = Level.loadLevel(name); //每次读入关卡的时候，重新给相机和一些数据赋值
		if(lv.camTranslation!=null&&lv.camRotate!=null){
			cam3d.setCamParameter(lv.camTranslation, lv.camRotate, lv.camViewAngle);
			observeCam.position.set(cam3d.cam_Position);
			observeCam.update();
		}
		//set data from level to the world3d
		for(SceneInf sf:lv.sceneInfs){
			addSceneInstance(sf.modelPath_alias, sf.texturePath_alias);
		}
		for(InstanceInf ii:lv.instanceInfs){
			addModelInstance(ii.modelPath_alias, ii.texturePath_alias);
			// Valid only because the addModelInstance call just above left the new object in
			// curPickEMI.
			curPickEMI.setMatrix4(ii.translation, ii.rotate, ii.scale);
			curPickEMI.attackType=ii.attackType;
			curPickEMI.boxType = ii.boxType;
			curPickEMI.regionNo=ii.regionNo;
			curPickEMI.hideType=ii.hideType;
			curPickEMI.enemyType=ii.enemyType;
			curPickEMI.walkType=ii.walkType;
			curPickEMI.refreshType = ii.refreshType;
			curPickEMI.showType = ii.showType;
			curPickEMI.showDelayTime=ii.showDelayTime;
			curPickEMI.rpRefreshTimeSpan = ii.rpRefreshTimeSpan;
			curPickEMI.rpRefreshBossPb=ii.rpRefreshBossPb;
			if(ii.movePath.size()>0)
				curPickEMI.setMovePath(ii.movePath);
			if(ii.rangeInf!=null)
				curPickEMI.setRange(ii.rangeInf);
			if(ii.runEndPosition!=null)
				curPickEMI.add_runEndPositionEMI(ii.runEndPosition);
			if(ii.blockRange!=null){
				for(HidePoint p:ii.blockRange.hidePoints){
					EditorModelInstance point =curPickEMI.addHidePoint(p.p);
					point.attackType=p.attackType;
				}
				curPickEMI.setPointStates(ii.blockRange.pointState);
			}
		}
		// The replayed adds set isEditing, so it is reset here to mark the freshly loaded level as
		// unchanged.
		isEditing=false;
		return true;
	}
	
	public boolean isNeedSave(){
		if(isEditing)
			return true;
		return false;
	}
	

	/**
	 * Merges the second level into the first at index, saves the first under its own name, then
	 * reloads it; loadLevel clears the view, so unsaved edits in the view are discarded.
	 */
	public void reateSceneLv(String oldLvName,String newSceneLvName,int index){
		Level oldLv = Level.loadLevel(oldLvName);
		Level newSceneLv = Level.loadLevel(newSceneLvName);
		oldLv.merge(newSceneLv,index);
		oldLv.saveEditorInf(oldLvName);
		loadLevel(oldLvName);
	}
	boolean editorTouchDown = false;
	Vector2 editor_touchDownPosition = new Vector2();
	@Override
	public void touchdown_editor(Vector3 screenVector) {
		// The flag gates drags, so a drag with no touch-down before it is ignored.
		editorTouchDown = true;
		editor_touchDownPosition.set(screenVector.x,screenVector.y);
		super.touchdown_editor(screenVector);
	}
	@Override
	public void touchdrage_editor(Vector3 screenVector) {
		if(editorTouchDown){
			// Movement since the last event, divided by 10: a 25-pixel move gives 2.5.
			float deltaX = (screenVector.x-editor_touchDownPosition.x)/10.0f;
			float deltaY = (screenVector.y-editor_touchDownPosition.y)/10.0f;
			onMouse_setEditorInstance_test(deltaX, deltaY);
			editor_touchDownPosition.set(screenVector.x,screenVector.y);
			super.touchdrage_editor(screenVector);
		}
	}
	@Override
	public void touchup_editor(Vector3 screenVector) {
		super.touchup_editor(screenVector);
		editorTouchDown = false;
	}
	
	/**
	 * This handler releases state. Arrows zero the step, Space and Control drop the control flag,
	 * R, T and S drop the control flag along with their mode, 1 to 3 drop their axis, and B leaves
	 * observe mode. Every key is then passed on to super.
	 */
	@Override
	public void keydown_editor(int keyCode) {
		if(keyCode==Keys.LEFT){
			leftKey = false;
			releseDirectionKey();
		}else if(keyCode==Keys.RIGHT){
			rightKey = false;
			releseDirectionKey();
		}else if(keyCode==Keys.UP){
			upKey = false;
			releseDirectionKey();
		}else if(keyCode==Keys.DOWN){
			downKey = false;
			releseDirectionKey();
		}else if(keyCode==Keys.SPACE){
			controlUp();
		}else if(keyCode ==Keys.CONTROL_LEFT){
			controlUp();
		}else if(keyCode==Keys.R){
			controlUp();
			rKey = false;
		}else if(keyCode==Keys.T){
			controlUp();
			tKey = false;
		}else if(keyCode==Keys.S){
			controlUp();
			sKey = false;
		}else if(keyCode==Keys.NUM_1){
			xKey_1 = false;
		}else if(keyCode==Keys.NUM_2){
			yKey_2 = false;
		}else if(keyCode==Keys.NUM_3){
			zKey_3 = false;
		}else if(keyCode==Keys.B){
			observeKeyUp();
		}
		super.keydown_editor(keyCode);
	}
	
	
	/**
	 * This handler presses state. Each arrow applies one 0.1 step, and R, T and S also raise the
	 * control flag, so choosing a mode alone lets edits act.
	 */
	@Override
	public void keyup_editor(int keyCode) {
		if(keyCode==Keys.LEFT){
			leftKey = true;
			onKeyLeft();
		}else if(keyCode==Keys.RIGHT){
			rightKey = true;
			onKeyRight();
		}else if(keyCode==Keys.UP){
			upKey = true;
			onKeyUp();
		}else if(keyCode==Keys.DOWN){
			downKey = true;
			onKeyDown();
		}else if(keyCode==Keys.SPACE){
			controlDown();
		}else if(keyCode==Keys.CONTROL_LEFT){
			controlDown();
		}else if(keyCode==Keys.R){
			controlDown();
			rKey = true;
		}else if(keyCode==Keys.T){System.out.println("t down");
			controlDown();
			tKey = true;
		}else if(keyCode==Keys.S){
			controlDown();
			sKey = true;
		}else if(keyCode==Keys.NUM_1){
			xKey_1 = true;
		}else if(keyCode==Keys.NUM_2){
			yKey_2 = true;
		}else if(keyCode==Keys.NUM_3){
			zKey_3 = true;
		}else if(keyCode==Keys.B){
			observeKeyDown();
		}
		super.keyup_editor(keyCode);
	}
	
	/**
	 * The guard keeps repeated events from re-setting the global flag.
	 */
	private void observeKeyDown(){
		if(!observe_bKey){
			observe_bKey=true;
			ArmySniperGame.isObersve=true;
		}
	}
	private void observeKeyUp(){
			observe_bKey=false;
			ArmySniperGame.isObersve=false;
	}	
	private void controlDown(){
		if(!controlKey){
			controlKey=true;
			ArmySniperGame.isCotrolDown=true;
		}
		
	}
	private void controlUp(){
		controlKey=false;
		ArmySniperGame.isCotrolDown=false;
	}


	/**
	 * The step from the last arrow key, ±0.1 on one axis or zero after a release.
	 */
	float dx,dy;
	public void onKey_setEditorInstance(float dx,float dy){
		if(ArmySniperGame.editorInstance==null)return;
		onMouse_setEditorInstance_test(dx, dy);
	}
	
	Vector3 cam_up = new Vector3();
	Vector3 cam_v = new Vector3();
	Vector3 cam_dir = new Vector3();
	Vector3 instance_x = new Vector3();
	Vector3 instance_y = new Vector3();
	Vector3 instance_z = new Vector3(); //cam-coordinate-system,,, instance_coordinate-system can't use the same variable
	/**
	 * cam_v = dir × up is the camera's right vector: for dir (0,0,-1) and up (0,1,0) it is
	 * (1,0,0). With R held, only dx is used and only when an axis key is held. The instance axes
	 * are the world axes turned by its transform.
	 */
	public void onMouse_setEditorInstance_test(float dx,float dy){
		if(ArmySniperGame.editorInstance==null)return;
		
		cam_up.set(game.getEditorCamera().up).nor();
		cam_dir.set(game.getEditorCamera().direction).nor();
		cam_v.set(cam_dir).crs(cam_up);
		
		//this is instance-direction
		instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
		
		Vector3 tmp = new Vector3();
		if (rKey) {
			if (xKey_1) {
				rotateEditorInstance(dx, 0, 0);
			} else if (yKey_2) {
				rotateEditorInstance(0, dx, 0);
			} else if (zKey_3) {
				rotateEditorInstance(0, 0, dx);
			}
		} else if (tKey) {
			if (xKey_1) {
				translateEditorInstance(dy, 0, 0);
			} else if (yKey_2) {
				translateEditorInstance(0, dy, 0);
			} else if (zKey_3) {
				translateEditorInstance(0, 0, -dy);
			} else {
				// Screen-relative movement on the ground plane with y left unchanged. For a camera
				// facing -Z with right +X this reduces to translate(dx, 0, -dy).
				translateEditorInstance(tmp.set(Axis.axis_x).dot(cam_v)*dx+tmp.set(Axis.axis_x).dot(cam_dir)*dy, 0,
						tmp.set(Axis.axis_z).dot(cam_dir)*dy+tmp.set(Axis.axis_z).dot(cam_v)*dx);
			}
		} else if (sKey) {
			if (xKey_1) {
				scaleEditorInstance(0.2f * dy, 0, 0);
			} else if (yKey_2) {
				scaleEditorInstance(0, 0.2f * dy, 0);
			} else if (zKey_3) {
				scaleEditorInstance(0, 0, 0.2f * dy);
			} else {
				// Each instance axis grows by 0.2 × (|axis·up|·dy + |axis·right|·dx). With the
				// instance's y aligned to the camera's up and dy = 1, the y scale rises by 0.2.
				scaleEditorInstance(0.2f * ((Math.abs(tmp.set(instance_x).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_x).dot(cam_v)) * dx)),
						0.2f * ((Math.abs(tmp.set(instance_y).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_y).dot(cam_v)) * dx)),
						0.2f * ((Math.abs(tmp.set(instance_z).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_z).dot(cam_v)) * dx)));
			}
		}
	}
	
	/**
	 * Differs from the _test variant: without an axis key, translation uses the fixed world
	 * mapping (dx, 0, -dy) whatever the camera does, and scaling is always camera-relative.
	 */
	public void onMouse_setEditorInstance(float dx,float dy){
		if(ArmySniperGame.editorInstance==null)return;
		
		if (rKey) {
			if (xKey_1) {
				rotateEditorInstance(dx, 0, 0);
			} else if (yKey_2) {
				rotateEditorInstance(0, dx, 0);
			} else if (zKey_3) {
				rotateEditorInstance(0, 0, dx);
			}
		} else if (tKey) {
			if (xKey_1) {
				translateEditorInstance(dy, 0, 0);
			} else if (yKey_2) {
				translateEditorInstance(0, dy, 0);
			} else if (zKey_3) {
				translateEditorInstance(0, 0, -dy);
			} else {
				translateEditorInstance(dx, 0, -dy);
			}
		} else if (sKey) {
			cam_up.set(game.getEditorCamera().up).nor();
			cam_dir.set(game.getEditorCamera().direction).nor();
			cam_v.set(cam_dir).crs(cam_up);
			//this is instance-direction
			instance_x.set(Axis.axis_x).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			instance_y.set(Axis.axis_y).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			instance_z.set(Axis.axis_z).rot(ArmySniperGame.editorInstance.modelInstance.transform).nor();
			Vector3 tmp = new Vector3();
			scaleEditorInstance(0.2f * ((Math.abs(tmp.set(instance_x).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_x).dot(cam_v)) * dx)),
					0.2f * ((Math.abs(tmp.set(instance_y).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_y).dot(cam_v)) * dx)),
					0.2f * ((Math.abs(tmp.set(instance_z).dot(cam_up)) * dy) + (Math.abs(tmp.set(instance_z).dot(cam_v)) * dx)));
		}
		
	}
	
	public void rotateEditorInstance(float dx,float dy,float dz){
		if(ArmySniperGame.editorInstance==null)return;
		if(!controlKey)return;//没按控制键时不旋转
		// Edits go to getPickInstance() of the published instance rather than to curPickEMI, and
		// the rotations apply in x, y, z order.
		EditorModelInstance pickInstance = ArmySniperGame.editorInstance.getPickInstance();
		if(dx!=0)pickInstance.rotateOnMatrix4_test(Axis.axis_x, dx);
		if(dy!=0)pickInstance.rotateOnMatrix4_test(Axis.axis_y, dy);
		if(dz!=0)pickInstance.rotateOnMatrix4_test(Axis.axis_z, dz);
		game.editor_uploadMatrix4();
	}
	public void translateEditorInstance(float dx,float dy,float dz){
		if(ArmySniperGame.editorInstance==null)return;
		if(!controlKey)return;//没按控制键时不平移
		EditorModelInstance pickInstance = ArmySniperGame.editorInstance.getPickInstance();
		// The stored translation is changed and the matrix rebuilt from it, so the translation
		// field stays the source of truth.
		pickInstance.translation.add(dx, dy, dz);
		pickInstance.setMatrix4();
		game.editor_uploadMatrix4();
	}
	public void scaleEditorInstance(float dx,float dy,float dz){
		if(ArmySniperGame.editorInstance==null)return;
		if(!controlKey)return;//没按控制键时不缩放
		EditorModelInstance pickInstance = ArmySniperGame.editorInstance.getPickInstance();
		Vector3 scale = pickInstance.scale;
		// Range instances get the sum of all three deltas on x and z only, with y unchanged:
		// deltas (0.2, 0, 0.1) add 0.3 to x and to z.
		if(pickInstance instanceof RangeEditorModelInstance){
			float dxyz = dx+dz+dy;
			scale.add(dxyz, 0, dxyz);
		}else{
			scale.add(dx, dy, dz);
		}
		// Any component at or below zero is reset to 0.1; for example 0.05 - 0.2 gives 0.1.
		scale.x=scale.x>0?scale.x:0.1f;
		scale.y=scale.y>0?scale.y:0.1f;
		scale.z=scale.z>0?scale.z:0.1f;
		pickInstance.setMatrix4();
		game.editor_uploadMatrix4();
	}
	
	
	public void releseDirectionKey(){
		dx =0;dy=0;
	}
	/**
	 * The arrow keys feed a fixed ±0.1 step through the camera-relative path. With T, no axis key
	 * and a camera facing -Z, Up moves the instance by -0.1 along z.
	 */
	public void onKeyDown(){
		dy = -0.1f;dx=0f;
		onKey_setEditorInstance(dx,dy);
	}
	public void onKeyUp(){
		dy = 0.1f;dx=0f;
		onKey_setEditorInstance(dx,dy);
	}
	public void onKeyLeft(){
		dy = 0.0f;dx=-0.1f;
		onKey_setEditorInstance(dx,dy);
	}
	public void onKeyRight(){
		dy = 0.0f;dx=0.1f;
		onKey_setEditorInstance(dx,dy);
	}
}
