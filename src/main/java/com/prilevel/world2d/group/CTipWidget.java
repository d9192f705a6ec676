/*
 * Queues short text tips and shows them one at a time as a framed label that either fades in place
 * or slides in from an edge of an 800 by 480 area. show() appends a Tips entry that captures the
 * current type, frameSpaceY and showTime. When nothing is showing, act() takes the head of the
 * queue, copies those settings back into the fields, then calls layout() to size and place the
 * group and animation() to start the action. Every animation ends with a run action that hides the
 * widget, clears showing and removes the head entry, so the next act() can start the following
 * tip.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

import java.util.ArrayList;

/**
 * 显示提示信息，有多种消失动画
 */
public class CTipWidget extends CGroup {

    /**
     * 飘动窗口
     */
    public static enum Type{
        /**
         * The bottom and top values centre the tip horizontally. The apha variants fade in place,
         * while the move variants slide in from outside the 800 by 480 area and back out.
         */
        bottom_apha,bottom_move,top_apha,top_move,left_move,right_move
    }

    /**
     * Holds the settings in force when show() was called, so later changes to the widget's fields
     * do not alter tips already queued.
     */
    class Tips{
        String str;
        Type type;
        float frameSpaceY;
        float showTime;

        public Tips(Type type, String str, float frameSpaceY, float showTime) {
            this.str = str;
            this.type = type;
            this.frameSpaceY = frameSpaceY;
            this.showTime = showTime;
        }
    }

    /**
     * Builds only the group: this constructor does not call initUIs() or initStates(), so bg and
     * label stay null and type is unset until they are.
     */
    public CTipWidget(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    /**
     * Creates the frame and the label, then hides the widget and disables touch. The given type
     * becomes the default for show(String).
     */
    public CTipWidget(float x, float y, float width, float height, final Type type) {
        super(x, y, width, height);
        this.type=type;

        initUIs();
        initStates();
    }

    CNineImage bg;
    LabelWidget label;

    Type type;//飘动窗口  bottom_apha,bottom_move;top_apha,top_move;left_move,right_move
    float showTime=1;
    /**
     * Upper bound on the label width in layout(). Longer text wraps onto more lines instead of
     * widening the frame.
     */
    float maxWidth=500;
    /**
     * Pending tips. Index 0 is the tip on screen while showing is true.
     */
    ArrayList<Tips> tips=new ArrayList<Tips>();
    public String resourcePrefix = "dg/";
    @Override
    public void initUIs() {
        // Loads the nine regions fr0 to fr8 under resourcePrefix for the nine-part frame.
        TextureRegion[] texs = new TextureRegion[9];
        for (int i =0; i < texs.length; i++) {
            texs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
        }
        // Both children start at zero size, and layout() sizes them for each tip.
        addActor(bg = new CNineImage(0, 0, 0, 0, texs, CNineImage.Style.nine));
        addActor(label = new LabelWidget(0, 0, 0, 0, 1, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center));

    }

    @Override
    public void initStates() {
        // Tips are display only and stay hidden until a queued tip is animated.
        setTouchable(Touchable.disabled);
        this.setVisible(false);
    }

    float fontSpanX=20;
    float fontSpanY=15;

    float frameSpaceY=20;//tip距离上下两侧的距离
    /**
     * Extra vertical offset added to the resting position in layout() and applied to the slide
     * targets in animation().
     */
    float adjust_spanY=2;

    boolean showing=false;


    public void setFrameSpaceY(float frameSpaceY) {
        this.frameSpaceY = frameSpaceY;
    }

    public void setAdjustSpanY(float adjust_spanY) {
        this.adjust_spanY = adjust_spanY;
    }

    /**
     * Fits the label to the text, capped at maxWidth, pads it by fontSpanX and fontSpanY on every
     * side to size the frame and the group, then places the group at its start position for the
     * current type. Example: text 300 wide gives a group 340 wide, centred at x=(800-340)/2=230.
     */
    public void layout(String string){
        label.update(string);
        float width=label.getFontWidth();
        if(label.getFontWidth()>maxWidth){
            width=maxWidth;
        }
        float height=label.caculateHeight(width);

        label.setWidth(width);
        label.setHeight(height);
        label.setX(fontSpanX);
        label.setY(height+fontSpanY);
        float bgWidth=width+2*fontSpanX;
        float bgHeight=height+2*fontSpanY;
        bg.setSize(bgWidth, bgHeight, bgWidth, bgHeight);
        setWidth(bgWidth);
        setHeight(bgHeight);
        // Default placement, which every case of the switch below overwrites.
        setX((800-getWidth())*0.5f);
        setY(frameSpaceY);

        // The apha types are put straight at their resting place. The move types start just
        // outside the area (below y=0, above y=480, left of x=0 or right of x=800) so animation()
        // can slide them in.
        switch (type) {
            case bottom_apha:
                setX((800-getWidth())*0.5f);
                setY(frameSpaceY+adjust_spanY);
                break;
            case bottom_move:
                setX((800-getWidth())*0.5f);
                setY(-getHeight());
                break;
            case top_apha:
                setX((800-getWidth())*0.5f);
                setY(480-frameSpaceY-getHeight()+adjust_spanY);
                break;
            case top_move:
                setX((800-getWidth())*0.5f);
                setY(480);
                break;
            case left_move:
                setX(-getWidth());
                setY(frameSpaceY+adjust_spanY);
                break;
            case right_move:
                setX(800);
                setY(frameSpaceY+adjust_spanY);
                break;
            default:
                break;
        }
    }

    String tmp;
    @Override
    public void act(float delta) {
        // Starts the next tip only when none is on screen. The tip stays in the list until its
        // animation's final run action removes it.
        if(tips.size()>0 && !showing){
            showing=true;
            Tips t=tips.get(0);
            tmp=t.str;
            // Restores the settings captured at queue time, because layout() and animation() read
            // the fields rather than the Tips entry.
            type=t.type;
            frameSpaceY=t.frameSpaceY;
            showTime=t.showTime;

            layout(tmp);
            animation();
        }
        super.act(delta);
    }
    public void animation() {
        AudioProcess.playSound("data/audio/tipdlg.ogg", 1.0f);
        switch (type) {
            case bottom_apha:
                animationApha();
                break;
            case bottom_move:
                // Rises until the bottom edge sits adjust_spanY above y=0. top_move mirrors this
                // against y=480, and the side moves stop flush with x=0 or x=800.
                animationMove(getX(),getY(),getX(),0+adjust_spanY);
                break;
            case top_apha:
                animationApha();
                break;
            case top_move:
                animationMove(getX(),getY(),getX(),480-getHeight()-adjust_spanY);
                break;
            case left_move:
                animationMove(getX(),getY(),0,getY());
                break;
            case right_move:
                animationMove(getX(),getY(),800-getWidth(),getY());
                break;
            default:
                break;
        }
    }

    /**
     * Fades from 0.1 to full alpha in 0.2 s, holds for showTime seconds, fades back to 0.1 in 0.2
     * s, then hides the widget and removes the tip from the queue.
     */
    public void animationApha(){
        setVisible(true);
        getColor().a=0.1f;

        this.addAction(Actions.sequence(Actions.alpha(1f, 0.2f),
                Actions.delay(showTime),
                Actions.alpha(0.1f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                        showing=false;
                        tips.remove(0);
                    }
                })));
    }

    /**
     * Slides to (desX, desY) in 0.2 s, holds for showTime, slides back to the start (x, y), then
     * hides the widget and removes the tip. Alpha is reset to 1 because an earlier fade leaves it
     * at 0.1.
     */
    public void animationMove(float x,float y,float desX,float desY){
        setVisible(true);
        getColor().a=1;

        this.addAction(Actions.sequence(
                Actions.moveTo(desX, desY, 0.2f),
                Actions.delay(showTime),
                Actions.moveTo(x, y, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                        showing=false;
                        tips.remove(0);
                    }
                })));
    }

    /**
     * Drops str only when it equals the last queued text, so repeated identical calls do not
     * stack. Text equal to an earlier, non-last entry is still queued.
     */
    public void show(String str){
        if(tips.isEmpty()){
            tips.add(new Tips(type, str, frameSpaceY, showTime));
        }else {
            Tips temp=tips.get(tips.size()-1);
            if(!temp.str.equals(str)){
                tips.add(new Tips(type, str, frameSpaceY, showTime));
            }
        }
    }

    /**
     * Overwrites the widget's own settings before queuing, so these values also apply to later
     * show(String) calls.
     */
    public void show(Type type,String str, float frameSpaceY, final float showTime){
        this.frameSpaceY=frameSpaceY;
        this.type=type;
        this.showTime=showTime;
        show(str);
    }

    Color oldColor = new Color();
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Puts the group colour, including the alpha changed by the fade actions, on the batch
        // while the children draw. The previous batch colour is restored afterwards so later
        // drawing is unaffected.
        oldColor.set(batch.getColor());
        batch.setColor(getColor());
        super.draw(batch, parentAlpha);
        batch.setColor(oldColor);
    }
}
