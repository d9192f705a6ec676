/*
 * Touches are handled by one InputListener on the panel, which follows only the first pointer.
 * touchDown records where the finger and the widget were. touchDragged turns the touch into a drag
 * once it passes tapSquareSize, then moves the widget, and touchUp hands the widget's moved
 * distance to the SelectPanel. Every x goes through clampX, whether it is set at once or reached
 * by the scrollToX action, which ends by calling moveEnd. hit and draw keep both touches and
 * drawing inside the panel's bounds.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Clipped horizontal view on one widget. Dragging moves the widget's x with the finger (times
 * moveVelocity, kept inside the widget's width); on release the owning SelectPanel decides the
 * page, and scrollToX slides the widget there.
 */
public class SelectScrollPanel extends Group {
	Actor widget;
	SelectPanel selectPanel;
	/**
	 * False from the moment a touch becomes a drag until the next touch down, so the pages'
	 * click handlers can ignore the release of a drag.
	 */
	public boolean canResponedTouchEvent = true;
	float moveVelocity = 1f;
	// A touch that moves less than this stays a tap.
	final float tapSquareSize = 10;
	boolean isDragging = false;
	float touchDownX;
	float widgetDownX;

	public SelectScrollPanel(Actor widget, SelectPanel selectPanel) {
		this.selectPanel = selectPanel;
		// Like CGroup: children are drawn offset, without a matrix of their own.
		setTransform(false);
		setWidget(widget);
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0) {
					return false;
				}
				// Each new touch makes taps count again and clears the drag state left from the
				// last touch.
				canResponedTouchEvent = true;
				isDragging = false;
				touchDownX = event.getStageX();
				widgetDownX = SelectScrollPanel.this.widget.getX();
				// Returning true keeps this listener receiving the drag and the release.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (pointer != 0) {
					return;
				}
				float dx = event.getStageX() - touchDownX;
				if (!isDragging) {
					// A move of 10 or less either way from the touch point stays a tap.
					if (Math.abs(dx) <= tapSquareSize) {
						return;
					}
					isDragging = true;
					// Starting a drag stops any scroll still running and tells the panel to stop
					// counting taps.
					overScroll();
					SelectScrollPanel.this.selectPanel.cancleResoponed();
				}
				// Example: with the widget down at -480, the finger moved +30 and moveVelocity 1,
				// the widget goes to -450, clamped to its range.
				setWidgtLocX(widgetDownX + dx * moveVelocity);
				SelectScrollPanel.this.selectPanel.onMoving();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A release that never became a drag leaves the page where it is.
				if (pointer != 0 || !isDragging) {
					return;
				}
				isDragging = false;
				// dx is how far the widget really moved after clamping, not how far the finger
				// moved. On the first page a drag to the right moves nothing, so dx is 0 and the
				// panel only relocates. With SelectPanel's default threshold and a 480-wide view,
				// a move of 150 goes forward and one of -90 snaps back.
				float dx = SelectScrollPanel.this.widget.getX() - widgetDownX;
				float threshold = SelectScrollPanel.this.selectPanel.moveDstThresholdX(dx);
				if (dx > threshold) {
					SelectScrollPanel.this.selectPanel.onForward();
				} else if (dx < -threshold) {
					SelectScrollPanel.this.selectPanel.onBackward();
				} else {
					SelectScrollPanel.this.selectPanel.onLocated();
				}
			}
		});
	}

	public Actor getWidget() {
		return widget;
	}

	/**
	 * Swaps the shown widget; the old one is taken off the panel.
	 */
	public void setWidget(Actor widget) {
		// Setting the same widget again keeps it and its running actions.
		if (this.widget == widget) {
			return;
		}
		if (this.widget != null) {
			// The old widget's actions are cleared, so a scroll on it cannot call moveEnd after it
			// is gone.
			this.widget.clearActions();
			removeActor(this.widget);
		}
		this.widget = widget;
		if (widget != null) {
			addActor(widget);
		}
	}

	/**
	 * Slides the widget to x in duration seconds, then tells the panel the move has ended.
	 */
	public void scrollToX(float x, float duration) {
		// A new scroll replaces any running one. The target is clamped first, so an out-of-range x
		// ends at the nearest edge. A widget must be set.
		widget.clearActions();
		widget.addAction(Actions.sequence(
				Actions.moveTo(clampX(x), widget.getY(), duration, Interpolation.pow2Out),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						selectPanel.moveEnd();
					}
				})));
	}

	/**
	 * Puts the widget at x at once.
	 */
	public void setWidgtLocX(float x) {
		// Clearing the actions means a scroll in progress ends without its moveEnd call.
		widget.clearActions();
		widget.setX(clampX(x));
	}

	/**
	 * The drag factor: how far the widget moves for each unit the finger moves.
	 */
	public void setMoveVelocity(float moveVelocity) {
		this.moveVelocity = moveVelocity;
	}

	/**
	 * Stops a scroll in progress where it is.
	 */
	public void overScroll() {
		if (widget != null) {
			widget.clearActions();
		}
	}

	/**
	 * The widget may move left until its right edge meets the panel's and never right of 0.
	 */
	float clampX(float x) {
		// Example: a 480-wide panel on a 1440-wide widget allows x from -960 to 0, while a widget
		// no wider than the panel stays at 0.
		float minX = Math.min(0, getWidth() - widget.getWidth());
		return MathUtils.clamp(x, minX, 0);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Parts of the widget outside the view cannot be touched.
		if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
			return null;
		}
		return super.hit(x, y, touchable);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The first flush draws what was batched earlier, so the clip does not cut it. The second
		// flush draws the children while the clip still holds. Nothing is drawn when clipBegin
		// returns false.
		batch.flush();
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
	}
}
