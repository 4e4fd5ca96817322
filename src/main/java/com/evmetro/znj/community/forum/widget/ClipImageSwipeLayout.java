package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame of the forum module page, around the scroll view whose top is the
 * module's clipped header picture. Pulling it down reloads the page; {@link #setRefreshing}
 * (false) ends the spinner when the data is back.
 */
public class ClipImageSwipeLayout extends SwipeRefreshLayout {

    public ClipImageSwipeLayout(Context context) {
        super(context);
    }

    public ClipImageSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Told when the user pulled the page down to reload it.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
