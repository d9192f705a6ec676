/*
 * Shows a modal dialog over the 800x480 screen: a dimming shade, then a bottom button bar, a
 * content panel and a title bar, stacked and centered on the point 400,240. show() stores the
 * strings, the listener and the reward array, preHandle() splits a price suffix off the content
 * text, and show(int) runs layout() and then an entrance animation. layout() measures the wrapped
 * content height, sizes the reward icon through getWH, computes the dialog origin and places each
 * child relative to that origin with setSize. Button clicks go to onDone, onCancle or onClose,
 * which ask the DialogListener and call hide(). The hide animation then either advances to the
 * next reward or hides the dialog and frees the rewards.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.PriceLabel;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class CTipDialog extends CGroup{
	/**
	 * Dialog types pick the layout branch, the entrance animation and the bottom bar; the close
	 * type shows only the cancel button.
	 */
	public static final int showDialogType_common=0;
	public static final int showDialogType_unlock=1;
	public static final int showDialogType_reward=2;
	public static final int showDialogType_close=3;
	public static final int showPriceType_money=0;
	public static final int showPriceType_bullion=1;
	CButton doneBtn,cancleBtn;
	CImage bg;
	LabelWidget title,content;
	CImage titleBg;
	CNineImage contentBg,bottomBg;
	/**
	 * content_width is the width of the whole dialog; layout() recomputes content_height on every
	 * show, so its initial 100 only sizes the labels at construction.
	 */
	public float content_width=558,content_height=100,content_topSpanY=20,content_bottomSpanY=30;
	public float bottomBg_height=60,titleBg_height=48;
	public float textStartX=5,spanBtnX=10;
	
	/**
	 * Set by caculateOXY_new; setSize adds dialog_ox and dialog_oy to every child offset, so they
	 * must be computed before any set*Size call.
	 */
	float dialog_w,dialog_h,
	dialog_ox,dialog_oy;
	
	public String titleStr,contentStr;
	public boolean showCancle;
	
	RewardData []rewardData;
	/**
	 * Index of the reward on screen; show(...) resets it to 0 and showNext increments it.
	 */
	int rewardShowId;
	DialogListener listener;
	
	/**
	 * These flags are cleared by the final Runnable of each animation sequence; while either is
	 * true, onDone ignores clicks.
	 */
	boolean isHideAnimation=false;
	boolean isShowAnimation=false;
	
	RewardIconPanel rewardIcon;
	/**
	 * armourTexs is indexed by RewardData.getId() in layout, so armour rewards need an id of 0 or
	 * 1.
	 */
	TextureRegion armourTexs[] = new TextureRegion[2],
			moneyTex,bullionTex,additionMoneyTex,addtionBullionTex,
			freeSlotTex,energyTex;
	PriceLabel priceLabel;
	boolean showPriceLabel=false;
	int showPriceType=showPriceType_money;
	/**
	 * Horizontal inset for the content text, used only when a price label is shown.
	 */
	float contentFontStartX=0;
	public String resourcePrefix="dg/";
	
	/**
	 * closeBtnId gets no button in addBtn, but setListener still routes its clicks to onClose for
	 * any actor given that id.
	 */
	final int doneBtnId=0,cancleBtnId=1,closeBtnId=2;
	CScreen screen;
	/**
	 * initUIs runs before initStates because initStates centers the transform origin on the bounds
	 * passed to super.
	 */
	public CTipDialog(float x,float y,float w,float h,CScreen screen) {
		super(x, y, w, h);
		this.screen=screen;
		initUIs();
		initStates();
	}
	
	/**
	 * These setters change no actor directly; their values take effect at the next layout().
	 */
	public void setBottomBgHeight(float h){
		bottomBg_height=h;
	}
	public void setTitleBg_height(float h){
		titleBg_height=h;
	}
	public void setContentSpanY(float top,float bottom){
		content_topSpanY=top;
		content_bottomSpanY=bottom;
	}
	public void setContetnWidth(float width)
	{
		this.content_width=width;
	}
	/**
	 * Filled by getWH; reward types that getWH does not list keep whatever sizes the previous
	 * reward left.
	 */
	float reward_w=0,reward_h=0,rewardSpanX=0,rewardSpanY=0;
	@Override
	public void initUIs() {
		// The shade is placed at 0,0 and not through setSize, so it covers the whole screen rather
		// than the dialog box.
		addActor(bg=new CImage(0, 0, 800, 480,
				Resource2d.getTextureRegion("sp/shadePiece")));
		bg.setStretch(true);
		bg.getColor().a=0.7f;
		addActor(titleBg=new CImage(0, 0, 
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "top_bar_bg"))));
		
		// Nine-slice frame regions are loaded as prefix + "fr0" through "fr8"; the bottom bar uses
		// "frb0" through "frb8".
		TextureRegion regions[]=new TextureRegion[9];
		for(int i=0;i<regions.length;i++)
			regions[i]=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr"+i));
		addActor(contentBg=new CNineImage(0, 0, 0, 0, regions,CNineImage.Style.nine));
		
		regions=new TextureRegion[9];
		for(int i=0;i<regions.length;i++)
			regions[i]=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb"+i));
		addActor(bottomBg=new CNineImage(0, 0, 0, 0,regions,CNineImage.Style.nine));
		
		TextureRegion smallBtnBg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn")),
				smallBtnDownBg=Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up"));
		addBtn(0, 0, smallBtnBg, smallBtnDownBg,
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ok")), 
				CButton.HitStyle.zoomOriginal, doneBtnId);
		// This y is provisional; setBottomSize positions both buttons again on every layout.
		doneBtn.setY((bottomBg_height-doneBtn.getHeight())*.5f);
		addBtn(0, 0, smallBtnBg, smallBtnDownBg,
				Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "cancel")), 
				CButton.HitStyle.zoomOriginal, cancleBtnId);
		cancleBtn.setY((bottomBg_height-cancleBtn.getHeight())*.5f);
		
		addActor(title=new LabelWidget(0, 0, content_width, content_height, 
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid));
		addActor(content=new LabelWidget(0, 0, content_width, content_height, 
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_mid));
		
		addActor(rewardIcon=new RewardIconPanel(0, 0, 0, 0));
		// These paths use a fixed "dg/" folder, so changing resourcePrefix does not affect them.
		for(int i=0;i<armourTexs.length;i++)
			armourTexs[i]=Resource2d.getTextureRegion("dg/armour"+(i+1));
		moneyTex=Resource2d.getTextureRegion("dg/cash");
		bullionTex=Resource2d.getTextureRegion("dg/bullion");
		 		
		additionMoneyTex=Resource2d.getTextureRegion("sp/cash_props");
		addtionBullionTex=Resource2d.getTextureRegion("sp/b_money");
		freeSlotTex=Resource2d.getTextureRegion("fr/slot_reward");
		energyTex=Resource2d.getTextureRegion("fr/energy_reward");
		// The price label starts hidden with the money image; preHandle changes the image to match
		// the currency.
		addActor(priceLabel=new PriceLabel(0, 0, content_width,
				25, additionMoneyTex, Resource2d.numYellowFont, 
				LabelWidget.DrawStyle.mid));
		priceLabel.setVisible(false);
	}
	
	@Override
	public String getResourcePath(String folder,String fileName){
		return folder+fileName;
	}
	
	/**
	 * Only the done and cancel ids are kept in fields; a button with any other id still gets its
	 * click listener and is added.
	 */
	public void addBtn(float x,float y, TextureRegion bg,TextureRegion down,
			TextureRegion text,CButton.HitStyle style,final int btnId){
		CButton btn=new CButton(x, y, bg, null, down, text,style);
		switch (btnId) {
		case doneBtnId:
			doneBtn=btn;
			break;
		case cancleBtnId:
			cancleBtn=btn;
			break;
		}
		setListener(btn, btnId);
		addActor(btn);
	}
	/**
	 * The click is dispatched by btnId first, and then super.clicked runs to keep the
	 * ClickListener's own handling.
	 */
	public void setListener(Actor actor,final int btnId) {
		actor.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (btnId) {
				case doneBtnId:
					onDone();
					break;
				case cancleBtnId:
					onCancle();
					break;
				case closeBtnId:
					onClose();
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	/**
	 * True on the last reward: with length 3 it is true at index 2. An empty array gives 0 >= -1,
	 * which is true. rewardData must not be null.
	 */
	public boolean isRewardEnd(){
		return rewardShowId>=rewardData.length-1;
	}
	/**
	 * For reward dialogs every reward except the last advances without asking the listener. On the
	 * last one listener.done() must return true, and the shade is set to follow the parent alpha
	 * again so it fades out with the dialog.
	 */
	public void onDone()
	{
		if(isHideAnimation||isShowAnimation)
			return;
		
		if(type==showDialogType_reward){
				if(isRewardEnd()){
					if(listener!=null && listener.done()){
						bg.setChangeAphaByParent(true);
						hide(false);
					}
				}else{//next reward 
					hide(true);
				}
		}else{
			if(listener!=null && listener.done()){
				hide(false);
			}
		}
		
	}
	/**
	 * Unlike onDone, this does not check the animation flags; with no listener, or one returning
	 * false, the dialog stays open.
	 */
	public void onCancle()
	{
		if(listener!=null &&listener.cancle()){
			hide(false);
		}
	}
	/**
	 * Closes without consulting the listener.
	 */
	public void onClose(){
		hide(false);
	}
	@Override
	public void initStates() {
		// Transform must be on for the scale actions to render, and the centered origin makes them
		// grow and shrink about the middle.
		setTransform(true);
		setOrigin(getWidth()*.5f, getHeight()*.5f);
	}
	public void setListener(DialogListener listener){
		this.listener=listener;
	}
	/**
	 * Called from the end of the hide animation; it lays out and animates the next reward using
	 * the stored type.
	 */
	public void showNext(){
		Print.println("rewardShowId", rewardShowId+" length="+rewardData.length);
		rewardShowId++;
		show(type);
	}
	int type;
	public void show(RewardData[] rewardData,int type,
			String titleStr,String contentStr,boolean showCancle,
			DialogListener listener)
	{
		// Delegates with a content inset of 0.
		show(rewardData, type, titleStr, contentStr, showCancle, listener, 0);
	}
	public void show(RewardData[] rewardData,int type,
			String titleStr,String contentStr,boolean showCancle,
			DialogListener listener, int contentFontStartX)
	{
		this.type=type;
		this.titleStr=titleStr;
		this.contentStr=contentStr;
		this.showCancle=showCancle;
		this.listener=listener;
		this.rewardData=rewardData;
		this.rewardShowId=0;
		this.contentFontStartX = contentFontStartX;
		// preHandle must run before show(type), because layout reads showPriceLabel and the
		// rewritten contentStr.
		preHandle();
		show(type);
	}
	
	/**
	 * "$b" also contains "$", so isMoney is true for bullion text too, and the bullion branch is
	 * tested first. For example "Buy$b%50" gives price 50, contentStr "Buy:" and a visible price
	 * label. The text after the last "%" must parse as an int or parseInt throws, and contentStr
	 * must not be null.
	 */
	private void preHandle(){
		
		
		boolean isMoney=contentStr.contains("$");
		boolean isBullion=contentStr.contains("$b");
		int price=0;
		
		if(isMoney||isBullion){
			int id=contentStr.lastIndexOf("%");
			if(id>-1){
				price=Integer.parseInt(contentStr.substring(id+1));
			
				contentStr=contentStr.substring(0,contentStr.indexOf("$"))+":";
				showPriceLabel=true;
			}else{
				// With "$" but no "%", the label's visibility is left here; layout hides it
				// because showPriceLabel is false.
				showPriceLabel=false;
			}
		}else{
			showPriceLabel=false;
			priceLabel.setVisible(false);
		}
		
		// With no "%", price stays 0, so the label is updated to 0 even though it stays hidden.
		if(isBullion)
		{
			priceLabel.update(price);
			priceLabel.setImage(addtionBullionTex);
		}else if(isMoney){
			priceLabel.update(price);
			priceLabel.setImage(additionMoneyTex);
		}
		
			
	}
	
	public void show(int type)
	{
		layout(type);
		
		this.setVisible(true);
		
		showAnimation();
	}
	/**
	 * Switches on the field type, not on a parameter. Common, unlock and close types pulse to 1.05
	 * and back over 0.2s. Rewards start at alpha 0 and scale 2, wait 0.05s, then shrink and fade
	 * in together before the same kind of pulse.
	 */
	public void showAnimation(){
		isShowAnimation=true;
		switch (type) {
			case showDialogType_common:
			case showDialogType_unlock:
				setScale(1);
				getColor().a=1;
				addAction(Actions.sequence(
						Actions.scaleTo(1.05f, 1.05f, .1f),
						Actions.scaleTo(1, 1, .1f),
						Actions.run(new Runnable() {
							public void run() {
								isShowAnimation=false;
								
							}
						})
					));
				AudioProcess.playSound("data/audio/tipdlg.ogg", 1f);
				break;
			case showDialogType_reward:{
				getColor().a=0;
				setScale(2);
				addAction(Actions.sequence(
						Actions.delay(.05f),
						Actions.parallel(
								Actions.alpha(1, .1f),
								Actions.scaleTo(1, 1, .1f)
						),
						Actions.scaleTo(1.02f, 1.02f, .1f),
						Actions.scaleTo(1, 1, .1f),
						Actions.run(new Runnable() {
							public void run() {
								isShowAnimation=false;
								
							}
						})
					));
				AudioProcess.playSound("data/audio/getBouds.ogg", 1f);
				break;
			}
		case showDialogType_close:
			setScale(1);
			getColor().a=1;
			addAction(Actions.sequence(
					Actions.scaleTo(1.05f, 1.05f, .1f),
					Actions.scaleTo(1, 1, .1f),
					Actions.run(new Runnable() {
						public void run() {
							isShowAnimation=false;
							
						}
					})
				));
			AudioProcess.playSound("data/audio/tipdlg.ogg", 1f);
			break;
		}
		
	}
	public float getTitleX(){
		// Centered labels need no inset; the others start textStartX in from the left.
		return title.isAlignmentCenter()?0:textStartX;
	}
	public float getContentX(){
		if(showPriceLabel)
			return contentFontStartX;
		else
			return content.isAlignmentCenter()?0:textStartX;
	}
	/**
	 * For rewards, a non-null description from the current RewardData replaces contentStr.
	 */
	public void layout(int type)
	{
		title.update(titleStr);
		if(type==showDialogType_reward && rewardData[rewardShowId].getDsp()!=null){
			content.update(rewardData[rewardShowId].getDsp());
		}else{
			content.update(contentStr);
		}
		
		switch (type) 
		{
			case showDialogType_reward:
			{
				// Wrap width is the dialog width minus the inset on both sides, e.g. 558 - 2*5 =
				// 548.
				float f=content.caculateHeight(content_width-getContentX()*2);
				RewardData rd=this.rewardData[rewardShowId];
				getWH(rd.getType(), rd.getPartId());
				// Example: text height 40, spans 20 + 30 and reward_h 122 give a content_height of
				// 212.
				content_height=f+content_bottomSpanY+content_topSpanY+reward_h;
				rewardIcon.setVisible(true);
				
				if(rd.getType()==ShopData.goodsType_armour){
					rewardIcon.icon.updateBg(armourTexs[rd.getId()]);
				}else if(rd.getType()==ShopData.goodsType_money){
					rewardIcon.icon.updateBg(moneyTex);
				}else if(rd.getType()==ShopData.goodsType_bullion){
					rewardIcon.icon.updateBg(bullionTex);
				}else if(rd.getType()==ShopData.goodsType_Add_FreeSlot){
					rewardIcon.icon.updateBg(freeSlotTex);
				}else if(rd.getType()==ShopData.goodsType_Add_Energy){
					rewardIcon.icon.updateBg(energyTex);
				}else{
					rewardIcon.icon.updateBg(rd.getIcon());
				}
				
				// The shade stops following the dialog alpha, so it stays dark while one reward
				// fades out and the next fades in.
				bg.setChangeAphaByParent(false);
			}
				break;
			case showDialogType_common:
			case showDialogType_unlock:
			case showDialogType_close:
			{
				float f=content.caculateHeight(content_width-getContentX()*2);
				content_height=f+content_bottomSpanY+content_topSpanY;
				if(showPriceLabel)
				{
					priceLabel.setVisible(true);
					content_height+=priceLabel.getHeight();
				}else{
					priceLabel.setVisible(false);
				}
				rewardIcon.setVisible(false);
				bg.setChangeAphaByParent(true);
			}
			break;
		}
		
		// The origin must be computed before the set*Size calls below, since each of them offsets
		// from it.
		caculateOXY_new();
		
		setTitleSize();
		setContentSize();
		setBottomSize();
		if(rewardIcon.isVisible()){
			setRewardSize();
			
		}
	}
	public void setRewardSize(){
		// The reward panel sits 15 above the bottom bar, inside the content panel.
		setSize(rewardIcon, 0,  bottomBg_height+15, content_width,reward_h);
		rewardIcon.bg.setSize(content_width,reward_h, reward_w, reward_h);
		rewardIcon.icon.setSize(content_width,reward_h, reward_w-rewardSpanX, reward_h-rewardSpanY);
		int goodsType=rewardData[rewardShowId].getType();
		// these reward types show no count
		if(goodsType==ShopData.goodsType_weapon ||
				goodsType==ShopData.goodsType_armour ||
				goodsType==ShopData.goodsType_gunPart
				|| goodsType == ShopData.goodsType_Add_Energy
				|| goodsType == ShopData.goodsType_Add_FreeSlot){
			rewardIcon.num.setVisible(false);
		}else{
			rewardIcon.num.setVisible(true);
			rewardIcon.num.update("x"+rewardData[rewardShowId].getNum());
			// The count label starts at the horizontal center with a width of half the icon's
			// inner width minus 5; for a 261 wide icon with span 40 that is (261-40)*0.5-5 =
			// 105.5.
			float sx=content_width*.5f;
			float w=(reward_w-rewardSpanX)*.5f-5;
			rewardIcon.num.setX(sx);
			rewardIcon.num.setY(25);
			rewardIcon.num.setWidth(w);
		}
		// The light animation spans the icon's horizontal extent, shifted by the baseLight
		// offsets.
		rewardIcon.startLightAnimation
		((content_width-reward_w)*.5f+baseLightX, (content_width+reward_w)*.5f+baseLightY, reward_h);
	}
	public void setRewardSize(float w,float h,float spanX,float spanY)
	{
		reward_w=w;
		reward_h=h;
		this.rewardSpanX=spanX;
		this.rewardSpanY=spanY;
	}
	/**
	 * Gun parts have sizes for partId 0 to 4 only; any other id leaves the previous size in place.
	 */
	public void getWH(int goodsType,int partId){
		switch (goodsType) {
		case ShopData.goodsType_props_bullet:
		case ShopData.goodsType_props_muffler:
		case ShopData.goodsType_props_lifeRecovery:
		case ShopData.goodsType_money:
		case ShopData.goodsType_bullion:
		case ShopData.goodsType_Add_FreeSlot:
		case ShopData.goodsType_Add_Energy:
			setRewardSize(261,122, 40,40);
			break;
		case ShopData.goodsType_gunPart:
			if(partId==0) setRewardSize(228, 84, 60,60);
			if(partId==1) setRewardSize(207, 140, 60,60);
			if(partId==2) setRewardSize(160, 135, 60,60);
			if(partId==3) setRewardSize(280, 117, 60,60);
			if(partId==4) setRewardSize(364, 184, 60,60);
			break;
		case ShopData.goodsType_armour:
			setRewardSize(261,122, 40,36);
			break;
		case ShopData.goodsType_weapon:
			setRewardSize(420,160, 70,80);
			break;
		default:
			break;
		}
	}
	public void setTitleSize()
	{
		// The title band sits above the content panel: with a bottom height of 60 and a content
		// height of 212 it starts at 272 and ends at 320, the full dialog height.
		float dy=bottomBg_height+content_height;
		setSize(title, getTitleX(), dy, content_width, titleBg_height);
		setSize(titleBg, 0, dy, content_width, this.titleBg_height);
	}
	public void setContentSize()
	{
		// The content label is placed content_topSpanY below the panel's top edge.
		float dy=bottomBg_height+content_height-content_topSpanY;
		setSize(content,getContentX(), dy, content_width-getContentX()*2, content_height);
		setSize(contentBg,0, bottomBg_height, content_width, content_height);
		if(this.priceLabel.isVisible())
			setSize(priceLabel, 0, bottomBg_height+15, priceLabel.getWidth(), priceLabel.getHeight());
		contentBg.setDrawWH(content_width,content_height);
	}
	public void setBottomSize()
	{
		if(type==showDialogType_close){
			this.SetBottomSize_CloseType();
			return;
		}
		
		setSize(bottomBg, 0, 0, content_width, bottomBg_height);
		bottomBg.setDrawWH(content_width,bottomBg_height);
		cancleBtn.setVisible(false);
		doneBtn.setVisible(true);
		// With two buttons, cancel sits at the left and done at the right, each spanBtnX from the
		// edge; a lone done button is centered.
		if(this.showCancle)
		{
			cancleBtn.setVisible(true);
			setSize(cancleBtn,spanBtnX,  (bottomBg_height-cancleBtn.getHeight())*.5f,
					cancleBtn.getWidth(), cancleBtn.getHeight());
			setSize(doneBtn,content_width-doneBtn.getWidth()-spanBtnX, 
					(this.bottomBg_height-doneBtn.getHeight())*.5f,
					doneBtn.getWidth(), doneBtn.getHeight());
		}else{
			setSize(doneBtn,(content_width-doneBtn.getWidth())*.5f, 
					(this.bottomBg_height-doneBtn.getHeight())*.5f, 
					doneBtn.getWidth(), doneBtn.getHeight());
		}
	}
	/**
	 * Centers the cancel button using doneBtn's width and height, then shows only cancel.
	 */
	void SetBottomSize_CloseType(){
		setSize(bottomBg, 0, 0, content_width, bottomBg_height);
		bottomBg.setDrawWH(content_width,bottomBg_height);
		doneBtn.setVisible(false);
		cancleBtn.setVisible(true);
		setSize(cancleBtn, (content_width-doneBtn.getWidth())*.5f, 
				(this.bottomBg_height-doneBtn.getHeight())*.5f, 
				doneBtn.getWidth(), doneBtn.getHeight());
	}
	final float baseLightX=-150;
	final float baseLightY=-226;
	public void caculateOXY_new()
	{
		// Centers the box on 400,240, the middle of the 800x480 shade; width 558 and height 320
		// give an origin of 121,80.
		dialog_w=content_width;
		dialog_h=content_height+bottomBg_height+titleBg_height;
		dialog_ox=400-dialog_w*.5f;
		dialog_oy=240-dialog_h*.5f;
	}
	/**
	 * Same as caculateOXY_new but leaves the title bar out of the height.
	 */
	public void caculateOXY()
	{
		dialog_w=content_width;
		dialog_h=content_height+bottomBg_height;
		dialog_ox=400-dialog_w*.5f;
		dialog_oy=240-dialog_h*.5f;
	}
	/**
	 * dx and dy are offsets from the dialog origin; the actor's size is set directly.
	 */
	public void setSize(Actor actor,float dx,float dy,float w,float h)
	{
		actor.setX(dialog_ox+dx);
		actor.setY(dialog_oy+dy);
		actor.setWidth(w);
		actor.setHeight(h);
	}
	/**
	 * A second hide during a running hide clears the pending actions, including any unfinished
	 * entrance animation, and starts over. Scale and alpha are reset first, so the pulse and the
	 * 0.1s fade always begin from a fully visible dialog. At the end it either shows the next
	 * reward or hides the group and frees every RewardData.
	 */
	@Override
	public void hide(final boolean showNext)
	{
		if(isHideAnimation){
			clearActions();
		}
		isHideAnimation=true;
		
		setScale(1);
		getColor().a=1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, .1f),
				Actions.parallel(
						Actions.scaleTo(1, 1, .1f),
						Actions.alpha(0f, .1f)),
				Actions.run(new Runnable() {
					public void run() {
						if(showNext)
							showNext();
						else
						{
							setVisible(false);
							if(rewardData!=null){
								for(int i=0;i<rewardData.length;i++)
									rewardData[i].free();
							}
						}
						isHideAnimation=false;
					}
				})
			));
	}
	/**
	 * The back key may close the dialog only when it was shown with a cancel button.
	 */
	public boolean canCloseOnBack(){
		return showCancle;
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		
		return super.hit(x, y, touchable);
	}
	
	Color oldColor=new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch is tinted with this group's color, alpha included, so its children fade with
		// it; the old color is restored so later actors are not tinted.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
