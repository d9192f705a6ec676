/*
 * A horizontal strip of maxChapterNum chapters, each 800 wide, scrolled by moving the group's x,
 * where startX is the x at which the first chapter is in view. The id helpers convert between a
 * chapter index and the group x, and the remaining methods forward to every chapter.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class ChapterGroup extends CGroup {
    //最大章节数
    public static final int maxChapterNum = 14;
    //示意滑动到的位置
    public float startX = 0;
    //包含了所有的章节
    Chapter[] chapters;
    CScreen screen;

    public ChapterGroup(float x, float y, float width, float height,CScreen _screen) {
        super(x, y, width, height);
        screen = _screen;
        initUIs();
        initStates();
    }


    @Override
    public void initUIs() {
        chapters = new Chapter[maxChapterNum];
        for(int i = 0;i<maxChapterNum;i++){
            chapters[i] = new Chapter(0+i*800, 0, 800, 260,i,screen);
            addActor(chapters[i]);
        }

        setWidth(800*maxChapterNum);
        setHeight(260);
    }

    public int getSelectedId() {
        //index为已选中的active的索引
        int index = (int) (Math.abs(getX() - startX) / 800);
        // Keeps the index within 0..13, even when the strip is dragged past either end.
        index = MathUtils.clamp(index, 0, maxChapterNum - 1);
        return index;
    }

    public float getX_BySeletedId(int id) {
        // Inverse of the selection: with startX 0, id 3 gives x=-2400.
        return -id * 800 + startX;
    }

    public int getSelectedId_ByX() {
        //index为已选中的active的索引
        int index = (int) ((startX - getX() + 400) / 800);
        index = MathUtils.clamp(index, 0, maxChapterNum - 1);
        return index;
    }

    public void cancelResponed() {
        //取消按键事件的响应
        for(int i=0;i<chapters.length;i++){
            chapters[i].cancleResponed();
        }
    }

    public void updateUI() {
        for(Chapter chapter:chapters){
            chapter.updateUI();
        }
    }

    public void unLockNextLv() {
        for(Chapter chapter:chapters){
            chapter.unLockNextLv();
        }
    }

    @Override
    public void initStates() {
    }

}
