/*
 * Grants the reward for a watched video according to the type chosen earlier with SetType: one
 * bullion, an extra free turntable spin, or energy. SetType has to come before Reward, since
 * curType otherwise stays at the bullion default.
 */
package com.prilevel.world2d;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class VideoData {
	

	public static final int REWARDTYPE_BULLION=0;
	public static final int REWARDTYPE_FREESLOT=1;
	public static final int REWARDTYPE_ENERGY=2;
	
	public static final int REWARD_BULLION=1;
	public static final int REWARDE_ENERGY=2;
	
	int curType=0;
	ArmySniperGame game;
	public VideoData(ArmySniperGame game){
		this.game=game;
	}
	
	public void SetType(int type){
		this.curType=type;
	}
	
	public void Reward(){
		Print.println("1111video reward:", " curType="+curType);
		switch (curType) {
		case REWARDTYPE_BULLION:
			game.army.reward("Video Reward", "You gain:", ShopData.goodsType_bullion, 0, 1);
			Print.println("video reward:", "bullion= 1");
			break;
		// Enables the turntable and counts the video spin before the panel refresh, so the
		// refreshed UI shows the new state.
		case REWARDTYPE_FREESLOT:
			Setting.settingData.canTurntabelPlay=true;
			Setting.settingData.perDayFreeSlotTimes_Video++;
			game.army.reward("Video Reward", "You gain:", ShopData.goodsType_Add_FreeSlot, 0, 1);
			game.menuScreen.UpdateUI_TurntablePanel();
			break;
		case REWARDTYPE_ENERGY:
			// Adds REWARDE_ENERGY (2) through the game, then shows the reward notice.
			game.addEg(REWARDE_ENERGY);
			game.army.reward("Video Reward", "You gain:", ShopData.goodsType_Add_Energy, 0, 1);
			break;
		default:
			break;
		}
	}
}
