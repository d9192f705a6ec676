/*
 * Builds the static content of the help screen as one tall group with three numbered sections
 * stacked down from its top edge: interface, props and game modes. Each section has a heading,
 * images or icons, and wrapped description text. initImage must run before initLabel, because it
 * computes the section tops partY1..partY3 that every label is placed from. Nothing changes after
 * construction, and initStates is empty.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

public class HelpGroup extends CGroup
{
	CImage playImage;
	CImage lineImage1;
	CImage lineImage2;
	
	LabelWidget title1;
	LabelWidget title2;
	LabelWidget title3;
	
	LabelWidget title1_txt;
	LabelWidget title2_txt;
	LabelWidget title3_txt;
	
	CImage lifeRecoveryImage;
	CImage mufflerImage;
	
	LabelWidget lifeRecoverDsp;
	LabelWidget mufflerDsp;
	

	LabelWidget storyDsp;
	LabelWidget endlessDsp;
	
	/**
	 * Section tops are measured down from height h: section 2 is 445 below the top, and section 3
	 * is a further 297 below. With h=1100 they fall at 1100, 655 and 358.
	 */
	float partY1;
	float partY2;
	float partY3;
	String resourcePrefix = "help/";
	

	
	Color c1 = new Color(0.63529414f, 0.9372549f, 0.09019608f,1f);
	Color c2 = new Color(0.40784314f, 1.0f, 0.91764706f,1f);
	Color c3 = new Color(0.972549f, 0.8666667f, 0.39215687f,1f);
	
	/**
	 * Index 0 is the health kit text, 1 the silencer, 2 story mode and 3 endless mode, as read by
	 * initLabel.
	 */
	String[] dspStr={
			"Use a Health Kit to recover while in dangerous situations.",
			"With the help of a Silencer your shot may not be noticed by other enemies.",
			"Play as the main character and complete different types of missions.", 
			"Endless of enemies are surrounding. Try to survive as long time as you can."
	};
	float h;
	public HelpGroup(float x, float y,float width,float h)
	{
		super(x, y, width,h);
		this.h=h;
		initUIs();
		initStates();
	}
	@Override
	public void initUIs()
	{
		initImage();
		initLabel();
	}
	private void initImage()
	{
		partY1 = h-0.0f;
		partY2 = h - 0.0f - 445.0f;
		partY3 = h - 0.0f - 445.0f - 297.0f;
		
		TextureRegion playRegion=Resource2d.getTextureRegion(resourcePrefix+"hp1");
		// With h=1100 the play screenshot sits at y=701, so its bottom edge is 399 below the
		// section top.
		addActor(playImage=new CImage(8, partY1-414.0f+15.0f,playRegion));
		
		TextureRegion lineRegion=Resource2d.getTextureRegion(resourcePrefix+"hpLine");
		// The divider lines span the full group width at the tops of sections 2 and 3, and keep
		// the texture's own height.
		addActor(lineImage1=new CImage(0,partY2-0.0f, getWidth(), lineRegion.getRegionHeight(), lineRegion));
		lineImage1.setStretch(true);
		
		addActor(lineImage2=new CImage(0,partY3-0.0f, getWidth(), lineRegion.getRegionHeight(), lineRegion));
		lineImage2.setStretch(true);
		
		TextureRegion lifeRegion=Resource2d.getTextureRegion("sp/"+"firstAID0");
		// The health kit icon sits 152 below the section 2 top and the silencer icon 275 below it;
		// their labels start at x=233, to the right of the icons.
		addActor(lifeRecoveryImage=new CImage(8, partY2-40.0f-112, lifeRegion));
		
		TextureRegion mufferRegion=Resource2d.getTextureRegion("sp/"+"muffler0");
		addActor(mufflerImage=new CImage(8, partY2-275.0f, mufferRegion));
		
	}
	private void initLabel()
	{
		// Each heading is a number label at x=8, 20 wide, followed by a text label at x=28, both
		// 35 below the section top and in colour c3.
		title1=new LabelWidget(8, partY1-35.0f,20, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title1.update(1+".");
		title1.setColor(c3);
		addActor(title1);
		
		title1_txt=new LabelWidget(28, partY1-35.0f,266, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title1_txt.update("GAME INTERFACE");
		title1_txt.setColor(c3);
		addActor(title1_txt);
		
		title2=new LabelWidget(8, partY2-35.0f,20, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title2.update(2+".");
		title2.setColor(c3);
		addActor(title2);
		
		title2_txt=new LabelWidget(28, partY2-35.0f,266, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title2_txt.update("IMPORTANT PROPS");
		title2_txt.setColor(c3);
		addActor(title2_txt);
		
		title3=new LabelWidget(8, partY3-35.0f,20, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title3.update(3+".");
		title3.setColor(c3);
		addActor(title3);
		
		title3_txt=new LabelWidget(28, partY3-35.0f,266, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		title3_txt.update("GAME MODE");
		title3_txt.setColor(c3);
		addActor(title3_txt);
		
		LabelWidget lifeR=new LabelWidget(233, partY2-90.0f,266, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		lifeR.update("Health Kit");
		addActor(lifeR);
		
		lifeRecoverDsp=new LabelWidget(233, partY2-90.0f-30.0f,500,0, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap);
		lifeRecoverDsp.update(dspStr[0]);
		addActor(lifeRecoverDsp);
		
		LabelWidget mufflerT=new LabelWidget(233, partY2-210.0f,266, 335, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		mufflerT.update("Silencer");
		addActor(mufflerT);
		
		mufflerDsp=new LabelWidget(233, partY2-210.0f-55.0f,500,70, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap);
		mufflerDsp.update(dspStr[1]);
		addActor(mufflerDsp);
		
		// The y given here is replaced below. The mode titles and texts are stacked by measured
		// heights, so a longer story text pushes the endless block down.
		LabelWidget storyT=new LabelWidget(8, partY3-55.0f,0, 70, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		storyT.update("Story Mode");
		float offY=storyT.caculateHeight(0);
		// With a measured title height of 20, the story title ends up at partY3-75 and offY
		// becomes 60, which puts the story text at partY3-105.
		storyT.setY(partY3-35.0f-offY-20.0f);
		addActor(storyT);
		offY=offY+40.0f;
		
		storyDsp=new LabelWidget(8,partY3-35.0f-offY-10.0f,700,70, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap);
		storyDsp.update(dspStr[2]);
		addActor(storyDsp);
		// offY now adds the story text's wrapped height at width 700.
		offY=offY+storyDsp.caculateHeight(700);
		
		LabelWidget endlessT=new LabelWidget(8, partY3-155.0f,0, 70, Resource2d.font.getFont(), LabelWidget.DrawStyle.left);
		endlessT.update("Endless Mode");
		// With a title height of 20 and a story text height of 30, offY becomes 60+30+20+20=130.
		// The endless title then lands at partY3-165 and its text at partY3-195.
		offY=offY+endlessT.caculateHeight(0)+20.0f;
		endlessT.setY(partY3-35.0f-offY);
		
		addActor(endlessT);
		
		endlessDsp=new LabelWidget(8, partY3-35.0f-offY-30.0f,700,70, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap);
		endlessDsp.update(dspStr[3]);
		addActor(endlessDsp);
		
	}
	@Override
	public void initStates()
	{
		
	}
}
