/*
 * Short-lived, transparent activity that requests landscape orientation on creation, then finishes
 * itself 200 ms later through a Handler bound to the creating thread's looper.
 */
package com.prilevel.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;

public class OrientationFixActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));// 让背景为透明
        new Handler().postDelayed(this::finish, 200);// 延迟后关闭
    }
}
