/* Stand-in for the sign-in SDK's switch-account callback (the SDK is not rebuilt here). */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo info);
    void onFailed(String code, String msg);
    void onCancel();
}
