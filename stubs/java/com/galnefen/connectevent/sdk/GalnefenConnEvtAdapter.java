/*
 * Stand-in for the galnefen live SDK's com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter, written
 * from the app's callers (GalnefenApplication reads its context). Part of the plain galnefen
 * stand-in (see com.galnefen.media.IPlayer): there is no live-video service here.
 */
package com.galnefen.connectevent.sdk;

import android.content.Context;

public class GalnefenConnEvtAdapter {

    /** The application context, set when the SDK's player is first created (IPlayer.getInstance); null before. */
    public static Context context;
}
