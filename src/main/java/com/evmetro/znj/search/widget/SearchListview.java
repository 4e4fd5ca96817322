package com.evmetro.znj.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The search history list. It is as tall as all its rows, as it sits in the scrolling search page
 * and does not scroll by itself.
 */
public class SearchListview extends ListView {

    public SearchListview(Context context) {
        super(context);
    }

    public SearchListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can carry lets the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
