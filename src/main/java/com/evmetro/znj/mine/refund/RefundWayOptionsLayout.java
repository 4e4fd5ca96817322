/*
 * A radio group offering two refund ways, free or normal. The free option stays disabled until
 * setIsFreeRefund enables it. Child views are bound in onFinishInflate, so setIsFreeRefund and
 * getRefundWay work only after inflation. Clicks on either button go to the listener set through
 * setOnClickListener, with the clicked button as the view.
 */
package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.znj.R;

public class RefundWayOptionsLayout extends LinearLayout {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    @BindView(R.id.radio_button_free)
    RadioButton mFreeRefundButton;

    @BindView(R.id.radio_button_normal)
    RadioButton mNormalRefundButton;

    private View.OnClickListener listener;

    public RefundWayOptionsLayout(Context context) {
        this(context, null);
    }

    public RefundWayOptionsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundWayOptionsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setIsFreeRefund(boolean isFreeRefund) {
        mFreeRefundButton.setEnabled(isFreeRefund);
        // When free refund is unavailable, the normal button is checked, so a disabled option is
        // never left selected.
        mRadioGroup.check(isFreeRefund ? R.id.radio_button_free : R.id.radio_button_normal);
    }

    public int getRefundWay() {
        // Returns 0 for the normal option and 1 otherwise. Otherwise includes the free option and
        // no selection at all (id -1).
        return mRadioGroup.getCheckedRadioButtonId() == R.id.radio_button_normal ? 0 : 1;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    @OnClick(R.id.radio_button_free)
    public void onClickFreeButton() {
        if (listener != null) {
            listener.onClick(mFreeRefundButton);
        }
    }

    @OnClick(R.id.radio_button_normal)
    public void onClickNormalButton() {
        if (listener != null) {
            listener.onClick(mNormalRefundButton);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        mFreeRefundButton.setEnabled(false);
    }
}
