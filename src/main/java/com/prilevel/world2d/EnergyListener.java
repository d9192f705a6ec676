/*
 * Callback from Energy.update, made each time the count comes back up to maxEg.
 */
package com.prilevel.world2d;

/**
 * Told by Energy when the energy has come back to full.
 */
public interface EnergyListener {
	public void full();
}
