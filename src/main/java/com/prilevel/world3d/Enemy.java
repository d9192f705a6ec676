/*
 * An enemy in the 3D world: a skinned model with one whole-body box and six body-part boxes for
 * hits, a state machine run by update, and links through EnemyManager to World3d for alerts, shots
 * and death reports. init or reset set life from lv and start it standing. Each update advances
 * the state and moves it along path, then rebuilds the transform and boxes. A shot goes through
 * checkIntersect, which records the part hit, and then through onBreakDown, which deals damage by
 * that part.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.InstanceInf;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.CollisionRecord;
import com.prilevel.util.EnemyRenderOBB;
import com.prilevel.util.RenderOBB;
import com.prilevel.world2d.Army;

import java.util.ArrayList;

/**
 * 敌人。
 * type 0..3 为普通兵，4..15 为boss（boss编号 = type - 4，与 LevelInf 的 boss 列一致）。
 * 状态：站立、走动、警觉、跑动（去隐藏点）、隐藏、攻击、逃跑、死亡。
 * 模型为骨骼模型：节点 "body_mesh" 的蒙皮用到下面 partInfs 的骨骼，节点 "gun_01_mesh" 为枪，
 * 动画为 stand, walk, run, alert, squat, attack, die；材质 head, body, arm, leg 可以按类型换贴图。
 */
public class Enemy extends SPModelInstance {
	/**
	 * Types below 4 are common; a boss's number is type - 4, so the 12 bosses are types 4 to 15.
	 */
	static final int commonTypeNum = 4;
	static final int bossTypeNum = 12;

	/**
	 * These values drive changeState and the switch in update; only state_die ends in a report to
	 * the manager.
	 */
	static final int state_stand = 0;
	static final int state_walk = 1;
	static final int state_alert = 2;
	static final int state_run = 3;
	static final int state_hide = 4;
	static final int state_attack = 5;
	static final int state_flee = 6;
	static final int state_die = 7;

	/**
	 * 身体部位盒在 renderObbs 中的序号，0 为包住全身的大盒
	 */
	static final int part_head = 1;

	/**
	 * 全身的大盒：位置xyz，旋转xyz，尺寸xyz（模型空间，站立时高 8）
	 */
	static String[] obbInfs_enemy = { "0,4,0,0,0,0,4,8.4,3" };
	/**
	 * 部位盒：中心xyz，尺寸xyz，骨骼名；中心在模型的绑定姿势空间
	 */
	static String[] partInfs = {
			"0,7.3,0,1.4,1.6,1.6,head",
			"0,5.2,0,2.6,3,1.8,spine",
			"1.9,5.2,0,1,3,1,arm_L",
			"-1.9,5.2,0,1,3,1,arm_R",
			"0.7,1.8,0,1.2,3.6,1.2,leg_L",
			"-0.7,1.8,0,1.2,3.6,1.2,leg_R", };
	/**
	 * 各部位受到的伤害倍数，下标同 renderObbs；普通兵被爆头直接死亡
	 */
	static float[] partDamage = { 1f, 3f, 1f, 0.6f, 0.6f, 0.6f, 0.6f };

	/**
	 * eyeHeight is in model units and is scaled by scale.y in getEyePosition; alertTime and
	 * dieTime are seconds spent in those states before moving on; speeds are units per second.
	 */
	static final float eyeHeight = 7.3f;
	static final float walkSpeed = 4f;
	static final float runSpeed = 12f;
	static final float viewDistance = 60f;
	static final float alertTime = 0.6f;
	static final float dieTime = 1.5f;

	static String[] commonTypeNames = { "Soldier", "Rifleman", "Gunner", "Sniper" };

	/**
	 * Indexed by common type 0..3 and shared by all enemies, bosses included; built on the first
	 * initTexure.
	 */
	static EnemyTex[] enemyTexs;

	public int id;
	public int type = 0;
	public int lv = 0;
	public int attackType = 0;
	public int hideType = 0;
	public int refreshType = 0;
	public int showType = 0;
	public int regionNo = 0;
	public float showDelayTime = 0f;
	/**
	 * 被什么杀死：0 枪，1 油桶爆炸
	 */
	public int killedObject = 0;
	/**
	 * 在这个距离内看见死去的同伴就会警觉
	 */
	public float alertRudias = 15f;
	public EnemyActiviesRange activiesRange;

	EnemyManager manager;
	AnimationController animationController;
	/**
	 * Time gathered since the bones were last updated, played in one go by updateBoneByTimeSpan.
	 */
	float boneTimeSpan = 0;
	boolean immediatelyUpdateBone = false;

	int state = state_stand;
	float stateTime = 0;
	float stateDuration = 0;
	int walkType = 0;

	float wholeLive = 100;
	float live = 100;
	/**
	 * oldLive is the life before the latest hit, kept so both the old and the new percent can be
	 * read.
	 */
	float oldLive = 100;
	int hitNum = 0;
	/**
	 * Part index set by checkIntersect and read by the onBreakDown that follows; -1 means no part.
	 */
	int hitPart = -1;
	boolean isHeadShot = false;
	boolean isSecKill = false;
	boolean isSilentKill = false;
	boolean isAlert = false;
	/**
	 * Guards the single report to manager.died; setDied also sets it, so an enemy that got away is
	 * never reported as killed.
	 */
	boolean isDiedReported = false;

	ArrayList<Vector3> path = new ArrayList<Vector3>();
	/**
	 * Index of the next point to reach; equal to the path size when the path is done.
	 */
	int pathIndex = 0;
	ArrayList<Vector3> hidePath;
	Vector3 runEndPosition;
	HidePoint hidePoint;
	GunFire gunFire;
	int attackCount = 0;

	float showTimeCount = 0;
	float refreshTimeCount = 0;

	/**
	 * Saved by init so reset can return the enemy to where it started.
	 */
	Vector3 spawnTranslation = new Vector3();
	Vector3 spawnRotate = new Vector3();

	/**
	 * Reused by the getters below, so each returned vector is overwritten by the next call of the
	 * same getter.
	 */
	Vector3 position = new Vector3();
	Vector3 footPosition = new Vector3();
	Vector3 eyePosition = new Vector3();
	Vector3 tmp = new Vector3();
	Vector3 target = new Vector3();
	BoundingBox nearBox = new BoundingBox();

	/**
	 * isStatic: the pose is not animated (the editor's view, or a renderer without skinning). A
	 * null manager makes an enemy that is only shown, as in the editor.
	 */
	public Enemy(Model model, int id, boolean isStatic, EnemyManager manager) {
		super(model);
		this.id = id;
		this.isStatic = isStatic;
		this.manager = manager;
		// Models without animations get no controller, and playAnimation then does nothing.
		if (model.animations.size > 0) {
			animationController = new AnimationController(this);
		}
		createObbs(obbInfs_enemy);
		// The part boxes must follow the whole-body box, which checkIntersect expects at index 0;
		// in partInfs order the head lands at 1, matching part_head.
		createPartObbs();
		initTexure();
	}

	private void createPartObbs() {
		for (int i = 0; i < partInfs.length; i++) {
			String[] inf = partInfs[i].split(",");
			// E.g. "0,7.3,0,1.4,1.6,1.6,head" gives a box centred 7.3 up, 1.4 by 1.6 by 1.6, with
			// no rotation, tied to the head bone.
			Vector3 center = new Vector3(Float.parseFloat(inf[0]), Float.parseFloat(inf[1]), Float.parseFloat(inf[2]));
			Vector3 whd = new Vector3(Float.parseFloat(inf[3]), Float.parseFloat(inf[4]), Float.parseFloat(inf[5]));
			RenderOBB obb = new EnemyRenderOBB(this);
			obb.init(center, whd, new Vector3(), inf[6]);
			obb.debug(debugInstances);
			renderObbs.add(obb);
		}
	}

	/**
	 * Places the enemy for a new level and starts it from its first state.
	 */
	public void init(Vector3 translation, Vector3 rotate, Vector3 scale, Vector3 originalDir, int type) {
		setMatrix4(translation, rotate, scale, originalDir);
		// type is set before init because life and textures depend on isBoss.
		this.type = type;
		init();
	}

	/**
	 * Starts the enemy where it stands now: this place is where reset brings it back. The run end,
	 * hide path and hide point of an earlier use are dropped.
	 */
	public void init() {
		spawnTranslation.set(translation);
		spawnRotate.set(rotate);
		runEndPosition = null;
		hidePath = null;
		releaseHidePoint();
		// init always starts standing; setWalkTypeAndPath_random may then switch the enemy to
		// walking.
		walkType = 0;
		initState();
		initTexure();
	}

	private void initState() {
		// E.g. lv 10 gives 100 * 1.5 = 150 for a common enemy and 450 for a boss.
		wholeLive = (isBoss() ? 300 : 100) * (1 + lv * 0.05f);
		live = wholeLive;
		oldLive = wholeLive;
		hitNum = 0;
		hitPart = -1;
		killedObject = 0;
		isHeadShot = false;
		isSecKill = false;
		isSilentKill = false;
		isAlert = false;
		isDied = false;
		isDiedReported = false;
		showTimeCount = 0;
		refreshTimeCount = 0;
		attackCount = 0;
		gunFire = null;
		path.clear();
		pathIndex = 0;
		// The transform and boxes are rebuilt here, so the enemy can be hit where it stands before
		// its first update.
		initMatrix4();
		update_renderObb();
		changeState(walkType != 0 ? state_walk : state_stand);
	}

	/**
	 * Back to the place and the full life of init, for an enemy that comes again after dying.
	 */
	@Override
	public void reset() {
		// Place and facing are restored before initState rebuilds the transform from them;
		// walkType is kept, so a walker walks again.
		translation.set(spawnTranslation);
		rotate.set(spawnRotate);
		releaseHidePoint();
		super.reset();
		initState();
	}

	@Override
	public void clear() {
		super.clear();
		gunFire = null;
		releaseHidePoint();
	}

	public void initTexure() {
		if (enemyTexs == null) {
			enemyTexs = generateEnemyTexs();
		}
		// A boss wears the set of its boss number modulo 4, e.g. type 9 is boss 5 and uses set 1;
		// isRandom is true only for common enemies.
		EnemyTex enemyTex = enemyTexs[isBoss() ? getIdInBossType() % commonTypeNum : MathUtils.clamp(type, 0, commonTypeNum - 1)];
		boolean isRandom = !isBoss();
		setPartTexture(enemyTex, enemyTex.headTexs, EnemyTex.head, "head", isRandom);
		setPartTexture(enemyTex, enemyTex.bodyTexs, EnemyTex.body, "body", isRandom);
		setPartTexture(enemyTex, enemyTex.armTexs, EnemyTex.arm, "arm", isRandom);
		setPartTexture(enemyTex, enemyTex.legTexs, EnemyTex.leg, "leg", isRandom);
	}

	private void setPartTexture(EnemyTex enemyTex, ArrayList<String> texs, int part, String materialId, boolean isRandom) {
		Material material = getMaterial(materialId);
		// A missing material or no file for that part leaves the current texture as it is.
		if (material == null || texs.size() == 0) {
			return;
		}
		Texture texture = Resource3d.getTexture(enemyTex.getTexStr(part, isRandom));
		if (texture != null) {
			material.set(TextureAttribute.createDiffuse(texture));
		}
	}

	/**
	 * The enemy textures are the registered files under data/texs/enemy/ whose names tell a body
	 * part (head, body, arm, leg) and the common types that wear them (t0..t3).
	 */
	static EnemyTex[] generateEnemyTexs() {
		EnemyTex[] texs = new EnemyTex[commonTypeNum];
		for (int i = 0; i < texs.length; i++) {
			texs[i] = new EnemyTex();
		}
		for (Alias alias : Alias.managerAlias) {
			if (!alias.name.startsWith("data/texs/enemy/")) {
				continue;
			}
			// Only the file name after the last slash is classified; names without a part are
			// skipped, and one file can join several types' sets.
			String fileName = alias.name.substring(alias.name.lastIndexOf('/') + 1);
			int part = EnemyTex.getType(fileName);
			if (part == -1) {
				continue;
			}
			int[] types = EnemyTex.getcontainEnemyType(fileName);
			for (int i = 0; i < texs.length; i++) {
				if (types[i] == 1) {
					texs[i].addTexString(alias.name, part);
				}
			}
		}
		return texs;
	}

	// ----------------------------------------------------------------------------
	// type

	public boolean isBoss() {
		return type >= commonTypeNum;
	}

	/**
	 * The enemies that a level's goal is about: its bosses.
	 */
	public boolean isSpecified() {
		return isBoss();
	}

	/**
	 * The boss number (LevelInf's boss column) of this enemy, -1 for a common one.
	 */
	public int getIdInBossType() {
		return isBoss() ? type - commonTypeNum : -1;
	}

	/**
	 * The enemy type of boss number bossId; -1 (no boss) stays -1.
	 */
	public static int getEnemyId_boss(int bossId) {
		if (bossId < 0) {
			return -1;
		}
		return commonTypeNum + bossId;
	}

	/**
	 * The type of boss number num, or of a random boss when num is -1.
	 */
	public static int getRandomBossTypeByNum(int num) {
		if (num < 0) {
			return commonTypeNum + MathUtils.random(0, bossTypeNum - 1);
		}
		return getEnemyId_boss(num);
	}

	public int getRandomBossType() {
		return getRandomBossTypeByNum(-1);
	}

	public int getRandomCommonType() {
		return MathUtils.random(0, commonTypeNum - 1);
	}

	public String getName() {
		if (isBoss()) {
			// Indexed by the boss number, so DataStr.bossName needs one entry per boss type.
			return DataStr.bossName[getIdInBossType()];
		}
		return getTypeString();
	}

	public String getTypeString() {
		if (isBoss()) {
			return "Boss Lv." + (lv + 1);
		}
		// lv counts from 0, so type 3 at lv 5 shows as "Sniper Lv.6".
		return commonTypeNames[MathUtils.clamp(type, 0, commonTypeNum - 1)] + " Lv." + (lv + 1);
	}

	public Color getDangerColor() {
		if (isBoss()) {
			return Color.RED;
		}
		// Common enemies are coloured by level: white below 20, yellow from 20, orange from 40.
		if (lv >= 40) {
			return Color.ORANGE;
		}
		if (lv >= 20) {
			return Color.YELLOW;
		}
		return Color.WHITE;
	}

	/**
	 * Damage of one shot that hits the army, before the army's defense.
	 */
	public float getAttackPower() {
		// E.g. lv 10 gives 10 * 1.3 = 13 for a common enemy and 19.5 for a boss.
		return (isBoss() ? 15 : 10) * (1 + lv * 0.03f);
	}

	/**
	 * Chance that one shot hits a standing army.
	 */
	public float getHitProbability() {
		// Grows by 0.005 per level up to 0.9, e.g. 0.45 for a common enemy at lv 20; the cap is
		// reached at lv 110 for common enemies and lv 80 for bosses.
		return Math.min(0.9f, (isBoss() ? 0.5f : 0.35f) + lv * 0.005f);
	}

	// ----------------------------------------------------------------------------
	// life

	public boolean isLive() {
		return live > 0 && !isDied;
	}

	public float getLivePercent() {
		return live / wholeLive;
	}

	public float getOldLivePercent() {
		return oldLive / wholeLive;
	}

	/**
	 * Whether the last hit was on the head.
	 */
	public boolean isHeadShot() {
		return isHeadShot;
	}

	/**
	 * Killed by its first hit.
	 */
	public boolean isSecKill() {
		return isSecKill;
	}

	/**
	 * Killed before it was alerted.
	 */
	public boolean isSilentKill() {
		return isSilentKill;
	}

	public boolean isAlertState() {
		return isAlert;
	}

	/**
	 * Only a sub-box (a body part) counts as a hit, the nearest one the ray meets; the big box 0
	 * just lets the parts be skipped. A dead enemy is not hit.
	 */
	@Override
	public boolean checkIntersect(Ray ray, Vector3 intersection) {
		if (!isLive() || renderObbs.size() < 1) {
			return false;
		}
		// The big box is a quick reject before the six part tests.
		if (!renderObbs.get(0).intersectRay(ray, tmp)) {
			return false;
		}
		hitPart = -1;
		float nearest = Float.MAX_VALUE;
		for (int i = 1; i < renderObbs.size(); i++) {
			if (renderObbs.get(i).intersectRay(ray, tmp)) {
				// Distance from the ray origin picks the front part when several boxes are
				// crossed; intersection is written only for a nearer part.
				float distance = ray.origin.dst(tmp);
				if (distance < nearest) {
					nearest = distance;
					hitPart = i;
					intersection.set(tmp);
				}
			}
		}
		return hitPart != -1;
	}

	/**
	 * Whether the ray passes through the big box grown by 3 on each side, a near miss included.
	 */
	public boolean isAabbIntersect(Ray ray) {
		if (renderObbs.size() < 1) {
			return false;
		}
		RenderOBB obb = renderObbs.get(0);
		// Builds an axis-aligned box around obb.c. For each world axis it sums the absolute
		// components of the three obb.u vectors weighted by obb.e, then adds the margin of 3 on
		// each side.
		float ex = 3, ey = 3, ez = 3;
		for (int i = 0; i < 3; i++) {
			float e = i == 0 ? obb.e.x : (i == 1 ? obb.e.y : obb.e.z);
			ex += Math.abs(obb.u[i].x) * e;
			ey += Math.abs(obb.u[i].y) * e;
			ez += Math.abs(obb.u[i].z) * e;
		}
		nearBox.set(tmp.set(obb.c).sub(ex, ey, ez), target.set(obb.c).add(ex, ey, ez));
		return Intersector.intersectRayBoundsFast(ray, nearBox);
	}

	/**
	 * A shot: the part hit (see checkIntersect) takes the gun's power times its factor, and a head
	 * shot kills a common enemy at once. The world then counts the hit and alerts the others.
	 */
	@Override
	public void onBreakDown(World3d world3d, Army army, CollisionRecord cr, float alpha) {
		if (!isLive()) {
			return;
		}
		hitNum++;
		oldLive = live;
		isHeadShot = hitPart == part_head;
		// E.g. attack power 50: the spine (index 2) takes 50, an arm or leg 30, and a boss's head
		// 150; an index outside partDamage counts at 1.
		float damage = army.getAttackPower() * (hitPart >= 0 && hitPart < partDamage.length ? partDamage[hitPart] : 1f);
		if (isHeadShot && !isBoss()) {
			damage = live;
		}
		// Life never drops below 0.
		live = Math.max(0, live - damage);
		killedObject = 0;
		if (live <= 0) {
			// hitNum already counts this shot, so 1 means the first hit killed.
			isSecKill = hitNum == 1;
			onKilled();
		}
		// Called whether or not the shot killed.
		world3d.attack(army, this);
		world3d.enemyOnBreakDown(this, cr, alpha);
	}

	/**
	 * Enemies near an exploding bucket die.
	 */
	public void onBucketExplosion(Bucket bucket) {
		if (!isLive()) {
			return;
		}
		hitNum++;
		oldLive = live;
		live = 0;
		isHeadShot = false;
		isSecKill = false;
		// Marks the kill as by explosion; unlike a shot, it does not go through enemyOnBreakDown.
		killedObject = 1;
		onKilled();
		World3d world3d = manager.instanceManager.world3d;
		world3d.attack(world3d.getArmy(), this);
	}

	private void onKilled() {
		// Taken before changeState, from whether the enemy had been alerted.
		isSilentKill = !isAlert;
		stopGunFire();
		releaseHidePoint();
		changeState(state_die);
	}

	/**
	 * Gone without dying (it got away): it is no longer live and is not reported as killed.
	 */
	public void setDied() {
		// isLive turns false at once while the state is left as it is, and isDiedReported keeps
		// the die report from firing.
		isDied = true;
		isDiedReported = true;
		stopGunFire();
		releaseHidePoint();
	}

	private void stopGunFire() {
		if (gunFire != null && manager != null) {
			manager.instanceManager.world3d.removeShotEffective(gunFire);
		}
		gunFire = null;
	}

	private void releaseHidePoint() {
		if (hidePoint != null) {
			hidePoint.reset();
			hidePoint = null;
		}
	}

	// ----------------------------------------------------------------------------
	// refresh and show

	public void resetRefreshState(float refreshRecoverTime) {
		// E.g. with 5 s, updateRefreshSelf turns true once its deltas add up to 5.
		refreshTimeCount = refreshRecoverTime;
	}

	/**
	 * Counts down the time to come again; true once it is over.
	 */
	public boolean updateRefreshSelf(float delta) {
		refreshTimeCount -= delta;
		return refreshTimeCount <= 0;
	}

	/**
	 * Whether a waiting enemy comes in now. A boss waits until the last other first enemy is left
	 * or enough have been killed, then for its showDelayTime. The others come at once when few are
	 * shown, else after their showDelayTime.
	 */
	public boolean showTrigger(boolean isImmediatelyShow, boolean isLastEnemy, boolean isDelayTimeTrigger, float delta) {
		if (isBoss()) {
			if (isLastEnemy || isDelayTimeTrigger) {
				// showTimeCount restarts only in initState, so time gathered while a condition
				// held is kept if it stops holding.
				showTimeCount += delta;
				return showTimeCount >= showDelayTime;
			}
			return false;
		}
		if (isImmediatelyShow) {
			return true;
		}
		showTimeCount += delta;
		return showTimeCount >= showDelayTime;
	}

	// ----------------------------------------------------------------------------
	// settings from the level

	public void setActivesRange(EnemyActiviesRange range) {
		this.activiesRange = range;
	}

	public void setRunEndPosition(Vector3 runEndPosition) {
		// Copied, so the caller's vector may change later without moving the target.
		this.runEndPosition = runEndPosition == null ? null : new Vector3(runEndPosition);
	}

	/**
	 * The way the level gives this enemy to its hiding place.
	 */
	public void setHidePath(ArrayList<Vector3> hidePath) {
		// Kept by reference; setRunState copies it into a new list before use.
		this.hidePath = hidePath;
	}

	public void setHidePoint(HidePoint hidePoint) {
		this.hidePoint = hidePoint;
	}

	public void setGunFire(GunFire gunFire) {
		this.gunFire = gunFire;
	}

	/**
	 * walkType 0 stands; any other walks between random places of its range.
	 */
	public void setWalkTypeAndPath_random(InstanceInf ii) {
		walkType = ii.walkType;
		if (walkType != 0) {
			// changeState runs even when the state stays the same, so a walker gets a fresh
			// target.
			changeState(state_walk);
		} else {
			changeState(state_stand);
		}
	}

	// ----------------------------------------------------------------------------
	// states

	/**
	 * The enemy knows of the army from now on. A standing or walking enemy stops to look, then
	 * runs or attacks; one already running keeps on its way.
	 */
	public void onAlert() {
		if (!isLive() || isAlert) {
			return;
		}
		// Set before the manager check, so an editor enemy is also marked as alerted.
		isAlert = true;
		if (manager == null) {
			return;
		}
		// manager.isAlert is shared by all enemies of that manager.
		manager.isAlert = true;
		World3d world3d = manager.instanceManager.world3d;
		world3d.mark(this);
		if (!world3d.isGameOver) {
			world3d.checkDiscover();
		}
		// Running, hiding, attacking or fleeing enemies keep their current state.
		if (state == state_stand || state == state_walk) {
			changeState(state_alert);
		}
	}

	/**
	 * Runs away from the shots: the same as setRunState.
	 */
	public void run() {
		setRunState();
	}

	/**
	 * An enemy with a run end position flees to it; the others run to a hiding place, by the
	 * level's hide path or else by a free hide point of their region. False, with the state left
	 * as it was, when there is nowhere to run.
	 */
	public boolean setRunState() {
		if (!isLive() || manager == null) {
			return false;
		}
		if (runEndPosition != null) {
			// A flee path is the single end point; reaching it in update reports the enemy to the
			// manager as run away.
			path.clear();
			path.add(runEndPosition);
			pathIndex = 0;
			changeState(state_flee);
			return true;
		}
		ArrayList<Vector3> newPath;
		if (hidePath != null && hidePath.size() > 0) {
			newPath = new ArrayList<Vector3>(hidePath);
		} else {
			// The old hide point is given up before a new hide path is searched from the current
			// position.
			releaseHidePoint();
			newPath = manager.instanceManager.world3d.blockRangeManager.getHidePath(this, getPosition(), null, true);
		}
		// Nothing changes when no path was found, and update then lets the alerted enemy attack.
		if (newPath.size() == 0) {
			return false;
		}
		path.clear();
		path.addAll(newPath);
		pathIndex = 0;
		changeState(state_run);
		return true;
	}

	private void changeState(int newState) {
		state = newState;
		stateTime = 0;
		// Walk, run and flee set no duration; they end when their path does.
		switch (newState) {
		case state_stand:
			stateDuration = MathUtils.random(2f, 5f);
			playAnimation("stand", true);
			break;
		case state_walk:
			// Each walk picks a new random spot in its range at the current height; with no range
			// the path stays empty and the walk ends on the next update.
			path.clear();
			pathIndex = 0;
			if (activiesRange != null) {
				path.add(activiesRange.getRandomPosition(new Vector3(), translation.y));
			}
			playAnimation("walk", true);
			break;
		case state_alert:
			stateDuration = alertTime;
			playAnimation("alert", false);
			break;
		case state_run:
		case state_flee:
			playAnimation("run", true);
			break;
		case state_hide:
			stateDuration = MathUtils.random(1.5f, 3f);
			playAnimation("squat", true);
			break;
		case state_attack:
			attackCount = 0;
			stateDuration = MathUtils.random(1f, 2f);
			playAnimation("attack", true);
			break;
		case state_die:
			stateDuration = dieTime;
			playAnimation("die", false);
			break;
		default:
			break;
		}
	}

	private void playAnimation(String animationId, boolean loop) {
		if (animationController == null || getAnimation(animationId) == null) {
			return;
		}
		// A loop count of -1 repeats without end and 1 plays once; 0.2 s blends from the previous
		// animation.
		animationController.animate(animationId, loop ? -1 : 1, 1f, null, 0.2f);
	}

	public void update(float delta) {
		// An enemy without a manager, as in the editor, never changes here.
		if (manager == null) {
			return;
		}
		super.update(delta);
		boneTimeSpan += delta;
		stateTime += delta;
		switch (state) {
		case state_stand:
			// Enemies with walkType 0 stand until alerted; the others alternate between 2 to 5 s
			// of standing and a walk to a new spot.
			if (walkType != 0 && stateTime >= stateDuration) {
				changeState(state_walk);
			}
			break;
		case state_walk:
			if (moveAlongPath(walkSpeed, delta)) {
				changeState(state_stand);
			}
			break;
		case state_alert:
			faceTo(manager.getCamPosition());
			if (stateTime >= stateDuration) {
				// Only an enemy with a run end or a non-zero hideType runs; if no path is found it
				// attacks instead.
				if (runEndPosition != null || hideType != 0) {
					if (!setRunState()) {
						changeState(state_attack);
					}
				} else {
					changeState(state_attack);
				}
			}
			break;
		case state_run:
			if (moveAlongPath(runSpeed, delta)) {
				// Holding a hide point at the end means ducking first; without one it attacks from
				// where it stopped.
				changeState(hidePoint != null ? state_hide : state_attack);
			}
			break;
		case state_hide:
			faceTo(manager.getCamPosition());
			if (stateTime >= stateDuration) {
				changeState(state_attack);
			}
			break;
		case state_attack:
			faceTo(manager.getCamPosition());
			// The first shot comes after 1 to 2 s, then one every 2.5 to 4 s.
			if (stateTime >= stateDuration) {
				fire();
				attackCount++;
				stateTime = 0;
				stateDuration = MathUtils.random(2.5f, 4f);
				// From a hide point with attackType 0 it ducks again after two shots.
				if (hidePoint != null && attackType == 0 && attackCount >= 2) {
					changeState(state_hide);
				}
			}
			break;
		case state_flee:
			// An enemy that dies while fleeing is not reported as run away.
			if (isLive() && moveAlongPath(runSpeed, delta)) {
				manager.runnedEnemy(this);
			}
			break;
		case state_die:
			// Reported once, dieTime after death, so the die animation can play first.
			if (!isDiedReported && stateTime >= stateDuration) {
				isDiedReported = true;
				isDied = true;
				manager.died(id, this);
			}
			break;
		default:
			break;
		}
		// Rebuilt every frame from translation and rotate so that hit tests follow the movement.
		initMatrix4();
		update_renderObb();
		// A request from setImmediatelyUpdateBone is served here, after the transform is rebuilt.
		if (immediatelyUpdateBone) {
			immediatelyUpdateBone = false;
			updateBoneByTimeSpan();
		}
	}

	private void fire() {
		World3d world3d = manager.instanceManager.world3d;
		world3d.attacked(this);
	}

	/**
	 * Steps toward the next point of path, facing it; true once the last point is reached.
	 */
	private boolean moveAlongPath(float speed, float delta) {
		// An empty path counts as reached at once.
		if (pathIndex >= path.size()) {
			return true;
		}
		Vector3 next = path.get(pathIndex);
		tmp.set(next).sub(translation);
		float step = speed * delta;
		float distance = tmp.len();
		// E.g. walkSpeed 4 and delta 0.5 give a step of 2: at 5 away the enemy moves 2 closer, and
		// at 1.5 it lands on the point and aims at the next one. Movement includes y.
		if (distance <= step) {
			translation.set(next);
			pathIndex++;
			return pathIndex >= path.size();
		}
		faceTo(next);
		translation.add(tmp.scl(step / distance));
		return false;
	}

	private void faceTo(Vector3 point) {
		float dx = point.x - translation.x;
		float dz = point.z - translation.z;
		// When x and z are the same, the old facing is kept instead of taking atan2 of zero.
		if (dx == 0 && dz == 0) {
			return;
		}
		// Yaw in degrees with 0 facing +z; a point straight along +x gives 90.
		rotate.y = MathUtils.atan2(dx, dz) * MathUtils.radiansToDegrees;
	}

	// ----------------------------------------------------------------------------
	// bones

	public void setImmediatelyUpdateBone() {
		immediatelyUpdateBone = true;
	}

	/**
	 * Plays the animation forward by the time since the last bone update.
	 */
	public void updateBoneByTimeSpan() {
		if (animationController != null && !isStatic) {
			animationController.update(boneTimeSpan);
		}
		// Cleared even when nothing was played, so a static enemy does not save up time.
		boneTimeSpan = 0;
	}

	// ----------------------------------------------------------------------------
	// positions

	public Vector3 getPosition() {
		return transform.getTranslation(position);
	}

	public Vector3 getFootPosition() {
		return transform.getTranslation(footPosition);
	}

	public Vector3 getEyePosition() {
		// E.g. at scale.y 1.5 the eyes are 10.95 above the transform's origin.
		return transform.getTranslation(eyePosition).add(0, eyeHeight * scale.y, 0);
	}

	/**
	 * Whether something in direction v (from the eyes) is within sight: nearer than viewDistance
	 * and within 60 degrees of where the enemy faces.
	 */
	public boolean checkInPerspective(Vector3 v) {
		float len = v.len();
		if (len == 0) {
			// Zero length, a point at the eyes, counts as seen.
			return true;
		}
		if (len > viewDistance) {
			return false;
		}
		// dot / len is the cosine of the angle when dir has length 1, so 0.5 means 60 degrees;
		// e.g. v (30, 0, 30) with dir (0, 0, 1) gives 0.707, or 45 degrees, and is in sight.
		return dir.dot(v) / len > 0.5f;
	}
}
