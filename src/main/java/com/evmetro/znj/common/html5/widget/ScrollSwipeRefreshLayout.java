/*
 * Extends SwipeRefreshLayout so it takes a drag for pull-to-refresh only when refreshing is
 * enabled and the finger has stayed near its starting x. This lets a child WebView keep horizontal
 * swipes. setMyRefresh switches the behaviour, and the WebView reference is only stored.
 */
package com.evmetro.znj.common.html5.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.WebView;

public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The x at ACTION_DOWN is not updated on moves, so xDiff measures the total horizontal travel
     * since the touch began.
     */
    private float mPrevX;
    private int mTouchSlop;
    private WebView webView;
    /**
     * Starts false, so by default move events are never intercepted.
     */
    private boolean isRefresh=false;

    public ScrollSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setMyRefresh(boolean refresh){
        isRefresh=refresh;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // For example, with a slop of 24 px the threshold is 84 px, so a drift of 90 px
                // leaves the gesture to the child. Other actions, including ACTION_DOWN, still
                // reach super so the refresh logic tracks the gesture.
                if (xDiff > mTouchSlop+60||!isRefresh) {
                    //横向滑动较大或未开启刷新时不拦截，交给子View处理
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
