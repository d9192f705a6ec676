/*
 * Checks the timing, sizing and hit rules of several widgets without GL. region() gives
 * TextureRegions that report only a size, and emptyAtlases makes every atlas lookup return null.
 * Widgets are advanced by calling act with chosen time steps, and their public fields are read
 * directly. Two tests change static state: emptyAtlases replaces Resource2d's atlases, and
 * moneyCountsToTheNewAmount replaces Setting.settingData.
 */
package com.prilevel.world2d.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;
import com.prilevel.resource.TextureAtlasAsset;
import com.prilevel.world2d.group.PlayPanel;
import com.prilevel.world3d.EditorCallsTest;

import org.junit.Test;

/**
 * The rules below the drawing code of the widgets; no texture is ever made.
 */
public class WidgetTest {
	/**
	 * A region of the given size with no texture behind it.
	 */
	static TextureRegion region(final int w, final int h) {
		// Overriding the two size getters is enough for widgets that only measure their regions.
		return new TextureRegion() {
			@Override
			public int getRegionWidth() {
				return w;
			}

			@Override
			public int getRegionHeight() {
				return h;
			}
		};
	}

	/**
	 * An atlas that finds no region, so widgets that look up their regions get null.
	 */
	static void emptyAtlases() {
		TextureAtlasAsset empty = new TextureAtlasAsset("empty") {
			// An atlas with no pages has no regions, so findRegion returns null.
			TextureAtlas atlas = new TextureAtlas();

			@Override
			public TextureAtlas getTextureAtlas() {
				return atlas;
			}
		};
		Resource2d.commonAsset = empty;
		Resource2d.menuAsset = empty;
		Resource2d.playAsset = empty;
	}

	@Test
	public void circularProgressRunsOverItsDurationAndTellsItsListenerOnce() {
		// Centre (50, 50) with radius 50 gives x 0 and width 100.
		CircularProgress progress = new CircularProgress(50, 50, 50, 46, null, null, null, CircularProgress.Type.Down);
		assertEquals(0, progress.getX(), 0);
		assertEquals(100, progress.getWidth(), 0);
		final int[] ends = new int[1];
		progress.setListener(new ProgressListenser() {
			@Override
			public void end() {
				ends[0]++;
			}
		});
		// Runs from 0 to 1 over 2 s, so after 1 s it is at 0.5. While paused, 5 s change nothing.
		// After resuming, 1.5 s would go past 1 and is held at 1, end is called once, and a
		// further act does not call it again.
		progress.setProgress(0, 1, 2);
		progress.act(1);
		assertEquals(0.5f, progress.progress, 1e-5f);
		assertEquals(0, ends[0]);
		progress.onPause();
		progress.act(5);
		assertEquals(0.5f, progress.progress, 1e-5f);
		progress.onResume();
		progress.act(1.5f);
		assertEquals(1, progress.progress, 0);
		assertEquals(1, ends[0]);
		progress.act(1);
		assertEquals(1, ends[0]);

		progress.setProgress(0, 1, 2);
		progress.act(1);
		// init during a run resets the value to 0 and stops the run, so later acts neither move it
		// nor call end.
		progress.init();
		progress.act(3);
		assertEquals(0, progress.progress, 0);
		assertEquals(1, ends[0]);
	}

	/**
	 * A play panel that counts the ends of a breath hold, made without its constructor (which lays
	 * out the play screen).
	 */
	static class HoldEnds extends PlayPanel {
		int ends;

		HoldEnds() {
			super(0, 0, 0, 0, null);
		}

		@Override
		public void onBreathHoldEnd(boolean isTutorial) {
			ends++;
		}
	}

	@Test
	public void aBreathHoldEndsOnceAndFadesOut() throws Exception {
		emptyAtlases();
		HoldEnds panel = (HoldEnds) EditorCallsTest.make(HoldEnds.class);
		BreathHold hold = new BreathHold(0, 0, 214, 40, panel);
		// A 1 s hold: at 0.95 s nothing has ended. By 1.15 s onBreathHoldEnd has run once and a
		// single action is queued, and 0.3 s later the widget is hidden.
		hold.setHoldTime(1, false);
		hold.show();
		hold.act(0.5f);
		hold.act(0.45f);
		assertEquals(0, panel.ends);
		hold.act(0.1f);
		hold.act(0.1f);
		assertEquals(1, panel.ends);
		assertEquals(1, hold.getActions().size);
		hold.act(0.2f);
		hold.act(0.1f);
		assertFalse(hold.isVisible());
	}

	@Test
	public void aLabelShowsANumberAfterEmptyText() {
		LabelWidget label = new LabelWidget(0, 0, 100, 20, null, LabelWidget.DrawStyle.mid);
		// Empty text turns drawing off, and a number turns it back on as its decimal text.
		label.update("");
		assertFalse(label.draw);
		label.update(5);
		assertTrue(label.draw);
		assertEquals("5", label.str.toString());
	}

	@Test
	public void upgradeProgressShowsValuesAtOnceOrMovesToThem() {
		emptyAtlases();
		UpgradeProgress up = new UpgradeProgress(0, 0, 200, 20);
		// Shows 2/4 = 0.5 at once, with 3/4 = 0.75 as the next value.
		up.setProgress(2, 3, 4);
		assertEquals(0.5f, up.shownPercent, 1e-5f);
		assertEquals(0.75f, up.nextPercent, 1e-5f);
		// The animated form keeps showing the old 0.5 and climbs from there: 0.15 s reaches 0.625,
		// and 0.2 s more stops at 0.75 rather than going past it.
		up.upgrade(3, 4, 4);
		assertEquals(0.5f, up.shownPercent, 1e-5f);
		up.act(0.15f);
		assertEquals(0.625f, up.shownPercent, 1e-5f);
		up.act(0.2f);
		assertEquals(0.75f, up.shownPercent, 1e-5f);
		// The float form adds 0.1 to 0.75, which gives 0.85 after 1 s, and the next value becomes
		// 1.
		up.upgrade(0.1f);
		up.act(1);
		assertEquals(0.85f, up.shownPercent, 1e-5f);
		assertEquals(1f, up.nextPercent, 1e-5f);
	}

	@Test
	public void imageSizesAndTouchArea() {
		// With no region the size is 0; setting a region takes that region's size.
		CImage empty = new CImage(10, 20, null);
		assertEquals(0, empty.getWidth(), 0);
		empty.setTextureRegion(region(30, 40));
		assertEquals(30, empty.getWidth(), 0);
		assertEquals(40, empty.getHeight(), 0);

		TextureRegion other = region(5, 5);
		// The fixed 100x60 size stays when the background is swapped for a smaller region.
		CImage box = new CImage(0, 0, 100, 60, region(10, 10));
		box.updateBg(other);
		assertSame(other, box.getBg());
		assertEquals(100, box.getWidth(), 0);
		// y = 65 is above the 60 height, so it misses; an extension of 30 in setExtend's last
		// argument brings it within reach.
		assertNull(box.hit(50, 65, true));
		box.setExtend(0, 0, 0, 30);
		assertSame(box, box.hit(50, 65, true));
		// The actor size (200x80) and the drawn size (150x60) are set separately.
		box.setSize(200, 80, 150, 60);
		assertEquals(200, box.getWidth(), 0);
		assertEquals(150, box.drawW, 0);
	}

	@Test
	public void buttonTakesTouchesInItsMarginUnlessItCannotRespond() {
		TextureRegionDrawable up = new TextureRegionDrawable(region(100, 40));
		// Margins of 10 on every side of a 100x40 button: (-5, 45) is a hit, while (-15, 20) is
		// outside.
		ExtendHitButton btn = new ExtendHitButton(new Button.ButtonStyle(up, up, up), 10, 10, 10, 10, ExtendHitButton.HitStyle.zoomSmall);
		assertEquals(100, btn.getWidth(), 0);
		assertSame(btn, btn.hit(-5, 45, true));
		assertNull(btn.hit(-15, 20, true));
		// While the button cannot respond, even its centre gives no hit.
		btn.setCanRespondClicked(false);
		assertNull(btn.hit(50, 20, true));
		btn.setCanRespondClicked(true);
		assertSame(btn, btn.hit(50, 20, true));
	}

	@Test
	public void moneyCountsToTheNewAmount() {
		Setting.settingData = new SettingData();
		Setting.settingData.money = 0;
		// The widget is created while money is 0, and money then becomes 100. After a zero-length
		// act the shown amount counts up: 0.25 s gives 50, and 0.3 s more reaches 100 and stops
		// there.
		MoneyWidget money = new MoneyWidget(0, 0, 100, 20, null);
		Setting.settingData.money = 100;
		money.act(0);
		money.act(0.25f);
		assertEquals(50, money.shownMoney, 1e-3f);
		money.act(0.3f);
		assertEquals(100, money.shownMoney, 0);
	}
}
