/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.listener.ImplGalnefenConnectListener,
 * written from the app's callers (VDtailPresenter subclasses it). Part of the galnefen stand-in
 * (see IPlayer, whose in-memory topic room answers every login with 0).
 */
package com.galnefen.media.listener;

import android.content.Context;
import android.util.Log;

import com.galnefen.media.IPlayer;

/** The screen's view of the topic connection: a failed login is retried once through retryOnce(). */
public class ImplGalnefenConnectListener implements IPlayer.OnGalnefenConnListener {

    private static final String TAG = "GalnefenConnect";

    protected final Context mContext;
    private boolean retried;

    public ImplGalnefenConnectListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onloginTopic(int errorCode) {
        if (errorCode == 0) {
            Log.i(TAG, "topic login done");
            retried = false;
        } else {
            Log.w(TAG, "topic login failed: " + errorCode);
            if (!retried) {
                retried = true;
                retryOnce();
            }
        }
    }

    @Override
    public void onFollowTopic(int errorCode) {
        Log.i(TAG, "follow topic: " + errorCode);
    }

    /** Called after the first failed login; the screen logs in again (VDtailPresenter after 1.5 s). */
    public void retryOnce() {
        Log.i(TAG, "retrying the topic login once");
    }
}
