/*
 * Keeps two shared static Particle sources, loaded once by load() from Resource2d's atlas. Each
 * instance picks one source by type, collects the effects it obtains in its own list, and draw
 * updates and renders them with the frame delta, dropping finished ones. load() must run before
 * any instance is built, because the constructors copy the static reference at that moment and
 * would otherwise store null.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.prilevel.resource.Resource2d;

import java.util.ArrayList;

public class ParticleManager {
    /*添加效果*/
    public static final int type_add = 0;
    /*开炮效果*/
    public static final int type_fire = 1;

    // 粒子
    ParticleEffect tem;
    // 粒子集合
    ArrayList<ParticleEffect> particlelist = new ArrayList<ParticleEffect>();

    public Particle particle;
    int type = type_add;

    public static Particle particle_add;
    public static Particle particle_fire;

    public static void load(){
        if(particle_add==null){
            particle_add = new Particle();
            particle_add.load("data/ui2d/particleAdd", Resource2d.playAsset.getTextureAtlas());
        }
        if(particle_fire==null){
            particle_fire = new Particle();
            particle_fire.load("data/ui2d/particleFire", Resource2d.playAsset.getTextureAtlas());
        }
    }

    public ParticleManager() {//默认add
        this.particle = particle_add;
    }

    /**
     * An unknown type leaves particle null, so applayParticle would then throw.
     */
    public ParticleManager(int type) {//type must from this class
        this.type = type;
        switch (type){
            case type_add:{
                this.particle = particle_add;
            }break;
            case type_fire:{
                this.particle = particle_fire;
            }break;
            default://unexpected
        }
    }

    /*
     * 应用粒子效果(此处参数为世界坐标)
     * 参数x坐标y坐标
     */
   public void applayParticle(float x, float y) {
	   tem = particle.applayParticle(x, y);
	   tem.setPosition(x, y);
       particlelist.add(tem);
   }

    /*
     * 绘制粒子
     */
    public void draw(SpriteBatch batch,float parentAlpha){ 
    	// The i-- after a removal stops the loop from skipping the element that shifts into slot
    	// i.
    	for(int i=0;i<particlelist.size();i++){
    		ParticleEffect p = particlelist.get(i);
    		particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
    		if (p.isComplete()){
    			// Finished effects are only removed from the list; they are not freed back to the
    			// pool here.
    			particlelist.remove(i);
    			i--;
    		}    		
    	}
    }

    /*
     * 清除粒子效果
     */
    public void clearParticle(){
    	particlelist.clear();
    }
    
    /**
     * Only particle_add is disposed and cleared; particle_fire stays loaded, so a later load()
     * reuses it.
     */
    public static void destory(){
        if(particle_add!=null){
            particle_add.dispose();
            particle_add = null;
        }
    }
}
