/*
 * Renders one sub-order on the confirmation page: the shop name, one product row per item, a
 * shipping-fee line, a note field and a fee summary. No layout is inflated here, so the children
 * come from the XML that hosts it; onFinishInflate binds them, and setData can be used only after
 * that. Each setData call rebuilds the product list, totals price and quantity, and decides from
 * the items whether the shipping and note rows appear. The getters then read the note and the
 * amounts back from the bound views.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.list.OrderProductLayout;
import com.evmetro.znj.mine.order.list.SingleOrderFeeLayout;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * @description <p>
 * 单个订单
 */
public class SubOrderLayout extends LinearLayout {

    @BindView(R.id.order_store_name)
    TextImageView mStoreName;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.confirm_order_courier_fees)
    TextView mShippingFeeTextView;
    @BindView(R.id.confirm_order_courier_container)
    RelativeLayout mShippingFeeContainer;
    @BindView(R.id.confirm_order_note)
    EditText mNote;
    @BindView(R.id.confirm_order_note_container)
    RelativeLayout mNoteContainer;
    @BindView(R.id.order_fee)
    SingleOrderFeeLayout mSingleOrderFeeLayout;
    private Drawable divider;

    public SubOrderLayout(Context context) {
        this(context, null);
    }

    public SubOrderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubOrderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built once and reused as the horizontal divider every time setData rebuilds the list.
        divider = Util.makeLine(R.color.white, R.dimen.dp_5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds with this view as both the target and the root searched, so the ids must be among
        // its own children.
        ButterKnife.bind(this, this);
    }

    public void setData(OrderInfo orderInfo) {
        // Clears the rows from a previous call so that repeated setData calls do not stack
        // products.
        mFlexboxLayout.removeAllViews();
        mFlexboxLayout.setDividerDrawableHorizontal(divider);

        mStoreName.setText(orderInfo.getShopName());
        mStoreName.setRightDrawable(null);

        // Accumulated across items: totalAmount at 4 decimal places, and count as the sum of
        // quantities.
        double totalAmount = 0;
        int count = 0;
        boolean isShowShippingFee = false;
        List<OrderItem> orderItemList = orderInfo.getOrderItemList();

        for (OrderItem orderItem : orderItemList) {
            // For example, price 12.5 and num 3 give 37.5; two such items make totalAmount 75.0
            // and count 6.
            double subAmount = Tool.multiply(orderItem.getProductPrice(), orderItem.getNum(), 4);
            totalAmount = Tool.add(totalAmount, subAmount, 4);
            count += orderItem.getNum();

            View view = inflateProductView(getContext(), orderItem);
            // Each row gets full width and a fixed dp_100 height, because inflateProductView
            // inflates without a parent and the row's own XML layout params are lost.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getDimensionPixelSize(R.dimen.dp_100));
            mFlexboxLayout.addView(view, params);

            //判断是否或实物或本地商店
            if (!isShowShippingFee) {
                // Once one item has the lowest bit of goodsType set, the flag stays true and later
                // items are not tested.
                isShowShippingFee = (orderItem.getGoodsType() & 1) == 1;
            }
        }

        String shippingStr = null;
        // Exactly 0 shows the free-delivery text and a positive amount fills the shipping-fee
        // format string. A negative amount leaves shippingStr null, which clears the text.
        double shippingAmount = orderInfo.getTotalShippingFee();
        //是否有邮费
        if (shippingAmount == 0) {
            shippingStr = Util.getString(R.string.confirm_order_free_delivery);
        } else if (shippingAmount > 0) {
            shippingStr = Util.getString(R.string.confirm_order_shipping_fee, Tool.getString(shippingAmount));
        }
        mShippingFeeTextView.setText(shippingStr);
        // The fee layout gets this order's quantity, product total and shipping fee;
        // getSingleOrderAmount and getSingleLogisticsAmount read its results back.
        mSingleOrderFeeLayout.setData(count, totalAmount, shippingAmount);
        mSingleOrderFeeLayout.showShippingFee(isShowShippingFee);

        // The shipping and note rows share one flag, so both show only if some item had the
        // goodsType bit set.
        mShippingFeeContainer.setVisibility(isShowShippingFee ? VISIBLE : GONE);
        mNoteContainer.setVisibility(isShowShippingFee ? VISIBLE : GONE);
    }

    private View inflateProductView(Context context, OrderItem orderItem) {
        // The root of layout_order_product must be an OrderProductLayout for this cast to succeed.
        OrderProductLayout orderProductLayout = (OrderProductLayout) LayoutInflater.from(context).
                inflate(R.layout.layout_order_product, null);
        orderProductLayout.setData(orderItem);
        return orderProductLayout;
    }

    public String getNoteStr() {
        // Trimmed, so a note made only of spaces comes back as "".
        return mNote.getText().toString().trim();
    }

    public double getSingleOrderAmount() {
        return mSingleOrderFeeLayout.getSingleOrderAmount();
    }

    public double getSingleLogisticsAmount() {
        return mSingleOrderFeeLayout.getLogisticsAmount();
    }
}
