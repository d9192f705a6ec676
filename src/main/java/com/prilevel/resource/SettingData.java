/*
 * Plain data object that libGDX Json writes out field by field in toJsonString. The level arrays
 * take their length from allLevelNum, and the bonus arrays from bounsTimeSpan.length, when an
 * instance is made. Old saved data read back into it can therefore be shorter, which is why
 * checkLevelNum exists.
 */
package com.prilevel.resource;

import com.badlogic.gdx.utils.Json;

/**
 * The player's settings and progress that Setting stores as JSON. The defaults are those of a
 * first run. Static fields are not saved.
 */
public class SettingData {
	/**
	 * Levels in story mode: 14 chapters of 5.
	 */
	public static int allLevelNum = 70;
	/**
	 * Seconds each bonus level (Setting.getBounsLvId 0 to 3) stays closed after it is played.
	 */
	public static long[] bounsTimeSpan = new long[] { 3600, 7200, 10800, 14400 };

	public boolean musicOn = true;
	public boolean soundOn = true;

	public int money = 0;
	public int maxMoney = 0;
	public int bullion = 0;
	public int egCur = 30;

	public boolean isCreateRole = false;
	public boolean isBilling = false;
	public boolean isBillingFlurryLog = false;
	public boolean adFree = false;

	public int startGameNum = 0;
	public long lastLoginTime = -1;
	public boolean needHandleDiffrentDayEvent = false;

	public int lastChapterId = 0;
	public int unLockMinLevelId = 0;
	/**
	 * Indexed by level id from 0 to allLevelNum - 1. getStarNum throws for an id outside that
	 * range, or past the saved length if checkLevelNum has not run.
	 */
	public int[] stars = new int[allLevelNum];
	public boolean[] passLvNoMiss = new boolean[allLevelNum];

	/**
	 * These three arrays hold one slot per entry of bounsTimeSpan. With four spans, the bonus
	 * levels use indexes 0 to 3.
	 */
	public boolean[] startCountBounsTimes = new boolean[bounsTimeSpan.length];
	public long[] endBounsTime = new long[bounsTimeSpan.length];
	public long[] leftBounsTimes = new long[bounsTimeSpan.length];

	public long limitTimeEndTime = 0;
	public long leftTime_limitTime = 172800L;
	public boolean limitTimeOver = false;

	public boolean canTurntabelPlay = true;
	public int perDayFreeSlotTimes_Video = 0;

	public float endlessHoldTime = 0;
	public float playTime = 0;

	public boolean menuTutorialOver = false;
	public boolean shopTutorialOver = false;
	public boolean playTutorialOver = false;
	public boolean playSilenceTutorialOver = false;
	public boolean tipBuyNewGun = false;

	public int getStarNum(int levelId) {
		return stars[levelId];
	}

	/**
	 * Data saved by a version with fewer levels gets its level arrays lengthened to allLevelNum,
	 * keeping the saved entries.
	 */
	public void checkLevelNum() {
		// The arrays only ever grow. A saved array longer than allLevelNum is kept as it is, so
		// its extra entries survive.
		if (stars.length < allLevelNum) {
			int[] newStars = new int[allLevelNum];
			// The saved entries keep their index. The new tail stays 0, or false for passLvNoMiss,
			// so added levels start unplayed.
			System.arraycopy(stars, 0, newStars, 0, stars.length);
			stars = newStars;
		}
		if (passLvNoMiss.length < allLevelNum) {
			boolean[] newPass = new boolean[allLevelNum];
			System.arraycopy(passLvNoMiss, 0, newPass, 0, passLvNoMiss.length);
			passLvNoMiss = newPass;
		}
	}

	public String toJsonString() {
		Json json = new Json();
		// Json reflects over the instance's non-static fields. Any public field added here
		// therefore becomes part of the saved string.
		return json.toJson(this);
	}
}
