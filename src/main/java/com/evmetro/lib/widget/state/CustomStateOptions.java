package com.evmetro.lib.widget.state;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * What a {@link StatefulLayout} state shows: either the loading spinner, or a message with an
 * optional image and an optional button. Built with chained calls, e.g.
 * {@code new CustomStateOptions().message(text).image(R.drawable.x)}.
 */
public class CustomStateOptions {

    @DrawableRes
    private int imageRes;
    private boolean isLoading;
    private String message;
    private String buttonText;
    private View.OnClickListener buttonClickListener;

    /**
     * Image shown above the message; 0 hides image and message.
     */
    public CustomStateOptions image(@DrawableRes int val) {
        imageRes = val;
        return this;
    }

    /**
     * Shows only the loading spinner.
     */
    public CustomStateOptions loading() {
        isLoading = true;
        return this;
    }

    public CustomStateOptions message(String val) {
        message = val;
        return this;
    }

    public CustomStateOptions buttonText(String val) {
        buttonText = val;
        return this;
    }

    /**
     * Without a listener no button is shown.
     */
    public CustomStateOptions buttonClickListener(View.OnClickListener val) {
        buttonClickListener = val;
        return this;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getClickListener() {
        return buttonClickListener;
    }
}
