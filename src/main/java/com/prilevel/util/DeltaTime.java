/*
 * A single static frame time that other code reads.
 */
package com.prilevel.util;

/**
 * The frame time as libGDX reports it, set by ArmySniperGame.render at the start of every frame,
 * before any screen scales or clamps its own delta.
 */
public class DeltaTime {
	public static float originalDelta = 0;
}
