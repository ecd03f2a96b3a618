/*
 * Stand-in for the sign-in SDK's user service (there is no sign-in service here): login answers
 * with the user that a test gave it, else fails; logout succeeds; role reports are logged. A test
 * can report a switch to another user, as the SDK's own menu would.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

    private static final User INSTANCE = new User();

    private UserInfo signInUser;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The user that the next logins sign in as; null makes them fail. */
    public void setSignInUser(UserInfo user) {
        signInUser = user;
    }

    public void login(Activity activity) {
        final UserInfo user = signInUser;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    QuickSDK.getInstance().loginNotifier.onSuccess(user);
                } else {
                    QuickSDK.getInstance().loginNotifier.onFailed("-1", "no sign-in service");
                }
            }
        });
    }

    public void logout(Activity activity) {
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().logoutNotifier.onSuccess();
            }
        });
    }

    /** What the SDK's own menu does when the player switches to another user. */
    public void reportSwitchAccount(final UserInfo user) {
        signInUser = user;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                QuickSDK.getInstance().switchAccountNotifier.onSuccess(user);
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i(Sdk.TAG, "role " + role + " create " + isCreate);
    }
}
