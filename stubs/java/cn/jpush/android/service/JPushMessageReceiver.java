/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver, the manifest receiver (action
 * cn.jpush.android.intent.RECEIVE_MESSAGE) that gets the results of JPushInterface's alias and tag
 * operations. Part of the plain JPush stand-in (see JPushInterface).
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** The app subclasses this and overrides the results it wants. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushInterface.dispatchResult(this, context, intent);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
