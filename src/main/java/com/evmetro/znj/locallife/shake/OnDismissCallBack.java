package com.evmetro.znj.locallife.shake;

/**
 * Told when a shake result dialog is closed by its button, so the screen can go back to idle.
 */
public interface OnDismissCallBack {
    void dismissCall();
}
