/*
 * Stand-in for the billing SDK's payment (billing is not rebuilt here): every payment answers
 * unpaid, unless a test's own call made the next one paid or cancelled.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    public enum Outcome { UNPAID, PAID, CANCELLED }

    private static final Payment INSTANCE = new Payment();

    private Outcome nextOutcome = Outcome.UNPAID;
    private int orderCount;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: the outcome of the next payment; later ones answer unpaid again. */
    public void setNextOutcome(Outcome outcome) {
        nextOutcome = outcome;
    }

    public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay " + order + " role " + role);
        final Outcome outcome = nextOutcome;
        final String sdkOrderID = "sdk" + (++orderCount);
        nextOutcome = Outcome.UNPAID;
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (outcome == Outcome.PAID) {
                    QuickSDK.getInstance().payNotifier.onSuccess(sdkOrderID, order.getCpOrderID(), order.getExtrasParams());
                } else if (outcome == Outcome.CANCELLED) {
                    QuickSDK.getInstance().payNotifier.onCancel(order.getCpOrderID());
                } else {
                    QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", order.getExtrasParams());
                }
            }
        });
    }
}
