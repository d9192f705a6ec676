/*
 * Per-run tallies for a stage: kills, headshots, hits, shots, specified-enemy counts, money,
 * experience and elapsed time, plus a failure code. Callers bump counters through the small
 * increment methods, update adds frame time and, while timeTip is on, plays a tick sound once per
 * timeTipSpan; init, also reached through reset, zeroes the tallies between runs.
 */
package com.prilevel.world3d;

import com.prilevel.resource.AudioProcess;

public class GameRunningData {
	/**
	 * Failure reasons; init sets failedCode to 0, the same value as failedCode_die.
	 */
	public static int failedCode_targetRunned = 1;
	public static int failedCode_timeOut = 2;
	public static int failedCode_discover = 3;
	public static int failedCode_die = 0;
	int killEnemyNum,headShotNum,hitNum,maxComboKillNum;//击杀敌人数，爆头数，击中数
	int shotNum;//射击数
	float costTime;//耗时
	float leftTime;//剩余时间
	int allSpecifiedEnemyNum=0;//特定敌人总数
	int killSpecifiedEnemyNum;//特定敌人被击毙数
	int runnedSpecifiedEnemyNum;//特定敌人逃离数
	int money = 0;//赚得金币数
	int exp=0;  //赚的经验值
	int failedCode;
	boolean timeTip=false;
	/**
	 * Seconds between tick sounds; init does not touch it.
	 */
	float timeTipSpan=1;
	float timeTipTime=0;
	int killingEnemyNum=0;
	int killEnemyNum_inEndlessStage=0;
	
	
	public void reset() {
		init();
	}
	public GameRunningData() {
		
	}
	
	public void init() {
		costTime=0;
		leftTime =0;
		killEnemyNum=0;
		headShotNum=0;
		hitNum=0;
		shotNum=0;
		killSpecifiedEnemyNum=0;
		runnedSpecifiedEnemyNum=0;
		allSpecifiedEnemyNum=0;
		maxComboKillNum=0;
		
		money = 0;
		exp = 0;
		timeTip=false;
		
		timeTipTime=0;
		killingEnemyNum=0;
		
		failedCode=0;
		killEnemyNum_inEndlessStage=0;
	}
	
	public void initEndlessStage() {
		// Clears only the endless-stage kill count; the overall kill total keeps running.
		killEnemyNum_inEndlessStage=0;
	}
	
	
	
	public void update(float deltaTime){
		costTime+=deltaTime;
		
		if(timeTip){
			timeTipTime+=deltaTime;
			// The counter goes back to 0 rather than subtracting the span, so leftover time is
			// dropped: steps of 0.4 s reach 1.2 on the third frame, play once, and start again
			// from 0.
			if(timeTipTime>timeTipSpan){
				AudioProcess.playSound("data/audio/timeTip.ogg", 1);
				timeTipTime=0;
			}
		}
	}
	
	public void setCostTime(float time){
		costTime=time;
	}
	public float getCostTime(){
		return costTime;
	}
	
	public void setLeftTime(float time){
		leftTime = time;
	}
	public float getLeftTime(){
		return leftTime;
	}
	public void killEnemy(){
		killEnemyNum++;
		// Each kill counts toward both the run total and the endless-stage total.
		killEnemyNum_inEndlessStage++;
	}
	public int getKillEnemyNum(){
		return killEnemyNum;
	}
	public int getKillEnemyNum_inEndlessStage(){
		return killEnemyNum_inEndlessStage;
	}
	public void killingEnemy(){
		killingEnemyNum++;
	}
	public int getKillingEnemyNum(){
		return killingEnemyNum;
	}
	
	public void headShot(){
		headShotNum++;
	}
	public int getHeadShotNum(){
		return headShotNum;
	}
	
	public void onceShot(){
		shotNum++;
	}
	public int getShotNum(){
		return shotNum;
	}
	
	public void hitEnemy(){
		hitNum++;
	}
	public int getHitEnemy(){
		return hitNum;
	}
	
	public int getkillSpecifiedEnemyNum(){
		return killSpecifiedEnemyNum;
	}
	public void killSpecifiedEnemyNum(){
		killSpecifiedEnemyNum++;
	}

	public int getRunnedSpecifiedEnemyNum(){
		return runnedSpecifiedEnemyNum;
	}
	public void runnedSpecifiedEnemyNum(){
		runnedSpecifiedEnemyNum++;
	}
	
	public int getallSpecifiedEnemyNum(){
		return allSpecifiedEnemyNum;
	}
	public void addAllSpecifiedEnemyNum(){
		allSpecifiedEnemyNum++;
	}
	
	public void addMoney(int money){
		this.money += money;
	}
	public int getMoney(){
		return money;
	}
	
	public void setMaxComboNum(int num){
		// Overwrites rather than keeping the larger value, so the caller must pass the best combo
		// so far.
		this.maxComboKillNum = num;
	}
	public int getMaxComboKillNum(){
		return maxComboKillNum;
	}
	
	public void addExp(int exp){
		this.exp += exp;
	}
	public int getExp(){
		return exp;
	}
	
	public int getFailedCode(){
		return failedCode;
	}
}
