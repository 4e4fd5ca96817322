package com.evmetro.znj.locallife.shake;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The animations of the shake result dialogs.
 */
public class AnimationLoader {

    private static final long DURATION_MILLIS = 200;

    private AnimationLoader() {
    }

    /**
     * The dialog pops in: it fades in while growing from 80 % to full size about its centre.
     */
    public static AnimationSet getInAnimation(Context context) {
        AnimationSet in = new AnimationSet(context, null);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        in.addAnimation(alpha);
        in.addAnimation(scale);
        in.setDuration(DURATION_MILLIS);
        return in;
    }
}
