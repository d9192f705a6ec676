/*
 * Builds a chapter-selection panel inside a framed screen: a chapter list, a title banner whose
 * chapter number is drawn with digit images, left and right arrow buttons, and a reward video
 * widget. The constructor creates every actor first and only then positions the chapter list, so
 * initUIs must run before initStates. Both arrow buttons share one listener shape that dispatches
 * on the button id to onForward or onBackward, and each of those hands off to the chapter list.
 * show and hide switch visibility together with the game's feature view, and show refreshes level,
 * chapter list and video state from the Army it receives.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.VideoGroup;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class ScenePanel extends FramePanel {
    CButton backwardBtn;
    CImage chapterImage;
    public ChapterSelectPanel chapterSelectPanel;
    CButton forwardBtn;
    VideoGroup videoGroup;
    /**
     * These are final int constants, so they are compile-time constants and can serve as case
     * labels in addBtn1 and in the click listener.
     */
    final int forwardBtnId = 20, backwardBtnId = 21;

    /**
     * Two digit slots for the chapter number; slot 1 holds the low digit and is hidden for
     * one-digit numbers.
     */
    CImage[] numImage = new CImage[2];
    /**
     * Indexed by digit value, so numTexs[7] is the image for the digit 7.
     */
    TextureRegion[] numTexs = new TextureRegion[10];

    public ScenePanel(float x, float y, float width, float height, CScreen screen) {
        super(x, y, width, height, screen);
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        super.initUIs();
        addActor(chapterSelectPanel = new ChapterSelectPanel(0, 100, 800, 270, screen, this));
        addActor(chapterImage = new CImage(0, 375, 800, 38, Resource2d.getTextureRegion("menu/chapter")));

        for (int i = 0; i < numTexs.length; i++) {
            numTexs[i] = Resource2d.getTextureRegion("menu/" + i);
        }

        for (int i = 0; i < numImage.length; i++) {
            // Slot x comes from the width of the digit texture with the same index. With a
            // 20-pixel width, slot 0 sits at 477 and slot 1 at 1*(20+3)+477 = 500.
            numImage[i] = new CImage(i*(numTexs[i].getRegionWidth() + 3) + 477, 375, numTexs[i]);
            addActor(numImage[i]);
        }

        // Id 0 starts the title at chapter 1: one digit, with slot 1 hidden.
        updateChapterTitle(0);

        // Both arrows use the same image; addBtn1 flips the backward one horizontally so it points
        // the other way.
        addBtn1(8, 214, "fr/forward_btn", "fr/forward_btn", CButton.HitStyle.zoomSmall, backwardBtnId);
        addBtn1(757, 214, "fr/forward_btn", "fr/forward_btn", CButton.HitStyle.zoomSmall, forwardBtnId);
        addActor(videoGroup = new VideoGroup(658, 369, 160, 50, screen.game, VideoData.REWARDTYPE_BULLION));
    }

    public void initBtns(){
    }

    @Override
    public void initStates() {
        chapterSelectPanel.initLocate();
    }

    @Override
    public void hide(boolean bLeft) {
        setVisible(false);
        screen.game.hideFeatureView();
    }

    @Override
    public void show(COwner dat) {
        setVisible(true);
        // dat must be an Army, or this cast throws.
        updateUI_menuBar((Army) dat);
        screen.game.showFeatureView();
        UpdateUI_Video();
    }

    public void UpdateUI_Video() {
        videoGroup.UpdateUI();
    }

    public void updateUI_menuBar(Army army) {
        updateLevelUI(army.getLevel());
        chapterSelectPanel.updateUI();
    }

    // Shows the 1-based chapter number with one or two digit images
    public void updateChapterTitle(int chapterId) {
        // The id is 0-based, so chapter 11 is shown as 12: high 1, low 2.
        int chapterNum = chapterId + 1;
        // Only chapterNum up to 99 fits, since high must be a valid index into numTexs.
        if (chapterNum < 10) {
            numImage[0].updateBg(numTexs[chapterNum]);
            numImage[1].setVisible(false);
        } else {
            int high = chapterNum / 10;
            int low = chapterNum % 10;
            numImage[0].updateBg(numTexs[high]);
            numImage[1].updateBg(numTexs[low]);
            numImage[1].setVisible(true);
        }
    }

    public void showNextChapter(Army dat) {
        // Makes the same chapter-list call as the forward arrow, then refreshes the level display
        // and the chapter list.
        chapterSelectPanel.onBackward();
        updateUI_menuBar(dat);
    }

    public void unLockNextLv() {
        chapterSelectPanel.unLockNextLv();
    }

    // ===========================================================================================
    // 构造按钮/添加
    // ===========================================================================================
    public void addBtn1(float x, float y, String upImage, String downImage, CButton.HitStyle style, final int _id) {
        TextureRegion upReg = Resource2d.getTextureRegion(upImage), downReg = Resource2d.getTextureRegion(downImage);
        CButton btn = new CButton(x, y, null, upReg, downReg, style);
        // Only the two known ids are stored in fields and sized to 36 by 61. Any other id still
        // gets a listener and is added to the panel.
        switch (_id) {
            case forwardBtnId:
                forwardBtn = btn;
                forwardBtn.setWH(36, 61);
                break;
            case backwardBtnId:
                backwardBtn = btn;
                backwardBtn.setFlip(true, false);
                backwardBtn.setWH(36, 61);
                break;
            default:
                break;
        }
        setListener1(btn, _id);
        addActor(btn);
    }

    public void setListener1(Actor a, final int _id) {
        a.addListener(new ClickListener() {

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                switch (_id) {
                    case forwardBtnId:
                        onForward();
                        break;
                    case backwardBtnId:
                        onBackward();
                        break;
                    default:
                        break;
                }
                // The id-based action runs before ClickListener's own click handling.
                super.clicked(event, x, y);
            }
        });
    }

    public void onForward() {
        chapterSelectPanel.onBackward();
    }

    public void onBackward() {
        chapterSelectPanel.onForward();
    }

    @Override
    public void onBack() {
        // The screen handles the back key first, then the frame runs its own back behaviour.
        screen.on_backKey();
        super.onBack();
    }

    @Override
    public void onShop(int id) {
        screen.onShop(id);
    }

    @Override
    public void onAddMoney() {
        screen.onShopBullion(true);
        super.onAddMoney();
    }

}
