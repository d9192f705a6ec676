/*
 * Base editor object that pairs a libGDX ModelInstance with a PickBox and keeps its pose as
 * translation, rotate and scale vectors, which setMatrix4 turns into the model transform. It can
 * own a movement line, a range instance and a run-end marker, and it passes update, draw,
 * pick-state changes and ray picks to them in that order. setPick colours the pick box (2 red, 1
 * blue, 0 a colour set by boxType or specifyColor) and pushes 0 or 1 down to the children, so at
 * most the picked child holds 2, which is what getPickInstance looks for. The hide-point and
 * corner-state methods are defaults that EditorBlockRange overrides.
 */
package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.MeshPartTexture;
import com.prilevel.level.RangeInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;
import com.prilevel.util.QuaternionUtil;

import java.util.ArrayList;

public class EditorModelInstance extends EditorInstance {
	
	public String name;
	public ModelInstance modelInstance;
	public PickBox pickBox;

	public String modelPath_alias;
	public String defaultTexturePath_alias;
	
	public Vector3 translation = new Vector3(0, 0, 0);
	public Vector3 rotate = new Vector3(0, 0, 0);
	public Vector3 scale = new Vector3(1, 1, 1);

	/**
	 * 物体的朝向，与rotate无关
	 */
	public Vector3 dir = new Vector3(0, 0, 1);
	
	/**
	 * 是否为静止物体
	 */
	boolean isStatic = true;
	
	public int attackType = 0;
	
	/**
	 * 为1时未选中的拾取框显示为黄色
	 */
	public int boxType = 0;
	
	/**
	 * 区域代号
	 */
	public int regionNo = 0;
	
	/**
	 * 隐藏类别
	 */
	public int hideType = 0;
	
	public int enemyType = 0;
	
	/**
	 * 表示该物品是否为可行走的物体
	 */
	public int walkType = 0;
	
	
	/**
	 * 怪物刷新的规则
	 */
	public int refreshType = 0;
	
	public int showType = 0;
	
	/**
	 * 延时显示的时间
	 */
	public float showDelayTime = 0f;
	
	public float rpRefreshBossPb = 0.2f;
	
	/**
	 * 表示两次刷新的时间间隔（单位s）
	 */
	public float rpRefreshTimeSpan = 5f;
	
	
	/**
	 * 跑动终点的标记实例
	 */
	public EditorModelInstance runEndPositionEMI;
	
	
	public ArrayList<EditorModelInstance> obbEditorInstances;
	public LineEditorInstance lineEditorInstance;
	public RangeEditorModelInstance rangeEditorInstance;
	/**
	 * Holds at most one entry per mesh part name, because setMeshPartTexture updates a matching
	 * entry before it appends.
	 */
	public ArrayList<MeshPartTexture> meshPartTexturePaths = new ArrayList<MeshPartTexture>();

	/**
	 * Shared by setMatrix4, which resets it to identity, and rotateOnMatrix4_test, which
	 * accumulates into it; a setMatrix4 call discards any accumulated rotation not already written
	 * back into rotate.
	 */
	Quaternion quat = new Quaternion();
	boolean isSetQuation = false;
	/**
	 * 模型原点的偏移，在变换矩阵的最后一步平移
	 */
	Vector3 center = new Vector3();
	
	public EditorModelInstance(){
	}
	
	public EditorModelInstance(String name, ModelInstance modelInstance, PickBox pickBox){
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
	}
	
	public EditorModelInstance(String name, ModelInstance modelInstance, Vector3 center, Vector3 size){
		this(name, modelInstance, new PickBox(center, size));
	}
	
	public EditorModelInstance(String name, ModelInstance modelInstance, PickBox pickBox, String modelPath_alias, String defaultTexturePath_alias){
		this.name = name;
		this.modelInstance = modelInstance;
		this.pickBox = pickBox;
		this.modelPath_alias = modelPath_alias;
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}
	
	public void setPath(String modelPath_alias, String defaultTexturePath_alias){
		this.modelPath_alias = modelPath_alias;
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}
	
	public void setTexturePath(String defaultTexturePath_alias){
		this.defaultTexturePath_alias = defaultTexturePath_alias;
	}
	
	public void setMeshPartTexture(String meshpartName, String texturealias){
		for(int i=0; i<meshPartTexturePaths.size(); i++){
			MeshPartTexture mt = meshPartTexturePaths.get(i);
			if(mt.name.equals(meshpartName)){
				mt.texturePath_alias = texturealias;
				return;
			}
		}
		MeshPartTexture mt = new MeshPartTexture(meshpartName, texturealias);
		meshPartTexturePaths.add(mt);
	}
	
	/**
	 * 添加跑动终点标记
	 */
	public void add_runEndPositionEMI(Vector3 position){
		// Replaces any existing marker; specifyColor 2 makes its unpicked pick box orange.
		runEndPositionEMI = EditorModelInstance.getBoxEditorInstance("runEndPEMI"+0, new Vector3(1,1,1), true);
		runEndPositionEMI.specifyColor = 2;
		runEndPositionEMI.translation(position);
	}
	
	public EditorModelInstance getRunEndPositionEMI(){
		return runEndPositionEMI;
	}
	
	public void deleteRunEndPositionEMI(){
		this.runEndPositionEMI = null;
	}
	
	public void addRangeEditorInstance(){
		// Creates the range only once; later calls keep the existing one.
		if(rangeEditorInstance == null)
			rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
	}
	
	/**
	 * 更新拾取框和子物体
	 */
	public void update(float delta){
		// The pick box is refreshed from the current model transform and scale before the children
		// update.
		if(pickBox != null)
			pickBox.update(delta, modelInstance, scale);
		
		updateChild(delta);
	}
	
	public void updateChild(float delta){
		if(lineEditorInstance != null)
			lineEditorInstance.update(delta);
		if(rangeEditorInstance != null)
			rangeEditorInstance.update(delta);
		if(runEndPositionEMI != null)
			runEndPositionEMI.update(delta);
	}
	
	public void draw(ModelBatch batch) {
		batch.render(modelInstance);
		if(pickBox != null)
			pickBox.draw(batch);
		
		drawChild(batch);
	}
	
	/**
	 * 返回被选中的子物体，没有则返回本身
	 */
	public EditorModelInstance getPickInstance() {
		if(lineEditorInstance != null){
			EditorModelInstance emi = lineEditorInstance.getPickedPoint();
			if(emi != null)
				return emi;
		}
		
		if(rangeEditorInstance != null){
			if(rangeEditorInstance.pickState == 2)
				return rangeEditorInstance;
		}
		
		if(runEndPositionEMI != null){
			if(runEndPositionEMI.pickState == 2)
				return runEndPositionEMI;
		}
		
		return this;
	}
	
	public void setPick(int pickState){
		this.pickState = pickState;
		
		switch (pickState) {
		case 0:
			if(this.boxType == 1){
				pickBox.setColor(Color.YELLOW);
			}else{
				// When boxType is not 1, a specifyColor other than 0, 1 or 2 leaves the previous
				// colour in place.
				if(this.specifyColor == 0)
					pickBox.setColor(Color.GREEN);
				else if(this.specifyColor == 2)
					pickBox.setColor(Color.ORANGE);
				else if(this.specifyColor == 1)
					pickBox.setColor(Color.YELLOW);
			}
			break;
		case 1:
			pickBox.setColor(Color.BLUE);
			break;
		case 2:
			pickBox.setColor(Color.RED);
		}
		// Runs after the colour so children get 0 when this object is 0, and 1 when it is 1 or 2.
		setPickChild();
	}
	
	/**
	 * 根据此物体的拾取状态设置所有子物体的拾取状态
	 */
	public void setPickChild(){
		switch (this.pickState) {
		case 0:
			if(lineEditorInstance != null){
				lineEditorInstance.setPick(0);
			}
			if(rangeEditorInstance != null)
				rangeEditorInstance.setPick(0);
			if(runEndPositionEMI != null)
				runEndPositionEMI.setPick(0);
			break;
		case 1:
			if(lineEditorInstance != null){
				lineEditorInstance.setPick(1);
			}
			if(rangeEditorInstance != null)
				rangeEditorInstance.setPick(1);
			if(runEndPositionEMI != null)
				runEndPositionEMI.setPick(1);
			break;
		case 2:
			if(lineEditorInstance != null)
				lineEditorInstance.setPick(1);
			if(rangeEditorInstance != null)
				rangeEditorInstance.setPick(1);
			if(runEndPositionEMI != null)
				runEndPositionEMI.setPick(1);
			break;
		}
	}
	
	public void translation(Vector3 translation){
		this.translation.set(translation);
		setMatrix4();
	}
	
	public void rotate(Vector3 rotate){
		this.rotate.set(rotate);
		setMatrix4();
	}
	
	public void scale(Vector3 scale){
		this.scale.set(scale);
		setMatrix4();
	}

	public void setMatrix4(Vector3 translation, Vector3 rotate, Vector3 scale){
		// Stores the caller's vectors themselves, not copies, so later changes the caller makes to
		// them become this object's pose at the next setMatrix4.
		this.translation = translation;
		this.rotate = rotate;
		this.scale = scale;
		setMatrix4();
	}
	
	public void setMatrix4(){
		quat.idt();
		isSetQuation = false;
		Matrix4 matrix = new Matrix4();
		matrix.translate(this.translation);
		// libGDX takes yaw, pitch and roll in degrees, so rotate.y turns about the vertical axis,
		// rotate.x pitches and rotate.z rolls.
		quat.setEulerAngles(this.rotate.y, this.rotate.x, this.rotate.z);
		matrix.rotate(quat);
		matrix.scale(this.scale.x, this.scale.y, this.scale.z);
		// The center offset is applied after scale and rotation, so it moves in the model's own
		// scaled frame; with center (0,1,0) and scale y 3, the model origin ends up 3 units above
		// translation.
		matrix.translate(center);
		modelInstance.transform.set(matrix);
		
		// The range follows only the position; its own rotate and scale are kept.
		if(rangeEditorInstance != null){
			rangeEditorInstance.translation.set(this.translation);
			rangeEditorInstance.setMatrix4();
		}
	}
	
	public void rotateOnMatrix4_test(Vector3 dirAxis ,float rotate){
		Matrix4 matrix = new Matrix4();
		matrix.translate(this.translation);

		Quaternion tmp = new Quaternion().set(dirAxis, rotate);
		// Multiplies onto the current quaternion, so repeated calls add up, and the result is
		// converted back into rotate so a later setMatrix4 rebuilds the same orientation. The
		// range child is not moved here.
		quat.mul(tmp);
		matrix.rotate(quat);
		QuaternionUtil.getEulerAngle(quat, this.rotate);
		matrix.scale(this.scale.x, this.scale.y, this.scale.z);
		
		matrix.translate(center);
		modelInstance.transform.set(matrix);
	}
	
	/**
	 * 绘制子物体
	 */
	public void drawChild(ModelBatch batch){
		if(lineEditorInstance != null)
			lineEditorInstance.draw(batch);
		if(rangeEditorInstance != null)
			rangeEditorInstance.draw(batch);
		if(runEndPositionEMI != null)
			runEndPositionEMI.draw(batch);
	}
	
	public void setMovePath(ArrayList<Vector3> movePath){
		if(lineEditorInstance == null){
			lineEditorInstance = new LineEditorInstance(this);
		}
		this.lineEditorInstance.setMovePath(movePath);
	}
	
	public void setRange(RangeInf rangeInf){
		if(rangeEditorInstance == null){
			// Initial pose is taken from rangeInf only when no range exists; if one already exists
			// the argument is ignored.
			rangeEditorInstance = RangeEditorModelInstance.getRangeEditorInstance("range0", this);
			rangeEditorInstance.translation.set(rangeInf.translation);
			rangeEditorInstance.rotate.set(rangeInf.rotate);
			rangeEditorInstance.scale.set(rangeInf.scale);
			rangeEditorInstance.setMatrix4();
		}
	}
	
	/**
	 * 添加一个中线点
	 */
	public void addMoveInstance(){
		if(lineEditorInstance == null){
			lineEditorInstance = new LineEditorInstance(this);
		}
		this.lineEditorInstance.addMovePoint(null);
	}
	
	public void deleteMoveInstance(int index){
		if(lineEditorInstance != null){
			this.lineEditorInstance.deleteMoveInstance(index);
		}
	}
	
	public void checkStaticState(){
		this.isStatic = true;
	}
	
	/**
	 * 只能选定一个物体
	 */
	public boolean pickChild(Ray ray){
		if(lineEditorInstance != null){
			// Line points come first, so a ray hitting both a line point and the range selects the
			// line point.
			boolean ret = lineEditorInstance.setPickPionts(ray);
			if(ret)
				return ret;
		}
		
		if(rangeEditorInstance != null){
			if(rangeEditorInstance.pickBox.isPick(ray)){
				// setPick(1) resets every child to 1 first, so only the hit child ends at 2.
				this.setPick(1);
				rangeEditorInstance.setPick(2);
				return true;
			}
		}
		
		if(runEndPositionEMI != null){
			if(runEndPositionEMI.pickBox.isPick(ray)){
				this.setPick(1);
				runEndPositionEMI.setPick(2);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 获得中线点的数量，没有路线时返回-1
	 */
	public int getLinePointsNum(){
		if(lineEditorInstance != null){
			// Returns 0 for a line with no points, while -1 means no line exists.
			return lineEditorInstance.movePoints.size();
		}
		return -1;
	}
	
	/**
	 * 选中一个中线点
	 */
	public void selectMovePoint(int index){
		if(lineEditorInstance != null){
			lineEditorInstance.selectPoint(index);
		}
	}
	
	/**
	 * 选中跑步终点
	 */
	public void selectRunEndPoint(){
		if(runEndPositionEMI != null){
			this.setPick(1);
			runEndPositionEMI.setPick(2);
		}
	}
	
	/**
	 * 创建一个盒子模型实例，isCentered为false时模型底部位于translation处
	 */
	public static EditorModelInstance getBoxEditorInstance(String name, Vector3 size, boolean isCentered){
		Model model = Resource3d.getBoxModel(size.x, size.y, size.z);
		ModelInstance modelInstance = new ModelInstance(model);
		BoundingBox bb = new BoundingBox();
		modelInstance.calculateBoundingBox(bb);
		Vector3 dimensions = new Vector3().set(bb.max).sub(bb.min);
		PickBox pickBox = new PickBox(Axis.original,dimensions);
		EditorModelInstance emi = new EditorModelInstance(name, modelInstance, pickBox);
		// Raises the model by half the requested height in local space; for example, size y 2
		// gives center (0,1,0).
		if(!isCentered)
			emi.center.set(0, size.y / 2, 0);
		
		return emi;
	}
	
	/**
	 * 由EditorBlockRange重写，这里为空返回
	 */
	public void deleteHidePoint(int index){}
	public EditorModelInstance addHidePoint(Vector3 loc){return null;}
	public EditorModelInstance selectHidePoint(int index){return null;}
	public int getHidePointNum(){return 0;};
	public int getPointState(int index){return 0;};
	public int[] getPointStates(){return null;};
	public void setPointState(int index, int state){};
	public void setPointStates(int[] pointStates){};
	/**
	 * The base returns the object itself, while EditorBlockRange returns its picked hide point or
	 * null.
	 */
	public EditorModelInstance getAttackTypeEditorInstacne(){return this;};
	
}
