/*
 * Keeps an enemy's axis-aligned box updated and, on each update, works out how far the box has
 * scaled from its first-built size, placing the debug box to match.
 */
package com.prilevel.util;

import com.badlogic.gdx.math.Vector3;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.world3d.SPModelInstance;

public class EnemyRenderAABB extends RenderAABB {

	public EnemyRenderAABB(RenderAABB old_inf, SPModelInstance instance) {
		super(old_inf, instance);
	} 

	/**
	 * Scratch vectors that update reuses each time.
	 */
	Vector3 whd  = new Vector3();
	Vector3 whd_old  = new Vector3();

	public EnemyRenderAABB(SPModelInstance instance) {
		super(instance);
	}

	@Override
	public void update() {
		tempMatrix4.set(belongInstance.transform).scale(1f,1f,1f);
		mulMatrix(tempMatrix4);
		
		
		whd.set(max).sub(min);
		whd_old.set(oldInf.max).sub(oldInf.min);
		// Each axis is the current extent divided by the original, so a box 4 wide that was 2 wide
		// gives 2. A zero original extent yields an infinite or NaN ratio.
		scale.set(whd.x / whd_old.x,//目前的大小除以建模之初的大小
				whd.y / whd_old.y,
				whd.z / whd_old.z);
		
		if (ArmySniperGame.isDebug && debugRenderInstance!=null) {
			debugRenderInstance.transform.setToTranslationAndScaling(getCenter(), scale);
		}
	}
	
	public static EnemyRenderAABB applayModelInstance(RenderAABB old_inf, SPModelInstance instance){
		return new EnemyRenderAABB(old_inf, instance); 
	}

}
