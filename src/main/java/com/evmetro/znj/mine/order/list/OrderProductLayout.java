/*
 * Shows one product row of an order list, using child views that ButterKnife binds in
 * onFinishInflate. Normal order rows fill the views from an OrderItem, with either the unit price
 * and struck-through original price or the whole order's total and no original price. Return and
 * cancel rows make the return label visible and go through a private setData that puts a refund
 * amount where the price goes. showOrHideStandard is called separately to decide whether the spec
 * line shows for a goods type.
 */
package com.evmetro.znj.mine.order.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StrikeThruTextView;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.aftersales.ReturnGoodsInfo;
import com.evmetro.znj.util.Tool;

/**
 * Description: 订单列表商品信息layout
 */

public class OrderProductLayout extends RelativeLayout {

    @BindView(R.id.order_product_image)
    SimpleDraweeView mThumbnail; // 商品缩略图
    @BindView(R.id.order_product_name)
    TextView mProductName; // 商品名称
    @BindView(R.id.order_product_standard)
    PlaceHolderTextView mStandard; // 套餐规格
    @BindView(R.id.order_product_create_time)
    PlaceHolderTextView mApplyTime; // 申请时间
    @BindView(R.id.order_product_return_goods_label)
    TextView mReturnGoodsLabel; // 申请退货标签
    @BindView(R.id.order_product_market_price)
    MoneyTextView mPrice; // 商品价格
    @BindView(R.id.order_product_original_price)
    StrikeThruTextView mOriginalPrice; // 商品原价
    @BindView(R.id.order_product_count)
    PlaceHolderTextView mCount; // 商品数量

    public OrderProductLayout(Context context) {
        super(context);
    }

    public OrderProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderProductLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound only after the children are inflated; any setData call before this
        // would hit null views.
        ButterKnife.bind(this);
    }

    /**
     * 填充数据
     *
     * @param item 商品
     */
    public void setData(OrderItem item) {
        mThumbnail.setImageURI(item.getThumbnail());
        mProductName.setText(item.getGoodsName());
        mPrice.setAmount(item.getProductPrice());
        // 原价
        mOriginalPrice.setDefaultSymbolTexet(Tool.getDouble(item.getOriginalPrice(), 2));
        mCount.setTxt(item.getNum());
        // The spec text is always set here; whether it shows is decided only by
        // showOrHideStandard.
        mStandard.setText(item.getSpecifications());
    }

    public void setData(OrderItem orderItem, OrderInfo item) {
        mThumbnail.setImageURI(orderItem.getThumbnail());
        mProductName.setText(orderItem.getGoodsName());
        // The price view shows the order total from OrderInfo, not the item's own price, and the
        // spec text is not touched.
        mPrice.setAmount(item.getTotalAmount());
        // 原价
        mOriginalPrice.setVisibility(GONE);
        mCount.setTxt(orderItem.getNum());
    }

    public void showOrHideStandard(int goodsType) {
        // Made visible first so that a reused row does not keep an earlier GONE; for example
        // goodsType 9 hides the line, goodsType 1 shows it.
        mStandard.setVisibility(VISIBLE);
        if (goodsType == 11
                || goodsType == 9
                || goodsType == 12
                || goodsType == 15
                || goodsType == 3) {
            // 以下商品类型无规格
            mStandard.setVisibility(GONE);
        }
    }

    /**
     * 填充售后申请商品信息数据
     *
     * @param data
     */
    public void setReturnGoodsData(ReturnGoodsInfo data) {
        mReturnGoodsLabel.setVisibility(VISIBLE);
        // The refund amount takes the price slot and the apply time string fills mApplyTime.
        setData(data.getThumbnail(), data.getGoodsName(), data.getRefundAmount(), data.getApplyTimeStr());
    }

    /**
     * 填充订单商品取消或售后申请原因列表商品信息数据
     *
     * @param orderItem
     * @param orderInfo
     */
    public void setCancelData(OrderItem orderItem, OrderInfo orderInfo) {
        mReturnGoodsLabel.setVisibility(VISIBLE);
        if ((orderItem.getGoodsType() & 1) == 1) {
        }
        // An empty or null refundable amount counts as 0; a non-numeric string makes
        // Double.valueOf throw NumberFormatException.
        double canRefundAmount = 0;
        String canRefundAmountStr = orderItem.getCanRefundAmount();
        double deliveryCost = orderItem.getShippingFee();
        if (!StringUtils.isEmpty(canRefundAmountStr)) {
            canRefundAmount = Double.valueOf(canRefundAmountStr);
        }

        // The amount shown is Tool.add of the refundable amount and the item's shipping fee; for
        // an empty refund string with a shipping fee of 6, the add is of 0 and 6.
        double refundTotalAmount = Tool.add(canRefundAmount, deliveryCost, 2);
        // Cancel rows have no apply time, so the view is hidden and an empty string is passed
        // below.
        mApplyTime.setVisibility(GONE);
        setData(orderItem.getThumbnail(), orderItem.getGoodsName(), refundTotalAmount, "");
    }

    /**
     * Shared by the return and cancel paths; it leaves count, original price and spec views as
     * they were.
     */
    private void setData(String thumbnail, String goodsName, double refundAmount, String applyTimeStr) {
        mThumbnail.setImageURI(thumbnail);
        mProductName.setText(goodsName);
        mPrice.setAmount(refundAmount);
        mApplyTime.setTxt(applyTimeStr);
    }

}
