package com.evmetro.lib.dialog;

/**
 * Called once a {@link DialogPlus} has been taken off the screen.
 */
public interface OnDismissListener {

    void onDismiss(DialogPlus dialog);
}
