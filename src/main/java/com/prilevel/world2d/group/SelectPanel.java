/*
 * Subclasses own the pages; SelectScrollPanel calls back here. It calls onMoving while a drag
 * runs, cancleResoponed when a touch becomes a drag, and, on release, moveDstThresholdX and then
 * onForward, onBackward or onLocated. onLocated slides back to getX_by_selectId, and moveEnd
 * follows when the slide ends. selectScrollPanel must be set before any of this.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;

/**
 * A paged selector: selectGroup holds the pages side by side and selectScrollPanel shows one of
 * them. A drag past moveDstThresholdX pages forward (to a lower id) or backward (to a higher id);
 * a shorter drag snaps back with onLocated.
 */
public abstract class SelectPanel extends CGroup {
	public CGroup selectGroup;
	public SelectScrollPanel selectScrollPanel;
	// Seconds a snap back to the selected page takes.
	float locateDuration = 0.5f;

	public SelectPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	@Override
	public void initStates() {
	}

	public abstract void onForward();

	public abstract void onBackward();

	/**
	 * Called once the scroll to a page has ended.
	 */
	public abstract void moveEnd();

	/**
	 * The widget x that shows the selected page; the first page sits at 0.
	 */
	public float getX_by_selectId() {
		return 0;
	}

	public void onLocated() {
		selectScrollPanel.scrollToX(getX_by_selectId(), locateDuration);
	}

	/**
	 * Called on every drag step while the pages follow the finger.
	 */
	public void onMoving() {
	}

	/**
	 * Called when a touch turns into a drag: taps on the pages must not count any more.
	 */
	public void cancleResoponed() {
		selectScrollPanel.canResponedTouchEvent = false;
	}

	/**
	 * The distance a drag of distance must pass to change the page: a quarter of the view.
	 */
	public float moveDstThresholdX(float distance) {
		// For a 480-wide view the threshold is 120, whatever distance is passed.
		return selectScrollPanel.getWidth() * 0.25f;
	}
}
