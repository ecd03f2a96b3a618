/*
 * Stand-in for the sign-in and billing SDK's init and exit (the SDK is not rebuilt here; no key
 * is checked or made): both answer success later through their notifiers.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {

    public static final String TAG = "QuickSdkStandIn";

    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode + " " + productKey);
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().initNotifier.onSuccess();
            }
        });
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().exitNotifier.onSuccess();
            }
        });
    }
}
