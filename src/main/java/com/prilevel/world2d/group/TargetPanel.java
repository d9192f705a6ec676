/*
 * Shows a level briefing as a pop-up over a dimmed screen: the boss icon, the mode's target and
 * description, and the money, exp and eg figures for that level. show() fills and positions the
 * labels from LevelInf and picks which buttons appear depending on whether the host is the menu or
 * the play screen. show and hide both animate scale about the centre set in initStates, and hide
 * also fades alpha to 0, which is why show resets alpha to 1. The buttons route to onStart,
 * onClose or onDone, which hand control back to the screen through take(0) or unTake(0).
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.level.LevelInf;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.screen.PlayScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TargetPanel extends CGroup {

	CImage bg;
	EnemyIcon enemyIcon;
	CNineImage nineBg;
	CButton startBtn;
	CButton closeBtn;
	CButton doneBtn;
	
	final int startBtnId=0;
	final int closeBtnId=1;
	final int doneBtnId=2;
	
	CImage desImage;
	LabelWidget dspLabel;
	LabelWidget targetTitleLabel;
	LabelWidget dspTitleLabel;
	LabelWidget targetDspLabel;
	
	CImage moneyImage;
	LabelWidget moneyLabel;
	
	CImage expImage;
	LabelWidget expLabel;
	
	CImage egImage;
	LabelWidget egLabel;
	
	/**
	 * Lower-left corner of the nine-slice frame; labels and the enemy icon are placed relative to
	 * it, e.g. the target title sits at (95+230, 88+251) = (325, 339).
	 */
	final float baseX=95;
	final float baseY=88;
	
	final String resourcePrefix="ds/";
	
	/**
	 * Reused by draw on every frame to save and restore the batch tint without allocating.
	 */
	Color oldColor=new Color();
	CScreen screen;
	
	public TargetPanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen=screen;
		
		initUIs();
		initStates();
	}
	
	public String getResourcePath(String path){
		return resourcePrefix+path;
	}
	
	@Override
	public void initUIs() {
		initBgAndDspIcon();
		initBtn();
		initImage();
		initLabel();
	}
	
	public void initBgAndDspIcon(){
		// A shade stretched to 800x480 at 70% alpha dims whatever is behind the panel.
		bg=new CImage(0, 0,800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a=0.7f;
		addActor(bg);
		
		// The nine regions dg/bg0 to dg/bg8 feed the nine-slice frame.
		TextureRegion[] bgTextureRegions=new TextureRegion[9];
		for (int i = 0; i < bgTextureRegions.length; i++) {
			bgTextureRegions[i]=Resource2d.getTextureRegion("dg/bg"+i);
		}
		
		addActor(nineBg=new CNineImage(baseX, baseY, 616, 330, bgTextureRegions, CNineImage.Style.nine));
		
		addActor(enemyIcon=new EnemyIcon(baseX+23, baseY+70, 0, 0));
		  
	}

	public void initBtn(){
		// Start and done sit almost on the same spot (y 108 and 106); show makes only one of them
		// visible for a given screen type.
		addBtn(373, 108, getResourcePath("start"), getResourcePath("start_l"), CButton.HitStyle.zoomOriginal, startBtnId);
		addBtn(373, 106, getResourcePath("done"), getResourcePath("done_l"), CButton.HitStyle.zoomOriginal, doneBtnId);
		addBtn(646, 347, getResourcePath("cancel"), getResourcePath("cancel"), CButton.HitStyle.zoomSmall, closeBtnId);
	}

	public void initImage(){
		addActor(desImage=new CImage(325, 355, Resource2d.getTextureRegion(getResourcePath("Des"))));
		addActor(moneyImage=new CImage(325, 188, Resource2d.getTextureRegion(getResourcePath("cash"))));
		addActor(expImage=new CImage(465,193, Resource2d.getTextureRegion(getResourcePath("exp"))));
		addActor(egImage=new CImage(590,193, Resource2d.getTextureRegion(getResourcePath("egIcon"))));
	}
	
	public void initLabel(){
		dspTitleLabel=new LabelWidget(baseX+230, baseY+ 251, 390, 0, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.auotSpan);
		dspTitleLabel.update("Description:");
		addActor(dspLabel=new LabelWidget(baseX+230, baseY+ 251, 390, 0, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.auotSpan));
		
		addActor(targetTitleLabel=new LabelWidget(baseX+230, baseY+ 251, 380, 0, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.auotSpan));
		targetTitleLabel.update("Target:");
		targetTitleLabel.setColor(Color.RED);
		// The target text starts 70 units to the right of the "Target:" title on the same line.
		addActor(targetDspLabel=new LabelWidget(baseX+300, baseY+251, 310, 0, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.auotSpan));
		
		
		addActor(moneyLabel=new LabelWidget(baseX+290, baseY+ 105, 66, 20, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.left));
		addActor(expLabel=new LabelWidget(baseX+420, baseY+105, 66, 20, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.left));
		addActor(egLabel=new LabelWidget(baseX+538, baseY+105, 20, 20, Resource2d.numFont.getFont(),LabelWidget.DrawStyle.left));
	}
	
	@Override
	public void initStates() {
		setVisible(false);
		// Transform plus a centred origin let the scale actions in show and hide grow the panel
		// about its middle.
		setTransform(true);
		
		setOrigin(getWidth()*0.5f, getHeight()*0.5f);
	}
	
	public void onStart(){
		// Start hides at once without the fade animation before calling take(0).
		setVisible(false);
		screen.take(0);
	}
	
	public void onClose(){
		// The fade-out is only queued, so unTake(0) runs straight away, before the animation ends.
		hide(false);
		screen.unTake(0);
	}
	
	public void onDone(){
		hide(false);
		screen.unTake(0);
	}
	
	public void addBtn(float x,float y,String dPath,String uPath,CButton.HitStyle hitStyle,final int btnId){
		TextureRegion downTex=Resource2d.getTextureRegion(dPath);
		TextureRegion upTex=Resource2d.getTextureRegion(uPath);
		CButton btn=new CButton(x, y, null,downTex, upTex, hitStyle);
		
		switch (btnId) {
		case startBtnId:
			startBtn=btn;
			break;
		case closeBtnId:
			closeBtn=btn;
			break;
		case doneBtnId:
			doneBtn=btn;
			break;
		default:
			break;
		}
		
		setListener(btn, btnId);
		
		addActor(btn);
	}
	
	public void setListener(Actor actor,final int btnId){
		// touchDown only delegates; the button actions run in clicked.
		actor.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case startBtnId:
					onStart();
					break;
				case closeBtnId:
					onClose();
					break;
				case doneBtnId:
					onDone();
					break;
				default:
					break;
				}
				
				super.clicked(event, x, y);
			}
		});
	}
	
	public void show(LevelInf levelInf,int levelIndex,CScreen screen){
		setVisible(true);
		
		// The menu screen shows start and close, the play screen shows only done, and any other
		// screen keeps the previous button visibility.
		if(screen instanceof MenuScreen){
			startBtn.setVisible(true);
			doneBtn.setVisible(false);
			closeBtn.setVisible(true);
		}else if(screen instanceof PlayScreen){
			startBtn.setVisible(false);
			doneBtn.setVisible(true);
			closeBtn.setVisible(false);
		}
		
		// Scale and alpha are reset because a previous hide leaves alpha at 0; the pop then grows
		// to 105% in 0.1s and returns to 100% in another 0.1s.
		setScale(1);
		this.getColor().a=1f;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),Actions.scaleTo(1, 1, 0.1f)));
		
//		自适应显示label位置
		int modeId=levelInf.getModeId(levelIndex);
		enemyIcon.show(modeId,BossTex.getBossTex(levelInf.getEnemyId_boss(levelIndex)));
		
		// Modes 0, 3, 5, 6 and 7 show only the target line with the mode text; 1 and 2 show the
		// boss name as the target and put the description 31 units lower at baseY+220; 4 is like
		// the first group but leaves the target title's y as it was; any other mode leaves every
		// label as the last show set it.
		switch (modeId) {
		case 0:
		case 3:
		case 5:
		case 6:
		case 7:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			targetTitleLabel.setY(baseY+251);
			targetDspLabel.setY(baseY+251);
			targetDspLabel.update(levelInf.modeDsp[modeId]);
			break;
		case 1:
		case 2:
			targetDspLabel.update(""+DataStr.bossName[levelInf.getBossId(levelIndex)]);
			dspLabel.update("Description: "+levelInf.modeDsp[modeId]);
			dspLabel.setVisible(true);
			dspTitleLabel.setVisible(true);
			dspLabel.setY(baseY+220);
			dspTitleLabel.setY(baseY+220);
			targetTitleLabel.setY(baseY+251);
			targetDspLabel.setY(baseY+251);
			break;
		case 4:
			dspLabel.setVisible(false);
			dspTitleLabel.setVisible(false);
			
			targetDspLabel.setY(baseY+251);
			targetDspLabel.update(levelInf.modeDsp[modeId]);
			break;
		default:
			break;
		}
		
		// Pass status comes from the game's current level id on the screen argument and feeds
		// getMoney; money and exp are shown with a plus sign, the eg cost with a minus.
		boolean passLevel=screen.game.army.isPassLevel(screen.game.levelId);
		moneyLabel.update("+"+levelInf.getMoney(levelIndex,passLevel));
		expLabel.update("+"+levelInf.getExp(levelIndex));
		egLabel.update("-"+levelInf.getEgCost(levelIndex));
	}
	
	@Override
	public void hide(final boolean onStart) {
		setScale(1);
		this.getColor().a=1f;
		
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.parallel(Actions.scaleTo(1f, 1f, 0.1f),Actions.alpha(0, 0.1f)),
				Actions.run(new Runnable() {
				
					@Override
					public void run() {
						setVisible(false);
						if(onStart)
							screen.take(0);
					}
				})));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch tint is set to this group's colour for the children drawn by super.draw, then
		// restored so that later actors are drawn with the earlier tint.
		oldColor.set(batch.getColor());
		
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
