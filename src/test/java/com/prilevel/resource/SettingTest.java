/*
 * Robolectric supplies an activity whose SharedPreferences back Setting. Each test clears the
 * static settingData so that loadData has to build it. One test checks the defaults, and another
 * writes values through startSave, saveData and endSave, then reads them back. The rest cover
 * lengthening arrays stored by older data and saving a bullion purchase at once.
 */
package com.prilevel.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	@Before
	public void openPreferences() {
		// The activity is only created; that is enough to supply preferences.
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Setting.getSharedPreferences(activity);
		// Clearing the data makes the next loadData read from the preferences store.
		Setting.settingData = null;
	}

	@Test
	public void firstRunGivesTheDefaults() {
		Setting.loadData();
		SettingData data = Setting.settingData;
		assertTrue(data.musicOn);
		assertTrue(data.soundOn);
		assertFalse(data.isCreateRole);
		assertEquals(0, data.startGameNum);
		assertEquals(0, data.unLockMinLevelId);
		// The level arrays are sized by allLevelNum and the bonus arrays by the number of bonus
		// timers.
		assertEquals(SettingData.allLevelNum, data.stars.length);
		assertEquals(SettingData.allLevelNum, data.passLvNoMiss.length);
		assertEquals(SettingData.bounsTimeSpan.length, data.leftBounsTimes.length);
		assertEquals(SettingData.bounsTimeSpan.length, data.startCountBounsTimes.length);
		assertEquals(SettingData.bounsTimeSpan.length, data.endBounsTime.length);
	}

	@Test
	public void savedSettingsReadBack() {
		Setting.loadData();
		SettingData data = Setting.settingData;
		data.musicOn = false;
		data.money = 1234;
		data.bullion = 56;
		data.isCreateRole = true;
		data.lastLoginTime = 1700000000123L;
		// 9876543210 is above the int range, so the value only survives if it is stored as a long.
		data.endBounsTime[2] = 9876543210L;
		data.startCountBounsTimes[2] = true;
		data.stars[7] = 3;
		data.passLvNoMiss[7] = true;
		data.playTime = 12.5f;
		// Saving is wrapped in startSave and endSave, called in that order.
		Setting.startSave();
		Setting.saveData();
		Setting.endSave();

		// Dropping the in-memory copy forces the values to be read back from the preferences.
		Setting.settingData = null;
		Setting.loadData();
		SettingData read = Setting.settingData;
		assertFalse(read.musicOn);
		// soundOn was never changed, so it keeps its default of true.
		assertTrue(read.soundOn);
		assertEquals(1234, read.money);
		assertEquals(56, read.bullion);
		assertTrue(read.isCreateRole);
		assertEquals(1700000000123L, read.lastLoginTime);
		assertEquals(9876543210L, read.endBounsTime[2]);
		assertTrue(read.startCountBounsTimes[2]);
		assertEquals(3, read.getStarNum(7));
		assertTrue(read.passLvNoMiss[7]);
		assertEquals(12.5f, read.playTime, 0f);
	}

	@Test
	public void levelArraysOfOlderDataAreLengthened() {
		SettingData data = new SettingData();
		data.stars = new int[] { 3, 2 };
		data.passLvNoMiss = new boolean[] { true };
		// checkLevelNum lengthens short arrays to allLevelNum, keeping the old entries and padding
		// with zero or false. For example, {3, 2} becomes {3, 2, 0, ...}.
		data.checkLevelNum();
		assertEquals(SettingData.allLevelNum, data.stars.length);
		assertEquals(SettingData.allLevelNum, data.passLvNoMiss.length);
		assertArrayEquals(new int[] { 3, 2, 0 }, new int[] { data.stars[0], data.stars[1], data.stars[2] });
		assertTrue(data.passLvNoMiss[0]);
	}

	@Test
	public void purchasedBullionIsStoredAtOnce() {
		Setting.loadData();
		// No startSave or endSave surrounds this call, yet the reload still shows 130 bullion and
		// isBilling set.
		Setting.purchaseBullion(130);
		Setting.settingData = null;
		Setting.loadData();
		assertEquals(130, Setting.settingData.bullion);
		assertTrue(Setting.settingData.isBilling);
	}
}
