/*
 * Owns the scene's cars, buckets and boxes and drives their update, draw, reset and clear
 * together. Buckets sit in two lists: buckets holds those still standing and is what gets drawn
 * and tested, while allBuckets keeps every one so reset can put them all back. A bucket explosion
 * removes the bucket, chains to its neighbours through World3d, and raises a flag that the next
 * update turns into a call to World3d.checkBucketExplosionOver.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;

import java.util.ArrayList;

/**
 * 场景中的物体：车、油桶、碰撞盒（视线盒）
 */
public class SceneObjectManager {
	InstanceManager instanceManager;

	public ArrayList<Box> boxs = new ArrayList<Box>();
	public ArrayList<Car> cars = new ArrayList<Car>();
	/**
	 * 未爆炸的油桶；allBuckets 保留全部，重置时放回
	 */
	public ArrayList<Bucket> buckets = new ArrayList<Bucket>();
	ArrayList<Bucket> allBuckets = new ArrayList<Bucket>();
	public ArrayList<Mood> moods = new ArrayList<Mood>();

	/**
	 * 本帧有油桶爆炸，下一帧结算这次爆炸
	 */
	boolean isBucketExplosion = false;

	/**
	 * Scratch vectors reused on every call instead of allocating.
	 */
	Vector3 start = new Vector3();
	Vector3 end = new Vector3();

	public SceneObjectManager(InstanceManager instanceManager) {
		this.instanceManager = instanceManager;
	}

	/**
	 * carType 0 is a car, 1 a taxi.
	 */
	public SPModelInstance addCar(Model model, InstanceInf ii, int carType) {
		Car car = new Car(model, ii, carType);
		cars.add(car);
		return car;
	}

	public SPModelInstance addBucket(Model model, InstanceInf ii) {
		Bucket bucket = new Bucket(model, ii, true);
		buckets.add(bucket);
		allBuckets.add(bucket);
		return bucket;
	}

	/**
	 * A box whose boxType is Box.type_view blocks the enemies' sight; the others stop shots.
	 */
	public SPModelInstance addBox(Model model, InstanceInf ii) {
		boolean isView = ii.boxType == Box.type_view;
		Box box = new Box(model, ii, true, isView);
		// The raw type is stored on the box as well; isIntersectViewBox filters on it.
		box.type = ii.boxType;
		boxs.add(box);
		return box;
	}

	/**
	 * Whether a view box lies on the segment from start to end; intersection gets the hit point.
	 * The segment is copied, since the box test overwrites the vectors it is given.
	 */
	public boolean isIntersectViewBox(Vector3 from, Vector3 to, Vector3 intersection) {
		for (int i = 0; i < boxs.size(); i++) {
			Box box = boxs.get(i);
			if (box.type != Box.type_view) {
				continue;
			}
			start.set(from);
			end.set(to);
			// Only the first box of each view box is tested, and the scan stops at the first one
			// that reports a hit, which need not be the nearest.
			if (box.renderObbs.get(0).intersectLineSegement(start, end, intersection)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The exploded bucket leaves the list, so shots pass where it stood. Buckets within
	 * Bucket.triggerRaduis of it explode too, each in its turn setting off its own neighbours; the
	 * scan starts again after each, as the list has changed.
	 */
	public void onBucketExplosion_trigger(Bucket bucket, float deltaTime) {
		isBucketExplosion = true;
		buckets.remove(bucket);
		for (int i = 0; i < buckets.size(); i++) {
			Bucket other = buckets.get(i);
			// A bucket already marked died was set off earlier in this chain and is skipped, which
			// keeps the chain from looping.
			if (other.isDied) {
				continue;
			}
			if (other.getCenterPosition().dst(bucket.getCenterPosition()) < Bucket.triggerRaduis) {
				// Marked before the call, so when the scan restarts this bucket is passed over.
				other.isDied = true;
				instanceManager.world3d.bucketOnBreakDown_trigger(deltaTime, other);
				// i becomes 0 after the loop's increment; each restart marks one more bucket, so
				// with n buckets there are at most n restarts.
				i = -1;
			}
		}
	}

	public void update(float delta) {
		if (isBucketExplosion) {
			// Cleared before the call, so an explosion started during the check raises the flag
			// again for the next frame.
			isBucketExplosion = false;
			instanceManager.world3d.checkBucketExplosionOver();
		}
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).update(delta);
		}
		for (int i = 0; i < buckets.size(); i++) {
			buckets.get(i).update(delta);
		}
		for (int i = 0; i < boxs.size(); i++) {
			boxs.get(i).update(delta);
		}
	}

	/**
	 * Boxes are invisible; an exploded bucket is no longer drawn.
	 */
	public void draw(ModelBatch batch) {
		for (int i = 0; i < cars.size(); i++) {
			batch.render(cars.get(i));
		}
		for (int i = 0; i < buckets.size(); i++) {
			batch.render(buckets.get(i));
		}
	}

	public void drawDebug(ModelBatch batch) {
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).drawDebug(batch);
		}
		for (int i = 0; i < buckets.size(); i++) {
			buckets.get(i).drawDebug(batch);
		}
		for (int i = 0; i < boxs.size(); i++) {
			boxs.get(i).drawDebug(batch);
		}
	}

	public void reset() {
		isBucketExplosion = false;
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).reset();
		}
		// Rebuilt from allBuckets in the order they were added, so exploded buckets return and
		// none appear twice.
		buckets.clear();
		for (int i = 0; i < allBuckets.size(); i++) {
			allBuckets.get(i).reset();
			buckets.add(allBuckets.get(i));
		}
		for (int i = 0; i < boxs.size(); i++) {
			boxs.get(i).reset();
		}
	}

	public void clear() {
		isBucketExplosion = false;
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).clear();
		}
		for (int i = 0; i < allBuckets.size(); i++) {
			allBuckets.get(i).clear();
		}
		for (int i = 0; i < boxs.size(); i++) {
			boxs.get(i).clear();
		}
		cars.clear();
		buckets.clear();
		allBuckets.clear();
		boxs.clear();
		moods.clear();
	}
}
