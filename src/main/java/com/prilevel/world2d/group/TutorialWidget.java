/*
 * Draws a floating hint box that sizes a nine-patch background around a wrapped message and
 * centres it on an 800x480 area, shifted by the given offsets. If the message contains the
 * "continue" prompt text, the text before it goes in the main label and a second label shows the
 * prompt below. The widget starts hidden and never takes touches, so input reaches whatever lies
 * beneath it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.CNineImage.Style;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.xs.common.CGroup;

public class TutorialWidget extends CGroup{

	public String resourcePrefix = "dg/";
	CNineImage bg;
	LabelWidget label,continueLabel;
	/**
	 * Padding around the text and the width cap for the main label; setSize(float, float, float)
	 * replaces all three.
	 */
	float fontSpanX =10 ;
	float fontSpanY =20 ;
	
	float maxWidth =300;
	
	/**
	 * Subtracted from the centred position, so positive values move the box left and down.
	 */
	float span_centerX;
	float span_centerY;
	public TutorialWidget(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		TextureRegion[] frs = new TextureRegion[9];
		for(int i =0;i<frs.length;i++)
			frs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix,"fr"+i));
		addActor(bg = new CNineImage(0, 0, 0, 0, frs, Style.nine));
		addActor(label = new LabelWidget(0, 0, 0, 0,1.2f,Resource2d.numFont.getFont(), DrawStyle.wrap_center));
		addActor(continueLabel  = new LabelWidget(0, 0, 0, 0,1.0f,Resource2d.numFont.getFont(), DrawStyle.mid));
		// This label always shows the same marker string that layout searches for.
		continueLabel.update("Click the Screen to contuine.");
		
		label.setColor(0.87058824f,1,0.56078434f,1);;
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
		setVisible(false);
	}
	
	public void show(String content,float span_centerX,float span_centerY){
		this.setVisible(true);
		this.span_centerX=span_centerX;
		this.span_centerY=span_centerY;
		layout(content);
	}
	public void layout(String content){
		// Text after the marker is dropped; only the part before it goes to the main label.
		int index = content.indexOf("Click the Screen to contuine.");
		if(index==-1){
			label.update(content);
			continueLabel.setVisible(false);
		}else{
			label.update(content.substring(0,index));
			continueLabel.setVisible(true);
		}
		float labelWidth = label.getFontWidth();
		float contentWidth = labelWidth>continueLabel.getFontWidth()?labelWidth:continueLabel.getFontWidth();
		// When the main label is the wider one, its width is capped at maxWidth; for example, 400
		// becomes 300, while 250 stays 250.
		contentWidth = MathUtils.clamp(labelWidth, contentWidth, maxWidth);
		
		float label_height = label.caculateHeight(contentWidth);
		
		label.setWidth(contentWidth);
		label.setHeight(label_height);
		
		float width;
		float height;
		if(continueLabel.isVisible()){
			float continueLabel_height = continueLabel.caculateHeight(contentWidth);
			label.setX(fontSpanX);
			// The main label's y includes its own height and sits above the prompt with a 10 gap;
			// for example, with spans 20, a label 60 high and a prompt 20 high, the label y is 110
			// and the box height is 130.
			label.setY(fontSpanY+label_height+continueLabel_height+10);
			continueLabel.setX(fontSpanX);
			continueLabel.setWidth(contentWidth);
			continueLabel.setHeight(continueLabel_height);
			continueLabel.setY(fontSpanY);
			width = contentWidth+fontSpanX*2;
			height = label_height+fontSpanY*2+continueLabel_height+10;
		}else{
			label.setX(fontSpanX);
			label.setY(fontSpanY+label_height);
			width = contentWidth+fontSpanX*2;
			height = label_height+fontSpanY*2;
		}
		
		// The width and height are passed twice to match the nine-patch's four-argument setSize.
		bg.setSize(width, height, width, height);
		setWidth(width);
		setHeight(height);
		// For example, a box 320 wide gets x = 240 - span_centerX.
		this.setX((800-getWidth())*0.5f-span_centerX);
		this.setY((480-getHeight())*0.5f-span_centerY);;
		
		
		
	}
	
	public void setSize(float maxWidth,float fontSpanX,float fontSpanY){
		this.maxWidth=maxWidth;
		this.fontSpanX=fontSpanX;
		this.fontSpanY=fontSpanY;
	}
	Color oldColor = new Color();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		oldColor.set(batch.getColor());
		// The group colour tints every child, and the batch colour is restored after drawing.
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
	
		

	
}
