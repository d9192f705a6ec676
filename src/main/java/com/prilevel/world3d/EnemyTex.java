/*
 * Sorts texture name strings into four per-part lists (head, body, arm, leg) and hands one back on
 * request, either the first or a random pick. getType classifies a name by substring so its result
 * can index addTexString, and getcontainEnemyType turns "t0" to "t3" markers in a string into 0/1
 * flags held in one static array.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

class EnemyTex {
	public static final int head=0,body=1,arm=2,leg=3;
	/**
	 * Shared by every caller: each getcontainEnemyType call overwrites it and returns this same
	 * array, so an earlier result changes on the next call.
	 */
	public static int[] containEnemyType=new int[4];
	ArrayList<String> headTexs=new ArrayList<String>();
	ArrayList<String> bodyTexs=new ArrayList<String>();
	ArrayList<String> armTexs=new ArrayList<String>();
	ArrayList<String> legTexs=new ArrayList<String>();
	
	public void addTexString(String str,int type) {
		// Any other type, such as the -1 getType returns for an unmatched name, is dropped without
		// error.
		switch (type) {
		case head:
			headTexs.add(str);
			break;
		case body:
			bodyTexs.add(str);
			break;
		case arm:
			armTexs.add(str);
			break;
		case leg:
			legTexs.add(str);
			break;
			
		default:
			break;
		}
	}
	
	public static int getType(String texName) {
		// Tests run in this order and the first match wins, so a name holding both "head" and
		// "arm" counts as head.
		if(texName.contains("head"))
			return head;
		else if(texName.contains("body")) {
			return body;
		}else if(texName.contains("arm")) {
			return arm;
		}
		else if(texName.contains("leg")) {
			return leg;
		}
		return -1;
	}
	
	public static int[] getcontainEnemyType(String str) {
		for (int i = 0; i < containEnemyType.length; i++) {
			// Plain substring test: "t0_t2" gives [1,0,1,0], and "t12" also sets slot 1.
			if(str.contains("t"+i)){
				containEnemyType[i]=1;
			}else {
				containEnemyType[i]=0;
			}
		}
		return containEnemyType;
	}
	
	/**
	 * isRandom=true picks a random entry in [0, size-1], as MathUtils.random(int) is inclusive;
	 * otherwise the first entry. An unknown type, or a part with no names, gives null.
	 */
	public String getTexStr(int type,boolean isRandom) {
		switch (type) {
		case head:
			if(headTexs.size()==0) {
				return null;
			}else {
				if(isRandom) {
					return headTexs.get(MathUtils.random(headTexs.size()-1));
				}else {
					return headTexs.get(0);
				}
				
			}
		case body:
			if(bodyTexs.size()==0) {
				return null;
			}else {
				if(isRandom) {
					return bodyTexs.get(MathUtils.random(bodyTexs.size()-1));
				}else {
					return bodyTexs.get(0);
				}
				
			}
		case arm:
			if(armTexs.size()==0) {
				return null;
			}else {
				if(isRandom) {
					return armTexs.get(MathUtils.random(armTexs.size()-1));	
				}else {
					return armTexs.get(0);
				}
				
			}
		case leg:
			if(legTexs.size()==0) {
				return null;
			}else {
				if(isRandom) {
					return legTexs.get(MathUtils.random(legTexs.size()-1));
				}else {
					return legTexs.get(0);
				}
				
			}
		default:
			break;
		}
		
		return null;
	}
	
	
}
