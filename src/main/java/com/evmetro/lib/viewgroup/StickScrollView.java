package com.evmetro.lib.viewgroup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll position change to a {@link ScrollViewListener}, e.g. to
 * fade a title bar in as the content moves up.
 */
public class StickScrollView extends ScrollView {

    public interface ScrollViewListener {

        void onScrollChanged(StickScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;

    public StickScrollView(Context context) {
        super(context);
    }

    public StickScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StickScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
