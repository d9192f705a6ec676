/*
 * Loads one libGDX particle effect from an internal file and texture atlas, then hands out pooled
 * copies placed at world coordinates. load must run before applayParticle, because the pool is
 * created there.
 */
package com.prilevel.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Particle {
	//粒子
	ParticleEffect particle;
	//粒子池
	ParticleEffectPool particlepool;
	
	public Particle(){}
	
	/*
	 * 加载粒子图片(粒子图集名称不变)
	 * 参数 粒子地址
	 */
	public void load(String path, TextureAtlas atlas){
		particle = new ParticleEffect();
		particle.load(Gdx.files.internal(path),atlas);
		
		// The pool is created with room for 5 free effects and keeps at most 10 freed ones.
		particlepool = new ParticleEffectPool(particle,5,10);//粒子池 
	}
	
	
	/*
	 * 根据点坐标(世界坐标)应用一个粒子
	 * 参数 x坐标y坐标
	 * 返回 粒子对象
	 */
	public ParticleEffect applayParticle(float x,float y){
		ParticleEffect tem = particlepool.obtain();
		tem.setPosition(x, y);
		return tem;
	}
	
	public void dispose(){
		if(particle!=null){
			particle.dispose();
			particle = null;
		}
		
		if(particlepool!=null){
			particlepool.clear();
			particlepool = null;
		}
	}
}
