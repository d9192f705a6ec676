package com.prilevel.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DrawStringUtil {
	
	/**
	 * 绘制居中letters
	 * @param x 绘制区域x
	 * @param y 绘制区域y
	 * @param width 绘制区域宽
	 * @param height 绘制区域高
	 * @param font 字体
	 * @param batch
	 * @param str 文字
	 */
	public static void drawString_mid(BitmapFont font, SpriteBatch batch, float x, float y, float width, float height, CharSequence str) {
		// BitmapFont.draw takes y as the top of the glyphs, so adding half the text height centers
		// it vertically. A box height of 40 with text height 10 draws at y + 25, so the text fills
		// y + 15 to y + 25.
		BitmapFont.TextBounds bounds = font.getBounds(str);
		font.draw(batch, str, x + (width - bounds.width) / 2, y + (height + bounds.height) / 2);
	}
	 
	/**
	 * 左对齐绘制文本
	 * @param font
	 * @param batch
	 * @param x
	 * @param y
	 * @param span
	 * @param strs
	 */
	public static void drawString_alginLeft(BitmapFont font, SpriteBatch batch, float x, float y, float span, String[] strs) {
		float dx = 0f;
		for(int i=0;i<strs.length;++i) {
			// All words share the same y and are spaced by their measured width plus span. Nothing
			// wraps.
			font.draw(batch, strs[i], x + dx, y);
			dx += font.getBounds(strs[i]).width + span;
		}
	}
	/**
	 * 居中绘制文本
	 * @param font
	 * @param batch
	 * @param x
	 * @param y
	 * @param width
	 * @param strs
	 */
	public static void drawString_mid(BitmapFont font, SpriteBatch batch, float x, float y, float width, String[] strs) {
		float dx = 0f;
		float strWidths = 0f;
		for(int i=0;i<strs.length;++i) {
		        strWidths += font.getBounds(strs[i]).width;
		}
		// There is a fixed gap of 5 between words, and the total counts n - 1 gaps. Widths 30 and
		// 40 give a total of 75, so in a width of 100 drawing starts at x + 12.5.
		float span = 5f;
		strWidths += (strs.length-1)*span;
		dx = (width - strWidths)/2;
		for(int i=0;i<strs.length;++i) {
			font.draw(batch, strs[i], x + dx, y);
			dx += font.getBounds(strs[i]).width + span;
		}
	}
	
	/**
	 * This is a greedy word wrap drawn downward from y, with words measured using a gap of 6. When
	 * a word overflows, the words already on the line are spread so the last one ends at the right
	 * edge, and the overflowing word is retried on the next line; a word wider than a line by itself
	 * is drawn on a line of its own. The final line is left-aligned
	 * with gaps of 6. The return value is the total height, where each line is the height of
	 * strs[0] plus 10.
	 */
	public static float drawWrapped_autoSpan(BitmapFont font, SpriteBatch batch, float x, float y, float width, String[] strs) {
		float sum = 0f;
		float dx = 0f;
		int nowStr = 0;
		float dy = 0f;
		
		for (int index =0; index<strs.length ; index++) {
			
			sum += font.getBounds(strs[index]).width;
			float stringWidth = dx + font.getBounds(strs[index]).width ;
			if (stringWidth <= width) {
				nowStr ++;
				if (index == strs.length-1) {
					float start = 0f;
					for (int j = index-nowStr+1; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + 6f;
					}
					dy += font.getBounds(strs[0]).height  + 10f ;
				}
			}else{
				if (nowStr > 0 && stringWidth-width >= nowStr*0) {
					// sum still includes the overflowing word, so its width is taken back out.
					// Three words of 30 in a width of 100 give a span of (100 - 90) / 2 = 5.
					float span = (width-(sum-font.getBounds(strs[index]).width))/(nowStr-1) ;
					float start = 0f;
					for (int j = index-nowStr ; j < index; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + span;
					}
					// 当前词换到下一行重新处理
					index = index -1 ; 
					dy += font.getBounds(strs[0]).height  + 10f ;
					
				}else{
						float span = (width - sum)/nowStr;
						float start = 0f;
					for (int j = index-nowStr ; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + span;
					}
					dy += font.getBounds(strs[0]).height  + 10f ;
					if (index == strs.length-1) {
						return dy;
					}
				}
				sum = 0f;
				stringWidth = 0f;
				nowStr = 0;
			}

			dx = stringWidth + 6f; 
		}
		return dy;
	}
	
	/**
	 * The wrapping matches drawWrapped_autoSpan, but lines are not spread: every gap stays 6, and
	 * gapY replaces the 10 between lines.
	 */
	public static float drawWrapped_autoSpan_ex(BitmapFont font, SpriteBatch batch, float x, float y, float width,
			float gapY, String[] strs) {
		float sum = 0f;
		float dx = 0f;
		int nowStr = 0;
		float dy = 0f;
		
		for (int index =0; index<strs.length ; index++) {
			
			sum += font.getBounds(strs[index]).width;
			float stringWidth = dx + font.getBounds(strs[index]).width ;
			if (stringWidth <= width) {
				nowStr ++;
				if (index == strs.length-1) {
					float start = 0f;
					for (int j = index-nowStr+1; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + 6f;
					}
					dy += font.getBounds(strs[0]).height  + gapY ;
				}
			}else{
				if (nowStr > 0 && stringWidth-width >= nowStr*0) {
					float start = 0f;
					for (int j = index-nowStr ; j < index; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + 6f;
					}
					// 当前词换到下一行重新处理
					index = index -1 ; 
					dy += font.getBounds(strs[0]).height  + gapY ;
					
				}else{
						float span = (width - sum)/nowStr;
						float start = 0f;
					for (int j = index-nowStr ; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + span;
					}
					dy += font.getBounds(strs[0]).height  + gapY ;
					if (index == strs.length-1) {
						return dy;
					}
				}
				sum = 0f;
				stringWidth = 0f;
				nowStr = 0;
			}

			dx = stringWidth + 6f; 
		}
		return dy;
	}
	
	public static float getWidth_avg(){
		return 0f;
	}
	
	/**
	 * This counts wrapped lines without drawing, packing words with a gap of 10. An overflowing
	 * word stays on its line if it overflows by less than 4 per word already there; for example,
	 * an overflow of 10 with three words stays, and so does a word on a line that holds none yet.
	 * Otherwise it moves down a line.
	 */
	public static float getHeight_autoSpan(BitmapFont font, float width, float gapY, String[] strs) {
		float dx = 0f;
		int nowStr = 0;
		float dy = 0f;
		
		for (int index =0; index<strs.length ; index++) {
			
			float stringWidth = dx + font.getBounds(strs[index]).width ;
			if (stringWidth <= width) {
				nowStr ++;
				if (index == strs.length-1) {
					dy += font.getBounds(strs[0]).height  + gapY ;
				}
			}else{
				if (nowStr > 0 && stringWidth-width >= nowStr*4) {
					index = index -1 ; 
					dy += font.getBounds(strs[0]).height  + gapY ;
				}else{
					dy += font.getBounds(strs[0]).height  + gapY ;
					if (index == strs.length-1) {
						return dy;
					}
				}
				stringWidth = 0f;
				nowStr = 0;
			}
			dx =  stringWidth + 10f; 
		}
		return dy;
	}
	
	/**
	 * This works like getHeight_autoSpan, but the tolerance is 8 per word already on the line.
	 */
	public static float getHeight_autoSpan_ex(BitmapFont font, float width, float gapY, String[] strs) {
		float dx = 0f;
		int nowStr = 0;
		float dy = 0f;
		
		for (int index =0; index<strs.length ; index++) {
			
			float stringWidth = dx + font.getBounds(strs[index]).width ;
			if (stringWidth <= width) {
				nowStr ++;
				if (index == strs.length-1) {
					dy += font.getBounds(strs[0]).height  + gapY ;
				}
			}else{
				if (nowStr > 0 && stringWidth-width >= nowStr * 8) {
					index = index -1 ; 
					dy += font.getBounds(strs[0]).height  + gapY ;
				}else{
					dy += font.getBounds(strs[0]).height  + gapY ;
					if (index == strs.length-1) {
						return dy;
					}
				}
				stringWidth = 0f;
				nowStr = 0;
			}
			dx =  stringWidth + 10f; 
		}
		return dy;
	}


	/**
	 * 
	 * @param font
	 * @param batch
	 * @param x 左对齐的起始绘制x坐标
	 * @param y 左对齐的起始绘制y坐标
	 * @param str
	 * @return 单行文本高度
	 */
	public static float drawLeft(BitmapFont font, SpriteBatch batch, float x,float y, CharSequence str){
		// Here y is the bottom of the text. The height is added because the font draws downward
		// from its y. The height is returned so callers can stack lines.
		float offset = font.getBounds(str).height;
		font.draw(batch, str, x, y + offset);
		return offset;
	}
	
	/**
	 * y is passed straight to the font as the top of the text. The returned height lets callers
	 * step down to the next line.
	 */
	public static float drawLeft_down( BitmapFont font, SpriteBatch batch, float x,float y, CharSequence str){
		float offset = font.getBounds(str).height;
		font.draw(batch, str, x, y);
		return offset;
	}
	public static float getWidth(BitmapFont font,String[] strs) {
		float dx = 0f;
		float span = 6f;
		for(int i=0;i<strs.length;++i) {
			dx +=font.getBounds(strs[i]).width + span;
		}
		// Each word adds 6 after itself, then the gap after the last word is taken off, so the
		// result is the widths plus 6 × (n − 1). Two words of 30 and 40 give 76.
		dx -= span;
		return dx;
	}
	/**
	 * 文本换行居中绘制
	 * @param font
	 * @param batch
	 * @param x
	 * @param y
	 * @param width
	 * @param gapY
	 * @param strs
	 * @return 绘制的总高度
	 */
	public static float drawWrap_mid(BitmapFont font, SpriteBatch batch, float x, float y, float width, float gapY, String[] strs) {
		float sum = 0f;
		float dx = 0f;
		int nowStr = 0;
		float dy = 0f;
		
		for (int index =0; index<strs.length ; index++) {
			
			sum += font.getBounds(strs[index]).width;
			float stringWidth = dx + font.getBounds(strs[index]).width ;
			if (stringWidth <= width) {
				nowStr ++;
				if (index == strs.length-1) {
					// sum holds this line's words, so the line is centered with its gaps of 6.
					float start = (width - sum - 6f * (nowStr-1))/2f;
					for (int j = index-nowStr+1; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + 6f;
					}
					dy += font.getBounds(strs[0]).height  + gapY ;
				}
			}else{
				if (nowStr > 0 && stringWidth-width >= nowStr*0) {
					// This centers the words together with their gaps of 6. Width 200 with words
					// 40 and 50 starts at 55 - 3 = 52 and ends at 148.
					float start = (width-(sum-font.getBounds(strs[index]).width))/(2f) - 6f * (nowStr-1)/2f;
					for (int j = index-nowStr ; j < index; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + 6f;
					}
					// 当前词换到下一行重新处理
					index = index -1 ; 
					dy += font.getBounds(strs[0]).height  + gapY ;
					
				}else{
					float gap = width - sum;
					float span = gap/nowStr;
					float start = gap/2f - 6f * (nowStr-1)/2f;
					for (int j = index-nowStr ; j < index+1; j++) {
						font.draw(batch, strs[j], x + start, y-dy);
						start += font.getBounds(strs[j]).width + span;
					}
					dy += font.getBounds(strs[0]).height  + gapY ;
					if (index == strs.length-1) {
						return dy;
					}
				}
				sum = 0f;
				stringWidth = 0f;
				nowStr = 0;
			}

			dx = stringWidth + 6f; 
		}
		return dy;
	}
}
