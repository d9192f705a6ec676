/*
 * Shows the role creation screen: a background, a hero icon, a translucent input area, a TextBar
 * for the name fed by an on-screen KeyBoardPanel, and a done button. Children are added in a fixed
 * order, so the keyboard backdrop sits behind the keyboard and each text backdrop sits behind its
 * content. initStates then hides the inherited frame parts and back button. Done rejects an empty
 * name with a tip and otherwise passes the text to MenuScreen.createRoleOver.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.keyboard.KeyBoardPanel;
import com.prilevel.keyboard.TextBar;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.xs.common.CButton;
import com.xs.common.CScreen;

public class CreateRolePanel extends FramePanel {

	final String resourcePrefix_i = "role/";
	
	CImage bgg;
	CImage roleIcon;
	CImage nameInputBg;//输入名字背景
	CImage textBarBg;//输入的文字背景
	
	CImage nameInput;
	TextBar textBar;//输入名字的输入条
	KeyBoardPanel keyBoardPanel;
	
	CNineImage kbBg;
	CButton doneBtn;//输入完毕
	
	
	public CreateRolePanel(float x, float y, float width, float height,CScreen screen) {
		super(x, y, width, height,screen);
		initUIs();
		initStates();
	}

	
	@Override
	public void initUIs() {
		// The FramePanel parts are added first, so the role widgets draw above them.
		super.initUIs();
		initBgs();
		initKeyBoard();
		initBtn();
		
	}
	

	public void initBgs(){
		final String url = getResourcePath_i("bg");
		TextureRegion tr = Resource2d.getTextureRegion(url);
		bgg = new CImage(0,0,tr);
		addActor(bgg);
		
		final String roleIconUrl = getResourcePath_i("heroIcon");
		TextureRegion roleIconTr = Resource2d.getTextureRegion(roleIconUrl);
		roleIcon = new CImage(173,262,137,157,roleIconTr);
		roleIcon.setStretch(true);
		addActor(roleIcon);
		
		final String text_bg_url = getResourcePath_i("shadePiece");
		TextureRegion text_bg_tr = Resource2d.getTextureRegion(text_bg_url);
		nameInputBg = new CImage(317,359,300,30,text_bg_tr);
		nameInputBg.setStretch(true);
		// Both text backdrops use the same region, stretched to size and drawn at 0.6 alpha.
		nameInputBg.getColor().a = 0.6f;
		addActor(nameInputBg);
		
		
		textBarBg = new CImage(317,280,300,66,text_bg_tr);
		textBarBg.setStretch(true);
		textBarBg.getColor().a = 0.6f;
		addActor(textBarBg);
		
		final String input_url = getResourcePath_i("enter");
		TextureRegion input_tr = Resource2d.getTextureRegion(input_url);
		nameInput = new CImage(333,359,input_tr);
		addActor(nameInput);
	
		// Called last in initBgs, so the keyboard backdrop is added before initKeyBoard places the
		// keyboard over it.
		initkeyBoardBG();
	}
	
	public void initKeyBoard(){

		// Lies over textBarBg (317, 280, 300x66), shifted 2 pixels left; the 1.5 font scale sets
		// the size of the typed name.
		textBar = new TextBar(315, 280, 300, 60, Resource2d.numFont.getFont());
		textBar.setFontScale(1.5f);
		textBar.setListerner(new TextBar.TextBarListener(){
			//超出范围
			@Override
			public void over() {
				((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha, "Name is too long!", 20, 1);
			}
		});
		
		addActor(textBar);
		
		// The KeyBoardPanel is given textBar, so key presses edit that bar.
		keyBoardPanel = new KeyBoardPanel(textBar, 0, 0, 800, 257);
		addActor(keyBoardPanel);
	}
	
	public void initBtn(){
		
		TextureRegion doneBtnP = Resource2d.getTextureRegion("ds/done_l");
		TextureRegion doneBtnN = Resource2d.getTextureRegion("ds/done");
		doneBtn = new CButton(508, 16, null, doneBtnN, doneBtnP, CButton.HitStyle.zoomOriginal);
		addActor(doneBtn);
		
		doneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onDone();
				super.clicked(event, x, y);
			}
		});
	}
	
	public void onDone(){
		// A null text and an empty text both count as no name; any other text, including spaces
		// only, is accepted.
		if(textBar.getText() == null || textBar.getText().equals("")){
			((MenuScreen)screen).showTipWidget(CTipWidget.Type.bottom_apha, "Please input a name!", 20, 1);
		}else{
			((MenuScreen)screen).createRoleOver(textBar.getText());
		}
	}
	
	
	public void initkeyBoardBG(){
		TextureRegion[] xpTRs = new TextureRegion[9];
		String commonUrl = "dg/";
		for(int i = 0;i < 9;i++){
			// Builds the nine frame regions from "dg/" and the names "fr0" to "fr8" through the
			// inherited getResourcePath.
			xpTRs[i] =  Resource2d.getTextureRegion(getResourcePath(commonUrl,"fr" + i));
		}
		kbBg = new CNineImage(2,0,796,256,xpTRs,CNineImage.Style.nine);
		addActor(kbBg);
	}
	
	@Override
	public void initStates() {
		hideFrameBottom();
		hideLevelAndMoney();
		backBtn.setVisible(false);
	}
	
	@Override
	public void onBack() {
		screen.on_backKey();
		
	}
	

	/**
	 * For example, "heroIcon" gives "role/heroIcon".
	 */
	public String getResourcePath_i(String name){
		return resourcePrefix_i + name;
	}
	
}
