/*
 * Renders one achievement row: three level stars, a name and description, reward box and cash
 * amounts, a progress bar with percent text, a completed label and a collect-reward button. The
 * texture array supplied by AchievementGroup is read by fixed index. updateUI stores the owner and
 * picks one of three visibility states from the achievement. Clicking the button grants the reward
 * through the owner's game screen, then asks the enclosing AchievementPanel to refresh every row
 * and the count.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Achievement;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.COwner;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.widget.AnimationProgress;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.NumLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;

public class AchievementWidget extends CGroup{
	/**
	 * Index map: 0 background, 1 star shared by all three stars, 2 box, 3 cash, 4 bar background,
	 * 5 bar fill, 6 collect button.
	 */
	TextureRegion[] texs;
	CImage[] stars  = new CImage[3];
	CImage bg,box,cash,pr_bg;
	LabelWidget name,dsp,completedLabel,progress_num;
	NumLabel boxNum,cashNum;
	AnimationProgress progress;
	CButton getBonusBtn;
	
	Achievement ach;
	float sX = 0;
	AchievementPanel achPanel;
	COwner owner;
	public AchievementWidget(float x, float y, float width, float height,
			Achievement ach,TextureRegion[] texs,AchievementPanel achPanel) {
		super(x, y, width, height);
		this.achPanel = achPanel;
		this.ach = ach;
		this.texs = texs;
		initUIs();
		initStates();
	}

	public void initLabel(){
		name = new LabelWidget(sX+165, 86, 270, 24, 1, Resource2d.font.getFont(), LabelWidget.DrawStyle.mid);
		name.update(ach.getName());
		addActor(name);
		
		dsp = new LabelWidget(sX+165, 78, 270, 40, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.auotSpan);
		dsp.setColor(220/255f, 220/255f, 220/255f, 1);
		dsp.update(ach.getDsp());
		dsp.setSpanY(2);
		addActor(dsp);	
		
		completedLabel = new LabelWidget(sX+370, 30, 170, 28, 1, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.right);
		completedLabel.setColor(Color.GREEN);
		completedLabel.update("Achievement Completed!");
		addActor(completedLabel);
		
		progress_num = new LabelWidget(sX+145, 10, 196, 24, 0.9f, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		progress_num.update(ach.getPercent());
		addActor(progress_num);
		
		boxNum = new NumLabel(sX+559, 50, 30, 22, Resource2d.numYellowFont, LabelWidget.DrawStyle.mid);
		boxNum.update("x"+ach.getRewardBoxNum());
		addActor(boxNum);
		
		cashNum = new NumLabel(sX+500+24, 16, 90, 22, Resource2d.numYellowFont, LabelWidget.DrawStyle.left);
		cashNum.update("x"+ach.getRewardCash());
		addActor(cashNum);
	}

	public void initImages(){
		bg = new CImage(sX+0,0,texs[0]);
		addActor(bg);
		
		stars[0] = new CImage(sX+20,29,texs[1]);
		addActor(stars[0]);
		
		stars[1] = new CImage(sX+61,40,texs[1]);
		addActor(stars[1]);
		
		stars[2] = new CImage(sX+102,29,texs[1]);
		addActor(stars[2]);
		
		box = new CImage(sX+497,46,texs[2]);
		addActor(box);
		
		cash = new CImage(sX+437+24,11,texs[3]);
		addActor(cash);	
		
		pr_bg = new CImage(sX+165,10,197,24,texs[4]);
		pr_bg.setStretch(true);
		addActor(pr_bg);
		
		progress = new AnimationProgress(sX+165+2, 12, 193, 20, new TextureRegion[]{texs[5]},new float[]{197},new boolean[]{true}, true);
		addActor(progress);
		// Overwritten by updateUI in the in-progress state.
		progress.setProgress(0.2f, false);
		
		getBonusBtn = new CButton(sX+200, 10, null, texs[6], texs[6], CButton.HitStyle.zoomBig);
		getBonusBtn.setExtend(30, 30, 10, 10);
		getBonusBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				onBouns();
				super.clicked(event, x, y);
			}
		});
		addActor(getBonusBtn);
		
		
	}

	public void onBouns() {
		// The cast needs owner to be an Army. owner is set only by updateUI, so the row must have
		// been refreshed before the button can work.
		Army army = (Army) owner;
		RewardData[] datas = ach.generateReward(army);
		army.game.menuScreen.showRewardBouns(datas, "Achievement Reward", "You are rewarded:", false, new DialogListener() {
			@Override
			public boolean next() {
				return false;
			}
			@Override
			public boolean done() {
				return true;
			}
			@Override
			public boolean cancle() {
				return false;
			}
			@Override
			public void close() {
			}
		});
		// After the dialog is shown, the achievement's reward is closed out and the whole panel
		// refreshes, so this row's state and the completed count are read again.
		ach.getRewardOver();
		achPanel.updateUI();
	}
	
	public void initUIs() {
		initImages();
		initLabel();
	}

	public void initStates() {
		// Starts each row in the in-progress layout, with the bar and percent shown and the button
		// and completed label hidden.
		init();
	}

	public void updateUI(COwner owner){
		this.owner = owner;
		updateStars();
		dsp.update(ach.getDsp());
		// A completed achievement takes priority over a pending reward. A reward waiting to be
		// collected fills the bar and shows the button; otherwise the bar and percent text show
		// progress.
		if(ach.isCompleted()){
			showComplted();
		}else{
			boxNum.update("x"+ach.getRewardBoxNum());
			cashNum.update("x"+ach.getRewardCash());
			if(ach.isGetReward()){
				showBoundsBtn();
			}else{
				init();
				progress_num.update(ach.getPercentStr());
				progress.setProgress(ach.getPercent(), false);
			}
		}
		
	}
	
	public void updateStars(){
		int star = ach.getLevel();
		for(int i =0;i<stars.length;i++){
			// Shows the first level stars: level 2 shows stars 0 and 1, level 3 or more shows all,
			// and 0 or less shows none.
			if(i<star){
				stars[i].setVisible(true);
			}else{
				stars[i].setVisible(false);
			}
		}
	}
	
	public void init() {
		completedLabel.setVisible(false);
		getBonusBtn.setVisible(false);
		progress_num.setVisible(true);
		progress.setVisible(true);
	}

	public void showBoundsBtn() {
		completedLabel.setVisible(false);
		progress_num.setVisible(false);
		// The bar is drawn full while the reward waits, and only the percent text is hidden.
		progress.setProgress(1f, false);
		getBonusBtn.setVisible(true);
	}

	public void showComplted() {
		// Clears the reward amounts, the bar with its background and the button, then shows only
		// the completed label.
		hideMayHideUI();
		completedLabel.setVisible(true);
	}

	public void hideMayHideUI() {
		hideBouns();
		hideProgress();
		getBonusBtn.setVisible(false);
		completedLabel.setVisible(false);
	}
	
	public void hideBouns(){
		box.setVisible(false);
		cash.setVisible(false);
		boxNum.setVisible(false);
		cashNum.setVisible(false);
	}
	
	public void hideProgress(){
		progress.setVisible(false);
		progress_num.setVisible(false);
		pr_bg.setVisible(false);
	}
}
