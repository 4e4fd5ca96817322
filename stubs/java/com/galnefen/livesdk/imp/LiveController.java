/*
 * Stand-in for the galnefen live SDK's com.galnefen.livesdk.imp.LiveController, written from the
 * app's callers (GalnefenApplication sets its request queue). Part of the plain galnefen stand-in.
 */
package com.galnefen.livesdk.imp;

import com.android.volley.RequestQueue;

public class LiveController {

    /** The Volley queue for the live SDK's HTTP requests, set by the application at start. */
    public static RequestQueue sRequestQueue;
}
