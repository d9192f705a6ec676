/*
 * Runs the enemies' shot effects on pooled objects. addGunFire places a flash, and addDelayEvent
 * schedules shots on it. update counts each event down, arms its flash when the delay runs out and
 * moves its tracer at tracerVelocity until it passes the end point; it then frees finished events
 * and dead flashes back to their pools. draw renders every flash but only the tracers of fired
 * events. Removals are first collected in the removed lists and applied after each loop, so no
 * list changes while it is being walked.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

/**
 * The enemies' fire: the muzzle flashes (GunFire) and, for each shot, a delayed event that
 * flashes the muzzle and sends a tracer (GunFireLight) from the muzzle to the shot's end point.
 */
public class GunFireManager {
	/**
	 * Units a second that a tracer flies.
	 */
	final static float tracerVelocity = 150f;

	ArrayList<GunFire> gunFires = new ArrayList<GunFire>();
	private ArrayList<GunFire> removedGunFires = new ArrayList<GunFire>();
	ArrayList<GunFireEvent> events = new ArrayList<GunFireEvent>();
	private ArrayList<GunFireEvent> removedEvents = new ArrayList<GunFireEvent>();

	protected final Pool<GunFire> gunFirePool = new Pool<GunFire>() {
		@Override
		protected GunFire newObject() {
			return new GunFire(Resource3d.gunFireModel);
		}
	};

	protected final Pool<GunFireEvent> eventPool = new Pool<GunFireEvent>() {
		@Override
		protected GunFireEvent newObject() {
			return new GunFireEvent();
		}
	};

	/**
	 * One shot of a muzzle: after delay seconds the flash is armed and a tracer leaves start for
	 * end. dir is the tracer model's own long axis, turned onto the flight direction.
	 */
	static class GunFireEvent implements Pool.Poolable {
		GunFire gunFire;
		float delay;
		boolean fired = false;
		boolean over = false;
		Vector3 start = new Vector3();
		Vector3 end = new Vector3();
		Vector3 dir = new Vector3();
		Vector3 flyDir = new Vector3();
		Vector3 position = new Vector3();
		float length;
		float flyLength;
		Quaternion q = new Quaternion();
		GunFireLight light = new GunFireLight(Resource3d.gunFireLightModel);

		void set(GunFire gunFire, float delay, Vector3 start, Vector3 end, Vector3 dir) {
			this.gunFire = gunFire;
			this.delay = delay;
			this.start.set(start);
			this.end.set(end);
			// dir is normalised so that setFromCross gets two unit vectors, since flyDir is also
			// normalised.
			this.dir.set(dir).nor();
			fired = false;
			over = false;
		}

		/**
		 * The first call past the delay fires the shot. It shows the flash, fixes the flight
		 * direction and length, and builds the turn from dir onto that direction. After that the
		 * tracer advances tracerVelocity times deltaTime each call: 30 units at 60 frames a second
		 * is 2.5 units a frame, over after about 0.2 s.
		 */
		void update(float deltaTime) {
			if (!fired) {
				delay -= deltaTime;

				// Time left over past zero is not carried into the flight, so on the firing frame
				// the tracer always sits at start.
				if (delay > 0) {
					return;
				}

				fired = true;
				gunFire.setVisible(true);

				flyDir.set(end).sub(start);
				length = flyDir.len();
				flyDir.nor();
				q.setFromCross(dir, flyDir);
				flyLength = 0;
			} else {
				flyLength += tracerVelocity * deltaTime;
			}

			// Once past the end the event is over and its transform stops changing. A zero-length
			// shot is not over on its firing frame, because 0 > 0 is false.
			if (flyLength > length) {
				over = true;
				return;
			}

			position.set(flyDir).scl(flyLength).add(start);
			// The translation comes first and the rotation second, so the model is turned about
			// its own origin and then placed on the path.
			light.transform.setToTranslation(position).rotate(q);
		}

		@Override
		public void reset() {
			// Only the reference and the flags are cleared; set overwrites the vectors when the
			// event is reused.
			gunFire = null;
			fired = false;
			over = false;
		}
	}

	/**
	 * A flash facing along normal at position, shown by the events added for it and gone after
	 * liveTime seconds.
	 */
	public GunFire addGunFire(Vector3 normal, Vector3 position, Vector3 scale, int liveTime) {
		GunFire gunFire = gunFirePool.obtain();
		gunFire.setTransform(normal, position, scale);
		gunFire.setLiveTime(liveTime);
		gunFires.add(gunFire);
		return gunFire;
	}

	/**
	 * The vectors are copied, so the caller may reuse them.
	 */
	public void addDelayEvent(GunFire gunFire, float delay, Vector3 start, Vector3 end, Vector3 dir) {
		GunFireEvent event = eventPool.obtain();
		event.set(gunFire, delay, start, end, dir);
		events.add(event);
	}

	/**
	 * The flash goes at once with its events still waiting; tracers already flying go on. A flash
	 * that is already gone is left alone.
	 */
	public void removeGunFire(GunFire gunFire) {
		// remove returns false for a flash that is not in the list, so a second removal never
		// frees it to the pool twice.
		if (!gunFires.remove(gunFire)) {
			return;
		}

		removedEvents.clear();
		for (int i = 0; i < events.size(); i++) {
			GunFireEvent event = events.get(i);

			// Fired events stay, so a tracer already in flight keeps flying until it is over.
			if (event.gunFire == gunFire && !event.fired) {
				removedEvents.add(event);
			}
		}
		freeEvents();

		gunFirePool.free(gunFire);
	}

	/**
	 * Both update and removeGunFire fill removedEvents before calling this. It takes each
	 * collected event out of the live list, frees it to the pool and then empties the collection.
	 */
	private void freeEvents() {
		for (int i = 0; i < removedEvents.size(); i++) {
			events.remove(removedEvents.get(i));
			eventPool.free(removedEvents.get(i));
		}
		removedEvents.clear();
	}

	public void update(float deltaTime) {
		removedEvents.clear();
		for (int i = 0; i < events.size(); i++) {
			GunFireEvent event = events.get(i);
			event.update(deltaTime);

			if (event.over) {
				removedEvents.add(event);
			}
		}
		freeEvents();

		removedGunFires.clear();
		for (int i = 0; i < gunFires.size(); i++) {
			GunFire gunFire = gunFires.get(i);
			gunFire.update(deltaTime);

			if (gunFire.isDead) {
				removedGunFires.add(gunFire);
			}
		}

		// Dead flashes are removed after the loop through removeGunFire, which also drops their
		// unfired events.
		for (int i = 0; i < removedGunFires.size(); i++) {
			removeGunFire(removedGunFires.get(i));
		}
	}

	public void draw(ModelBatch batch) {
		for (int i = 0; i < gunFires.size(); i++) {
			gunFires.get(i).draw(batch);
		}

		for (int i = 0; i < events.size(); i++) {
			GunFireEvent event = events.get(i);

			// An unfired event has no tracer position yet, so its light is skipped.
			if (event.fired) {
				batch.render(event.light);
			}
		}
	}

	public void reset() {
		clear();
	}

	/**
	 * Every flash and event goes back to its pool whether fired or not; reset does exactly this.
	 */
	public void clear() {
		for (int i = 0; i < gunFires.size(); i++) {
			gunFirePool.free(gunFires.get(i));
		}
		gunFires.clear();
		removedGunFires.clear();

		for (int i = 0; i < events.size(); i++) {
			eventPool.free(events.get(i));
		}
		events.clear();
		removedEvents.clear();
	}
}
