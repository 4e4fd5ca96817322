package com.evmetro.lib.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundColor(View view, @ColorInt int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Tints the image in the given color, keeping its shape (its alpha).
     */
    public static void setColorFilter(ImageView imageView, @ColorInt int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The InputMethodManager of older Android versions keeps references to the last focused views
     * of a destroyed activity, leaking it. Clears those references when they belong to the given
     * context. Where the fields do not exist or can't be reached, nothing is changed.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View) {
                    View view = (View) value;
                    if (view.getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        // The references belong to another activity; leave them all.
                        break;
                    }
                }
            } catch (Throwable unreachable) {
                // Field missing on this version or access refused: nothing to clear.
            }
        }
    }
}
