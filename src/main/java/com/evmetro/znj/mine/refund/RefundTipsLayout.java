package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The block of withdrawal tips. It holds the tips text view (R.id.refund_tips) as a child
 * declared in the layout and binds it once inflation is done.
 */
public class RefundTipsLayout extends LinearLayout {
    TextView mTextTips;

    public RefundTipsLayout(Context context) {
        super(context);
    }

    public RefundTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
