/*
 * Zero-sized scene group wrapping a ParticleManager of the given type. showParticle spawns an
 * effect at x, y. draw renders only the manager's live effects and never calls the group's own
 * draw.
 */
package com.prilevel.particle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.xs.common.CGroup;

public class ParticleUI extends CGroup {
    ParticleManager particleManager;

    public ParticleUI(int type) {
        super(0,0,0,0);
        particleManager = new ParticleManager(type);
    }

    @Override
    public void initUIs() {
    }

    public void showParticle(float x,float y){
        particleManager.applayParticle(x,y);
    }

    public void clearParticle(){
        particleManager.clearParticle();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        particleManager.draw(batch,parentAlpha);
    }

    @Override
    public void initStates() {
        // With touch disabled, the particle overlay never takes input away from the actors beneath
        // it.
        setTouchable(Touchable.disabled);
    }
}
