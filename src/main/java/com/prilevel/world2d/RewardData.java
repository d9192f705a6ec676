/*
 * Reward entries are reused through a libGDX Pool: getRewardData obtains one and overwrites every
 * field, so no old value leaks in, and free clears the references before returning it. Objects
 * made with the constructor keep partId -1 until it is set.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * One reward shown in a reward dialog: goods of a shop type and id, how many, and for a gun part
 * its part id and the text shown instead of the dialog's. The getRewardData ones come from a pool
 * that free gives them back to.
 */
public class RewardData {
	static final Pool<RewardData> pool=new Pool<RewardData>(){
		@Override
		protected RewardData newObject(){
			// Placeholder values; getRewardData sets every field after obtaining.
			return new RewardData(0, 0, 0);
		}
	};

	int type;
	int id;
	int num;
	/**
	 * -1 means the reward is not a gun part.
	 */
	int partId=-1;
	String dsp;
	TextureRegion icon;

	public RewardData(int type,int id,int num){
		this.type=type;
		this.id=id;
		this.num=num;
	}

	public static RewardData getRewardData(int type,int id,int num,TextureRegion icon){
		return getRewardData(type, id, num, -1, null, icon);
	}

	public static RewardData getRewardData(int type,int id,int num,int partId,String dsp,TextureRegion icon){
		RewardData rd=pool.obtain();
		rd.type=type;
		rd.id=id;
		rd.num=num;
		rd.partId=partId;
		rd.dsp=dsp;
		rd.icon=icon;
		return rd;
	}

	public void free(){
		// Cleared so a pooled entry holds no texture or text while unused.
		icon=null;
		dsp=null;
		pool.free(this);
	}

	public int getType(){
		return type;
	}

	public int getId(){
		return id;
	}

	public int getNum(){
		return num;
	}

	public int getPartId(){
		return partId;
	}

	/**
	 * Null unless given, and then the dialog shows its own text.
	 */
	public String getDsp(){
		return dsp;
	}

	public TextureRegion getIcon(){
		return icon;
	}
}
