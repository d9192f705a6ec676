/*
 * A vertical slider that sets the play camera's zoom and reports drags to the tutorial. A touch
 * near the knob starts a drag. Each drag event moves btn_y by the vertical change, clamped to
 * min_y..max_y, converts it to a scale through caculateScale() and passes that to
 * playPanel.adjust_camScale(). On release, onDrageTutorial() checks how far the knob sits above
 * min_y before the touch flag is cleared. init() resets the knob to the bottom and hides the
 * panel, and show() reapplies the scale for the current knob position.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.xs.common.CGroup;

public class CamScaleControlPanel extends CGroup {

    TextureRegion bg;
    TextureRegion btn_bg;

    /**
     * Zoom range above 1: the scale runs from 1 at min_y to 1+power at max_y.
     */
    float power = 1.0f;

    boolean isTouchDown = false;
    Vector2 touchDownPosition = new Vector2();
    float min_y =0.0f;
    float max_y=0.0f;

    float btn_y = 0.0f;
    /**
     * Enlargement factor for the knob image while it is held.
     */
    float scale = 1.1f;
    PlayPanel   playPanel;
    public CamScaleControlPanel(int x, int y, int width, int height,PlayPanel _playPanel) {
        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
        initUIs();
        initStates();
        playPanel = _playPanel;
        min_y = 0;
        // Knob travel stops 62 below the top, the same height canResponse() uses for the knob's
        // touch band.
        max_y = height-62;
    }

    @Override
    public void initUIs() {
        bg = Resource2d.getTextureRegion("main/bg_adjust");
        btn_bg = Resource2d.getTextureRegion("main/bt_adjust");
    }

    @Override
    public void initStates() {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only touches on the knob band start a drag. Bubbling is stopped so parent actors
                // do not also handle the touch.
                if (canResponse(x, y)) {
                    isTouchDown = true;
                    touchDownPosition.set(x, y);
                    System.out.println("y="+y+" x="+x);
                    event.setBubbles(false);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (isTouchDown) {
                    // The start point is reset after every drag event, so dy is the movement
                    // since the previous event, not since touch down.
                    float dy = y - touchDownPosition.y;
                    handleDrage(dy);
                    touchDownPosition.set(x, y);
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Must run before isTouchDown is cleared, because onDrageTutorial() acts only
                // while the flag is still true.
                onDrageTutorial();
                isTouchDown = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // The hit area reaches 15 past the sides and the top and 65 below the bottom, so the knob
        // can be grabbed near the panel edges.
        if (x > -15 && x < this.getWidth()+15 && y>-65 && y<getHeight()+15)
            return this;
        return null;
    }

    public void onDrageTutorial(){
        //判断起始位置和目标位置大于一定程度
        if(isTouchDown){
            // Fires the tutorial step once the knob ends more than 10 units above its bottom
            // position.
            if(btn_y-min_y>10){
                playPanel.screen.getTutorialPanel().triggerNext_playTutorial_scaleLen();
            }
        }
    }
    private void handleDrage(float dy) {
        // Example: btn_y=100, dy=30 and max_y=118 give newY=118. The tutorial is told the applied
        // change of 18, not the raw 30.
        float newY = MathUtils.clamp(btn_y + dy, min_y, max_y);
        //计算缩放比例
        float scale = caculateScale(newY);
        //调整移动摄像头
        playPanel.adjust_camScale(scale);

        //向教程通告变化的行为
        playPanel.screen.getTutorialPanel().onDrage_playTutorial_scaleLen(newY - btn_y);

        btn_y = newY;
    }

    public float caculateScale(float y) {
        float _y = MathUtils.clamp(y, min_y, max_y);
        float daltaY = max_y - min_y;
        // Linear map that requires max_y > min_y, that is, a height above 62. With min_y=0,
        // max_y=200 and power 1, y=50 gives 1.25.
        return power * (_y - min_y) / daltaY + 1;
    }

    public void show() {
        setVisible(true);
        playPanel.adjust_camScale(caculateScale(btn_y));
    }

    @Override
    public void hide(boolean b) {
        setVisible(false);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float parentAlpha) {
        if (isVisible()) {
            if (bg != null) {
                // The background is centred horizontally and stretched to the panel height. The
                // knob is drawn btn_y above the bottom.
                spriteBatch.draw(bg, getX() + (getWidth() - bg.getRegionWidth()) / 2, getY(), bg.getRegionWidth(), getHeight());
                if (isTouchDown) {
                    // While held, the knob is drawn scale times larger and shifted left and down
                    // by half its growth, so it stays centred on its resting spot.
                    spriteBatch.draw(btn_bg, getX() + (getWidth() - btn_bg.getRegionWidth()*scale) / 2, getY() + btn_y+(1-scale)*btn_bg.getRegionHeight()/2, btn_bg.getRegionWidth()*scale, btn_bg.getRegionHeight()*scale);
                } else
                    spriteBatch.draw(btn_bg, getX() + (getWidth() - btn_bg.getRegionWidth()) / 2, getY() + btn_y, btn_bg.getRegionWidth(), btn_bg.getRegionHeight());
            }
        }
        super.draw(spriteBatch, parentAlpha);
    }

    public boolean canResponse(float x, float y) {
        // Accepts touches from 35 below the knob's bottom to 15 above its 62-unit height, and up
        // to 15 past either side.
        if (x > -15 && x < this.getWidth()+15 && y>btn_y -35 && y<btn_y +62+15 )
            return true;
        return false;
    }

    /**
     * Puts the knob at min_y, so the camera returns to scale 1.
     */
    public void init() {
        setVisible(false);
        btn_y = min_y;
        playPanel.adjust_camScale(caculateScale(btn_y));
    }
}
