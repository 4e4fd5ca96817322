package com.evmetro.lib.widget.state;

import android.view.animation.Animation;

/**
 * An animation listener for callers that only care about the end of an animation: start and
 * repeat are ignored, onAnimationEnd is left to the subclass.
 */
public abstract class CustomAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
        // Nothing to do when the animation starts.
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to do when the animation repeats.
    }
}
