package com.prilevel.resource;

/**
 * The game's tables. The goods rows are comma separated and parsed by ShopData in the column order
 * given above each table; the level and skill tables are read directly by Army.
 */
public class DataStr {

	/**
	 * Exp needed to pass each role level; entry level-1 belongs to level. The length is the max
	 * role level (30).
	 */
	public static int[] lv_exp = new int[] {
		100, 150, 200, 250, 300, 350, 400, 450, 500, 550,
		600, 650, 700, 750, 800, 850, 900, 950, 1000, 1050,
		1100, 1150, 1200, 1250, 1300, 1350, 1400, 1450, 1500, 1550
	};

	/**
	 * Base defence (percent of each hit taken away) at each role level; entry level-1 belongs to
	 * level, as in lv_exp.
	 */
	public static int[] lv_defense = new int[] {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
		10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
		20, 21, 22, 23, 24, 25, 26, 27, 28, 29
	};

	/**
	 * One row per skill level 0..5 (Army.skillMaxLevel + 1 rows): {money to upgrade from this
	 * level, seconds the breath can be held}. The last row's price is never charged.
	 */
	public static float[][] breathHoldSkill = new float[][] {
		{ 500, 4.0f },
		{ 1000, 4.5f },
		{ 2000, 5.0f },
		{ 4000, 5.5f },
		{ 8000, 6.0f },
		{ 0, 6.5f }
	};

	/**
	 * One row per skill level 0..5: {money to upgrade from this level, percent taken off the
	 * gun's reload time}.
	 */
	public static float[][] fillMagazineSkill = new float[][] {
		{ 500, 0 },
		{ 1000, 5 },
		{ 2000, 10 },
		{ 4000, 15 },
		{ 8000, 20 },
		{ 0, 25 }
	};

	/**
	 * Row i is gun i/4, property i%4 (power, magazineSize, fireRate in shots per second,
	 * stability in percent). Columns 0-4: the value at property level 0..4; columns 5-9: the
	 * money to upgrade the property, rising with the level.
	 */
	public static String[] gunDatas = new String[] {
		// gun 0
		"40,44,48,52,56,300,600,900,1200,1500",
		"5,6,7,8,9,300,600,900,1200,1500",
		"0.8,0.9,1.0,1.1,1.2,300,600,900,1200,1500",
		"40,45,50,55,60,300,600,900,1200,1500",
		// gun 1
		"55,60,65,70,75,500,1000,1500,2000,2500",
		"6,7,8,9,10,500,1000,1500,2000,2500",
		"0.9,1.0,1.1,1.2,1.3,500,1000,1500,2000,2500",
		"45,50,55,60,65,500,1000,1500,2000,2500",
		// gun 2
		"70,76,82,88,94,800,1600,2400,3200,4000",
		"7,8,9,10,11,800,1600,2400,3200,4000",
		"1.0,1.1,1.2,1.3,1.4,800,1600,2400,3200,4000",
		"50,55,60,65,70,800,1600,2400,3200,4000",
		// gun 3
		"90,97,104,111,118,1200,2400,3600,4800,6000",
		"8,9,10,11,12,1200,2400,3600,4800,6000",
		"1.1,1.2,1.3,1.4,1.5,1200,2400,3600,4800,6000",
		"55,60,65,70,75,1200,2400,3600,4800,6000",
		// gun 4
		"110,118,126,134,142,1800,3600,5400,7200,9000",
		"10,11,12,13,14,1800,3600,5400,7200,9000",
		"1.2,1.3,1.4,1.5,1.6,1800,3600,5400,7200,9000",
		"60,65,70,75,80,1800,3600,5400,7200,9000",
		// gun 5
		"130,139,148,157,166,2500,5000,7500,10000,12500",
		"12,13,14,15,16,2500,5000,7500,10000,12500",
		"1.3,1.4,1.5,1.6,1.7,2500,5000,7500,10000,12500",
		"65,70,75,80,85,2500,5000,7500,10000,12500",
		// gun 6, The Excalibur, assembled from its parts
		"160,170,180,190,200,3000,6000,9000,12000,15000",
		"15,16,17,18,19,3000,6000,9000,12000,15000",
		"1.5,1.6,1.7,1.8,1.9,3000,6000,9000,12000,15000",
		"70,75,80,85,90,3000,6000,9000,12000,15000"
	};

	/**
	 * id,type,priceType,price,salebility,eg: salebility is the role level that unlocks the gun, eg
	 * the bullion that unlocks it earlier. Gun 0 is free; gun 6 (priceType 23) is assembled.
	 */
	public static String[] weaponGoodsData = new String[] {
		"0,0,20,0,1,0",
		"1,0,20,3000,3,10",
		"2,0,20,8000,6,20",
		"3,0,20,15000,10,30",
		"4,0,21,60,14,40",
		"5,0,21,120,18,50",
		"6,0,23,0,1,0"
	};

	/**
	 * id,type,priceType,price,discount,salebility,buyTime,egId: salebility is the armour's
	 * defence and use times, buyTime the role level that unlocks it, egId the bullion that
	 * unlocks it earlier. Armour 0 is free.
	 */
	public static String[] armourGoodsData = new String[] {
		"0,1,20,0,1,10,1,0",
		"1,1,20,2000,1,15,4,10",
		"2,1,20,6000,1,20,8,20",
		"3,1,21,50,1,25,12,30",
		"4,1,21,100,1,30,16,40"
	};

	/**
	 * id,type,priceType,price,discount,rarity,salability: type 10 bullets, 11 muffler uses, 12
	 * first aid; salability is how many one purchase gives. Ids count within each type.
	 */
	public static String[] propsGoodsData = new String[] {
		"0,10,20,500,1,1,50",
		"0,11,20,800,1,1,10",
		"0,12,20,600,1,1,3",
		"1,10,21,10,1,1,200",
		"1,11,21,15,1,1,40",
		"1,12,21,12,1,1,10"
	};

	/**
	 * id,type,priceType,price,rarity: money bought with bullion; rarity is the money given.
	 */
	public static String[] moneyGoodsData = new String[] {
		"0,20,21,10,2000",
		"1,20,21,25,5500",
		"2,20,21,50,12000",
		"3,20,21,100,26000",
		"4,20,21,200,55000",
		"5,20,21,500,150000"
	};

	/**
	 * id,type,priceType,price,rarity: bullion bought through the store (priceType 0) for price
	 * dollars; rarity is the bullion given. Every pack after the first gives 130 or more, which
	 * also makes the game ad-free.
	 */
	public static String[] bullionGoodsData = new String[] {
		"0,21,0,0.99,60",
		"1,21,0,1.99,130",
		"2,21,0,4.99,350",
		"3,21,0,9.99,750",
		"4,21,0,19.99,1600",
		"5,21,0,49.99,4500"
	};

	/**
	 * gunId,partId,priceType,price,description: the five parts of gun 6; the description tells
	 * where the part is found (no commas in it).
	 */
	public static String[] gunPartData = new String[] {
		"6,0,22,0,Golden Part: reward of the bonus level 5",
		"6,1,22,0,Golden Part: reward of the bonus level 25",
		"6,2,22,0,Golden Part: only available from Lottery",
		"6,3,22,0,Golden Part: only available from Lottery",
		"6,4,22,0,Golden Part: only available from Lottery"
	};

	/**
	 * Indexed by the boss id of LevelInf's boss column (0-11).
	 */
	public static String[] bossName = new String[] {
		"Viper",
		"Cobra",
		"Jackal",
		"Rhino",
		"Scorpion",
		"Wolf",
		"Hawk",
		"Bull",
		"Panther",
		"Raven",
		"Grizzly",
		"Mamba"
	};
}
