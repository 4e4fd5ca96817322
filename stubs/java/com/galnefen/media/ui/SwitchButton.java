/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.ui.SwitchButton, written from the app's
 * callers (PlayerCtrBar's play and full-screen switches). Part of the plain galnefen stand-in.
 */
package com.galnefen.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A two-state button showing one background when on and another when off. A click flips it and
 * tells the listener; setChecked only changes the look, so code can follow the player's state
 * without triggering the listener.
 */
public class SwitchButton extends ImageView {

    private boolean checked;
    private int onBackgroundResource;
    private int offBackgroundResource;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnBackgroundResource(int resId) {
        onBackgroundResource = resId;
        updateBackground();
    }

    public void setOffBackgroundResource(int resId) {
        offBackgroundResource = resId;
        updateBackground();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return handled;
    }

    private void updateBackground() {
        int resId = checked ? onBackgroundResource : offBackgroundResource;
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}
