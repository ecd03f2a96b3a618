/* Stand-in for the sign-in SDK's logout callback (the SDK is not rebuilt here). */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
