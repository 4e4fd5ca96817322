/*
 * Shows the order total and the coupon and red-envelope rows, and computes the final payable
 * amount from values passed through its setters. setTotalAmount, setCouponsAmount and
 * setRedEnvelopeAmount update views. setTotalLogisticsAmount and the setRealUse setters only store
 * numbers for getAmount and getEnableDeductAmount. The discount rows start hidden and appear by
 * amount or by the alwaysShowDiscountRows flag, which must be set before the amount setters for it
 * to take effect.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * @description <p>
 * 汇总金额布局
 */
public class SummaryAmountLayout extends LinearLayout {
    @BindView(R.id.tv_order_total_cost)
    MoneyTextView mOrderTotalAmount;
    @BindView(R.id.promo_coupons_container)
    RelativeLayout mCouponsContainer;
    @BindView(R.id.tv_order_coupon)
    PlaceHolderTextView mUseCouponsAmount;
    @BindView(R.id.promo_red_envelope_container)
    RelativeLayout mRedEnvelopeContainer;
    @BindView(R.id.tv_order_red)
    PlaceHolderTextView mUseRedEnvelopesAmount;
    @BindView(R.id.tv_free_included)
    TextView mShippingFeeTextView;
    private double totalLogisticsAmount;//总的邮费
    private double totalAmount;//商品总价(包括物流费用的)
    private boolean alwaysShowDiscountRows = false; // 是否显示可使用优惠券及红包个数

    private double realUseCouponsAmount;
    private double realUseRedEnvelopeAmount;

    public SummaryAmountLayout(Context context) {
        super(context);
    }

    public SummaryAmountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryAmountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Both discount rows stay hidden until their amount setter runs.
        mRedEnvelopeContainer.setVisibility(GONE);
        mCouponsContainer.setVisibility(GONE);
    }

    public void setTotalAmount(double totalAmount) {
        // Stored for getAmount as well as shown; this total includes shipping, which getAmount
        // separates out again.
        this.totalAmount = totalAmount;
        mOrderTotalAmount.setAmount(totalAmount);
    }

    public void setTotalLogisticsAmount(double totalLogisticsAmount) {
        // Only stored; nothing on screen changes, and getAmount shields this part from discounts.
        this.totalLogisticsAmount = totalLogisticsAmount;
    }

    public void setAlwaysShowDiscountRows(boolean alwaysShow) {
        // Read only when an amount setter runs, so it does not change rows that are already shown
        // or hidden.
        this.alwaysShowDiscountRows = alwaysShow;
    }

    /**
     * Changes only the shown text and the row's visibility; the amount getAmount subtracts comes
     * from setRealUseCouponsAmount. Without the flag, 0 or a negative amount hides the row.
     */
    public void setCouponsAmount(double couponsAmount) {
        mUseCouponsAmount.setTxt(Tool.getString(couponsAmount));
        if (alwaysShowDiscountRows) {
            mCouponsContainer.setVisibility(VISIBLE);
        } else {
            mCouponsContainer.setVisibility(couponsAmount > 0 ? VISIBLE : GONE);
        }
    }

    public void setRealUseCouponsAmount(double realUseCouponsAmount) {
        this.realUseCouponsAmount = realUseCouponsAmount;
    }

    /**
     * Follows the same rule as setCouponsAmount, for the red-envelope row; the amount used in
     * calculations comes from setRealUseRedEnvelopeAmount.
     */
    public void setRedEnvelopeAmount(double envelopeAmount) {
        mUseRedEnvelopesAmount.setTxt(Tool.getString(envelopeAmount));
        if (alwaysShowDiscountRows) {
            mRedEnvelopeContainer.setVisibility(VISIBLE);
        } else {
            mRedEnvelopeContainer.setVisibility(envelopeAmount > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Stored for getAmount. For example, a total of 100 with 10 shipping, coupon 30 and envelope
     * 70 gives 90 - 30 = 60, then max(0, 60 - 70) = 0, then 0 + 10 shipping = 10, so discounts
     * never reduce the shipping part.
     */
    public void setRealUseRedEnvelopeAmount(double envelopeAmount) {
        realUseRedEnvelopeAmount = envelopeAmount;
    }

    public void showShippingFee(boolean isShow) {
        mShippingFeeTextView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 获取最终支付金额
     */
    public double getAmount() {
        //合计(商品总价 - 邮费)
        double mAmount = Tool.subtract(totalAmount, totalLogisticsAmount, 2);
        //合计 - 代金券price
        mAmount = Math.max(0, Tool.subtract(mAmount, realUseCouponsAmount, 2));
        //代金券 - 红包表面值
        mAmount = Math.max(0, Tool.subtract(mAmount, realUseRedEnvelopeAmount, 2));
        //加上邮费
        return Tool.add(mAmount, totalLogisticsAmount, 2);
    }

    /**
     * 计算可代金券抵扣的下单商品总金额
     */
    public double getEnableDeductAmount() {
        // Stays 0 unless the view's context is a PayActivity, so in any other host the result is
        // 0.
        double mEnableAmount = 0;
        if (getContext() instanceof PayActivity) {

            ArrayList<OrderInfo> orderInfoList = ((PayActivity) getContext()).getOrderInfoList();

            mEnableAmount = caclEnableDeductOrderAmount(orderInfoList);
        }

        // The coupon and then the red envelope are subtracted at scale 2, with a floor of 0 after
        // each step. For example, eligible 50, coupon 30 and envelope 40 give 20, then 0.
        double mAmount = Math.max(0, Tool.subtract(mEnableAmount, realUseCouponsAmount, 2));

        return Math.max(0, Tool.subtract(mAmount, realUseRedEnvelopeAmount, 2));
    }

    //计算可抵代金券商品总计
    private double caclEnableDeductOrderAmount(ArrayList<OrderInfo> orderInfoList) {
        // Sums price times quantity, at scale 2, over the items of every sub-order whose
        // getCanUseCoupon has its lowest bit set. For example, an eligible 10 x 2 and an
        // ineligible 5 x 1 give 20.
        double totalEnableOrderAmount = 0;
        double orderAmount;
        for (OrderInfo orderInfo : orderInfoList) {
            List<OrderItem> orderItemList = orderInfo.getOrderItemList();

            for (OrderItem orderItem : orderItemList) {
                if ((orderItem.getCanUseCoupon() & 1) == 1) {
                    orderAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 2);
                    totalEnableOrderAmount = Tool.add(totalEnableOrderAmount, orderAmount, 2);
                }
            }
        }
        return totalEnableOrderAmount;
    }
}
