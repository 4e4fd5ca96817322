package com.evmetro.znj.testing;

import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/**
 * The text of the latest toast, whether shown as plain text or in a custom view (ToastUtil's
 * success and error toasts).
 */
public final class Toasts {

    private Toasts() {
    }

    /** The latest toast's text, or null when no toast was shown. */
    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        for (TextView view : Screens.views(toast.getView(), TextView.class)) {
            text.append(view.getText());
        }
        return text.toString();
    }
}
