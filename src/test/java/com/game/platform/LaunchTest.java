/*
 * Runs the whole start-up chain once and checks what each step leaves behind: the custom
 * application class, a white splash that finishes itself, and AppActivity handed to both
 * PlatformQuick and DeviceInfo, with the SDK told it is not landscape and initialised with
 * PlatformConfig's product code and key.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.quicksdk.Sdk;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashStartsTheGameWhichInitialisesTheSdk() {
        AppActivity game = Launcher.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup splashContent = Launcher.splash.get().findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) splashContent.getChildAt(0).getBackground()).getColor());
        assertTrue(Launcher.splash.get().isFinishing());
        assertSame(game, PlatformQuick.getGameActivity());
        assertSame(game, DeviceInfo.getActivity());
        assertTrue(Launcher.logs(Sdk.TAG).contains("landscape false"));
        assertTrue(Launcher.logs(Sdk.TAG).contains("init " + PlatformConfig.productCode + " " + PlatformConfig.productKey));
        assertTrue(Launcher.logs("JNI_GameSdk").contains("初始化成功"));
    }
}
