/*
 * A menu button that shows the limited-time offer's countdown and opens the offer when clicked. On
 * every draw it copies the remaining-time text from the screen's LimitTimePanel, so that panel
 * must exist before the button is drawn. Pressing shrinks the button to 90% around its centre and
 * releasing restores it. A click calls the screen's onLimitTime and then plays the button sound.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class LimitTimeBtn extends CGroup {
    
    CImage bg;
    LabelWidget timeLabel;
    MenuScreen screen;

    public LimitTimeBtn(float x, float y, float width, float height,
            MenuScreen screen) {
        super(x, y, width, height);
        this.screen = screen;
        initUIs();
        initStates();
        addEventHandle();
    }

    @Override
    public void initUIs() {
        addActor(bg = new CImage(0, 0, Resource2d.getTextureRegion("menu/limitTime")));
        addActor(timeLabel = new LabelWidget(20, 21, 80, 24, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid));
        timeLabel.setFontScale(0.85f);
        timeLabel.setColor(Color.RED);        
        // This fixed text is overwritten by the first draw call, which copies the real countdown.
        timeLabel.update("22:33:12");
    }

    @Override
    public void initStates() {
        // Transform must be on and the origin centred so the 0.9 press scale shrinks the button
        // around its middle instead of its corner.
        setTransform(true);
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }
    
    public void addEventHandle()
    {
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                
                // The screen is notified before the sound plays and before ClickListener's own
                // handling runs.
                screen.onLimitTime();
                AudioProcess.playSound("data/audio/btn.ogg", 1f);
                super.clicked(event, x, y);
            }
            
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                
                setScale(0.9f);
                return super.touchDown(event, x, y, pointer, button);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }
            
        });
    }
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Refreshing here each frame keeps the button in step with the panel's countdown, which
        // that panel updates in its own act.
        timeLabel.update(screen.getLimitTimePanel().getLeftTimeString());
        super.draw(batch, parentAlpha);
    }
}
