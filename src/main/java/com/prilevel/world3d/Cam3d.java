/*
 * Drives the scope camera: a PerspectiveCamera whose aim is always rebuilt from a stored reference
 * direction and up, plus two accumulated angles (all_rotate_x about up, all_rotate_y about the
 * cross axis). Touch drags change those angles within limits. Each frame, sway, explosion, shot
 * and squat offsets are added on top, and zoom and squat transitions animate the field of view.
 * update is the per-frame entry point, and setCamParameter or initParameter must run before it so
 * that the reference vectors match the placement. getDirection gives the current weapon direction
 * through a second camera, so the rendered camera is left unchanged.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.util.DeltaTime;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.util.Shake8Type;
import com.prilevel.util.ShakeExplosion;
import com.prilevel.util.ShotShake;
import com.prilevel.world2d.Army;
import com.prilevel.world3d.action.ValueAction;

/** 控制瞄准镜显示
 */
public class Cam3d {
	PerspectiveCamera cam;//瞄准镜，显示的摄像机，用于渲染模型，
	PerspectiveCamera tmpCam;//用于外部获取当前武器朝向，（corss,dircetion）
	Cam3dListener listener;
	Quaternion quaternion;//复用的旋转四元数
	Vector3 cam_Roate=new Vector3(),cam_Position=new Vector3();//摄像机位置和角度
	float scale=1;//当前的显示比例--缩放值
	float focalLenght=20;//枪的焦距
	/**
	 * Stored fields of view are multiplied by this factor: setFieldOfViewByAngle(20) stores 16,
	 * and getFieldOfView() divides by it again to return 20.
	 */
	final float viewScaleFactor=0.8f;//视角缩放系数，使画面看起来更大
	float normal_fieldOfView=15,openLen_fieldOfView=5f;//正常视角,基本放大视角
	public boolean normal2OpenLen=false;
	public boolean normal2Squat=false;//蹲下状态
	public boolean openLen2Normal =false;//恢复视角
	public boolean openLen2Squat=false;//开镜状态刚蹲下----在openlen的情况下把openlen2Squat弄成true
	public boolean squat2Noraml=false;//站起
	public boolean squat2OpenLen=false;//从蹲下到打开镜头
	float squatRotate=0;//蹲下转的角度---openLen2Squat=true时变化
	/**
	 * Runs over 0.4 s. onSquat2OpenLen sets its start and end each time before it runs.
	 */
	ValueAction fieldAction=new ValueAction(0.4f,Interpolation.linear);//squat2OpenLen使用这个变量
	ValueAction squatRotate_up=new ValueAction(0,Interpolation.linear),//恢复
	squatRotate_down=new ValueAction(0.4f,Interpolation.linear);
	public Vector3 original_camDir=new Vector3(),original_camUp=new Vector3();//初始的方向向量,target,和 up 的向量
	public void setFieldOfViewByFL(float focalLenght){
		this.focalLenght=focalLenght;
		this.normal_fieldOfView=getFieldOfView(focalLenght);
		Print.println("calculate field view", "focallenght="+focalLenght+" field view="+normal_fieldOfView);
		this.normal_fieldOfView=normal_fieldOfView*viewScaleFactor;//看起来更大
	}
	public void setFieldOfViewByAngle(float angle){
		this.normal_fieldOfView=angle*viewScaleFactor;//看起来更大
	}
	public float getFieldOfView(){
		return this.normal_fieldOfView/viewScaleFactor;
	}
	/**
	 *根据焦距计算fov
	 */
	public static float getFieldOfView(float foccal_Lenght){
		// The result is in degrees. A longer focal length gives a narrower field of view.
		return MathUtils.atan2(34.7165028f, foccal_Lenght*2f)*MathUtils.radiansToDegrees;
	}
	public Cam3d() {
		init();
	}
	public void setOpenLen_fieldOfView(){
		openLen_fieldOfView=5;
	}
	/**
	 * Later set calls overwrite earlier ones. The camera ends at rotation (-17.321, 0, 0),
	 * position (0.083, 31.535, 56.725), a field of view of 15 and a zoomed field of view of 8. The
	 * Euler call uses y as yaw and x as pitch.
	 */
	public  void init(){
		//--body rotate (-17.321, 0.0, 0.0),cam position=(0.083, 31.535, 56.725), fieldview=15.0
		cam_Roate.set(-24.338f, -57.400f, 0f);
		cam_Position.set(-30.246f, 37.060f, 46.365f);
		normal_fieldOfView=20f;
		//body rotate (-25.587, -69.041, 0.002),cam position=(1.671, 19.226, 18.116), fieldview=20.0
		cam_Roate.set(-25.587f, -69.041f, 0.002f);
		cam_Position.set(1.671f, 19.226f, 18.116f);
		normal_fieldOfView=20f;
		cam_Roate.set(-9.095f, 0f, 0f);
		cam_Position.set(0.000f, 42.732f, 127.625f);
		cam_Roate.set(-17.321f, 0f, 0f);
		cam_Position.set(0.083f, 31.535f, 56.725f);
		normal_fieldOfView=15f;
		
		
		
		quaternion=new Quaternion();
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);//rotation quaternion
		cam=new PerspectiveCamera(normal_fieldOfView,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());//视野和渲染解析度
		cam.position.set(cam_Position);
		cam.rotate(quaternion);
		cam.near=1; cam.far=600;
		cam.update();
		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);
		openLen_fieldOfView=8f;
		
		// tmpCam has the same viewport as cam. getDirection turns tmpCam, so computing an aim
		// never moves the rendered camera.
		tmpCam=new PerspectiveCamera(normal_fieldOfView,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
	}
	/**把摄像机反向模拟从前向后方向,以便计算角度*/
	public void initFirstState(){
		// The camera is set back to a fixed base (-Z forward, +Y up) so that the next quaternion
		// rotate does not stack on an earlier orientation.
		cam.direction.set(0,0, -1);
		cam.up.set(0,1,0);		
	}
	public void setCamParameter(Vector3 cam_position,Vector3 cam_rotate,float fov){
		this.setFieldOfViewByAngle(fov);
		this.cam_Position.set(cam_position);
		this.cam_Roate.set(cam_rotate);
		initParameter();
	}
	/**
	 * Order matters here. The camera is reset to its base, the placement rotation is applied, and
	 * only then is the result stored as original_camDir and original_camUp, which every later
	 * rotate and getDirection call measures from. Clearing the accumulated angles means the aim
	 * starts straight down that reference.
	 */
	public void initParameter(){
		initFirstState();
		quaternion.setEulerAngles(cam_Roate.y, cam_Roate.x, cam_Roate.z);
		cam.position.set(cam_Position);
		cam.rotate(quaternion);
		cam.fieldOfView=normal_fieldOfView;
		scale=1;
		cam.update();
		original_camDir.set(cam.direction);
		original_camUp.set(cam.up);
		
		all_rotate_x=0;
		all_rotate_y=0;
		initState();
		resetValueAction();
	}
	public void reset(){
		initParameter();
	}
	public void setNearPlane(float near){
		cam.near=near;
	}
	public void initState(){
		normal2OpenLen=false;
		normal2Squat=false;
		openLen2Normal =false;
		openLen2Squat=false;
		squat2Noraml=false;
		squat2OpenLen=false;		
	}
	/**
	 * Only the squat-while-zoomed and squat-to-zoom transitions are advanced here. The other
	 * transition updaters are public and must be called separately.
	 */
	public void updateState(float delta){
		if(openLen2Squat){
			updateState_openLen2Squat(delta);
		}else if(squat2OpenLen){
			updateState_squat2OpenLen(delta);		
		}
	}
	
	public void updateState_normal2Squat(float delta){
		
	}
	public void updateState_squat2Normal(float delta){
		
	}
	public void updateState_normal2OpenLen(float delta){
		// The field of view narrows at 10 degrees per second until it reaches the zoom value. From
		// 15 to 8 that takes about 0.7 s, and the last step can go slightly below the target.
		if(cam.fieldOfView>this.openLen_fieldOfView){
			cam.fieldOfView-=delta*10;
		}
	}
	public void updateState_openLen2Normal(float delta){
		if(cam.fieldOfView<this.normal_fieldOfView){
			cam.fieldOfView+=delta*20;
		}
	}	
	public void updateState_openLen2Squat(float delta){//同时蹲下
		// Two phases run in turn. First squatRotate_up, then squatRotate_down, which moves from
		// 1.5 to 0 over 0.4 s. squatRotate is added to the pitch in updateShake and getDirection,
		// which gives a brief dip.
		if(!squatRotate_up.act(delta)){//刚蹲下过程
			squatRotate=squatRotate_up.getVaule();
		}else if(!squatRotate_down.act(delta)){//然后再转回来
			squatRotate=squatRotate_down.getVaule();
		}else{
			openLen2Squat=false;
		}
		cam.fieldOfView=normal_fieldOfView;//蹲下时使用正常视角
	}
	public void updateState_squat2OpenLen(float delta){
		if(!fieldAction.act(delta)){//逐渐缩小fov
			cam.fieldOfView=fieldAction.getVaule();
		}else{
			cam.fieldOfView=openLen_fieldOfView;
			if(listener!=null){
				listener.endScale();
			}
			squat2OpenLen=false;
		}
	}
	public void onNormal2Squat(){
		normal2Squat=true;
	}
	public void onSquat2Normal(){
		squat2Noraml =true;
	}
	private void resetValueAction(){
		fieldAction.restart();
		squatRotate_up.restart();
		fieldAction.restart();
	}
	public void onSquat2OpenLen(){
		squat2OpenLen=true;
		// The animation goes from the current field of view to 80% of it, for example from 15 to
		// 12.
		fieldAction.set(cam.fieldOfView, cam.fieldOfView*viewScaleFactor);//变为当前视角的80%
		fieldAction.restart();
	}
	public void onOpenLen2Squat(){//同时蹲下
		this.openLen2Squat=true;//将转动
		squatRotate=0;//重置
		scale=1;
		squatRotate_up.set(0,0);//从0恢复到默认
		squatRotate_up.restart();		
		squatRotate_down.set(1.5f,0);//从1.5恢复到0
		squatRotate_down.restart();
	}
	public boolean isOpenLenState(){
		return squat2OpenLen || normal2OpenLen;
	}
	public boolean isNormalState(){
		return openLen2Normal||squat2Noraml;
	}
	Vector2 touchPosition=new Vector2();
	Vector2 dragPosition=new Vector2();
	boolean isTouched=false;
	private void updateCamRotate(){
		if(isTouched){
			// Sensitivity scales with the current field of view compared with the normal one, so
			// when zoomed in the same drag turns the view less. Each 40 px of drag counts as one
			// unit over a distance of 20: an 80 px drag gives atan(2/20), about 5.7 degrees,
			// before this scale is applied.
			float scale=ArmySniperGame.screen_scaleX*0.85f*cam.fieldOfView/(normal_fieldOfView*ArmySniperGame.density);//放大时，灵敏度和手指放大镜浏览大小不同的距离贴图远的距离展示的视觉效果相同
			distance=20f;//distance的影响就是允许的移动像素，距屏幕远就允许移动范围大
			rotate_y=((dragPosition.y-touchPosition.y)/40f);
			rotate_x=((dragPosition.x-touchPosition.x)/40f);
			rotate_y=(float)Math.atan(rotate_y/distance)*MathUtils.radiansToDegrees*scale;
			rotate_x=(float)Math.atan(rotate_x/distance)*MathUtils.radiansToDegrees*scale;
			
			// While zooming, the _Big limits apply. They currently have the same values (30, 20)
			// as the normal limits.
			if(isOpenLenState()){
				updateRotate(threshold_RoateX_Big, threshold_RoateY_Big);
			}else{
				updateRotate(threshold_RoateX, threshold_RoateY);
			}
		}
	}
	float threshold_RoateX=30,threshold_RoateY=20;//最大偏转角度
	float threshold_RoateX_Big=30,threshold_RoateY_Big=20;//放镜偏转角度
	float rotate_y=0,rotate_x=0;//计算后实际偏转角度
	float distance=0;
	/**把偏转角度限制在最大偏转范围内。*/
	public void resumeMaxRotate(){
		float temp=all_rotate_x;
		
		if(all_rotate_x>threshold_RoateX){
			temp=threshold_RoateX;
		}
		all_rotate_x=temp;
		
		temp=all_rotate_y;
		if(all_rotate_y>threshold_RoateY){
			temp=threshold_RoateY;
		}
		all_rotate_y=temp;
		
		temp=all_rotate_x;
		if(all_rotate_x<-threshold_RoateX){
			temp=-threshold_RoateX;
		}
		all_rotate_x=temp;
		
		
		temp=all_rotate_y;
		if(all_rotate_y<-threshold_RoateY){
			temp=-threshold_RoateY;
		}
		all_rotate_y=temp;	
		
		rotate(all_rotate_x, all_rotate_y);
	}	
	private void updateRotate(float threshold_RoateX,float threshold_RoateY){
		//仅在当前角度未超出范围时按拖动更新角度
		if(all_rotate_x<=threshold_RoateX&&all_rotate_x>=-threshold_RoateX
				&&all_rotate_y<=threshold_RoateY&&all_rotate_y>=-threshold_RoateY){
			all_rotate_x=old_allRotate.x-rotate_x;
			all_rotate_y=old_allRotate.y+rotate_y;
			float temp=all_rotate_x;
			if(all_rotate_x>threshold_RoateX){
				temp=threshold_RoateX;
			}
			all_rotate_x=temp;
			
			temp=all_rotate_y;
			if(all_rotate_y>threshold_RoateY){
				temp=threshold_RoateY;
			}
			all_rotate_y=temp;
			
			temp=all_rotate_x;
			if(all_rotate_x<-threshold_RoateX){
				temp=-threshold_RoateX;
			}
			all_rotate_x=temp;
			
			
			temp=all_rotate_y;
			if(all_rotate_y<-threshold_RoateY){
				temp=-threshold_RoateY;
			}
			all_rotate_y=temp;	
		}
		rotate(all_rotate_x, all_rotate_y);
	}	
	private void calut(){
		distance=calutDistance(cam.position);
	}
	/**
	 * 设置武器瞄准方向 
	 * @param newDir
	 */
	public void setToDircetion(Vector3 newDir){
		// newDir is copied, so the caller's vector stays unchanged.
		newDir=new Vector3(newDir);
		Vector3 tmp=new Vector3();
		// To get the pitch angle, the target is projected onto the plane whose normal is the cross
		// axis (reference direction × up). The yaw angle uses the plane normal to up. Each angle
		// is measured from original_camDir about that normal.
		Math3d.getVecProjectOnPlane(cam.position,
				newDir,
				cam.position,
				normVector3.set(original_camDir).crs(original_camUp),
				tmp);
		all_rotate_y=Math3d.getRotate_antiClockwise(original_camDir, tmp,normVector3);
		
		Math3d.getVecProjectOnPlane(cam.position,
				newDir, 
				cam.position,
				original_camUp,
				tmp);
		all_rotate_x=Math3d.getRotate_antiClockwise(original_camDir, tmp,original_camUp);
		
		Print.println("debug", "all_rotate_x="+all_rotate_x+"all_rotate_y="+all_rotate_y);
		rotate(all_rotate_x, all_rotate_y);
	}
	/*原点到新点的距离*/
	private float calutDistance(Vector3 newPosition){
		return (float) Math.sqrt(newPosition.x*newPosition.x+
				newPosition.y*newPosition.y+
				newPosition.z*newPosition.z
				);
	}
	Vector3 normVector3=new Vector3();

	float tmpFieldOfView=0;
	public void update(float delta,Army army){
		// The delta argument is replaced by DeltaTime.originalDelta, so camera animations run on
		// that value and not on the one passed in.
		delta=DeltaTime.originalDelta;
		updateState(delta);
		updateCamRotate();
		// When camera shake is off, the explosion shake still advances but is not applied to the
		// camera.
		if(ArmySniperGame.isCamShake)updateShake(delta,army);
		else shakeExplosion.update(delta);
		tmpFieldOfView=cam.fieldOfView;
		// The field of view is divided by scale only for the projection update and restored
		// afterwards, so the transition logic always sees the unscaled value. With scale 2, a
		// field of view of 15 renders as 7.5.
		cam.fieldOfView=tmpFieldOfView/scale;
		cam.update();
		cam.fieldOfView=tmpFieldOfView;
	}

	public void setListener(final Cam3dListener listener){
		this.listener=listener;
	}
	Shake8Type shake8Type=new Shake8Type();
	public Shake8Type getShake8Type(){
		return shake8Type;
	}
	ShakeExplosion shakeExplosion=new ShakeExplosion();
	ShotShake shotShake=new ShotShake();
	float curCamFieldView=0;
	public void beginShakeExplosion(){
		shakeExplosion.begin();
		// curCamFieldView is the base that updateShake adds the explosion's view_d to while the
		// explosion lasts.
		curCamFieldView=cam.fieldOfView;
	}
	public void updateShake(float delta,Army army){//按照army的稳定值修改晃动项
		shake8Type.update(delta,army.getStability());
		shotShake.update(delta,0);
		if(shakeExplosion.update(delta)){
			cam.fieldOfView=curCamFieldView+shakeExplosion.view_d;
		}
		// Sway, explosion and shot offsets are added to the accumulated angles only for this
		// frame's orientation. all_rotate_x and all_rotate_y themselves stay unchanged.
		rotate(all_rotate_x-shake8Type.dx-shakeExplosion.dx+shotShake.dx,
				all_rotate_y+shake8Type.dy+squatRotate+shakeExplosion.dy+shotShake.dy
				);
	}
	
	/**
	 * 武器角度，相对于原始角度（direction（0,0,-1）,up（0,1,0）粗略建模）
	 * @param rotateY,绕原始up轴的rotate  
	 * @param rotateX,绕原始交叉轴的rotate,
	 */
	private void rotate(float rotateY,float rotateX){
		//axis-x 方向是 cross轴的方向,axis-y 方向是up轴的方向
		cam.direction.set(original_camDir);//恢复到原始方向，仅相对初始静止状态处理
		cam.up.set(original_camUp);//恢复到原始up		
		cam.rotate(normVector3.set(original_camDir).crs(original_camUp),rotateX);//绕交叉轴
		cam.rotate(original_camUp, rotateY);//绕up轴
	}
	public void onTouchDown(Vector3 touch){
		// Touches after the first are ignored until onTouchUp.
		if(isTouched)return;
		isTouched=true;
		touchPosition.set(touch.x, touch.y);
		dragPosition.set(touchPosition);//最开始不旋转
		// The saved start angles include the current sway, so the drag continues from what is on
		// screen.
		old_allRotate.set(getCurRotateX(), getCurRotateY());//记录前一次旋转值
		shake8Type.init();
	}
	//当摇晃和角度转变时，新角度为 curRotateX-shakeXdx
	Vector2 old_allRotate=new Vector2();
	public void onTouchDrag(Vector3 drag){
		dragPosition.set(drag.x, drag.y);
	}

	public  void onTouchUp(Vector3 touch){
		isTouched=false;
	}
	
	public float getCurRotateX(){
		return all_rotate_x-shake8Type.dx;
	}
	public float getCurRotateY(){
		return all_rotate_y+shake8Type.dy;
	}
	public void onBreathHold(boolean isSimpleGame){
		if(isSimpleGame){
			shake8Type.freezing();
		}else{
			shake8Type.onBreathHold();
			resetShake8TypeEffect();
		}
	}
	public void onBreathHoldEnd(boolean isSimpleGame){
		if(isSimpleGame){
			shake8Type.endFreezing();
		}else{
			shake8Type.onBreathHoldEnd();
			resetShake8TypeEffect();
		}
	}
	public void resetShake8TypeEffect(){
		
		// The current sway offset is folded into the base angles before shake8Type.init(), so the
		// aim does not jump when breath holding starts or ends.
		all_rotate_x=all_rotate_x-shake8Type.dx;
		all_rotate_y=all_rotate_y+shake8Type.dy;
		shake8Type.init();
	}
	public float getShowScaleImprecise(){
		// At a field of view of 8 with a normal value of 15, this gives 1.5 × 8 / 15 = 0.8.
		return 1.5f*cam.fieldOfView / normal_fieldOfView;
	}
	public void startShotShake(){
		shotShake.startShake();
	}
	float all_rotate_x,all_rotate_y;
	
	Vector3 cam_up_old=new Vector3();
	
	public Vector3 getDirection(Vector3 outDir){
		tmpCam.direction.set(original_camDir);//恢复到原始方向，仅相对初始静止状态处理
		tmpCam.up.set(original_camUp);//恢复到原始up
		// The same offsets as updateShake are used here, except the shot shake, which uses its
		// maximum, not its current value. The signs match those in updateShake, so the direction
		// agrees with the rendered aim.
		float max_dy=shake8Type.dy+squatRotate+shakeExplosion.dy+shotShake.getMaxDy();
		tmpCam.rotate(normVector3.set(original_camDir).crs(original_camUp),all_rotate_y+max_dy);//绕交叉轴
		float max_dx=shake8Type.dx+shakeExplosion.dx-shotShake.getMaxDx();
		tmpCam.rotate(original_camUp, all_rotate_x-max_dx);

		outDir.set(tmpCam.direction);
		return outDir;
	}
	
}
