/*
 * Handler that holds its activity only weakly and drops each message once that activity has been
 * collected; subclasses process messages in handleDefMsg.
 */
package com.evmetro.znj.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler
 */
public class WeakHandler extends Handler {
    private final WeakReference<Activity> mActivity;

    public WeakHandler(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        Activity activity = mActivity.get();
        if (null == activity) return;

        handleDefMsg(msg);
    }

    /**
     * Empty by default, so messages are ignored unless a subclass overrides it.
     */
    public void handleDefMsg(Message msg) {
    }
}
