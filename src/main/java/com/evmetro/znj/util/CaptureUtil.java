/*
 * Renders a view into a bitmap by way of the view's drawing cache.
 */
package com.evmetro.znj.util;

import android.graphics.Bitmap;
import android.view.View;

public class CaptureUtil {

    private CaptureUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将view转换为bitmap
     *
     * @param view view
     * @return 位图
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Uses the size from the last measure pass, so the view must already have been measured;
        // it is re-measured exactly at that size and laid out at the origin before the cache is
        // built, and the returned bitmap is the view's own cache.
        final int w = view.getMeasuredWidth();
        final int h = view.getMeasuredHeight();
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightMeasureSpec);

        view.layout(0, 0, w, h);
        // 利用bitmap生成缓存区
        view.buildDrawingCache();
        // 生成bitmap
        return view.getDrawingCache();
    }
}
