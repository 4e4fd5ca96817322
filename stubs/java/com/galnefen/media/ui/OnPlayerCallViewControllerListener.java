/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.ui.OnPlayerCallViewControllerListener,
 * written from the app's callers (VDtailPresenter, PlayVideoActivity implement it). Part of the
 * plain galnefen stand-in (see PlayerCallViewController).
 */
package com.galnefen.media.ui;

/**
 * The app's side of the player controls. Codes of onClick: 10002 call in, 10003/10004 full screen
 * on/off, 10005 back after release, 10011/10012 pause/play, 20001 back, 20002 share, 30001 "is the
 * user logged in?" (answer true to go on), 40001 retry after an error, 40005 play on mobile data.
 */
public interface OnPlayerCallViewControllerListener {

    /** True when the action was handled (for 30001: the user is logged in). */
    boolean onClick(PlayerCallView video, int type);

    /** A playback error; false lets the controller show its error layout. */
    boolean onX1Error(PlayerCallView video, int what, int extra);

    /** Someone came online in the live programme (sent by the live service). */
    void OnNewOnlineNotify(PlayerCallView video, String number, String name);
}
