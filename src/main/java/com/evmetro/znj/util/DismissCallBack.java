package com.evmetro.znj.util;

/**
 * Called by the dialogs of DialogUtil when they are dismissed without confirming (cancel button).
 */
public interface DismissCallBack {
    void callDismiss();
}
