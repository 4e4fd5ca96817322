/*
 * Stand-in for the galnefen live SDK's com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter, written
 * from the app's callers (GalnefenApplication reads its context). Part of the galnefen
 * stand-in (see com.galnefen.media.IPlayer, whose live service is an in-memory topic room).
 */
package com.galnefen.connectevent.sdk;

import android.content.Context;

public class GalnefenConnEvtAdapter {

    /** The application context, set when the SDK's player is first created (IPlayer.getInstance); null before. */
    public static Context context;
}
