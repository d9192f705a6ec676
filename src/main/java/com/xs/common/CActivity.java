/*
 * Reads the Android window's display metrics and puts them in landscape order. It passes the size
 * and density to a CGame, and also marks the device as a tablet from its physical diagonal in
 * inches.
 */
package com.xs.common;

import android.util.DisplayMetrics;

import com.prilevel.main.DoodleActivity;

public class CActivity extends DoodleActivity {
	public int real_DeviceWidth = 800;
	public int real_DeviceHeight = 480; 
	boolean isPad = false;
	
    public void initSizeParameter(CGame root){ 
   	 	DisplayMetrics dm = new DisplayMetrics(); 
   	 	getWindowManager().getDefaultDisplay().getMetrics(dm);
   	 	real_DeviceWidth = dm.widthPixels; 
   	 	real_DeviceHeight = dm.heightPixels;
   	 	int temp = 0;
   	 	// Swaps the values so width is the longer side, which puts a portrait report into
   	 	// landscape order; 480x800 becomes 800x480, the layout CGame scales against.
   	 	if (real_DeviceWidth < real_DeviceHeight){
   	 		temp = real_DeviceWidth;
   	 		real_DeviceWidth = real_DeviceHeight;
   	 		real_DeviceHeight = temp;
   	 	}
   	 	isPad = isPad(dm);
   	 	root.initScreenSize(real_DeviceWidth, real_DeviceHeight, dm.density);
    }
    
    
	public boolean isPad(DisplayMetrics dm) {  
        double x = 0;
        double y = 0; 
        // When the density bucket and the measured xdpi differ by more than 40, the bucket value
        // is used for both axes in place of xdpi and ydpi.
        if (Math.abs(dm.densityDpi - dm.xdpi) > 40){
        	x = Math.pow(dm.widthPixels / (float) dm.densityDpi, 2);  
        	y = Math.pow(dm.heightPixels / (float) dm.densityDpi, 2);
        }else{
        	x = Math.pow(dm.widthPixels / dm.xdpi, 2);  
        	y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        }
        // 对角线的长度，以英寸为单位，即面板屏幕的大小
        double screenInches = Math.sqrt(x + y);
        // Example: 1280x800 at 160 dpi gives 8 by 5 inches, a diagonal of about 9.4, so the result
        // is true.
        return screenInches >= 6.0;
    }
}
