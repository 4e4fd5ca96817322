/*
 * Bottom bar holding the payable amount and the submit button. The constructor inflates the
 * children and onFinishInflate binds them. A button click reaches onSubmit, which hands it to
 * whatever listener setOnSubmitListener stored.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

/**
 * @description <p>
 * 底部提交布局
 */
public class SubmitLayout extends RelativeLayout {
    @BindView(R.id.pay_real_amount)
    MoneyTextView mRealAmount;
    @BindView(R.id.pay_submit)
    Button mSubmit;

    private View.OnClickListener onSubmitListener;

    public SubmitLayout(Context context) {
        this(context, null);
    }

    public SubmitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubmitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adds the children here, before onFinishInflate looks them up by id.
        inflate(context, R.layout.layout_bottom_pay, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.pay_submit)
    public void onSubmit() {
        if (onSubmitListener != null) {
            onSubmitListener.onClick(mSubmit);
        }
    }

    public void setAmount(double amount) {
        mRealAmount.setAmount(amount);
    }

    public double getAmount() {
        return mRealAmount.getAmount();
    }

    public Button getSubmitButton() {
        return mSubmit;
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns submit handling off.
     */
    public void setOnSubmitListener(OnClickListener listener) {
        onSubmitListener = listener;
    }
}
