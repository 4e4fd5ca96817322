package com.evmetro.znj.locallife.sign.signview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales heights given for a 1080 x 1920 (portrait) design to this screen.
 */
public class ResolutionUtil {
    private static final float DESIGN_HEIGHT = 1920f;

    private static ResolutionUtil instance;

    private final float verticalRatio;

    private ResolutionUtil() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        verticalRatio = height / DESIGN_HEIGHT;
    }

    public static synchronized ResolutionUtil getInstance() {
        if (instance == null) {
            instance = new ResolutionUtil();
        }
        return instance;
    }

    /** A height of the design in pixels of this screen. */
    public int formatVertical(int designValue) {
        return Math.round(designValue * verticalRatio);
    }
}
