/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.SysResUseInfo, written from the app's callers
 * (JniFun declares the native method that fills it). Part of the plain galnefen stand-in: the native
 * player is not loaded here, so nothing ever fills one.
 */
package com.galnefen.media;

/** Output of the native player's statistics call in JniFun; no fields are read by the app. */
public class SysResUseInfo {
}
