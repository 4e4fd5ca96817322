/*
 * Resolves color resources to color ints and builds a ColorStateList in which the active states
 * share one color, the disabled state has another and everything else gets a default. The two
 * helper arrays pair by index, so both must keep the same length and order.
 */
package com.evmetro.lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

public class ColorUtils {
    @ColorInt
    public static int resolveColor(@ColorRes int color, Context context) {
        // The Theme-aware getColor exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(color, context.getTheme());
        } else {
            return context.getResources().getColor(color);
        }
    }

    /**
     * ColorStateList uses the first state set that matches, so a view that is pressed but disabled
     * gets statusColor.
     */
    public static ColorStateList getColorStateList(int defaultColor, int statusColor, int colorDisabled) {
        return new ColorStateList(getStateList(), getColorList(defaultColor, statusColor, colorDisabled));
    }

    /**
     * The empty set stays last because it matches any state and supplies the default.
     */
    private static int[][] getStateList() {
        return new int[][]{
                new int[]{android.R.attr.state_hovered},
                new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_hovered},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
    }

    private static int[] getColorList(int defaultColor, int statusColor, int colorDisabled) {
        return new int[]{
                statusColor, statusColor, statusColor, statusColor,
                statusColor, statusColor, colorDisabled, defaultColor
        };
    }
}
