/*
 * Stand-in for the sign-in and billing SDK's application class (the SDK is not rebuilt here).
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
