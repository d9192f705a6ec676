/*
 * One chapter row that holds Chapter.maxLevelNum LevelGroup slots laid out left to right, and
 * forwards cancel, refresh and unlock calls to each slot in turn.
 */
package com.prilevel.world2d.group;

import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class Chapter extends CGroup {
    /**
     * Also used by Card to turn a chapter and slot index into an overall level index.
     */
    public static final int maxLevelNum = 5;
    //单元的宽和高
    static final int cellWidth = 800;
    static final int cellHeight = 260;

    CScreen screen;

    //表示第几个主题 (0开始)
    int id;

    //包含的关卡
    LevelGroup[] levelGroups;

    public Chapter(float x, float y, float width, float height,int _id,CScreen _screen) {
        super(x, y, width, height);
        id = _id;
        screen = _screen;
        initUIs();
    }

    @Override
    public void initUIs() {
        final int x_space=140;
        levelGroups = new LevelGroup[maxLevelNum];
        for (int i = 0; i< levelGroups.length; i++){
            // Slot i starts at x=-2+140*i and is 125 wide, so the fifth slot ends at x=683 inside
            // the 800-wide cell.
            levelGroups[i] = new LevelGroup(-2+i *x_space, 0, x_space-15, cellHeight, id, i, screen);
            addActor(levelGroups[i]);
        }
    }

    public void cancleResponed() {
        //取消按键事件的响应
        for(int i=0;i<levelGroups.length;i++){
            levelGroups[i].cancleResponed();
        }
    }

    public void updateUI() {
        for(LevelGroup group:levelGroups){
            // Stars are refreshed before the countdown UI, which may then hide them again.
            group.updateStar();
            group.updateLeftTimeUI();
        }
    }

    public void unLockNextLv() {
        for(LevelGroup group:levelGroups){
            group.unLockNextLv();
        }
    }

    @Override
    public void initStates() {
    }

}
