package com.evmetro.znj.util;

/**
 * Called by the dialogs of DialogUtil when the user confirms.
 */
public interface ConfirmCallBack {
    void callBack();
}
