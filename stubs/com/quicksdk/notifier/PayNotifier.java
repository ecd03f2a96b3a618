/* Stand-in for the billing SDK's payment callback (the SDK is not rebuilt here). */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String msg, String extrasParams);
}
