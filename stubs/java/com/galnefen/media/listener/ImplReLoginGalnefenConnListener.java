/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.listener.ImplReLoginGalnefenConnListener,
 * written from the app's callers (ButeUtil re-logs in to the topic after the app's login).
 * Part of the galnefen stand-in (see IPlayer).
 */
package com.galnefen.media.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmetro.znj.broadcast.vdetail.presenter.VDtailPresenter;
import com.galnefen.media.IPlayer;

/**
 * Listens while the topic login is redone for a newly logged-in user. When that login has
 * answered, it broadcasts the app's relogin action (VDtailPresenter.ACTION) so the open live
 * screen puts its own listener back.
 */
public class ImplReLoginGalnefenConnListener implements IPlayer.OnGalnefenConnListener {

    private static final String TAG = "GalnefenReLogin";

    private final Context context;

    public ImplReLoginGalnefenConnListener(Context context) {
        this.context = context;
    }

    @Override
    public void onloginTopic(int errorCode) {
        Log.i(TAG, "topic re-login answered: " + errorCode);
        context.sendBroadcast(new Intent(VDtailPresenter.ACTION));
    }

    @Override
    public void onFollowTopic(int errorCode) {
        Log.i(TAG, "follow topic after re-login: " + errorCode);
    }
}
