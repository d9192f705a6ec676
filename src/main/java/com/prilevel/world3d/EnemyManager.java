/*
 * Pools, places, shows, retires and respawns the enemies of a 3D level. Level data enters through
 * addEnemy and addRefreshPoint, and classifyEnemy sorts each enemy into the drawn list
 * curInstances or the waiting list delayEnemys. Each update handles the frame in order: it shows
 * waiting enemies, then moves enemies queued in remove_instances by died or runnedEnemy to the
 * free pool or the self-respawn queue, then respawns by level mode. reset rebuilds the starting
 * layout from firstInstanceInfs, while clear also empties the pool and allows it to be rebuilt.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.level.RangeInf;
import com.prilevel.util.Axis;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;
import com.prilevel.world2d.group.CTipWidget;

import java.util.ArrayList;

public class EnemyManager {
	Enemy die;

	/**
	 * Number of enemies prebuilt by initFreeInstances; getFreeEnemy can still build more when the
	 * pool is empty and a model is given.
	 */
	final int maxNum = 7;
	final int maxRefreshNum = 1;
	/**
	 * showMaxNum caps curInstances for shows and refreshes and limits how many showType 0 enemies
	 * start visible; below showMinNum, showing and refreshing skip their timers.
	 */
	final int showMaxNum = 6;
	final int showMinNum = 2;

	/**
	 * Bone updates are spread over frames: with renderSpan 3, an enemy drawn at count c updates
	 * its bones only on frames where c % 3 equals curRenderNo, so about once every third frame.
	 */
	int renderSpan = 3;
	int curRenderNo = 0;
	int renderCount = 0;

	/**
	 * Holds only the enemies built by initFreeInstances, not the extras built by getFreeEnemy.
	 */
	ArrayList<Enemy> prepareAllInstances = new ArrayList<Enemy>();// 用于重置

	ArrayList<Enemy> remove_instances = new ArrayList<Enemy>();

	ArrayList<Enemy> freeInstances = new ArrayList<Enemy>();// 可回收的实例

	ArrayList<Enemy> curInstances = new ArrayList<Enemy>();

	/**
	 * Pairs each enemy from addEnemy with its level data; its size is the level's starting enemy
	 * count, used by isLastEnemy, isStartRefresh() and initTriggerBoss_killNum.
	 */
	ArrayList<EnemyInf> firstInstanceInfs = new ArrayList<EnemyInf>();

	ArrayList<RefreshPoint> refreshPoints = new ArrayList<RefreshPoint>();

	/**
	 * Dead enemies with refreshType 1, waiting for their recover time before being revived in
	 * place.
	 */
	ArrayList<Enemy> refreshSelfEnemys = new ArrayList<Enemy>();

	/**
	 * Placed but not yet shown; showType 1 enemies go to the front, showType 2 to the back.
	 */
	ArrayList<Enemy> delayEnemys = new ArrayList<Enemy>();

	/**
	 * 出生就出现的怪的数量
	 */
	int immediatleyNum = 0;
	int delayNum = 0;
	/**
	 * 刷新自身的怪的数量
	 */
	int refreshSelfNum = 0;

	/**
	 * 死亡的怪的数量(累计)
	 */
	int deadNum = 0;
	int refreshEnemyLv = 0;
	int lvUpNum = 5;

	/**
	 * Random kill count set in init; isDelayTimeTrigger turns true once deadNum passes it.
	 */
	int bossShow_LeastKillNum = 0;

	boolean isAlert = false;

	boolean isInitFreeInstances = false;
	InstanceManager instanceManager;
	ArrayList<EnemyActiviesRange> enemyActiviesRanges = new ArrayList<EnemyActiviesRange>();

	ArrayList<Vector3> runEndPositions = new ArrayList<Vector3>();

	public EnemyManager() {
	}

	public void init() {
		specifiedEnemyInitAct();
		initTriggerBoss_killNum();
		tipThePowerEnemyPosition();
	}

	public void tipThePowerEnemyPosition() {
		if (getRandomEnemy_powerChallenge()) {
			instanceManager.world3d.game.tipThePowerEnemyPosition(powerChallengeEnemy);
		}
	}

	/**
	 * Builds the pool only once; later calls do nothing until clear resets the flag.
	 */
	public void initFreeInstances(Model model) {
		if (isInitFreeInstances)
			return;
		for (int i = 0; i < maxNum; i++) {
			Enemy enemy = new Enemy(model, i, !Gdx.graphics.isGL20Available(), this);
			freeInstances.add(enemy);
			prepareAllInstances.add(enemy);
		}
		isInitFreeInstances = true;
	}

	/**
	 * Takes from the front of the pool. When the pool is empty, a null model yields null and a
	 * non-null model yields a new enemy numbered by the current visible count.
	 */
	public Enemy getFreeEnemy(Model model) {
		if (freeInstances.size() > 0) {
			return freeInstances.remove(0);
		}
		if (model == null) {
			return null;
		}
		return new Enemy(model, curInstances.size(), !Gdx.graphics.isGL20Available(), this);
	}

	public void addRefreshPoint(InstanceInf ii) {
		RefreshPoint rp = new RefreshPoint(ii.translation, ii.regionNo, ii.rpRefreshBossPb, ii.rpRefreshTimeSpan);
		refreshPoints.add(rp);
	}

	/**
	 * Order matters: the pool must exist before an enemy is taken, and the enemy must be set up
	 * from its data before classifyEnemy reads its showType.
	 */
	public SPModelInstance addEnemy(Model model, InstanceInf ii) {
		initFreeInstances(model);
		Enemy enemy = getFreeEnemy(model);
		initFirstAddEnemy(enemy, ii);
		firstInstanceInfs.add(new EnemyInf(enemy, ii));
		classifyEnemy(enemy);
		return enemy;
	}

	public EnemyManager(InstanceManager instanceManager) {
		this();
		this.instanceManager = instanceManager;
	}

	public Vector3 getCamPosition() {
		return new Vector3().set(instanceManager.getCamera().position);
	}

	/**
	 * Unlike reset, drops the pooled enemies and the starting data, so the level must be rebuilt
	 * through addEnemy.
	 */
	public void clear() {
		for (Enemy enemy : prepareAllInstances) {
			enemy.clear();
		}

		clearList();
		prepareAllInstances.clear();
		firstInstanceInfs.clear();
		isInitFreeInstances = false;
		immediatleyNum = 0;
		delayNum = 0;
		refreshSelfNum = 0;

		refresh_commonTime = 0f;
		refresh_bossTime = 0f;

		isStartRefresh = false;
		isNewEnemyDie = false;
		curRenderNo = 0;
		deadNum = 0;
		refreshEnemyLv = 0;
		isAlert = false;
		refreshPoints.clear();
		runEndPositions.clear();
	}

	public int getEnemyLv(boolean isReuse) {
		return instanceManager.world3d.game.getEnemyLv(isReuse);
	}

	/**
	 * Without range data, the enemy gets a range centred on its own position with extent (1, 0,
	 * 1). contains keeps each run end position once in runEndPositions.
	 */
	public void initFirstAddEnemy(Enemy enemy, InstanceInf ii) {
		enemy.lv = getEnemyLv(false);
		enemy.init(ii.translation, ii.rotate, ii.scale, new Vector3(0, 0, 1), ii.enemyType);
		enemy.attackType = ii.attackType;
		enemy.regionNo = ii.regionNo;
		enemy.hideType = ii.hideType;
		enemy.refreshType = ii.refreshType;
		enemy.showType = ii.showType;
		enemy.showDelayTime = ii.showDelayTime;
		EnemyActiviesRange range = null;
		if (ii.rangeInf != null)
			range = generateRange(ii.rangeInf);
		else {
			range = new EnemyActiviesRange(enemy.translation, new Vector3(1, 0, 1));
		}

		if (ii.runEndPosition != null) {
			enemy.setRunEndPosition(ii.runEndPosition);
			if (!runEndPositions.contains(ii.runEndPosition)) {
				runEndPositions.add(ii.runEndPosition);
			}
		}

		enemyActiviesRanges.add(range);

		enemy.setActivesRange(range);

		if (ii.movePath != null && ii.movePath.size() > 0) {
			enemy.setHidePath(ii.movePath);
		}
		enemy.setWalkTypeAndPath_random(ii);
	}

	/**
	 * Half extents are scale times 5 with y set to zero; for example scale.x 2 and scale.z 4 give
	 * (10, 0, 20). The range's axes are the unit x and z axes turned by the range's transform and
	 * normalized.
	 */
	private EnemyActiviesRange generateRange(RangeInf rangeInf) {
		Vector3 translation = rangeInf.translation;
		Vector3 range = new Vector3(rangeInf.scale.x * 10 * 0.5f, 0, rangeInf.scale.z * 10 * 0.5f);

		Matrix4 m = Math3d.generateMatrix4(rangeInf.translation, rangeInf.rotate, rangeInf.scale);
		Vector3 dir_x = new Vector3(Axis.axis_x).rot(m).nor();
		Vector3 dir_z = new Vector3(Axis.axis_z).rot(m).nor();
		EnemyActiviesRange r = new EnemyActiviesRange(translation, range, dir_x, dir_z);
		r.setMatrix4(m);
		return r;
	}

	boolean isPause = false;

	public void pause() {
		isPause = true;
	}

	public void resume() {
		isPause = false;
	}

	/**
	 * Enemies are updated here only when GL20 is unavailable. curRenderNo advances mod renderSpan,
	 * and renderCount restarts at zero so updateBoneBySpan counts afresh during draw. The power
	 * challenge enemy is shown once its delay event completes.
	 */
	public void update(float delta) {
		if (isPause)
			return;
		for (int i = 0; i < curInstances.size(); i++) {
			Enemy enemy = curInstances.get(i);
			if (!Gdx.graphics.isGL20Available()) {
				enemy.update(delta);
			}
		}
		curRenderNo++;
		curRenderNo = curRenderNo % renderSpan;
		renderCount = 0;
		dealDelayEnemy(delta);
		dealDeadEnemy();
		refresh(delta);

		if (delayEvent != null && delayEvent.update(delta)) {
			showEnemy_powerChallenge(delta);
			delayEvent = null;
		}
	}

	Enemy powerChallengeEnemy = null;

	/**
	 * Moves the chosen enemy from waiting to visible, updates its bones at once so it does not
	 * appear in a stale pose, then shows its shadow and starts it running.
	 */
	public void showEnemy_powerChallenge(float delta) {
		if (powerChallengeEnemy == null)
			return;
		curInstances.add(powerChallengeEnemy);
		delayEnemys.remove(powerChallengeEnemy);
		powerChallengeEnemy.setImmediatelyUpdateBone();
		powerChallengeEnemy.update(delta);
		setShadow(powerChallengeEnemy, true);
		powerChallengeEnemy.setRunState();
	}

	/**
	 * 挑战模式的浮空怪的强延时
	 */
	DelayEvent delayEvent;

	/**
	 * Only in power challenge mode: picks a random waiting enemy to show after a 2.5 delay. This
	 * is also called after every death, so a pending delay event can be replaced.
	 */
	public boolean getRandomEnemy_powerChallenge() {
		if (instanceManager.world3d.game.isPowerChallengeMode()) {
			int size = delayEnemys.size();
			if (size == 0) {
				return false;
			}
			int index = MathUtils.random(0, size - 1);
			powerChallengeEnemy = delayEnemys.get(index);
			delayEvent = new DelayEvent(powerChallengeEnemy, 2.5f);
			return true;
		}

		return false;
	}

	/**
	 * Power challenge mode shows enemies only through delayEvent. Removing by index needs i-- so
	 * that the next enemy is not skipped.
	 */
	public void dealDelayEnemy(float delta) {
		if (instanceManager.world3d.game.isPowerChallengeMode())
			return;
		for (int i = 0; i < delayEnemys.size(); i++) {
			Enemy enemy = delayEnemys.get(i);
			boolean showTrigger = enemy.showTrigger(isImmediatelyShow(), isLastEnemy(), isDelayTimeTrigger(), delta);
			if (showTrigger && isCanShow() && isCanRefreshAddCondition()) {
				curInstances.add(enemy);
				delayEnemys.remove(i);
				i--;
				enemy.update(delta);
				setShadow(enemy, true);
				enemy.setRunState();
				instanceManager.world3d.allEnemyAlert();
			}
		}
	}

	/**
	 * For example, a threshold of 3 turns true on the 4th death.
	 */
	public boolean isDelayTimeTrigger() {
		return deadNum > bossShow_LeastKillNum;
	}

	/**
	 * For example, with 8 starting enemies this is true after exactly 7 deaths.
	 */
	public boolean isLastEnemy() {
		return deadNum == firstInstanceInfs.size() - 1;
	}

	public boolean isCanShow() {
		return curInstances.size() < showMaxNum;
	}

	/**
	 * Showing and timed refreshing stay blocked until the enemies are alerted or at least 3 have
	 * died.
	 */
	public boolean isCanRefreshAddCondition() {
		return isAlert || deadNum >= 3;
	}

	/**
	 * Also stops when the live plus waiting count already reaches the world's target kill number,
	 * and when perRefreshCount hits perRefresh_maxNum this frame, if isConsiderRefreshNum is set.
	 */
	public boolean isCanRefresh() {
		if (!isCanRefreshAddCondition()) {
			return false;
		}
		return curInstances.size() < showMaxNum
				&& !instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size())
				&& (!isConsiderRefreshNum || perRefreshCount < perRefresh_maxNum);
	}

	/**
	 * Unlike isCanRefresh, this skips the alert gate and the per-frame cap.
	 */
	public boolean isImmediatelyRefresh() {
		return curInstances.size() < showMinNum
				&& !instanceManager.world3d.rechTheTrargetKillNum(curInstances.size() + delayEnemys.size());
	}

	public boolean isImmediatelyShow() {
		return curInstances.size() < showMinNum;
	}

	/**
	 * The urgent branch revives one waiting enemy per frame without waiting for its timer. In the
	 * timed branch, the first ready enemy that cannot be revived ends the loop, so later timers
	 * are not advanced this frame.
	 */
	public void updateRefresh_self(float delta) {
		if (isImmediatelyRefresh()) {
			if (refreshSelfEnemys.size() > 0) {
				Enemy enemy = refreshSelfEnemys.remove(0);
				curInstances.add(enemy);
				reuseSelf(enemy);
				enemy.setRunState();
				instanceManager.world3d.allEnemyAlert();
				perRefreshCount++;
				Print.println("refresh self", "immediately");
			}
		} else {
			for (int i = 0; i < refreshSelfEnemys.size(); i++) {
				Enemy enemy = refreshSelfEnemys.get(i);
				boolean isReady = enemy.updateRefreshSelf(delta);
				if (isReady) {
					if (isCanRefresh() && isNewEnemyDie) {
						reuseSelf(enemy);
						curInstances.add(enemy);
						refreshSelfEnemys.remove(i);
						enemy.setRunState();
						instanceManager.world3d.allEnemyAlert();
						perRefreshCount++;
						i--;
						Print.println("refresh self", "not immediately");
					} else {
						return;
					}
				}
			}
		}

	}

	/**
	 * True when every starting enemy is waiting in refreshSelfEnemys; not to be confused with the
	 * field of the same name.
	 */
	private boolean isStartRefresh() {
		return refreshSelfEnemys.size() == firstInstanceInfs.size();
	}

	/**
	 * Bonus mode revives the whole group at once, each running to a random entry of
	 * runEndPositions, so at least one entry must have been loaded.
	 */
	public void updateRefresh_self_bouns(float delta) {
		if (isStartRefresh()) {
			while (refreshSelfEnemys.size() > 0) {
				Enemy enemy = refreshSelfEnemys.remove(0);
				curInstances.add(enemy);
				reuseSelf(enemy);
				int size = runEndPositions.size();
				enemy.setRunEndPosition(runEndPositions.get(MathUtils.random(size - 1)));
				enemy.setRunState();
				perRefreshCount++;
			}
		}
	}

	/**
	 * A null model means no enemy is built beyond the pool. If setRunState fails, the enemy goes
	 * back to the pool and the point's timer is not reset.
	 */
	private void handleRefreshPoint(RefreshPoint refreshPoint) {
		Enemy enemy = getFreeEnemy(null);
		if (enemy == null) {
			// 所有的敌人都活着
			return;
		}
		int type = 0;
		if (refreshPoint.isRefreshBoss()) {
			type = enemy.getRandomBossType();
		} else {
			type = enemy.getRandomCommonType();
		}
		initRefreshEnemy(enemy, refreshPoint, type);
		boolean isRunOk = enemy.setRunState();
		if (isRunOk) {
			instanceManager.world3d.allEnemyAlert();
			perRefreshCount++;
			refreshPoint.reset();
			curInstances.add(enemy);
			setShadow(enemy, true);
			Print.println("refresh refreshPoint", "immediately");
		} else {
			Print.println("enemy manager", "refresh enemy set run failed");
			freeInstances.add(enemy);
		}
	}

	/**
	 * The urgent branch spawns one enemy at the first point the block manager allows, ignoring
	 * point timers. The timed branch needs a death since the last spawn; isNewEnemyDie is cleared
	 * only when something spawned.
	 */
	public void updateRefresh_refresPoint(float delta) {
		BlockRangeManager block = instanceManager.world3d.blockRangeManager;
		if (isImmediatelyRefresh()) {
			for (RefreshPoint refreshPoint : refreshPoints) {
				if (!isCanRefresh()) {
					return;
				}
				if (block.isCanRefreseh(refreshPoint)) {
					handleRefreshPoint(refreshPoint);
					return;
				}
			}
		} else {
			boolean isNew = false;
			for (RefreshPoint refreshPoint : refreshPoints) {

				if (!isCanRefresh()) {
					return;
				}
				if (refreshPoint.update(delta)) {
					if (!block.isCanRefreseh(refreshPoint)) {
						continue;
					}
					if (!isNewEnemyDie) {
						continue;
					}
					handleRefreshPoint(refreshPoint);
					isNew = true;
				}
			}
			if (isNew) {
				isNewEnemyDie = false;
			}
		}
	}

	/**
	 * refreshType 0 returns to the pool without duplicates. Type 1 waits the level's boss or
	 * common recover time. Other types go to neither list. Every queued enemy counts as a death
	 * and starts refreshing.
	 */
	public void dealDeadEnemy() {
		for (int i = 0; i < remove_instances.size(); i++) {
			Enemy enemy = remove_instances.get(i);

			switch (enemy.refreshType) {
			case 0:
				if (!refreshSelfEnemys.contains(enemy) && !freeInstances.contains(enemy))
					freeInstances.add(enemy);
				break;
			case 1:
				if (!refreshSelfEnemys.contains(enemy)) {
					float refreshRecoverTime = -1;
					if (enemy.isBoss()) {
						refreshRecoverTime = instanceManager.world3d.game.level.refreshBossTime;
					} else {
						refreshRecoverTime = instanceManager.world3d.game.level.refreshEnemyTime;
					}
					enemy.resetRefreshState(refreshRecoverTime);
					refreshSelfEnemys.add(enemy);
				}
				break;
			default:
				break;
			}
			isStartRefresh = true;
			isNewEnemyDie = true;
			deadNum++;
			curInstances.remove(enemy);
			tipThePowerEnemyPosition();
		}
		remove_instances.clear();
	}

	public void tipEnemyLv() {
		instanceManager.world3d.game.showTipWidget(CTipWidget.Type.bottom_apha, "Caution! Enemies Level Up.", 350, 2);
	}

	/**
	 * For example, with curRenderNo 1 the enemies counted 1, 4, 7 update this frame. The count
	 * still advances while the world is paused.
	 */
	public void updateBoneBySpan(int index, Enemy instance) {
		// updateBone
		if (renderCount % renderSpan == curRenderNo && !instanceManager.world3d.pause) {
			instance.updateBoneByTimeSpan();
		}
		renderCount++;
	}

	/**
	 * The death is only queued; the next update's dealDeadEnemy moves the enemy out of
	 * curInstances.
	 */
	public void died(int no, Enemy enemy) {
		remove_instances.add(enemy);
		enemy.activiesRange.num--;
		instanceManager.world3d.killEnemy(enemy);
	}

	/**
	 * perRefreshCount restarts every frame, so the cap of 3 applies per frame. Modes 0, 3 and 4
	 * share the same path, mode 5 uses bonus refresh, and other modes do not refresh.
	 */
	public void refresh(float delta) {
		if (!isStartRefresh) {
			return;
		}
		perRefreshCount = 0;
		switch (instanceManager.world3d.game.level.levelMode) {
		case 0:
			updateRefresh_self(delta);
			updateRefresh_refresPoint(delta);
			break;
		case 3:
			updateRefresh_self(delta);
			updateRefresh_refresPoint(delta);
			break;
		case 4:
			updateRefresh_self(delta);
			updateRefresh_refresPoint(delta);
			break;
		case 5:
			updateRefresh_self_bouns(delta);
			break;
		}

	}

	/**
	 * 
	 * 初始化刷新点刷出的敌人
	 * 
	 */
	public void initRefreshEnemy(Enemy enemy, RefreshPoint refreshPoint, int type) {
		// A range is made only for an enemy that has none, so a pooled enemy keeps its earlier
		// range and joins it again.
		enemy.lv = getEnemyLv(true);
		Print.println("the lv", enemy.lv + "");
		enemy.translation.set(refreshPoint.position);
		enemy.initMatrix4();
		if (enemy.activiesRange == null) {
			EnemyActiviesRange range = new EnemyActiviesRange(enemy.translation, new Vector3(1, 0, 1));
			enemyActiviesRanges.add(range);
			enemy.setActivesRange(range);
		}
		enemy.type = type;
		enemy.regionNo = refreshPoint.regionNo;
		enemy.hideType = 0;
		enemy.init();
		enemy.activiesRange.join(enemy);
	}

	/**
	 * Reuses an existing shadow or asks the world for a new circle shadow; update(0) places it
	 * without advancing time.
	 */
	public void setShadow(Enemy enemy, boolean visible) {
		if (enemy.getShadow() != null) {
			enemy.getShadow().reset();
			enemy.getShadow().update(0);
		} else {
			enemy.setShadow(instanceManager.world3d.addCircleShadow(enemy, ShadowManager.shadowBindMatrix4_enemy01));
			enemy.getShadow().update(0);
		}
		enemy.getShadow().setVisible(visible);
	}

	public void drawDebug(ModelBatch modelBatch) {
		for (Enemy enemy : curInstances) {
			enemy.drawDebug(modelBatch);
		}
	}

	public void draw(ModelBatch batch) {
		if (curInstances.size() > 0) {
			for (int i = 0; i < curInstances.size(); i++) {
				Enemy enemy = curInstances.get(i);
				batch.render(enemy);
			}
		}
	}

	/**
	 * The pool is refilled with all prebuilt enemies first, then each starting enemy is taken back
	 * out, set up again and classified, so pooled enemies that were not in the starting layout
	 * stay free.
	 */
	public void reset() {
		refresh_commonTime = 0f;
		refresh_bossTime = 0f;

		isStartRefresh = false;
		isNewEnemyDie = false;
		curRenderNo = 0;
		deadNum = 0;
		immediatleyNum = 0;
		refreshEnemyLv = 0;
		isAlert = false;
		powerChallengeEnemy = null;
		delayEvent = null;

		clearList();

		for (Enemy enemy : prepareAllInstances) {

			freeInstances.add(enemy);
		}
		for (EnemyInf enemyInf : firstInstanceInfs) {
			Enemy enemy = enemyInf.enemy;
			InstanceInf ii = enemyInf.ii;
			freeInstances.remove(enemy);
			enemy.activiesRange.join(enemy);
			initFirstAddEnemy(enemy, ii);
			classifyEnemy(enemy);
		}
		init();
	}

	/**
	 * For example, 9 starting enemies give 8 non-boss enemies, and the threshold is drawn from 4
	 * to 8 inclusive.
	 */
	private void initTriggerBoss_killNum() {
		int enemyNumWithOutBoss = firstInstanceInfs.size() - 1;
		bossShow_LeastKillNum = MathUtils.random((int) (enemyNumWithOutBoss * 0.5f), enemyNumWithOutBoss);
	}

	/**
	 * Power challenge mode forces showType 1. Type 0 is visible until immediatleyNum reaches
	 * showMaxNum, then it waits at the front of the list; other types go into neither list.
	 */
	public void classifyEnemy(Enemy enemy) {
		preHandlePowerChanllengeMode(enemy);
		switch (enemy.showType) {
		case 0:
			if (immediatleyNum < showMaxNum) {
				curInstances.add(enemy);
				++immediatleyNum;
				setShadow(enemy, true);
			} else {
				delayEnemys.add(0, enemy);
				++delayNum;
				setShadow(enemy, false);
			}
			break;
		case 1:
			delayEnemys.add(0, enemy);
			++delayNum;
			setShadow(enemy, false);
			break;
		case 2:
			delayEnemys.add(enemy);
			++delayNum;
			setShadow(enemy, false);
			break;
		default:
			break;
		}
		countAllSpecifiedNum(enemy);
	}

	private void preHandlePowerChanllengeMode(Enemy enemy) {
		if (instanceManager.world3d.game.isPowerChallengeMode()) {
			enemy.showType = 1;
		}
	}

	public void countAllSpecifiedNum(Enemy enemy) {
		if (enemy.isSpecified()) {
			instanceManager.world3d.gameRunningData.addAllSpecifiedEnemyNum();
		}
	}

	/**
	 * Level modes 3, 4 and 5 start the enemies that are visible at the start running at once.
	 */
	public void specifiedEnemyInitAct() {
		int levelMode = instanceManager.world3d.game.level.levelMode;

		for (Enemy enemy : curInstances) {
			switch (levelMode) {
			case 3:
				enemy.setRunState();
				break;
			case 4:
				enemy.setRunState();
				break;
			case 5:
				enemy.setRunState();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * An enemy that reaches its run end is killed and queued like a death, so it also adds to
	 * deadNum.
	 */
	public void runnedEnemy(Enemy enemy) {
		instanceManager.world3d.gameRunningData.runnedSpecifiedEnemyNum();
		enemy.setDied();
		remove_instances.add(enemy);
		Print.println("run end", ".....");
	}

	public void clearList() {
		curInstances.clear();
		remove_instances.clear();
		freeInstances.clear();
		refreshSelfEnemys.clear();
		delayEnemys.clear();
	}

	/**
	 * The enemy takes the current reuse level, rejoins its range and resets its shadow before it
	 * runs again.
	 */
	public void reuseSelf(Enemy enemy) {
		enemy.lv = getEnemyLv(true);
		enemy.reset();
		enemy.activiesRange.join(enemy);
		if (enemy.getShadow() != null)
			enemy.getShadow().reset();
	}

	float refresh_commonTime = 0f;
	float refresh_bossTime = 0f;

	boolean isStartRefresh = false;
	boolean isNewEnemyDie = false;
	/**
	 * 每次刷新最多刷出的怪的数量
	 */
	final int perRefresh_maxNum = 3;
	int perRefreshCount = 0;
	boolean isConsiderRefreshNum = true;

	public Enemy getFirstLiveEnemy() {
		if (curInstances.size() > 0) {
			return curInstances.get(0);
		}
		return null;
	}

	public boolean hasEnemyLive() {
		for (int i = 0; i < curInstances.size(); i++) {
			Enemy enemy = curInstances.get(i);
			if (enemy.isLive()) {
				return true;
			}
		}
		return false;
	}
}
