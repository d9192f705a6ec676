/*
 * Draws a framed panel for picking one of four gun properties (power, magazine size, fire rate,
 * stability) and upgrading it. A column of four CheckImages works as a single choice: a touch on
 * one unchecks all four, checks the touched one and shows the "next" state only on its matching
 * UpgradeProgress bar. upgrade() then raises the chosen bar by 0.1f. If nothing is chosen yet, the
 * first call only selects power. showGun clears both the checks and the bars, so the next upgrade
 * starts again from the power selection.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.DrawNinePath;
import com.prilevel.world2d.widget.CheckImage;
import com.prilevel.world2d.widget.UpgradeProgress;
import com.xs.common.CGroup;

public class GunInfPanel extends CGroup {

	// 竖线
	final float x_hLine = 160;
	/**
	 * frm2 and hLine point to the same "line" region, so the frame edges and the divider share one
	 * texture.
	 */
	TextureRegion frm1, frm2, hLine;

	// power switchBtn
	TextureRegion ciBg;
	CheckImage powerCI, magazineSizeCI, fireRateCI, stabilityCI;
	/**
	 * Null means no property is chosen, and upgrade() relies on that.
	 */
	CheckImage curSelectProperty = null;
	final float w_checkImage = 155, h_checkImage = 35;

	// power progress
	UpgradeProgress power_UP, magazineSize_UP, fireRate_UP, stability_UP;
	final float w_upProgress = 202, h_upProgress = 21;

	public GunInfPanel(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		frm1 = Resource2d.getTextureRegion("line_roll");// 框
		frm2 = hLine = Resource2d.getTextureRegion("line");// 竖线
		// 外框的宽高
		float w_rest = frm1.getRegionWidth();
		float h_rest = frm1.getRegionHeight();
		// power
		ciBg = Resource2d.getTextureRegion("red");
		powerCI = new CheckImage(w_rest, h_rest, w_checkImage, h_checkImage,
				Resource2d.getTextureRegion("power"), ciBg);
		powerCI.setChecked(false);
		powerCI.setSpan(2, 10);
		addSelectLister(powerCI);
		addActor(powerCI);
		magazineSizeCI = new CheckImage(w_rest, h_rest + h_checkImage, w_checkImage,
				h_checkImage, Resource2d.getTextureRegion("magazine size"), ciBg);
		magazineSizeCI.setChecked(false);
		addActor(magazineSizeCI);
		magazineSizeCI.setSpan(2,10);
		addSelectLister(magazineSizeCI);
		fireRateCI = new CheckImage(w_rest, h_rest+h_checkImage*2, w_checkImage,
				h_checkImage, Resource2d.getTextureRegion("fire rate"), ciBg);
		fireRateCI.setChecked(false);
		fireRateCI.setSpan(2, 10);
		addSelectLister(fireRateCI);
		addActor(fireRateCI);
		stabilityCI = new CheckImage(w_rest, h_rest+h_checkImage*3, w_checkImage,
				h_checkImage, Resource2d.getTextureRegion("stability"), ciBg);
		stabilityCI.setChecked(false);
		stabilityCI.setSpan(2, 10);
		addSelectLister(stabilityCI);
		addActor(stabilityCI);
		// power progress
		power_UP = new UpgradeProgress(x_hLine + 12, h_checkImage / 2 - h_upProgress / 2 + 6, w_upProgress, h_upProgress);
		addActor(power_UP);
		magazineSize_UP = new UpgradeProgress(x_hLine + 12, h_checkImage * 3 / 2 - h_upProgress / 2 + 6, w_upProgress, h_upProgress);
		addActor(magazineSize_UP);
		fireRate_UP = new UpgradeProgress(x_hLine + 12, h_checkImage * 5 / 2 - h_upProgress / 2 + 6, w_upProgress, h_upProgress);
		addActor(fireRate_UP);
		stability_UP = new UpgradeProgress(x_hLine + 12, h_checkImage * 7 / 2 - h_upProgress / 2 + 6, w_upProgress, h_upProgress);
		addActor(stability_UP);
		
	}

	@Override
	public void initStates() {

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// 边框
		DrawNinePath.drawFrame(batch, getX(), getY(), getWidth(), getHeight(), frm1, frm2);
		// 竖线
		batch.draw(hLine, getX()+x_hLine, getY(), hLine.getRegionWidth() * 0.5f, getHeight());
		// Children are drawn last so the check images and bars appear over the frame and divider.
		super.draw(batch, parentAlpha);
	}
	
	// 设置选中属性,更改check状态
	public void setSelectProproty(CheckImage curSelectProperty){
		// All four are cleared before the chosen one is checked, so at most one stays checked.
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);
		curSelectProperty.setChecked(true);
		setUpgradeProgress(curSelectProperty);
		// This is stored only after the checks and bars are updated, and upgrade() reads it to
		// pick which bar to raise.
		this.curSelectProperty = curSelectProperty;
	}
	
	// 添加切换监听器
	public void addSelectLister(final CheckImage ci){
		ci.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				setSelectProproty(ci);
				// Delegating keeps ClickListener's own press tracking working after the selection
				// changes.
				return super.touchDown(event, x, y, pointer, button);
			}
			
		});
	}
	
	// 设置升级进度条
	public void setUpgradeProgress(CheckImage image){
		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);
		// An image that matches none of the four leaves every bar with its next state hidden.
		if(image.equals(powerCI)){
			power_UP.setShowNext(true);
		}
		if(image.equals(magazineSizeCI)){
			magazineSize_UP.setShowNext(true);
		}
		if(image.equals(fireRateCI)){
			fireRate_UP.setShowNext(true);
		}
		if(image.equals(stabilityCI)){
			stability_UP.setShowNext(true);
		}
	}
	
	// 升级
	public void upgrade(){
		// On the first call nothing is raised, only power is selected; later calls add 0.1f to the
		// selected bar.
		if(curSelectProperty == null){
			setSelectProproty(powerCI);
		}else{
			if(curSelectProperty.equals(powerCI)){
				power_UP.upgrade(0.1f);
			}
			if(curSelectProperty.equals(magazineSizeCI)){
				magazineSize_UP.upgrade(0.1f);
			}
			if(curSelectProperty.equals(fireRateCI)){
				fireRate_UP.upgrade(0.1f);
			}
			if(curSelectProperty.equals(stabilityCI)){
				stability_UP.upgrade(0.1f);
			}
		}
	}
	
	public void showGun(int index){
		powerCI.setChecked(false);
		magazineSizeCI.setChecked(false);
		fireRateCI.setChecked(false);
		stabilityCI.setChecked(false);
		power_UP.setShowNext(false);
		magazineSize_UP.setShowNext(false);
		fireRate_UP.setShowNext(false);
		stability_UP.setShowNext(false);
		// Resetting to null makes the next upgrade() select power instead of raising a bar.
		curSelectProperty = null;
	}
	
}
