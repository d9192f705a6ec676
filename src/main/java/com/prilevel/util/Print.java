/*
 * Static helpers for console output and for event logging keyed by category plus key/value pairs.
 * The flurryLog family wraps a key and value into a map and prints it on Desktop; only the Desktop
 * branches produce output. Bullion purchase logging keeps its source in requestBullionFrom_state,
 * which setRequestBullionFromState sets and getRequestBullionFromString turns into a key. Every
 * event method reads Gdx.app, so the libGDX application must be running.
 */
package com.prilevel.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.resource.Setting;
import com.xs.common.CGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Print {
	public static String levelInf = "LevelInf";
	public static String limitTimeInf = "LimitTimeInf";
	public static String lotteryInf = "LotteryInf";//转盘
	public static String shopInf = "ShopInf";
	public static String bullionInf = "BullionInf";
	public static String roleInf = "RoleInf";
	public static String gunInf = "GunInf";
	static long startTime;
	
	public static boolean supportBullion = false;
	
	/**
	 * Builds one line of the form "str: 0 =v0 1 =v1 ..." with a trailing newline, so a blank line
	 * follows it; an empty list prints just "str: ".
	 */
	public static void println(String str,ArrayList<Vector3> arr) {
		String total = str + ": ";
		for(int i=0;i<arr.size();i++) {
			total += i + " =" + arr.get(i).toString() + " "; 
		}
		total = total + "\n";
		System.out.println(total);
	}
	
	/**
	 * Same layout for a short array, prefixed by title and a colon.
	 */
	public static void println(short []arr,String title) {
		String total = title +":";
		for(int i=0;i<arr.length;i++) {
			total = total + arr[i] + " ";
		}
		total = total + "\n";
		System.out.println(total);
	}
	
	public static void setStartTime(){
		startTime = System.currentTimeMillis();
	}
	/**
	 * Prints the milliseconds since the last setStartTime; before any such call startTime is 0, so
	 * the full epoch time is printed.
	 */
	public static void printTimeCost(String str) {
		System.out.println(str + ":" + (System.currentTimeMillis() - startTime));
	}

	public static void println(String str1,String str2) {
		System.out.println(str1 + ":" + str2);
	}
	
	public static void printlnDebuge(String str1,String str2) {
		// Prints only when CGame.isDebug is set.
		if(!CGame.isDebug) return;
		println(str1,str2);
	}
	
	public static Map<String, String> map;
	public static void flurryLog(String event) {
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
		}
	}
	
	/**
	 * Wraps one key/value pair in a fresh map; on Desktop this prints, for example,
	 * "Desktop:{key=state}".
	 */
	public static void flurryLog(String event,String key,String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		flurryLog(event, map);
	}
	
	

	private static void flurryLog(String event,Map<String, String> map) {
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
		}
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			println("Desktop", map.toString());
		}
	}
	
	
	public static void flurryError(String error) {
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
		}
	}
	
	public static void flurryLog_level(String key,String state) {
		flurryLog(levelInf,key,state);
	}
	
	public static void flurryLog_limitTime(String key,String state) {
		flurryLog(limitTimeInf,key,state);
	}
	
	public static void flurryLog_turntable(String key,String state) {
		flurryLog(lotteryInf,key,state);
	}
	
	public static void flurryLog_shop(String key,String state) {
		flurryLog(shopInf,key,state);
	}
	
	public static void flurryLog_gun(String key,String state) {
		flurryLog(gunInf,key,state);
	}
	
	public static final int requestBullionFrom_buyEg = 0;
	public static final int requestBullionFrom_playTurntable = 1;
	public static final int requestBullionFrom_direct = 2;
	public static final int requestBullionFrom_buyMoney = 3;
	public static final int requestBullionFrom_unLockEquip = 4;
	public static final int requestBullionFrom_buyGun = 5;
	public static final int requestBullionFrom_limitTime = 6;
	
	/**
	 * Which purchase path asked for bullion, one of the requestBullionFrom_ constants; any other
	 * value maps to an empty key.
	 */
	public static int requestBullionFrom_state = 0;
	
	/**
	 * Logs the purchase, then a "success" event under the current source, then a one-time
	 * "bullionInf_payUser" event guarded by the isBillingFlurryLog flag; the flag check is skipped
	 * when settingData is null.
	 */
	public static void flurrLog_bullion_buy(String state) {
		flurryLog(bullionInf,"bullionInf_buy",state);
		flurryLog_bullionFrom("success");
		if(Setting.settingData != null) {
			if(!Setting.settingData.isBillingFlurryLog) {
				Setting.settingData.isBillingFlurryLog = true;
				flurryLog(bullionInf,"bullionInf_payUser","");
			}
		}
	}
	
	public static void flurryLog_bullionFrom(String state) {
		// "request" events are logged only when supportBullion is true; every other state is
		// always logged.
		if(state.equals("request")) {
			if(supportBullion)
				flurryLog(bullionInf,getRequestBullionFromString(),state);
		}else {
			flurryLog(bullionInf,getRequestBullionFromString(),state);
		}
	}
	
	public static void flurryLog_role(String key,String state) {
		flurryLog(roleInf,key,state);
	}
	
	public static void flurryLog_debug(String key,String state) {
		flurryLog("debugInf","debugInf_"+key,state);
	}
	
	public static String getRequestBullionFromString() {
		switch (requestBullionFrom_state) {
		case requestBullionFrom_buyEg:
			return "requestBullionFrom_buyEg";
		case requestBullionFrom_playTurntable:
			return "requestBullionFrom_playTurntable";
		case requestBullionFrom_direct:
			return "requestBullionFrom_direct";
		case requestBullionFrom_buyMoney:
			return "requestBullionFrom_buyMoney";
		case requestBullionFrom_unLockEquip:
			return "requestBullionFrom_unLockEquip";
		case requestBullionFrom_buyGun:
			return "requestBullionFrom_buyGun";
		case requestBullionFrom_limitTime:
			return "requestBullionFrom_limitTime";
		default:
			return "";
		}
	}
	
	/**
	 * Changing the source immediately logs a "goIn" event under the new source's key.
	 */
	public static void setRequestBullionFromState(int state) {
		requestBullionFrom_state = state;
		flurryLog_bullionFrom("goIn");
	}
	
	/**
	 * Only the Desktop branch produces output, in the form "Desktop_Flurry:Category:... type:...
	 * value=...".
	 */
	public static void flurryLogEvent(String category,String eventName,String value) {
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(eventName, value);
		}
		
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			println("Desktop_Flurry", "Category:" + category +" type:"+eventName+" value="+value);
		}
	}
	
	public static void flurryLogEvent(String category,String evnetName,int value) {
		flurryLogEvent(category, evnetName, value+"");
	}
	
    public static int VIDEO_FREEBULLION = 0;
    public static int VIDEO_FREESLOT = 1;
    public static int VIDEO_FREEENERGY = 2;
    
  
	/**
	 * videoCode 0, 1 and 2 match VIDEO_FREEBULLION, VIDEO_FREESLOT and VIDEO_FREEENERGY, and any
	 * other code logs nothing. code passes through GetMotivation, so (1, 2) logs FreeSlot with
	 * "success".
	 */
	public static void flurryLogEvent(int videoCode, int code) {
    	switch (videoCode) {
		case 0:
		    flurryLogEvent("Video", "FreeBullion", GetMotivation( code));
			break;
        case 1:
		    flurryLogEvent("Video", "FreeSlot", GetMotivation(code));
		    break;
        case 2:
		    flurryLogEvent("Video", "FreeEnergy", GetMotivation(code));
		    break;
		}
    }

	/**
	 * Maps 0, 1 and 2 to shown, require and success; anything else, negatives included, yields
	 * "Other".
	 */
	public static String GetMotivation(int nCode)
    {
        switch (nCode)
        {
            case 0:
                return "shown";
            case 1:
                return "require";
            case 2:
                return "success";
        }

        return "Other";
    }
}
