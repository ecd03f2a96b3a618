/*
 * Shared by the Robolectric tests: it walks the app into the game, drains the main looper where
 * the SDK and engine classes post their answers, traps process exits and reads back log lines by
 * tag.
 */
package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Launches the app as Android does: MyApplication, the launcher's SplashActivity, then AppActivity. */
final class Launcher {

    /**
     * The last splash controller built; each launch replaces it.
     */
    static ActivityController<SplashActivity> splash;

    static AppActivity launch() {
        ShadowLog.stream = System.out;
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock past the splash delay, so the posted onSplashStop runs and
        // starts the next activity.
        ShadowLooper.idleMainLooper(QuickSdkSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Built from the intent the splash actually started, so its extras and flags reach
        // AppActivity.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // Runs answers posted during onCreate, such as the SDK's init answer.
        idle();
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and tells whether it asked the process to end, which is stopped here. */
    static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exit, which throws instead, so the test JVM survives; the
        // earlier manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // A SecurityException not raised by the exit check counts as no exit.
            return e.getMessage().startsWith("exit ");
        } finally {
            System.setSecurityManager(before);
        }
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
