/*
 * Holds screen-size and play-state settings, many as static fields shared across the game, and
 * picks texture pixel formats from them. initScreenSize takes the device size and density,
 * computes scale factors against an 800x480 layout and sorts the screen into small, mid or large.
 * getTextureFormat and getTextureParameter then choose 16-bit formats for small screens. Until
 * initScreenSize runs, screen_size stays mid.
 */
package com.xs.common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.prilevel.util.FileOperate;

public class CGame extends Game {
	public static float camScaleFactor = 1;
	public static float density = 1;
	
	public static final int screen_small = 0;
	public static final int screen_mid = 1;
	public static final int screen_lager = 2;
	public static int screen_size = screen_mid; 
	
	public static float screen_scaleX = 1; 
	public static float screen_scaleY = 1; 
	
	public static boolean isDebug = false;
	
	public static final float fullScreenWidth = 800;
	public static final float fullScreenHeight = 480;
	
	public static final int gameMode_level = 0;
	public static final int gameMode_endless = 1;
	
	public static final int play_perparing = 0;
	public static final int play_playing = 1;
	public static final int play_pause = 2;
	public static final int play_failed = 3;
	public static final int play_victory = 4;
	 
	public int play_state = play_perparing;
	public int gameMode = gameMode_level;
	
	public final int maxWidth = 550;
	public final int maxHeight = 75;
	public int minWidth = 0;
	public int minHeight = 0;
		
	public final int minWidth_dp = 320;
	public final int minHeight_dp = 60;
	 
	public int real_DeviceWidth = 800;
	public int real_DeviceHeight = 480;
	public static boolean useMipMap = true;
	
	/**
	 * Example: 1280x720 gives scales of 1.6 and 1.5 and, being at least 960 wide, the large class.
	 */
	public void initScreenSize(int rw, int rh, float density){
		real_DeviceWidth = rw;
		real_DeviceHeight = rh; 
		screen_scaleX = rw / fullScreenWidth;
		screen_scaleY = rh / fullScreenHeight;
		CGame.density = density;
		
		// Both sides must be under a threshold to match it. For 900x480, the height is not under
		// 480, but 900 < 960 and 480 < 540, so the screen is mid.
		if (rw < 800 && rh < 480){
			screen_size = screen_small;
		}else
		if (rw < 960 && rh < 540){
			screen_size = screen_mid;
		}else{
			screen_size = screen_lager;
		}
		
		camScaleFactor = CGame.density;
	}
	
	public static Pixmap.Format getTextureFormat(String file, Pixmap.Format format){
		// An explicit RGB888 or RGBA8888 request wins over the screen-based choice; any other
		// format, or null, falls through.
		if (format != null && (format == Pixmap.Format.RGB888 || format == Pixmap.Format.RGBA8888)){
			return format;
		}
		// Small screens get RGB565 for .jpg files and RGBA4444 otherwise; other screens get RGB888
		// or RGBA8888.
		if (screen_size == screen_small){
			if (file != null && FileOperate.getSuffix(file).equals(".jpg")){
				return Pixmap.Format.RGB565;
			}else{
				return Pixmap.Format.RGBA4444;
			}
		}else{
			if (file != null && FileOperate.getSuffix(file).equals(".jpg")){
				return Pixmap.Format.RGB888;
			}else {
				return Pixmap.Format.RGBA8888;
			}
		}
	}
	
	public static TextureLoader.TextureParameter getTextureParameter(String file, boolean mipMap){
		TextureLoader.TextureParameter tp = new TextureLoader.TextureParameter();
		// A null file skips both suffix checks and ends in RGBA8888 whatever the screen class.
		if (file != null && screen_size == screen_small){
			if (FileOperate.getSuffix(file).equals(".jpg")){
				tp.format = Pixmap.Format.RGB565;
			}else{
				tp.format = Pixmap.Format.RGBA4444;
			}
		}else if (file != null && FileOperate.getSuffix(file).equals(".jpg")){ 
			tp.format = Pixmap.Format.RGB888;
		}else {
			tp.format = Pixmap.Format.RGBA8888;
		}
		// Mipmaps are generated only when both the caller and the static useMipMap flag ask for
		// them.
		if (mipMap && useMipMap){
			tp.genMipMaps = true;
		}
		return tp;
	}
	
	@Override
	public void create() {
	}
}
