/*
 * Stand-in for TwoWayView's org.lucasr.twowayview.widget.TwoWayView (not served by any registry),
 * written from the app's callers (MyPageActivity's photo wall). A RecyclerView that takes its layout
 * manager from the code (MyPageActivity sets a SpannableGridLayoutManager).
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
