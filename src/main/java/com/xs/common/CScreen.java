/*
 * Implements each Screen callback and a set of game UI hooks with empty bodies, so subclasses
 * override only the ones they need. It also holds the game reference and a listener supplied
 * through setListener.
 */
package com.xs.common;

import com.badlogic.gdx.Screen;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.CScreenListener;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

public class CScreen implements Screen{  
	protected CScreenListener listener; 
	/**
	 * Public and never assigned in this class; it stays null until set from outside.
	 */
	public ArmySniperGame game;
	
	public void setListener(CScreenListener listener) {
		this.listener = listener;
	} 
	
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	public void onShop(int category, int value) {
	}
	
	public void onShop(int type) {
		
	}
	
	/**
	 * Returns null here, so code calling the base version must cope with having no panel.
	 */
	public CGroup popUpPanel(){
		return null;
	}

	public void on_backKey() {
		
	}
	
	public void updateUI() { 
	}
	
	public void showDialog(int type, DialogListener dialogListener, String title,
			String message, boolean hasCancel, int contentFontStartX) {
	}
	
	public void showDialog(int type, DialogListener dialogListener, String title, 
			String message, boolean hasCancel) {  
	}

	public void hideDialog() {
	}

	public void showRewardBouns(RewardData[] rewardData, String title, String content,
			boolean hasCancel, DialogListener dialogListener) {
	}

	public void showNewUnlockAch(Achievement ach) {
	}

	public void showTipWidget(CTipWidget.Type type, String content, float delay, float durationTime) {
	}
	
	public void showEnergyShopPanel() {
	}

	public void onShopBullion(boolean toRight) {
	}

	public void onShopMoney(boolean toRight) {
	}

	public void popDownPanel(CGroup group) {
	}

	public void take(int id) {
	}
	public void unTake(int id) {
	}
}
