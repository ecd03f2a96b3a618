/*
 * Stand-in for the sign-in SDK's channel extras (the SDK is not rebuilt here): this build is no
 * channel's package, so the channel type is 0 and the "channel" extra is "0"; plugin calls are
 * logged with their id and arguments.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String getExtrasConfig(String key) {
        return "channel".equals(key) ? String.valueOf(getChannelType()) : null;
    }

    public int getChannelType() {
        return 0;
    }

    public void callPlugin(Activity activity, int pluginId, Object... args) {
        Log.i(Sdk.TAG, "plugin " + pluginId + " " + Arrays.toString(args));
    }
}
