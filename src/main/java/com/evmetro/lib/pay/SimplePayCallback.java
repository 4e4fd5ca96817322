package com.evmetro.lib.pay;

import android.util.Log;

/**
 * A {@link PayCallback} for screens that only act on success. An unpaid outcome is logged here;
 * {@link PayFactory} has already shown its message to the user.
 */
public abstract class SimplePayCallback implements PayCallback {

    private static final String TAG = "SimplePayCallback";

    @Override
    public void onFailure(String message) {
        Log.w(TAG, "payment not completed: " + message);
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "payment cancelled by the user");
    }
}
