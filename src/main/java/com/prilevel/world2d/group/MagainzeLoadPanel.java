/*
 * Shows a circular reload indicator over the HUD while the army reloads. It starts hidden.
 * show(InfPanel, Army) makes it visible and runs the progress from 0 to 1 over the army's reload
 * time. When the progress ends, the listener fills the magazine, refreshes the InfPanel's gun
 * display, hides the panel and plays the reload sound. init() hides it again for a new round.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.ProgressListenser;
import com.xs.common.CGroup;

public class MagainzeLoadPanel extends CGroup {
    
    CircularProgress progress;
    CImage dsp;
    /**
     * Both values are halved when passed to the progress widget, giving radii of 50 and 46.
     */
    float bg_r = 100;
    float r = 92;

    public MagainzeLoadPanel(float x, float y, float width, float height) {
        super(x, y, width, height);
        initUIs();
        initStates();
    }

    @Override
    public void initUIs() {
        addActor(dsp = new CImage(0, 0, getWidth(), getHeight(), Resource2d.getTextureRegion("main/reload_word")));
        
        TextureRegion pgBg = Resource2d.getTextureRegion("main/reload_bg");
        TextureRegion bg = Resource2d.getTextureRegion("main/reload_pgbg");
        TextureRegion pgUp = Resource2d.getTextureRegion("main/reload_pg");
        // The progress is centred in the 77x77 panel at (38.5, 38.5).
        addActor(progress = new CircularProgress(getWidth() / 2, getHeight() / 2, bg_r / 2, r / 2, pgBg, bg, pgUp, CircularProgress.Type.Up));
    }

    @Override
    public void initStates() {
        setVisible(false);
    }
    
    public void show(final InfPanel infPanel, final Army army)
    {
        setVisible(true);
        // The progress runs from 0 to 1 over army.getReloadTime().
        progress.setProgress(0, 1, army.getReloadTime());
         
        progress.setListener(new ProgressListenser(){

            @Override
            public void end() {
                
                // The magazine is filled before the InfPanel refresh, so the gun display shows the
                // new ammo count.
                army.fillMagazine();
                infPanel.updateUIView(army);
                setVisible(false);
                AudioProcess.playSound("data/audio/reloadBullet2.ogg", 1f);
            }
            
        });
    }
    
    public void init()
    {
        setVisible(false);
    }
}
