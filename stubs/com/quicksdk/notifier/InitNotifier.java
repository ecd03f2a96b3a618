/* Stand-in for the sign-in SDK's init callback (the SDK is not rebuilt here). */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
