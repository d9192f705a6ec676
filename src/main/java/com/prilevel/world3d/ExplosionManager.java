/*
 * Owns the live explosions and recycles them through a Pool built on Resource3d.explosionModel.
 * addExplosion takes an instance from the pool and places it, update advances all of them at 1.5x
 * speed and frees finished ones, and draw renders whatever is still live.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

import java.util.ArrayList;

public class ExplosionManager {
	boolean perpare=false;
	public ArrayList<Explosion> explosions = new ArrayList<Explosion>();
	public ArrayList<Explosion> removedExplosions = new ArrayList<Explosion>();
	
	protected final Pool<Explosion> explosionPool = new Pool<Explosion>() {
		@Override
		protected Explosion newObject () {
			return new Explosion(Resource3d.explosionModel);
		}
	};
	
	public void clear(){
		perpareInstances();
		for(Explosion e:explosions){
			explosionPool.free(e);
		}
		explosions.clear();
		removedExplosions.clear();
	}
	
	public void perpareInstances() {
		if(perpare)
			return;
		
		// clear calls this first, so on the first clear these five pass straight into the pool as
		// spares.
		for(int i=0;i<5;i++){
			Explosion e=explosionPool.obtain();
			explosions.add(e);
		}
		perpare=true;
	}
	

	
	public Explosion addExplosion(Vector3 normal,Vector3 position,Vector3 scale,Vector3 offset) {
		Explosion e = explosionPool.obtain();
		e.setTransform(normal, position, scale);
		// trn adds the offset to the translation after rotation, so it moves in world axes, not
		// the rotated ones.
		e.transform.trn(offset);
		explosions.add(e);
		return e;
	}
	
	public void update(float deltaTime){
		removedExplosions.clear();
		for(int i=0;i<explosions.size();i++){
			Explosion e=explosions.get(i);
			// At 1.5x speed, a liveTime of 1 ends after about 0.67 s of real time.
			e.update(deltaTime*1.5f);
			if(e.isDead){
				removedExplosions.add(e);
			}
		}
		
		// Removal waits for a second pass so the list is not changed while the first loop walks
		// it; free also resets each instance.
		for(int i=0;i<removedExplosions.size();i++){
			explosions.remove(removedExplosions.get(i));
			explosionPool.free(removedExplosions.get(i));
		}
	}
	
	public void draw(ModelBatch batch){
		for (int j = 0; j < explosions.size(); j++) {
			batch.render(explosions.get(j));
		}
	}


}
