/*
 * Application class whose onCreate only defers to the QuickSDK application base.
 */
package com.game.platform;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
