/*
 * Shows one payment row, with a text for the chosen payment method and a placeholder text view for
 * the balance. It also keeps the numeric balance, so callers can read it back without parsing the
 * displayed text. Views are bound in onFinishInflate, so the setters work only after inflation has
 * finished.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Tool;

public class PayWayLayout extends RelativeLayout {
    @BindView(R.id.pay_balance)
    PlaceHolderTextView mBalanceTextView;
    @BindView(R.id.pay_type)
    TextView mPayWayTextView;
    private double balanceAmount;

    public PayWayLayout(Context context) {
        super(context);
    }

    public PayWayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayWayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置支付方式
     *
     * @param payWay 支付方式
     */
    public void setPayWay(String payWay) {
        mPayWayTextView.setText(payWay);
    }

    /**
     * 设置余额
     *
     * @param balance 余额
     */
    public void setBalance(double balance) {
        // Stored before display so getBalanceAmount returns the exact double, not the string
        // formatted by Tool.getString.
        this.balanceAmount = balance;
        mBalanceTextView.setTxt(Tool.getString(balance));
    }

    /**
     * 获取当前设置余额
     *
     * @return 余额 double
     */
    public double getBalanceAmount() {
        return balanceAmount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before setPayWay or setBalance; until then both view fields are null and those
        // calls throw NullPointerException.
        ButterKnife.bind(this);
    }
}
