/*
 * Draws a HUD block with a health bar and an armour bar, each an animated progress strip with a
 * frame image on top, plus an armour icon and a hero portrait. The bars are refilled from an
 * `Army` in one call by `updateUIView`, or set one at a time through the two setters.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class ArmyBleed extends CGroup {

    AnimationProgress bleedProgress;
    AnimationProgress armourProgress;
    CImage bleedFr;
    CImage armourFr;
    CImage armourIcon;
    CImage heroIcon;

    public ArmyBleed(float x, float y, float width, float height) {
        super(x, y, width, height);
        initUIs();
    }
    @Override
    public void initStates() {

    }
    @Override
    public void initUIs() {
        TextureRegion[] bleed_pr = new TextureRegion[2];
        bleed_pr[0] = Resource2d.getTextureRegion(
                "main/bleed_pr1");
        bleed_pr[1] = Resource2d.getTextureRegion(
                "main/bleed_pr2");
        // Both bars are added before their frames, so each frame draws over its bar.
        addActor(bleedProgress = new AnimationProgress(   //血条
                47, 43,
                224,22,
                bleed_pr,
                new float[]{180,17},
                new boolean[]{},
                false
        ));

        TextureRegion[] armour_pr = new TextureRegion[2];
        armour_pr[0] = Resource2d.getTextureRegion(
                "main/armour_pr1");
        armour_pr[1] = Resource2d.getTextureRegion(
                "main/armour_pr2");
        addActor(armourProgress = new AnimationProgress(   //盾条
                94, 23,
                224,22,
                armour_pr,
                new float[]{180,17},
                new boolean[]{},
                false
        ));

        addActor(armourFr = new CImage(92,18, Resource2d.getTextureRegion("main/armour_fr")));



        addActor(bleedFr = new CImage(37,39, Resource2d.getTextureRegion("main/bleed_fr")));



        addActor(armourIcon = new CImage(
                57, 18,
                54,22,
                Resource2d.getTextureRegion("main/armour_icon")
        ));
        // Stretching makes the icon region fill the 54×22 box given above.
        armourIcon.setStretch(true);

        addActor(heroIcon = new CImage(
                -2,0,
                Resource2d.getTextureRegion("main/hero")
        ));
    }

    /**
     * Reads both percentages from the army and passes `false` as the second argument, unlike the
     * single-bar setters which pass `true`. It also prints the armour value to the log each call.
     */
    public void updateUIView(Army owner) {
        armourProgress.setProgress(owner.getArmourPercent(), false);

        bleedProgress.setProgress(owner.getLivePercent(), false);
        Print.println("armour percent", ""+owner.getArmourPercent());
    }


    /**
     * Resets only the health bar to 1; the armour bar keeps its last value.
     */
    public void init(){
        bleedProgress.setProgress(1, false);
    }

    public void setBleedProgress(float percent) {
        bleedProgress .setProgress(percent, true);
    }
    public void setArmourProgress(float percent) {
        armourProgress .setProgress(percent, true);
    }
}
