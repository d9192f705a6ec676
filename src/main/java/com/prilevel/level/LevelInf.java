/*
 * Static table of 70 level rows plus eight mode description strings, read through per-column
 * getters that each take a level id and index datas[levelId] directly. Row position equals the
 * first column, so ids run from 0 to 69 and any other id throws ArrayIndexOutOfBoundsException.
 * The boss getters pass the raw boss column on to Enemy for the actual lookup.
 */
package com.prilevel.level;

import com.prilevel.world3d.Enemy;

/*
 *  编号 模式 场景 时间  难度 boss
 */
public class LevelInf {
	/**
	 * Each row holds 11 ints in the order given by the header comment above. The boss column is -1
	 * on rows with no boss, and the last column is 1 on night levels and 0 otherwise. New levels
	 * must be appended with the next consecutive id so that lookups by index stay aligned.
	 */
	public int[][] datas = {
			//编号	模式	场景 时间  难度	boss 钱 exp 彩蛋  彩蛋消耗    时/夜
			{0,0,1,90,0,-1,150,10,0,5,0},
			{1,0,2,100,2,-1,250,10,0,5,0},
			{2,1,1,100,1,4,300,10,0,5,0},
			{3,2,4,100,3,0,300,10,0,5,0},
			{4,5,1,60,4,-1, 350,10,0,5,1},
			{5,0,3,100,5,-1,300,10,0,5,0},
			{6,1,4,100,6,7,300,10,0,5,0},
			{7,0,3,100,7,-1,350,10,0,5,0},
			{8,2,1,100,8,1,350,10,0,5,0},
			{9,3,2,100,9,-1,500,10,0,5,1},
			{10,0,5,100,10,-1,350,10,0,5,0},
			{11,1,4,100,11,8,350,10,0,5,0},
			{12,0,3,100,12,-1,400,10,0,5,0},
			{13,2,5,100,13,2,400,10,0,5,0},
			{14,5,4,100,14,-1,450,10,0,5,1},
			{15,0,6,120,15,-1,400,10,0,5,0},
			{16,1,5,120,16,9,400,10,0,5,0},
			{17,0,6,120,17,-1,450,10,0,5,0},
			{18,2,3,120,18,3,450,10,0,5,0},
			{19,3,5,120,19,-1,600,10,0,5,1},
			{20,0,6,120,20,-1,450,10,0,5,0},
			{21,1,2,120,21,10,450,10,0,5,0},
			{22,0,4,120,22,-1,500,10,0,5,0},
			{23,2,3,120,23,4,500,10,0,5,0},
			{24,5,6,100,24,-1,550,10,0,5,0},
			{25,0,6,120,25,-1,500,10,0,5,0},
			{26,1,5,120,26,11,500,10,0,5,1},
			{27,0,6,120,27,-1,550,10,0,5,0},
			{28,2,3,120,28,5,550,10,0,5,0},
			{29,3,1,120,29,-1,700,10,0,5,0},
			{30,0,2,120,30,-1,550,10,0,5,1},
			{31,1,4,120,31,8,550,10,0,5,0},
			{32,0,3,120,32,-1,600,10,0,5,1},
			{33,2,5,120,33,2,600,10,0,5,0},
			{34,3,1,120,34,-1,750,10,0,5,1},
			{35,0,6,120,35,-1,600,10,0,5,0},
			{36,1,2,120,36,9,600,10,0,5,1},
			{37,0,5,120,37,-1,650,10,0,5,0},
			{38,2,3,120,38,3,650,10,0,5,0},
			{39,5,1,100,39,-1,700,10,0,5,0},
			{40,0,4,120,40,-1,650,10,0,5,1},
			{41,1,6,120,41,10,650,10,0,5,0},
			{42,0,2,120,42,-1,700,10,0,5,0},
			{43,2,1,120,43,4,700,10,0,5,1},
			{44,3,3,120,44,-1,850,10,0,5,0},
			{45,0,6,120,45,-1,700,10,0,5,1},
			{46,1,5,120,46,11,700,10,0,5,0},
			{47,0,1,120,47,-1,750,10,0,5,1},
			{48,2,4,120,48,5,750,10,0,5,0},
			{49,3,2,120,49,-1,900,10,0,5,1},
			{50,6,3,120,50,-1,900,10,0,5,1},
			{51,1,5,120,51,8,900,10,0,5,0},
			{52,0,2,120,52,-1,900,10,0,5,1},
			{53,7,6,120,53,2,900,10,0,5,0},
			{54,3,1,120,54,-1,900,10,0,5,1},
			{55,6,5,120,55,-1,900,10,0,5,0},
			{56,2,3,120,56,4,900,10,0,5,1},
			{57,0,4,120,57,-1,900,10,0,5,0},
			{58,7,2,120,58,-1,900,10,0,5,1},
			{59,3,6,100,59,-1,900,10,0,5,0},
			{60,6,4,180,60,-1,900,10,0,5,1},
			{61,0,3,120,61,-1,900,10,0,5,0},
			{62,7,2,120,62,-1,900,10,0,5,0},
			{63,2,1,120,63,4,900,10,0,5,1},
			{64,3,3,120,64,-1,900,10,0,5,0},
			{65,0,5,120,65,-1,900,10,0,5,1},
			{66,1,2,120,66,11,900,10,0,5,0},
			{67,2,4,120,67,5,900,10,0,5,1},
			{68,6,1,180,68,-1,900,10,0,5,0},
			{69,7,6,150,69,-1,900,10,0,5,1}
	};
	/**
	 * Eight texts, matching the mode values 0 to 7 that appear in column 1 of datas.
	 */
	public String[] modeDsp = {
			"Wipe ALL ENEMIES out!",
			"Kill enemies to elicit The BOSS and Strike him!",
			"Kill enemies to elicit The BOSS, then kill him before he flee!",
			"Resist enemies' fire Until The Clock Stop!",
			"Facing to endless enemies, survive as much time as possible!",
			"Shoot down those fleeing enemies as much as possible in order for considerable Reward!",
			"Kill all enemies WITH SILENCER, avoid being awared of by anyone!",
			"Duel with enemy's elite one by one, and try to survive till the end!",

	};
	/*
	 * 是否为夜晚关卡
	 */
	public boolean isNight(int levelId){
			// Only the value 1 counts as night; any other value gives false.
			return datas[levelId][10]==1;
	}
	/*
	 * 获取指定关的模式Id
	 */
	public int getModeId(int levelId){
		return datas[levelId][1];
	}
	/*
	 * 获取指定关的场景编号
	 */
	public int getSceneId(int levelId){
		return datas[levelId][2];
	}

	/*
	 * 获取指定关的时间
	 */
	public int getTime(int levelId){
		return datas[levelId][3];
	}
	
	/*
	 * 获取指定关的敌人等级
	 */
	public int getEnemyLv(int levelId){
		return datas[levelId][4];
	}
	
	/*
	 * 获取boss的enemyId
	 */
	public int getEnemyId_boss(int levelId){
		// Column 5 goes to Enemy unchanged, including the -1 stored for levels without a boss.
		return Enemy.getEnemyId_boss(datas[levelId][5]);
	}
	
	/*
	 * 获取boss的id
	 */
	public int getBossId(int levelId){
		return datas[levelId][5];
	}
	
	/*
	 * 获取随机的boss的编号
	 */
	public int getRandomBossType(int levelId){
		return Enemy.getRandomBossTypeByNum(datas[levelId][5]);
	}
	
	/*
	 * 获取指定关的奖励
	 */
	public int getMoney(int levelId,boolean isClearLevel){
		// Level 0 pays 1500 while isClearLevel is false, and the table value 150 once it is true.
		// Every other level returns column 6 either way; for example, level 9 gives 500.
		if(levelId==0&&!isClearLevel)return 1500;//第一关第一次清关奖励
		return datas[levelId][6];
	}
	
	/*
	 * 获取指定关的exp
	 */
	public int getExp(int levelId){
		return datas[levelId][7];
	}
	
	/*
	 * 是否有彩蛋
	 */
	public int getEgGet(int levelId){
		// Every current row holds 0 in column 8, and 5 in column 9, which getEgCost reads.
		return datas[levelId][8];
	}
	
	/*
	 * 彩蛋消耗
	 */
	public int getEgCost(int levelId){
		return datas[levelId][9];
	}
	
	
	
}
