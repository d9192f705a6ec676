/*
 * Implementers react to the shop closing through back.
 */
package com.prilevel.world2d.group;

/**
 * Told when the player leaves the shop panel with its back button.
 */
public interface ShopListener {
	public void back();
}
