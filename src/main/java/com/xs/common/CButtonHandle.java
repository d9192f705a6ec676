/*
 * Groups the three touch events that one button reports to its panel.
 */
package com.xs.common;

/**
 * Callbacks that a panel hands to its addBtn helper for one button.
 */
public interface CButtonHandle {
	public void touchDown();
	public void touchUp();
	public void click();
}
