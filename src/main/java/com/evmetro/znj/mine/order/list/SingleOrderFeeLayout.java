/*
 * Shows one store order's fee summary row: a product count, a caption taken from the label XML
 * attribute, an order total and a shipping fee. The constructor reads the label and inflates the
 * child layout into itself. onFinishInflate, which runs when this view is itself inflated from
 * XML, then binds the four child views and applies the label. Callers fill the row through
 * setData, setData2 or setFeeData and toggle its parts with showShippingFee and
 * showOrHideOrderNum. The row consumes every touch, so taps on it never reach the parent item.
 */
package com.evmetro.znj.mine.order.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Tool;

public class SingleOrderFeeLayout extends LinearLayout {
    @BindView(R.id.order_subtotal_count)
    PlaceHolderTextView mProductCount;
    @BindView(R.id.order_subtotal_label)
    TextView mSubTotalLabel;
    @BindView(R.id.order_subtotal_fee)
    MoneyTextView mOrderFee;
    @BindView(R.id.order_logistics_fee)
    PlaceHolderTextView mLogisticsFee;
    /**
     * Caption read from the label attribute and held until onFinishInflate can put it on the bound
     * label view; it may be null.
     */
    private String labelStr;
    /**
     * Raw shipping fee from the last setData call; a negative value is kept here and clamped only
     * when read.
     */
    private double logisticsAmount;

    public SingleOrderFeeLayout(Context context) {
        this(context, null);
    }

    public SingleOrderFeeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleOrderFeeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resolves the SingleOrderFeeLayout styleable, using defStyleAttr as the default style and
        // no default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleOrderFeeLayout,
                defStyleAttr, 0);
        try {
            // The label is null when the attribute is not set.
            labelStr = typedArray.getString(R.styleable.SingleOrderFeeLayout_label);
        } finally {
            // Recycling in finally returns the TypedArray to the framework even if reading the
            // label throws.
            typedArray.recycle();
        }
        // Inflates the child layout with this view as its parent, so the ids bound later resolve
        // inside this row.
        inflate(context, R.layout.layout_single_order_fee, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come after the children exist; until this line the view fields are null.
        ButterKnife.bind(this);
        // A null label leaves the caption empty.
        mSubTotalLabel.setText(labelStr);
    }

    /**
     * Shows as the total the result of Tool.add on the order amount and the shipping fee clamped
     * at 0, with 2 as the last argument. A shipping fee of -1 is counted as 0. Only this setter
     * stores the raw fee for getLogisticsAmount.
     */
    public void setData(int productNum, double orderAmount, double logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
        mProductCount.setTxt(productNum);
        mOrderFee.setAmount(Tool.add(orderAmount,Math.max(logisticsAmount, 0),2));
        mLogisticsFee.setTxt(Tool.getString(Math.max(logisticsAmount, 0)));
    }
    /**
     * Unlike setData, shows orderAmount as given without adding shipping and leaves the stored
     * logisticsAmount untouched; the shipping text still clamps a negative fee to 0.
     */
    public void setData2(int productNum, double orderAmount, double logisticsAmount){
        mProductCount.setTxt(productNum);
        mOrderFee.setAmount(orderAmount);
        mLogisticsFee.setTxt(Tool.getString(Math.max(logisticsAmount, 0)));
    }

    /**
     * Fills the row the same way as setData2.
     */
    public void setFeeData(int productNum, double orderAmount, double logisticsAmount){
        mProductCount.setTxt(productNum);
        mOrderFee.setAmount(orderAmount);
        mLogisticsFee.setTxt(Tool.getString(Math.max(logisticsAmount, 0)));
    }

    public void showShippingFee(boolean isShow) {
        // GONE also frees the space the fee text took in the row.
        mLogisticsFee.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showOrHideOrderNum(int orderType) {
        //这几种订单类型不需要显示商品数量
        mProductCount.setVisibility(VISIBLE);
        if (orderType == 11 || orderType == 12 || orderType == 9 || orderType == 15 || orderType == 3) {
            mProductCount.setVisibility(GONE);
        }
    }
     /**获取单个商铺订单的总金额*/
    public double getSingleOrderAmount(){
        // Returns whatever the money view holds, so after setData the value includes shipping and
        // after setData2 or setFeeData it does not.
        return mOrderFee.getAmount();
    }


    public double getLogisticsAmount() {
        // Clamped to at least 0; it reflects only the last setData call and stays 0 if only
        // setData2 or setFeeData have been used.
        return Math.max(0.0, logisticsAmount);
    }

    /**
     * 防止点击订单"总计"后面的"商品件数"和"商品价格"点下去时,会触发点击
     * 订单条目跳转到"订单详情"
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true also consumes the initial down event, so the rest of the gesture is
        // delivered here and not to the parent.
        return true;
    }
}
