/*
 * Button row under each return entry, reusing the shared three-button order layout. It hides the
 * left button, labels the middle button as cancel and the right button as query progress.
 * setStatus shows the cancel button only while the status is 0 or 1. Each button click is
 * forwarded to a listener that the adapter sets, and a missing listener makes the click do
 * nothing.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ReturnGoodsStatusLayout extends LinearLayout {

    @BindView(R.id.item_order_left_button)
    AwesomeTextView mLeftButton;
    @BindView(R.id.item_order_middle_button)
    AwesomeTextView mMiddleButton;
    @BindView(R.id.item_order_right_button)
    AwesomeTextView mRightButton;
    private View.OnClickListener queryProgressListener;
    private View.OnClickListener cancelReturnGoodsListener;

    public ReturnGoodsStatusLayout(Context context) {
        this(context, null);
    }

    public ReturnGoodsStatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The buttons are inflated into this layout as direct
     * children.
     */
    public ReturnGoodsStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.layout_order_status, this);
    }

    public void setStatus(int status) {
        // Example: status 1 shows cancel, while status -1 (set after a successful cancel) or any
        // other value hides it. The right button is never touched here and stays visible.
        mMiddleButton.setVisibility(status == 0 || status == 1 ? VISIBLE:GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor. Android calls onFinishInflate only
        // when this view is inflated from XML, so one built in code has no bound buttons, and
        // setStatus would hit a null field.
        ButterKnife.bind(this);
        mLeftButton.setVisibility(GONE);
        mMiddleButton.setText(R.string.returngoods_cancel);
        mRightButton.setText(R.string.returngoods_query_progress);
        // Starts visible. setStatus, called on every bind, then decides per row.
        mMiddleButton.setVisibility(VISIBLE);
        mRightButton.setVisibility(VISIBLE);
    }

    @OnClick(R.id.item_order_right_button)
    public void onClickQueryProgress(){
        if (queryProgressListener != null) {
            // Passes the button itself as the clicked view. The adapter's listener ignores it and
            // uses the row position.
            queryProgressListener.onClick(mRightButton);
        }
    }

    @OnClick(R.id.item_order_middle_button)
    public void onCLickCancelReturn() {
        if (cancelReturnGoodsListener != null) {
            cancelReturnGoodsListener.onClick(mMiddleButton);
        }
    }

    public void setQueryProgressListener(View.OnClickListener listener) {
        this.queryProgressListener = listener;
    }

    public void setCancelReturnGoodsListener(View.OnClickListener listener) {
        this.cancelReturnGoodsListener = listener;
    }
}
