/*
 * Exercises dragging between pages in a SelectScrollPanel inside a minimal SelectPanel. The
 * content is 500 wide and is seen through a 100-wide panel, which gives five pages at x = 0, -100,
 * -200, -300 and -400. touch builds input events by hand and hands them straight to the scroll
 * panel's first listener. finishActions steps the actor 100 times by 0.05 s, which is enough for
 * any snap movement to finish. Selector counts moveEnd and cancel calls and keeps the page index
 * that getX_by_selectId turns into an offset.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.xs.common.CGroup;

/**
 * Paging rules of SelectScrollPanel and SelectPanel, driven through the panel's own input
 * listener (no stage, no gdx natives).
 */
public class SelectScrollPanelTest {

	/**
	 * The width of this group (500) sets the scroll range; its init hooks are empty because it has
	 * no children.
	 */
	static class Pages extends CGroup {
		Pages() {
			super(0, 0, 500, 100);
		}

		@Override
		public void initUIs() {
		}

		@Override
		public void initStates() {
		}
	}

	/**
	 * Counts moveEnd and cancleResoponed calls and clamps paging to pages 0..4.
	 */
	static class Selector extends SelectPanel {
		int selectId = 0;
		int moveEndNum = 0;
		int cancelNum = 0;

		Selector() {
			super(0, 0, 100, 100);
			// Builds the scroll panel right away so setUp can read its listener.
			initUIs();
		}

		@Override
		public void initUIs() {
			selectGroup = new Pages();
			selectScrollPanel = new SelectScrollPanel(selectGroup, this);
			selectScrollPanel.setWidth(100);
			selectScrollPanel.setHeight(100);
			addActor(selectScrollPanel);
		}

		@Override
		public float getX_by_selectId() {
			// Page n sits at x = -100·n; for example, page 2 is at -200.
			return -100 * selectId;
		}

		@Override
		public void onForward() {
			// Kept at page 0 or above before onLocated is called.
			selectId = Math.max(0, selectId - 1);
			onLocated();
		}

		@Override
		public void onBackward() {
			// Kept at page 4 or below, the last of the five pages.
			selectId = Math.min(4, selectId + 1);
			onLocated();
		}

		@Override
		public void moveEnd() {
			moveEndNum++;
		}

		@Override
		public void cancleResoponed() {
			cancelNum++;
			// Counted first, then passed on so the panel still turns off clicks.
			super.cancleResoponed();
		}
	}

	Selector selector;
	EventListener listener;

	@Before
	public void setUp() {
		selector = new Selector();
		// The scroll panel's first listener is taken to be its drag handler.
		listener = selector.selectScrollPanel.getListeners().get(0);
	}

	/**
	 * Only x varies. y stays at 50, inside the 100-high panel, and pointer 0 is used throughout.
	 */
	void touch(InputEvent.Type type, float stageX) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStageX(stageX);
		event.setStageY(50);
		event.setPointer(0);
		event.setListenerActor(selector.selectScrollPanel);
		event.setTarget(selector.selectScrollPanel);
		listener.handle(event);
	}

	void finishActions() {
		for (int i = 0; i < 100; i++) {
			selector.act(0.05f);
		}
	}

	@Test
	public void aTapStaysAClick() {
		// A 5-unit move is too small to count as a drag: touches stay clicks, nothing is cancelled
		// and the group stays at 0.
		touch(InputEvent.Type.touchDown, 50);
		touch(InputEvent.Type.touchDragged, 55);
		touch(InputEvent.Type.touchUp, 55);
		assertTrue(selector.selectScrollPanel.canResponedTouchEvent);
		assertEquals(0, selector.cancelNum);
		assertEquals(0, selector.selectGroup.getX(), 0);
	}

	@Test
	public void aLongDragLeftPagesBackwardAndEndsOnThePage() {
		// A 40-unit drag to the left moves the group to -40 and cancels clicks once. On release
		// the panel pages backward to page 1 at -100.
		touch(InputEvent.Type.touchDown, 80);
		touch(InputEvent.Type.touchDragged, 40);
		assertFalse(selector.selectScrollPanel.canResponedTouchEvent);
		assertEquals(1, selector.cancelNum);
		assertEquals(-40, selector.selectGroup.getX(), 0.001f);
		touch(InputEvent.Type.touchUp, 40);
		finishActions();
		assertEquals(1, selector.selectId);
		assertEquals(-100, selector.selectGroup.getX(), 0.001f);
		assertEquals(1, selector.moveEndNum);
		// The next touch makes taps count again.
		touch(InputEvent.Type.touchDown, 50);
		assertTrue(selector.selectScrollPanel.canResponedTouchEvent);
	}

	@Test
	public void aShortDragSnapsBack() {
		selector.selectId = 2;
		// Starts on page 2 at -200. A 15-unit drag to the right is too short to change page, so
		// the group goes back.
		selector.selectScrollPanel.setWidgtLocX(-200);
		touch(InputEvent.Type.touchDown, 50);
		touch(InputEvent.Type.touchDragged, 65);
		touch(InputEvent.Type.touchUp, 65);
		finishActions();
		assertEquals(2, selector.selectId);
		assertEquals(-200, selector.selectGroup.getX(), 0.001f);
	}

	@Test
	public void theWidgetStaysInsideItsWidth() {
		// Worked bounds: x is clamped to [100 - 500, 0] = [-400, 0], so 50 becomes 0 and -1000
		// becomes -400.
		selector.selectScrollPanel.setWidgtLocX(50);
		assertEquals(0, selector.selectGroup.getX(), 0);
		selector.selectScrollPanel.setWidgtLocX(-1000);
		assertEquals(-400, selector.selectGroup.getX(), 0);
	}

	@Test
	public void moveVelocityScalesTheDrag() {
		// A drag of -60 at velocity 0.5 moves the group by -30.
		selector.selectScrollPanel.setMoveVelocity(0.5f);
		touch(InputEvent.Type.touchDown, 80);
		touch(InputEvent.Type.touchDragged, 20);
		assertEquals(-30, selector.selectGroup.getX(), 0.001f);
	}
}
