/*
 * Draws resizable frames with a SpriteBatch from texture pieces. Three-part strips are laid out
 * across or up. In nine-part frames the corners keep their own size while the edges and the center
 * stretch to fill the box. Each array-based method loops over the regions and uses the loop index
 * to pick the slot to draw, so pieces are drawn in array order and later pieces cover earlier
 * ones. The nine slots run down the left column from the top (0–2), then the middle column (3–5),
 * then the right column (6–8). The last overload builds a whole frame from one corner and one
 * edge, using flip flags to mirror the corner for the other three corners.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawNinePath {
	/**
	 * 画横向3patch
	 * @param batch
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param regions
	 */
	public static void drawFrameThree_w(SpriteBatch batch,float x, float y, float width, float height, TextureRegion[] regions){
		// A one-entry array draws only the left cap. A two-entry array fails when index 1 reads
		// regions[2]. Entries past index 2 are ignored.
		for (int i = 0; i < regions.length; i++) {
			if(i==0){//左
				batch.draw(regions[i], x, y, regions[i].getRegionWidth(), height);
			}
			
			if(i==1){//中
				// The middle starts where the left cap ends and fills what both caps leave; e.g.
				// x=10, width=100 and caps 8 and 12 wide give a middle from 18 that is 80 wide.
				batch.draw(regions[i], x + regions[0].getRegionWidth(),  y,  width - regions[0].getRegionWidth() - regions[2].getRegionWidth(), height);
			}
			
			if(i==2){//右
				// The right cap is placed so it ends at x + width; with the numbers above it
				// starts at 98.
				batch.draw(regions[i], x +width -regions[i].getRegionWidth(),  y,  regions[i].getRegionWidth(), height);
			}
		}
	}
	
	/**
	 * 画竖向3patch
	 * @param batch
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param regions
	 */
	public static void drawFrameThree_h(SpriteBatch batch,float x, float y, float width, float height, TextureRegion[] regions){
		for (int i = 0; i < regions.length; i++) {
			if(i==0){//下
				// Y grows upward here, so index 0 is the bottom cap sitting at y and index 2 is
				// the top cap ending at y + height.
				batch.draw(regions[i], x, y, width, regions[i].getRegionHeight());
			}
			
			if(i==1){//中
				// Same arithmetic as the horizontal case, on heights: y=0, height=60 and caps 10
				// tall give a middle from 10 that is 40 tall.
				batch.draw(regions[i], x,  y + regions[0].getRegionHeight(),  width, height - regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			
			if(i==2){//上
				batch.draw(regions[i], x,  y + height - regions[i].getRegionHeight(), width, regions[i].getRegionHeight());
			}
		}
	}
	
	/**
	 * Corners (0, 2, 6, 8) use the draw form without a size, so they appear at their region size.
	 * The side edges stretch vertically, the top and bottom edges horizontally, and the center
	 * both ways. Slots read other slots, so the array needs all nine entries.
	 */
	public static void drawFrame(SpriteBatch batch,float x, float y, float width, float height, TextureRegion[] regions){
		for (int i = 0; i < regions.length; i++) {
			if(i==0){//左上
				batch.draw(regions[i], x, y + height - regions[i].getRegionHeight());
			}
			
			if(i==1){//左中
				batch.draw(regions[i], x, y + regions[2].getRegionHeight() , regions[i].getRegionWidth(), height -regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			
			if(i==2){//左下
				batch.draw(regions[i], x, y);
			}
			
			if(i==3){//上
				batch.draw(regions[i], x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}


			// With 8-pixel pieces all round and a 100 by 60 box at the origin, the center covers x
			// from 8 to 92 and y from 8 to 52.
			if(i==4){//矩形
				batch.draw(regions[i], 
						x + regions[1].getRegionWidth(),
						y + regions[5].getRegionHeight(),
						width - regions[0].getRegionWidth() - regions[6].getRegionWidth(),
						height - regions[3].getRegionHeight() - regions[5].getRegionHeight());				
			}
			
			if(i==5){//下
				batch.draw(regions[i], x + regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			
			if(i==6){//右上
				batch.draw(regions[i], x + width - regions[i].getRegionWidth() , y + height - regions[6].getRegionHeight());
			}
			
			if(i==7){//右中
				batch.draw(regions[i],
						x + width - regions[i].getRegionWidth(),
						y + regions[8].getRegionHeight(),
						regions[i].getRegionWidth(),
						height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			
			if(i==8){//右下
				batch.draw(regions[i], x +width -regions[i].getRegionWidth(), y);
			}
		}
	}
	
	/**
	 * Matches drawFrame except that there is no branch for index 4, so the center slot is never
	 * drawn and only the border appears. Nine entries are still needed because other slots read
	 * regions[6] and regions[8].
	 */
	public static void drawFrame_empty(SpriteBatch batch,float x, float y, float width, float height, TextureRegion[] regions){
		for (int i = 0; i < regions.length; i++) {
			if(i==0){//左上
				batch.draw(regions[i], x, y + height - regions[i].getRegionHeight());
			}
			
			if(i==1){//左中
				batch.draw(regions[i], x, y + regions[2].getRegionHeight() , regions[i].getRegionWidth(), height -regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			
			if(i==2){//左下
				batch.draw(regions[i], x, y);
			}
			
			if(i==3){//上
				batch.draw(regions[i], x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}

			if(i==5){//下
				batch.draw(regions[i], x + regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			
			if(i==6){//右上
				batch.draw(regions[i], x + width - regions[i].getRegionWidth() , y + height - regions[6].getRegionHeight());
			}
			
			if(i==7){//右中
				batch.draw(regions[i],
						x + width - regions[i].getRegionWidth(),
						y + regions[8].getRegionHeight(),
						regions[i].getRegionWidth(),
						height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			
			if(i==8){//右下
				batch.draw(regions[i], x +width -regions[i].getRegionWidth(), y);
			}
		}
	}
	
	
	/**
	 * Matches drawFrame except that the center grows by one pixel on every side, so it overlaps
	 * the pieces around it.
	 */
	public static void drawFrameEx(SpriteBatch batch,float x, float y, float width, float height, TextureRegion[] regions){
		for (int i = 0; i < regions.length; i++) {
			if(i==0){//左上
				batch.draw(regions[i], x, y + height - regions[i].getRegionHeight());
			}
			
			if(i==1){//左中
				batch.draw(regions[i], x, y + regions[2].getRegionHeight() , regions[i].getRegionWidth(), height -regions[0].getRegionHeight() - regions[2].getRegionHeight());
			}
			
			if(i==2){//左下
				batch.draw(regions[i], x, y);
			}
			
			if(i==3){//上
				batch.draw(regions[i], x + regions[0].getRegionWidth(), y + height - regions[i].getRegionHeight(), width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}


			// Drawn at index 4, so it covers the inner pixel of pieces 1 and 3, drawn before it,
			// and lies under pieces 5 and 7, drawn after it. With 8-pixel borders in a 100-wide
			// box at x=0, the center spans 7 to 93.
			if(i==4){//矩形
				batch.draw(regions[i],
						x + regions[1].getRegionWidth()-1,//扩大中间部分
						y + regions[5].getRegionHeight()-1,
						width - regions[0].getRegionWidth() - regions[6].getRegionWidth()+2,
						height - regions[3].getRegionHeight() - regions[5].getRegionHeight()+2);				
			}
			
			if(i==5){//下
				batch.draw(regions[i], x + regions[2].getRegionWidth(), y, width - regions[0].getRegionWidth() - regions[6].getRegionWidth(), regions[i].getRegionHeight());
			}
			
			if(i==6){//右上
				batch.draw(regions[i], x + width - regions[i].getRegionWidth() , y + height - regions[6].getRegionHeight());
			}
			
			if(i==7){//右中
				batch.draw(regions[i],
						x + width - regions[i].getRegionWidth(),
						y + regions[8].getRegionHeight(),
						regions[i].getRegionWidth(),
						height - regions[6].getRegionHeight() - regions[8].getRegionHeight());
			}
			
			if(i==8){//右下
				batch.draw(regions[i], x +width -regions[i].getRegionWidth(), y);
			}
		}
	}
	
	// 用2个图片绘制一个框，所有的边均靠这2个图片填充
	public static void drawFrame(SpriteBatch batch, float x, float y, float width, float height, TextureRegion corner,
			TextureRegion edge) {
		// 左上
		batch.draw(corner, x, y + height - corner.getRegionHeight());
		// 左边
		batch.draw(edge, x, y + corner.getRegionHeight(),edge.getRegionWidth(), height - corner.getRegionHeight()*2);
		// 左下
		batch.draw(corner.getTexture(), x, y,corner.getRegionWidth(),corner.getRegionHeight(), corner.getRegionX(), corner.getRegionY(), corner.getRegionWidth(), corner.getRegionHeight(), false, true);
		// 上边
		batch.draw(edge, x + corner.getRegionWidth(), y + height - corner.getRegionHeight(),width - corner.getRegionWidth()*2,  edge.getRegionHeight());
		// 下边
		batch.draw(edge, x + corner.getRegionWidth(),  y,width - corner.getRegionWidth()*2,edge.getRegionHeight());
		// 右上
		batch.draw(corner.getTexture(), x+ width - corner.getRegionWidth(), y + height - corner.getRegionHeight(),corner.getRegionWidth(),corner.getRegionHeight(), corner.getRegionX(), corner.getRegionY(), corner.getRegionWidth(), corner.getRegionHeight(), true, false);
		// 右边
		batch.draw(edge, x + width - edge.getRegionWidth(), y + corner.getRegionHeight(),edge.getRegionWidth(), height - corner.getRegionHeight()*2);
		// 右下
		batch.draw(corner.getTexture(), x + width - corner.getRegionWidth(), y,corner.getRegionWidth(),corner.getRegionHeight(), corner.getRegionX(), corner.getRegionY(), corner.getRegionWidth(), corner.getRegionHeight(), true, true);
	}
}
