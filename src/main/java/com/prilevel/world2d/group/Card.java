/*
 * A level card in the chapter menu. It shows the scene's card picture, up to three earned stars, a
 * mask and lock while locked, a bonus marker on some levels, and a countdown label on some others.
 * Its level index comes from chapterId and id within a chapter of Chapter.maxLevelNum levels, and
 * its lock state and stars are read from Setting.settingData. A click reaches levelGroup.onCard()
 * in test mode, or when the card is unlocked and its countdown is not running; otherwise the card
 * plays a short scale bounce and an invalid sound. While the countdown runs, the stars are hidden
 * and the label shows the remaining time, refreshed on every draw.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class Card extends CGroup {
    //卡片的类型 表示哪一幅场景的卡片
    CImage card;

    //奖励关卡剩余时间
    LabelWidget leftTimeLW;
    CImage[] star;
    CImage[] starBg;

    //未解锁时的遮罩
    CImage mask;
    //解锁的锁
    CImage lock;
    //奖励动画指示器
    CImage bounsImage;

    final String resourcePrefix = "menu/";

    //卡片的状态
    boolean isLock = true;

    LevelGroup levelGroup;
    //章节号
    int chapterId;
    //索引位
    int id;
    //总序号
    int lvId;

    public Card(float x, float y, float width, float height,int _chapterId,int _id,LevelGroup _levelGroup) {
        super(x, y, width, height);
        levelGroup = _levelGroup;
        //获得卡片的索引位
        chapterId = _chapterId;
        id = _id;
        // A 1-based overall level number: chapter 2, index 3 gives 2*5+3+1=14. The star and lock
        // checks use the 0-based form chapterId*maxLevelNum+id instead.
        lvId=_chapterId*Chapter.maxLevelNum+_id+1;
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        //ui初始化
        final String name = resourcePrefix + "card" + levelGroup.getSceneId();
        addActor(card = new CImage(0, -20, Resource2d.getTextureRegion(name)));

        // The bonus marker is added before the stars, mask and lock, so all of those draw over it.
        if(Setting.isBounsLv(lvId)){
            TextureRegion tr = Resource2d.getTextureRegion("sp/bouns");
            addActor(bounsImage = new CImage(10, 52, 127, 150, tr));
        }
        initStars();

        TextureRegion tr = Resource2d.getTextureRegion("sp/mask");
        // Stretched over the card area so it dims the whole picture while the card is locked.
        mask = new CImage(10, 5, 127, 206, tr);
        mask.setStretch(true);
        addActor(mask);

        tr = Resource2d.getTextureRegion("sp/Lock");
        addActor(lock = new CImage(10, 5, 127, 206, tr));

        initLabel();

    }

    private void initLabel() {
        switch (lvId){
            // Only these overall level numbers get a countdown label. Its text is replaced from
            // leftBounsTimes while the countdown runs.
            case 5:case 15:case 25:case 40:
                addActor(leftTimeLW = new LabelWidget(0, 10, 140, 42, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid));
                leftTimeLW.update("12:33:44");
                break;
        }
    }

    @Override
    public void initStates() {
        initLock();
        // Centres the origin and turns transform on, so the press and bounce scale actions shrink
        // and grow the card around its middle.
        setOrigin(getWidth() * .5f, getHeight() * .5f);
        setTransform(true);
        addClickListener();
    }

    public void initStars() {
        starBg = new CImage[3];
        star = new CImage[3];
        for (int i = 0; i < starBg.length; i++) {
            // Stars sit 30 apart starting at x=20 and are each 45 wide, so neighbouring stars
            // overlap.
            int x=i * 30 + 20;
            starBg[i] = new CImage(x, 12, 45, 42, Resource2d.getTextureRegion("menu/starBg"));
            star[i] = new CImage(x, 12, 45, 42, Resource2d.getTextureRegion("menu/star"));

            addActor(starBg[i]);
            addActor(star[i]);
        }
        updateStar();
    }

    public void updateStar() {
        //更新星级
        int starNum = Setting.settingData.getStarNum(chapterId * Chapter.maxLevelNum + id);
        // Example: starNum 2 shows stars 0 and 1 and hides star 2. The empty backgrounds always
        // stay visible.
        for (int i = 0; i < star.length; i++) {
            if (i < starNum) {
                star[i].setVisible(true);
            } else {
                star[i].setVisible(false);
            }
            starBg[i].setVisible(true);
        }

    }

    /**
     * Hiding hides both stars and backgrounds. Showing defers to updateStar(), so only earned
     * stars come back.
     */
    private void setStarVisible(boolean b) {
        if(!b){
            for (int i = 0; i < star.length; i++) {
                star[i].setVisible(b);
                starBg[i].setVisible(b);
            }
        }
        else
            updateStar();
    }

    //设置卡片的解锁状态
    public void initLock() {
        //如果该关卡小于等于最后的解锁关卡，则解锁该关卡
        if ((chapterId * Chapter.maxLevelNum + id) > Setting.settingData.unLockMinLevelId) {
            // Locked when the 0-based level index is above unLockMinLevelId. An equal index counts
            // as unlocked.
            mask.setVisible(true);
            lock.setVisible(true);
            isLock = true;
        } else {
            mask.setVisible(false);
            lock.setVisible(false);
            isLock = false;
        }
    }

    public void addClickListener() {
        this.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks the card while pressed. touchUp() restores it to full size.
                setScale(0.92f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Test mode opens the level whatever the lock or countdown state.
                if (Setting.test) {
                    levelGroup.onCard();
                } else if (!isLock) {//检验该关卡是否解锁
                    // A card with a countdown refuses entry while its countdown is running.
                    if(leftTimeLW != null && Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)]) {//检验是否倒计时中
                        lockAnimation();
                        AudioProcess.playSound("data/audio/invalid.ogg", 1.0f);
                    }
                    else{
                        levelGroup.onCard();
                        AudioProcess.playSound("data/audio/btn.ogg", 1.0f);
                    }

                }else{
                    lockAnimation();
                    AudioProcess.playSound("data/audio/invalid.ogg", 1.0f);
                }

                super.clicked(event, x, y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    public void onCard() {
    }

    public void onTouchUp() {
        setScale(1);
    }

    public void unlock() {
        //如果已经解锁过了，或者未达到解锁条件，则不触发解锁
        if (isLock && (chapterId * Chapter.maxLevelNum + id) <= Setting.settingData.unLockMinLevelId) {
            mask.setVisible(false);
            lock.setVisible(false);
            isLock = false;
            unLockAnimation();
            AudioProcess.playSound("data/audio/unLock.ogg", 1.0f);
        }
    }

    public void unLockAnimation() {

    }

    public void lockAnimation() {
        // Clears running actions first, so repeated taps restart the bounce: 1.1 in 0.05 s, 0.96
        // in 0.05 s, then back to 1 in 0.1 s.
        clearActions();
        addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.05f, Interpolation.linear), Actions.scaleTo(0.96f, 0.96f, 0.05f, Interpolation.linear), Actions.scaleTo(1, 1, 0.1f, Interpolation.linear)));
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        // Rewrites the label from the stored remaining time on every frame while the countdown
        // runs.
        if(leftTimeLW!=null && leftTimeLW.isVisible() && Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)])
            leftTimeLW.update(TimeUtil.getTimeString_hms(Setting.settingData.leftBounsTimes[Setting.getBounsLvId(lvId)]));

        super.draw(spriteBatch, parentAlpha);
    }

    /**
     * Shows the label and hides the stars while the countdown runs, and the reverse otherwise.
     * Cards without a label are left alone.
     */
    public void updateLeftTimeUI(){
        if(leftTimeLW!=null){
            boolean isVisible = false;
            if(Setting.settingData.startCountBounsTimes[Setting.getBounsLvId(lvId)])
                isVisible = true;
            leftTimeLW.setVisible(isVisible);
            setStarVisible(!isVisible);
        }

    }
}
