/*
 * Holds the reward details of one kill for an effect: head shot, second kill, combo count and
 * money. Instances are meant to come from the shared static pool through getRewardEffectData and
 * go back through free(), which makes the pool call reset() before reuse.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.utils.Pool;

public class RewardEffectData implements Pool.Poolable{

	
	/**
	 * A single pool serves the whole class, with an initial capacity of 5 and newObject()
	 * supplying a blank instance when it is empty.
	 */
	protected static final Pool<RewardEffectData> pools = new Pool<RewardEffectData>(5) {
   	    @Override
   	    protected RewardEffectData newObject () {
   	        return new RewardEffectData();
   	    }
   	};
	

	boolean headShot;
	boolean secKill;
	int comboNum;
	int money;
	
	public static RewardEffectData getRewardEffectData(boolean headShot, boolean secKill, int comboNum, int money){
		RewardEffectData red = pools.obtain();
		red.set(headShot, secKill, comboNum, money);
	    
	    return red;
	}
	
	public RewardEffectData(){
		
	}
	
	public RewardEffectData(boolean headShot, boolean secKill, int comboNum, int money){
		this.headShot = headShot;
		this.secKill = secKill;
		this.comboNum = comboNum;
		this.money = money;
	}
	
	public void set(boolean headShot, boolean secKill, int comboNum, int money){
		this.headShot = headShot;
		this.secKill = secKill;
		this.comboNum = comboNum;
		this.money = money;
	}
	
	public boolean getHeadShot(){
		return headShot;
	}
	
	public boolean getSecKill(){
		return secKill;
	}
	
	public int getComboNum(){
		return comboNum;
	}
	
	public int getMoney(){
		return money;
	}
	
	/**
	 * Clears the static pool, so it discards the freed instances held for every caller, not just
	 * this one.
	 */
	public void dispose(){
		pools.clear();
	}
	
	public void free(){
		pools.free(this);
	}
	
	@Override
	public void reset() {
		// money is not cleared here, so a pooled instance keeps its old amount until set() writes
		// a new one, as getRewardEffectData always does.
		headShot = false;
		secKill = false;
		comboNum = 0;
	}

}
