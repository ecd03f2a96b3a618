/*
 * QuickSDK splash screen on a white background that opens the Cocos2d-x AppActivity once the
 * splash stops.
 */
package com.game.platform;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	/**
	 * 闪屏结束后进入主Activity
	 */
	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, AppActivity.class));
		// Finishing removes the splash from the back stack, so Back from the game does not return
		// here.
		finish();

	}

	/**
	 * 背景颜色
	 * 
	 * @return 整型颜色RGB值
	 */
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
