/*
 * Draws a named background image stretched over its own bounds and then its children on top, with
 * `setButton` supplying the button child.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.xs.common.CGroup;

public class ButtonPanel extends CGroup {

    ExtendHitButton button;
    String bgStr;
    TextureRegion bg;

    public ButtonPanel(float x, float y, float width, float height, String bgStr_) {
        super(x, y, width, height);
        bgStr = bgStr_;
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {

        // The name is resolved once at construction; `draw` skips the background if this lookup
        // gives null.
        bg = Resource2d.getTextureRegion(bgStr);

    }

    /**
     * Each call adds another child, while the field keeps only the latest button.
     */
    public void setButton(ExtendHitButton btn){
        button = btn;
        addActor(btn);
    }

    @Override
    public void initStates() {

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (null != bg){
            batch.draw(bg, getX(), getY(), getWidth(), getHeight());
        }
        super.draw(batch,parentAlpha);
    }
}
