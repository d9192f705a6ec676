/*
 * A dialog drawn over a shaded 800x480 backdrop, with a title bar, a nine-patch content area, and
 * a bottom bar holding an OK button and an optional cancel button. show stores the title, text,
 * cancel flag and listener, then calls layout_new and plays a scale pulse. Every part is placed
 * through setSize, which offsets it by ox/oy, so caculateOXY_new or caculateOXY must run before
 * any setSize call in a layout pass. Clicks go through setListener to onDone or onCancle, which
 * hide the dialog only when the DialogListener returns true.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.CNineImage.Style;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class TipDialog extends CGroup{
	
	public static final int showDialogType_common = 0;
	public static final int showDialogType_unlock=1;
	public static final int showDialogType_reward=2;
	
	
	/**
	 * Lower-left corner and total size of the dialog box in group coordinates, chosen so the box
	 * is centred on an 800x480 area; every setSize call adds ox/oy.
	 */
	float ox;
	float oy;
	float w;
	float h;
	
	CImage titleBg;
	CNineImage contentBG;
	CNineImage bottomBar;
	LabelWidget content;
	LabelWidget title;
	
	CButton cancleBtn;
	CButton doneBtn;
	CImage bg;
	
	DialogListener listener;
	
	public boolean showCancle;
	public String titleStr;
	public String contentStr;
	
	/**
	 * Read only by layout(), where the content area is never shorter than minContent_height.
	 */
	public float minContent_width = 100.f;
	public float minContent_height = 200.f;
	
	/**
	 * Every bar and label uses content_width; content_height is overwritten by each layout pass.
	 */
	public float content_width = 558.f;
	public float content_height = 100.f;
	public float bottomBar_height = 60.f;
	public float titleBg_height = 48.f;
	
	public float textSpanX = 5.f;
	public float titleAndContentSpanY = 20.f;
	public float topSpanY=15;
	public float bottomSpanY=20;
	public String resourcePrefix = "dg/";
	
	
	/**
	 * Ids link each button to its handler in the click switch; addBtn stores a field only for the
	 * done and cancel ids.
	 */
	final int doneBtnId=0;
	final int cancleBtnId=1;
	final int closeBtnId=2;
	CScreen screen;
	public TipDialog(float x, float y, float width, float height,CScreen screen) {
		super(x, y, width, height);
		this.screen=screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		// The shade is placed at the group origin and never moved by setSize, so it stays behind
		// the box at 70% alpha.
		addActor(bg = new CImage(0,0,800,480,Resource2d.getTextureRegion("sp/shadePiece")));
		bg.setStretch(true);
		bg.getColor().a =0.7f;
		addActor(titleBg = new CImage(0,0,Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"top_bar_bg"))));
		TextureRegion[] frs = new TextureRegion[9];
		for(int i =0;i<frs.length;i++)
			frs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		// Created at zero size; the layout methods give it its real bounds.
		addActor(contentBG = new CNineImage(0, 0, 0, 0, frs, Style.nine));
		
		
		frs = new TextureRegion[9];
		for(int i =0;i<frs.length;i++)
			frs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"frb"+i));
		addActor(bottomBar = new CNineImage(0, 0, 0, 0, frs, Style.nine));
		//btn
		TextureRegion btnR = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn"));
		TextureRegion btnR_down = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"btn_up"));
		
		// addBtn assigns doneBtn, so the setY on the next line depends on this call coming first;
		// (60 - button height) / 2 centres the button vertically in the bar.
		addBtn(0, 0, btnR, btnR_down, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"ok")), HitStyle.zoomOriginal,doneBtnId);
		doneBtn.setY((bottomBar_height - doneBtn.getHeight()) * 0.5f);
		addBtn(0, 0, btnR, btnR_down, Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"cancel")), HitStyle.zoomOriginal,cancleBtnId);
		cancleBtn.setY((bottomBar_height - cancleBtn.getHeight()) *0.5f);
		//labels
		addActor(title=new LabelWidget(0, 0,content_width,content_height, Resource2d.numFont.getFont(), DrawStyle.mid));
		addActor(content=new LabelWidget(0, 0, content_width,content_height, Resource2d.numFont.getFont(),DrawStyle.wrap_mid));
	}
	
	@Override
	public String getResourcePath(String folderPath,String resourceName){
		return folderPath+resourceName;
	}
	
	
	public void addBtn(float x,float y,TextureRegion up,TextureRegion down,TextureRegion text,HitStyle hitstyle,int btnId){
		// The text region is drawn on the button; the second state slot is left null.
		CButton btn = new CButton(x, y, up, null, down, text, hitstyle);
		switch (btnId) {
		case doneBtnId:
			this.doneBtn=btn;
			break;
		case cancleBtnId:
			this.cancleBtn=btn;
			break;
		}
		setListener(btn,btnId);
		addActor(btn);
	}
	
	/**
	 * The id is captured as final so each listener dispatches to onDone, onCancle or onClose
	 * through the switch below.
	 */
	public void setListener(Actor actor,final int btnId){
		actor.addListener(new ClickListener() {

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
					default:
						break;
					}
			    super.clicked(event, x, y);
			}
	});
 }
	
	/**
	 * With no listener, or a listener returning false, the dialog stays open.
	 */
	public void onDone(){
		if(listener!=null){
			if(listener.done())
				hide(false);
		}
	}
	public void onCancle(){
		if(listener!=null){
			if(listener.cancle())
				hide(false);
		}
	}
	
	public void onClose(){
		hide(false);
	}
	
	@Override
	public void initStates() {
		// Transform must be on for the scale actions in show and hide to take effect; they scale
		// about the centre of the group's own size.
		setTransform(true);
		setOrigin(getWidth()*0.5f,getHeight()*0.5f);
	}
	
	public void setListener(DialogListener listener){
		this.listener =listener ;
	}
	
	/**
	 * A hide still running is dropped, and scale and alpha are reset because hide leaves alpha at
	 * 0; the pulse then goes to 1.05 and back over 0.2 s.
	 */
	public void show(String titleStr,String contentStr,boolean showCancle,DialogListener listener){
		this.titleStr = titleStr;
		this.contentStr = contentStr;
		this.showCancle = showCancle;
		this.listener = listener;
		// Layout runs before the dialog is made visible, so the first drawn frame is already
		// placed.
		layout_new();
		clearActions();
		setVisible(true);
		setScale(1);
		getColor().a=1;
		addAction(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1.0f, 1.0f,0.1f)
				));
	}
	/**
	 * Centred labels start at 0; other alignments are inset by textSpanX, which also narrows the
	 * wrap width by twice that amount.
	 */
	public float getTitleX(){
		if(title.isAlignmentCenter())
				return 0;
		return  textSpanX;
	}
	public float getContentX(){
		if(content.isAlignmentCenter())
			return 0;
		return textSpanX;
	}
	public void layout_new(){
		title.update(this.titleStr);
		content.update(this.contentStr);
		// The content area is the wrapped text height plus 50. For example, text 100 high gives
		// 150, so h = 150 + 60 + 48 = 258, ox = 400 - 279 = 121 and oy = 240 - 129 = 111.
		float content_height = content.caculateHeight(content_width-getContentX()*2)+50;
		// The field must hold the new height before caculateOXY_new reads it.
		this.content_height = content_height;
		caculateOXY_new();
		float titleY =	bottomBar_height + content_height;
		setSize(title,getTitleX(), titleY,content_width,titleBg_height);
		// The content label is placed 20 below the top of the content area, just under the title
		// bar.
		setSize(content,getContentX(), bottomBar_height+content_height-20,content_width,content_height);
		
		setSize(bottomBar,0,0,content_width, bottomBar_height);
		setSize(contentBG,0,bottomBar_height, content_width, content_height);
		setSize(titleBg,0,content_height+bottomBar_height, content_width, titleBg_height);
		// Cancel is hidden first so that a dialog shown earlier with a cancel button does not keep
		// it.
		this.cancleBtn.setVisible(false);
		if(showCancle){
			this.cancleBtn.setVisible(true);
			// With two buttons, done sits 10 in from the left edge and cancel is right-aligned
			// using done's width.
			setSize(doneBtn,10,(bottomBar_height-doneBtn.getHeight())*0.5f,doneBtn.getWidth(),doneBtn.getHeight());
			setSize(cancleBtn,content_width-doneBtn.getWidth(),(bottomBar_height-cancleBtn.getHeight())*0.5f,cancleBtn.getWidth(),cancleBtn.getHeight());
		}else{
			setSize(doneBtn,(content_width-doneBtn.getWidth())*0.5f,(bottomBar_height-doneBtn.getHeight())*0.5f,doneBtn.getWidth(),doneBtn.getHeight());
		}
	}
	
	public void layout(){
		title.update(this.titleStr);
		content.update(this.contentStr);
		
		float title_height =title.caculateHeight(content_width-getTitleX()*2);
		float content_height =content.caculateHeight(content_width-getContentX()*2);
		
		float labelsHeight = title.getCellHeight();
		// The spacings start from their fixed values, as a short text before may have scaled them.
		titleAndContentSpanY=20;
		topSpanY=15;
		bottomSpanY=20;
		float caculate_total_Height = title_height +content_height
				 + this.titleAndContentSpanY+topSpanY+bottomSpanY+labelsHeight;
		
		// Totals between 60% of the minimum and the minimum are raised to the minimum with the
		// spacing left alone; for example, 145 becomes 200.
		if(caculate_total_Height<minContent_height){
			// Below 60% of the minimum, the spacings are scaled by minimum/total. For example,
			// 200/100 gives spans of 40, 30 and 40.
			if(caculate_total_Height<minContent_height*0.6f){
				// spread the spacing proportionally when the content is much too short
				float valueAndSpan =minContent_height/caculate_total_Height;
				titleAndContentSpanY=20*valueAndSpan;
				topSpanY=valueAndSpan*15;
				bottomSpanY=valueAndSpan*20;
			}
			
			caculate_total_Height = minContent_height;
		}
		this.content_height=caculate_total_Height;
		
		caculateOXY();
		//title position
		float  title_y=bottomBar_height + caculate_total_Height-topSpanY-labelsHeight;
		setSize(title,getTitleX(), title_y,content_width,title_height);
		// The content goes below the title by the title height plus the title-to-content spacing.
		float  content_y=bottomBar_height + caculate_total_Height-title_height-topSpanY-this.titleAndContentSpanY;
		setSize(content,getContentX(), content_y,content_width,content_height);
		
		setSize(bottomBar,0,0,content_width, bottomBar_height);
		setSize(contentBG,0,bottomBar_height, content_width, this.content_height);
		
		this.cancleBtn.setVisible(false);
		if(showCancle){
			this.cancleBtn.setVisible(true);
			setSize(doneBtn,10,(bottomBar_height-doneBtn.getHeight())*0.5f,doneBtn.getWidth(),doneBtn.getHeight());
			setSize(cancleBtn,content_width-doneBtn.getWidth(),(bottomBar_height-cancleBtn.getHeight())*0.5f,cancleBtn.getWidth(),cancleBtn.getHeight());
		}else{
			setSize(doneBtn,(content_width-doneBtn.getWidth())*0.5f,(bottomBar_height-doneBtn.getHeight())*0.5f,doneBtn.getWidth(),doneBtn.getHeight());
		}
		
		Print.println("end", "");
		
	}
	
	
	
	/**
	 * Includes the title bar height, so the centred box covers all three bands stacked by
	 * layout_new.
	 */
	public void caculateOXY_new(){
		this.w = this.content_width;
		this.h = this.content_height+bottomBar_height+titleBg_height;
		this.ox = 400-w*.5f;
		this.oy = 240-h*.5f;
	}
	/**
	 * Leaves out the title bar height because layout() fits the title inside the content area.
	 */
	public void caculateOXY(){
		this.w = this.content_width;
		this.h = this.content_height+bottomBar_height;
		this.ox = 400-w*.5f;
		this.oy = 240-h*.5f;
	}
	
	/**
	 * Coordinates are relative to ox/oy, so a stale ox/oy shifts every part together.
	 */
	public void setSize(Actor actor,float x,float y,float width,float height){
		actor.setX(ox+x);
		actor.setY(oy+y);
		actor.setWidth(width);
		actor.setHeight(height);
	}
	
			
	@Override
	public void hide(boolean animated) {
	   setScale(1);
	   getColor().a=1;
	   addAction(Actions.sequence(
	   Actions.scaleTo(1.05f, 1.05f, 0.1f),	
	   Actions.parallel(Actions.scaleTo(1.0f,1.0f,0.1f),Actions.alpha(0,0.1f)),
	   Actions.run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		})
	   ));
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}
	/**
	 * Reused each frame to save the batch colour without allocating.
	 */
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		// Tinting the batch with the group colour makes the fade in hide apply to every child; the
		// saved colour is restored so later draws are not tinted.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
}
