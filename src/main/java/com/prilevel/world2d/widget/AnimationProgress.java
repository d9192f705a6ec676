/*
 * Draws a horizontal progress bar made of several textures laid end to end, filled left to right
 * up to the progress fraction. setProgress either jumps straight to a value or starts
 * progressAction to move from the current value to the new one. Each frame, act reads the animated
 * value and calls caculateLoc to find the texture where the fill ends and how far into it, and
 * drawProgress uses those two results. When forceWH is false, the widget size and per-texture
 * widths come from the texture regions instead of the arrays passed in.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.prilevel.world3d.action.ValueAction;
import com.xs.common.CWidget;

public class AnimationProgress extends CWidget{
	boolean addType = true;
	boolean forceWH = true;
	
	float progress = 1;
	float nextProgress = 1;
	ProgressListenser listener;
	ValueAction progressAction = new ValueAction(0.2f,Interpolation.linear);

	boolean changeByAnimation = true;
	TextureRegion[] bgs;
	float [] widths;
	boolean[] scales;
	/**
	 * texId is the index of the texture the fill edge falls in, and texPg is the 0..1 fraction of
	 * that texture that is filled; caculateLoc rebuilds both.
	 */
	float texId = 0,texPg = 0;
	
	public AnimationProgress(float x, float y,float width,float height,TextureRegion[] bgs,float[] _widths,boolean[] _scales,boolean _forceWH) {
		super(x, y, width, height);
		
		this.bgs = bgs;
		this.forceWH = _forceWH;
		widths = _widths;
		scales = _scales;
		setForceWH();
	}
	public void setProgressAddType(boolean type,float pg){
		addType = type;
		progress = pg;
	}
	public void setProgress(float pg,boolean changeByAni){
		setProgress(pg, changeByAni, 0.2f);
	}
	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}
	public void setProgress(float pg,boolean changeByAni,float dur,ProgressListenser listener){
		setProgress(pg, changeByAni, dur);
		this.listener = listener;
	}
	/**
	 * With animation, the action runs from the current progress to pg over dur seconds; without
	 * it, progress changes at once.
	 */
	public void setProgress(float pg,boolean changeByAni,float dur){
		changeByAnimation = changeByAni;
		nextProgress = pg;
		if(changeByAni){
			progressAction.restart();
			progressAction.setDuration(dur);
			progressAction.set(progress, nextProgress);			
		}else{
			progress = pg;
		}
	}
	public void setForceWH(){
		if(!forceWH){
			// size the widget from the textures laid out side by side
			widths = new float[bgs.length];
			scales = new boolean[bgs.length];
			float w = 0;
			for(int i = 0;i<bgs.length;i++){
				w+=bgs[i].getRegionWidth();
				widths[i] = bgs[i].getRegionWidth();
				scales[i] = false;
			}
			float height = bgs[0].getRegionHeight();
			setWidth(w);
			setHeight(height);
		}
	}
	/**
	 * Walks the running total of widths until it reaches the filled width. Example: widths
	 * {50,100}, width 150 and progress 0.5 give prw 75; the first texture ends at 50, so texId
	 * becomes 1 and texPg = (75-150+100)/100 = 0.25. If prw is past every width, texId ends at
	 * widths.length and every texture draws whole.
	 */
	public void caculateLoc(){
		float prw = progress * getWidth();
		float w = 0;
		
		texId = 0;
		texPg = 0;
		for(int i = 0;i<widths.length;i++){
			w += widths[i];
			if(w >= prw){
				texPg = (prw-w+widths[i])/widths[i];
				break;
			}else{
				texId ++;
			}
		}
	}
	public void test(float dt){
		progress -= dt * 0.1f;
		progress = MathUtils.clamp(progress, 0, 1);
	}
	@Override
	public void act(float delta) {
		if(changeByAnimation){
			// A true return from act is taken as the animation being over, so progress is pinned
			// to the end value.
			if(!progressAction.act(delta)){
				progress = progressAction.getVaule();
			}else{
				progress = progressAction.getEnd();
				if(listener!=null)listener.end();
			}
		}
		// Recomputed every frame after progress changes, so drawProgress reads current values.
		caculateLoc();
		super.act(delta);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawProgress(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	public void drawProgress(SpriteBatch batch,float parentAlpha){
		float offsetW = 0;
		for(int i = 0;i<bgs.length;i++){
			if(i<texId){
				batch.draw(bgs[i], getX()+offsetW, getY(), widths[i], getHeight());
				offsetW += widths[i];
			}else if(i==texId){
				if(!scales[i]){
					// clip the texture horizontally instead of scaling it
					float u = bgs[i].getU();
					float u2 = bgs[i].getU2();
					// Shrinking U2 crops the region to the filled fraction, and the old U2 is put
					// back right after because the same region is drawn again every frame.
					bgs[i].setU2(u+(u2-u)*texPg);
					batch.draw(bgs[i], getX()+offsetW, getY());
					bgs[i].setU2(u2);
				}else{
					batch.draw(bgs[i], getX()+offsetW, getY(),widths[i] * texPg,getHeight());
				}
			}
		}
	}
	@Override
	public void initUIs() {
	}
	@Override
	public void initStates() {
	}
}
