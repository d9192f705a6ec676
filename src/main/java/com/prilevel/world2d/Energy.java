/*
 * The count lives in the shared settings so it is saved with them, while the countdown to the next
 * point is held here. update runs the countdown each frame; onPause records the time and onResume
 * feeds the whole elapsed time to update in one step. The price helpers derive bullion from
 * missing points.
 */
package com.prilevel.world2d;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;

/**
 * The energy levels cost, kept in Setting.settingData.egCur. Below maxEg one point comes back
 * every resumeSpanTime seconds, also while the game is paused; it is spent on levels and bought
 * with bullion (egMoney bullion per point, rounded up).
 */
public class Energy {
	static final int maxEg=30;
	static final float resumeSpanTime=300;
	static final float egMoney=0.5f;

	EnergyListener listener;
	ArmySniperGame game;
	float leftResumeTime=resumeSpanTime;
	long pauseTime=-1;

	public Energy(EnergyListener listener,ArmySniperGame game){
		this.listener=listener;
		this.game=game;
	}

	int getCur(){
		return Setting.settingData.egCur;
	}

	public boolean isFull(){
		return getCur()>=maxEg;
	}

	/**
	 * Counts down while below max; each time the countdown runs out a point comes back, and the
	 * listener hears when that fills the energy.
	 */
	public void update(float delta){
		// Does nothing until settings are loaded.
		if(Setting.settingData==null)
			return;
		if(isFull()){
			leftResumeTime=resumeSpanTime;
			return;
		}
		leftResumeTime-=delta;
		// A long step can bring back several points: after 650 seconds with 300 left, the
		// countdown goes to -350, then -50, then 250, returning two points.
		while(leftResumeTime<=0&&!isFull()){
			Setting.settingData.egCur++;
			leftResumeTime+=resumeSpanTime;
			if(isFull()){
				leftResumeTime=resumeSpanTime;
				listener.full();
			}
		}
	}

	/**
	 * Spends num when there is that much; otherwise spends nothing and returns false.
	 */
	public boolean use(int num){
		if(getCur()<num)
			return false;
		Setting.settingData.egCur-=num;
		return true;
	}

	public void add(int num){
		Setting.settingData.egCur+=num;
	}

	/**
	 * Fills the energy up to max.
	 */
	public void resumeEg(){
		if(!isFull())
			Setting.settingData.egCur=maxEg;
		// Restarts the countdown even when already full.
		leftResumeTime=resumeSpanTime;
	}

	/**
	 * How many points are missing to max.
	 */
	public int getFullAdd(){
		return maxEg-getCur();
	}

	/**
	 * How many points are missing to spend num.
	 */
	public int getNeedAdd(int num){
		return Math.max(0, num-getCur());
	}

	/**
	 * The bullion price of num points.
	 */
	public int getEgMoney(int num){
		// Three points cost 1.5, rounded up to 2 bullion.
		return (int)Math.ceil(num*egMoney);
	}

	/**
	 * The bullion price of filling the energy.
	 */
	public int getResumeMoney(){
		return getEgMoney(Math.max(0, getFullAdd()));
	}

	/**
	 * Seconds until the next point comes back.
	 */
	public float getLeftResumeTime(){
		return leftResumeTime;
	}

	public float getPrecent(){
		return Math.min(1f, getCur()/(float)maxEg);
	}

	public String getPrecentStr(){
		return getCur()+"/"+maxEg;
	}

	public void onPause(){
		pauseTime=game.getCurTime();
	}

	/**
	 * Gives back what came back while paused. Resuming without a pause does nothing.
	 */
	public void onResume(){
		if(pauseTime<0)
			return;
		long passed=game.getCurTime()-pauseTime;
		pauseTime=-1;
		// A clock that went back gives no negative step.
		if(passed>0)
			update(passed/1000f);
	}
}
