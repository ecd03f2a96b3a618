/*
 * Runs the engine's onCreate, then hands this activity to PlatformQuick and DeviceInfo, so both
 * get an activity whose engine view already exists.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.game.platform.DeviceInfo;
import com.game.platform.PlatformQuick;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: the engine runs in it, and the platform layer is handed it first.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformQuick.initPlatform(this);
		DeviceInfo.initActivity(this);
	}
}
