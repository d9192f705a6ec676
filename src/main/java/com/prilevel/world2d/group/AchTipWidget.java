/*
 * Builds an achievement tip: a nine-patch frame with an icon on its left and wrapped text beside
 * it, sized to its text and placed on an 800x480 area. The constructor sets type before initUIs
 * and initStates run. layout must be called with each new text: it measures the label, sizes the
 * frame and icon around it, and then picks the start position from type.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.LabelWidget;

public class AchTipWidget extends CTipWidget{
	CImage achIcon;
	float achIcon_w = 39,achIcon_h = 38;
	public AchTipWidget(float x, float y, float width, float height,Type type) {
		super(x, y, width, height);
		this.type = type;
		initUIs();
		initStates();
	}

	
	public void initUIs() {
		TextureRegion[] texs = new TextureRegion[9];
		for(int i =0;i<9;i++){
			// Indices 0 to 8 map to frame pieces fr0 to fr8 under the inherited resourcePrefix.
			texs[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr"+i));
		}
		
		bg = new CNineImage(0, 0, 0, 0, texs, CNineImage.Style.nine);
		addActor(bg);

		label = new LabelWidget(0, 0, 0, 0, 1,Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_center);
		addActor(label);
		
		achIcon = new CImage(0, 0, achIcon_w, achIcon_h, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ach_btn")));
		achIcon.setStretch(true);
		addActor(achIcon);
		achIcon.setVisible(true);
		if(Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ach_btn"))==null){
			Print.println("the ach", "is null");
		}
	}
	
	public void layout(String string){
		label.update(string);
		float w = label.getFontWidth();
		if(w>maxWidth){
			w = maxWidth;
		}
		float h = label.caculateHeight(w);
		label.setWidth(w);
		label.setHeight(h);
		float labelH = h;
		// Total width adds padding on both sides plus the 39 icon width, so fontSpanX 10 with a
		// 100 wide label gives 100+20+39 = 159; the padded height is then raised to at least the
		// 38 icon height.
		w = w+fontSpanX*2f+achIcon_w;
		h = h+fontSpanY*2f;
		if(h<achIcon_h){
			h = achIcon_h;
		}
		bg.setSize(w, h, w, h);
		label.setX(fontSpanX+achIcon_w);
		label.setY(labelH + (h-labelH)*0.5f);
		
		achIcon.setX(10);
		achIcon.setY((h- achIcon_h)*0.5f-4);
		
		this.setWidth(w);
		this.setHeight(h);
		this.setX((800-this.getWidth())*0.5f);
		this.setY(frameSpaceY);
		
		// Alpha types sit inside the 800x480 area, while move types start just outside one edge,
		// e.g. bottom_move at y = -height; other types keep the centered position set above.
		switch (type) {
		case bottom_apha:
			setX((800-this.getWidth())*0.5f);
			setY(frameSpaceY+adjust_spanY);
			break;
		case bottom_move:
			setX((800-this.getWidth())*0.5f);
			setY(-this.getHeight());
			break;
		case top_apha:
			setX((800-this.getWidth())*0.5f);
			setY( 480-frameSpaceY-this.getHeight()+adjust_spanY);
			break;
		case top_move:
			setX((800-this.getWidth())*0.5f);
			setY(480);
			break;
		case left_move:
			setX(-this.getWidth());
			setY(frameSpaceY+ adjust_spanY);
			break;
		case right_move:
			setX(800);
			setY(frameSpaceY+ adjust_spanY);
			break;
		default:
			break;
		}
		
	}
}
