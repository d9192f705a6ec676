/*
 * Drives a horizontally scrolling chapter picker whose current index, selectId, is kept between 0
 * and 13. Each step or drag ends with the inner SelectScrollPanel scrolling to the x offset that
 * ChapterGroup gives for that index. Stepping also pushes the index to the ScenePanel title, saves
 * it in Setting.settingData.lastChapterId and refreshes the two arrow buttons. initLocate restores
 * the saved index and places the panel there directly instead of scrolling.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.Setting;
import com.xs.common.CScreen;

//选择关卡Panel
public class ChapterSelectPanel extends SelectPanel {

	ChapterGroup chapterGroup;
	int selectId = 0;
	float scrollPanelDrageVec = 0.5f;
	CScreen screen;
	ScenePanel scenePanel;
	
	public ChapterSelectPanel(float x, float y, float width, float height, CScreen screen,ScenePanel scenePanel) {
		super(x, y, width, height);
		this.screen = screen;
		this.scenePanel = scenePanel;
		initUIs();
	}


	@Override
	public void initUIs() {
		// The same ChapterGroup is kept as the inherited selectGroup and as the typed field, so
		// getX_by_selectId can call ChapterGroup methods on it.
		selectGroup = chapterGroup = new ChapterGroup(0, 0, 0, 0, screen);
		selectScrollPanel = new SelectScrollPanel(selectGroup,this);
		selectScrollPanel.setX(45);
		selectScrollPanel.setY(0);
		// Leaves a 45-pixel margin on each side; for example, a width of 800 gives a 710-wide
		// scroll area starting at x 45.
		selectScrollPanel.setWidth(getWidth() - 45 * 2);
		selectScrollPanel.setHeight(getHeight());
		addActor(selectScrollPanel);
		
	}

	@Override
	public void onForward() {
		// Decrementing and then clamping means a press at index 0 stays at 0 but still rescrolls,
		// retitles and resaves.
		selectId -- ;
		if(selectId < 0){
			selectId = 0;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
		scenePanel.updateChapterTitle(selectId);

		Setting.settingData.lastChapterId = selectId;
		setBtnVisible();
	}

	@Override
	public void onBackward() {
		selectId ++;
		if(selectId > 13){
			selectId = 13;
		}
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
		scenePanel.updateChapterTitle(selectId);

		Setting.settingData.lastChapterId = selectId;
		setBtnVisible();
		
	}
	

	public void initLocate(){
		//选定关卡
		selectId =  Setting.settingData.lastChapterId;
		selectScrollPanel.setWidgtLocX(getX_by_selectId());
		scenePanel.updateChapterTitle(selectId);
		setBtnVisible();
		
	}
	


	@Override
	public void onLocated() {
		// A drag may leave selectId outside 0..13, so it is clamped before the 0.5 second scroll
		// back.
		selectId = MathUtils.clamp(selectId, 0, 13);
		selectScrollPanel.scrollToX(getX_by_selectId(), 0.5f);
	}


	

	@Override
	public float getX_by_selectId() {
		return chapterGroup.getX_BySeletedId(selectId);
	}
	
	
	public int getSelectedId_ByX(){
		// Overwrites selectId with the index ChapterGroup derives from the scroll position, so
		// reading it has a side effect.
		selectId =  chapterGroup.getSelectedId_ByX();
		return selectId;
	}


	@Override
	public void moveEnd() {
		
		selectScrollPanel.setMoveVelocity(scrollPanelDrageVec);
		
	}
	
	
	@Override
	public void onMoving() {
		super.onMoving();
	}
	
	
	public int getCurSelectedId(){
		return selectId;
	}
	
	public boolean getCanResponse(){
		return selectScrollPanel.canResponedTouchEvent;
	}
	
	
	public void updateUI() {
		chapterGroup.updateUI();
	}
	
	public void unLockNextLv(){
		chapterGroup.unLockNextLv();
	}
	
	public void setBtnVisible() {
		
		// At index 0 the backward button hides, and at 13 the forward button hides; in between
		// both show.
		if(isMinSelectedId()){
			scenePanel.backwardBtn.setVisible(false);
		}
		else {
			scenePanel.backwardBtn.setVisible(true);;
		}
		
		if(isMaxSelectedId()){
			scenePanel.forwardBtn.setVisible(false);
		}
		else {
			scenePanel.forwardBtn.setVisible(true);
		}
	}
	
	

	
	public boolean isMinSelectedId(){
		return selectId == 0;
	}
	
	public boolean isMaxSelectedId(){
		return selectId == 13;
	}
	
	
	@Override
	public void cancleResoponed(){
		chapterGroup.cancelResponed();
		super.cancleResoponed();
	}


	@Override
	public float moveDstThresholdX(float distance) {
		// Returns a fixed 200 whatever distance is passed in.
		return 200;
	}


}
