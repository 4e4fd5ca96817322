package com.evmetro.znj.photo.preview.componnet;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 与android 4.1 + 版本交互类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {


    /**
     * Interface between this class and SDK 4.1+ {@link View#postOnAnimation} method.
     *
     * @param view     view
     * @param runnable runnable
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // Call only on API 16 or newer; older releases lack View.postOnAnimation.
        view.postOnAnimation(runnable);
    }

}
