/*
 * Renders the detail screen of a physical-goods order as a RecyclerView whose content sits in a
 * single header. onCreateHeaderViewHolder inflates the header layout, and onBindHeaderViewHolder
 * fills it from the OrderDetailInfo that getHeader returns. Each bind stores that info in
 * detailInfo and recomputes refundCount and refundItemIndex. The shop, product and refund click
 * handlers read these fields when tapped, so they act on whatever the latest bind left.
 * populateProduct builds the product rows, adding a return button bar from makeBtnView when asked,
 * and setRefundStr turns a refund status code into display text.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.SummaryAmountLayout;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.list.OrderProductLayout;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * Typed on OrderDetailInfo, so getHeader yields the order shown in the header.
 */
public class PhysicalOrderDetailAdapter extends BaseOrderDetailAdapter<OrderDetailInfo> {

    /**
     * Set on each header bind and read by every click handler created here. It is null until the
     * first bind.
     */
    private OrderDetailInfo detailInfo;
    private Context mContext;
    /**
     * Refund totals for the order most recently bound. refundItemIndex stays -1 in order-level
     * mode or when no item has refunds.
     */
    private int refundCount = 0;
    private int refundItemIndex = -1;

    public PhysicalOrderDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root layout attributes are not applied and
        // the RecyclerView supplies default params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_physical_order_detail_header, null);
        return new HeaderViewHolder(inflate);
    }


    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This must be assigned before building any click listener, since goToShopHome and the
        // product and refund handlers read detailInfo.
        detailInfo = getHeader();
        super.onBindHeaderViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.nickName.setText(detailInfo.getConsignee() + "   " + detailInfo.getConsigneePhone());
            headerViewHolder.address.setText("收货地址:" + detailInfo.getRegionName() + detailInfo.getConsigneeAddress());
            String note = detailInfo.getRemar();
            // A null or empty remark hides the whole note block, though its text is still set.
            headerViewHolder.noteContainer.setVisibility(StringUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
            headerViewHolder.remark.setText(note);
            // Reset on every bind because holders can be reused. It becomes visible again only
            // when setRefundStr reports a rejected refund.
            headerViewHolder.refuseReason.setVisibility(View.GONE);
            headerViewHolder.storeName.setText(detailInfo.getShopName());
            headerViewHolder.orderStatusLabelView.setStatus(detailInfo.getStatus(), 1);
            int bg = R.drawable.bg_pay_status;
            String status = "";
            // refunds come from the order-level list instead of the per-item lists
            boolean isCanFinishStatus = false;
            // with several refunds, show the status of the first order-level refund
            boolean useLatestRefund = false;
            boolean isShowReason = false;
            boolean isShowRefunds = false;
            if (detailInfo != null) {
                // Status codes that are not listed leave the status text empty and keep the
                // default background. They also count refunds per item and add no return buttons.
                switch (detailInfo.getStatus()) {
                    // Only these codes set isShowRefunds, so only their products get the return
                    // button bar.
                    case 0:
                    case 30:
                    case 31:
                    case 32:
                        status = Util.getString(R.string.trade_complete);
                        isShowRefunds = true;
                        break;
                    // Codes 10 and 11 share the text and count order-level refunds. Only 10 also
                    // shows the first order-level refund's status when there are several.
                    case 10:
                        status = Util.getString(R.string.payed);
                        isCanFinishStatus = true;
                        useLatestRefund = true;
                        break;
                    case 11:
                        status = Util.getString(R.string.payed);
                        isCanFinishStatus = true;
                        break;
                    case 20:
                    case 21:
                        status = Util.getString(R.string.trade_closed);
                        bg = R.drawable.bg_trade_close;
                        isCanFinishStatus = true;
                        useLatestRefund = true;
                        break;
                    default:
                        break;
                }
                ViewUtils.setBackgroundDrawable(headerViewHolder.statusImg, Util.getDrawable(bg));
                // An exclamation mark is added only when a status was chosen. For example, code 20
                // shows the closed text followed by "!".
                headerViewHolder.statusText.setText(!TextUtils.isEmpty(status) ? (status + "!") : "");
                final List<OrderItem> orderItemList = detailInfo.getOrderItemList();
                // Rows are rebuilt only when the item list has entries. With an empty list, the
                // layout is left as it was.
                if (!ListUtils.isEmpty(orderItemList)) {
                    headerViewHolder.mFlexBoxLayout.removeAllViews();
                    for (final OrderItem orderItem : orderItemList) {
                        View view = populateProduct(mContext, orderItem, isShowRefunds);
                        // populateProduct returns null for a null item, and that item is skipped.
                        if (view != null) {
                            headerViewHolder.mFlexBoxLayout.addView(view, new FlexboxLayout.LayoutParams(
                                    FlexboxLayout.LayoutParams.MATCH_PARENT,
                                    FlexboxLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }

                // A transparent 10dp divider spaces the product rows apart.
                headerViewHolder.mFlexBoxLayout.setDividerDrawableHorizontal(Util.makeLine(R.color.transparent, R.dimen.dp_10));
                headerViewHolder.pay.setAmount(detailInfo.getAmountPay());
                headerViewHolder.fee.setTxt(Tool.getString(detailInfo.getShippingFee()));
                headerViewHolder.amountLayout.setAlwaysShowDiscountRows(true);
                headerViewHolder.amountLayout.setCouponsAmount(detailInfo.getCouponAmount());
                headerViewHolder.amountLayout.setRedEnvelopeAmount(detailInfo.getRedAmount());
                headerViewHolder.amountLayout.setTotalAmount(detailInfo.getAmount());
                headerViewHolder.amountLayout.setTotalLogisticsAmount(detailInfo.getShippingFee());
                headerViewHolder.amountLayout.showShippingFee(true);
                refundCount = 0;
                refundItemIndex = -1;
                // Cleared first so a reused holder keeps no listener from an earlier order.
                // Listeners are set again below only in per-item mode.
                headerViewHolder.returnGoodsContainer.setOnClickListener(null);
                // Order-level mode counts the order's own refund list. Per-item mode sums each
                // item's list.
                if (isCanFinishStatus) {
                    refundCount = detailInfo.getGdmmOrderRefundList().size();
                } else {
                    // Sums refunds over all items, and refundItemIndex ends at the last item that
                    // has any. Example: items with 0, 2 and 1 refunds give refundCount 3 and
                    // refundItemIndex 2.
                    for (int i = 0; i < detailInfo.getOrderItemList().size(); i++) {
                        OrderItem orderItem = detailInfo.getOrderItemList().get(i);
                        refundCount += orderItem.getGdmmOrderRefundList().size();
                        if (!ListUtils.isEmpty(orderItem.getGdmmOrderRefundList()))
                            refundItemIndex = i;
                    }
                }
                headerViewHolder.returnGoodsContainer.setVisibility(refundCount > 0 ? View.VISIBLE : View.GONE);
                // The arrow appears only in per-item mode, because only there does tapping the row
                // navigate.
                headerViewHolder.rightArrow.setVisibility((refundCount > 0) && !isCanFinishStatus ? View.VISIBLE : View.GONE);
                // Example: per-item mode with refundCount 3 shows the several-records text, and a
                // tap opens the after-sale list. Code 10 with 3 order-level refunds shows element
                // 0's status instead, and the row is not clickable.
                if (refundCount > 1) {
                    if (useLatestRefund) {

                        final List<OrderItem> orderItems = detailInfo.getGdmmOrderRefundList();
                        // setRefundStr writes the text and returns true only for status 2, which
                        // is when the reason line is shown.
                        isShowReason = setRefundStr(headerViewHolder.peroidTv, orderItems.get(0).getStatus());
                        if (isShowReason) {
                            headerViewHolder.refuseReason.setVisibility(View.VISIBLE);
                            headerViewHolder.refuseReason.setText("拒绝原因： " + orderItems.get(0).getRefunseReason());
                        }
                    } else {
                        headerViewHolder.peroidTv.setText("多条退货记录,点击查看");
                    }
                    if (!isCanFinishStatus) {
                        headerViewHolder.returnGoodsContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationUtil.toAfterSale(mContext);
                            }
                        });
                    }
                } else if (refundCount == 1) {
                    // -2 matches no case in setRefundStr, so the unknown-status text would be
                    // shown if no refund were read.
                    int refunseStatus = -2;
                    String reason = "";
                    if (isCanFinishStatus) {
                        refunseStatus = detailInfo.getGdmmOrderRefundList().get(0).getStatus();
                        reason = detailInfo.getGdmmOrderRefundList().get(0).getRefunseReason();
                    } else {
                        // In per-item mode with refundCount 1, exactly one item has a non-empty
                        // list, so refundItemIndex is always set here.
                        if (refundItemIndex != -1) {
                            refunseStatus = detailInfo.getOrderItemList().get(refundItemIndex).getGdmmOrderRefundList().get(0).getStatus();
                            reason = detailInfo.getOrderItemList().get(refundItemIndex).getGdmmOrderRefundList().get(0).getRefunseReason();
                        }
                    }
                    isShowReason = setRefundStr(headerViewHolder.peroidTv, refunseStatus);
                    if (isShowReason) {
                        headerViewHolder.refuseReason.setVisibility(View.VISIBLE);
                        headerViewHolder.refuseReason.setText("拒绝原因： " + reason);
                    }
                    if (!isCanFinishStatus) {
                        headerViewHolder.returnGoodsContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // refundItemIndex is read when the click happens, not when the
                                // row was bound.
                                bundle.putInt("intent_key_order_id", detailInfo.getOrderItemList().get(refundItemIndex).getGdmmOrderRefundList().get(0).getOrderRefundId());
                                // The cast requires that the adapter was constructed with an
                                // Activity context.
                                NavigationUtil.toReturnGoodsDetail((Activity) mContext, bundle);
                            }
                        });
                    }
                }
                headerViewHolder.orderNo.setText(detailInfo.getOrderSn());
                // The creation time is turned into text before TimeUtils formats it to
                // day-and-minute precision with the dotted pattern.
                headerViewHolder.payTime.setText(TimeUtils.formatTime("" + detailInfo.getCreateTime(), "yyyy.MM.dd HH:mm"));
                headerViewHolder.payStyle.setText(detailInfo.getPayMethodName());
            }
        }
    }

    /**
     * Writes the text for a refund status code into textView and returns whether the rejection
     * reason should be shown, which is true only for 2. Codes outside -1 to 5 keep the
     * unknown-status text.
     */
    private boolean setRefundStr(TextView textView, int status) {
        String refundsStr = "未知状态";
        boolean showReason = false;
        switch (status) {
            case -1:
                refundsStr = "退货申请已撤销";
                break;
            case 0:
                refundsStr = "申请中";
                break;
            case 1:
                refundsStr = "融伙伴同意退货";
                break;
            case 2:
                refundsStr = "退货申请被拒绝";
                showReason = true;
                break;
            case 3:
                refundsStr = "退货商品运输中";
                break;
            case 4:
                refundsStr = "融伙伴确认收货";
                break;
            case 5:
                refundsStr = "退货成功";
                break;
        }
        textView.setText(refundsStr);
        return showReason;
    }

    /**
     * Builds a button bar where only the right button, labelled for requesting a return, is
     * visible. It looks active and acts only when the item allows returns and some quantity is
     * still unreturned.
     */
    private View makeBtnView(final Context context, final OrderItem item) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_status_button, null);
        RelativeLayout order_status_button_container = (RelativeLayout) view.findViewById(R.id.order_status_button_container);
        ViewUtils.setBackgroundColor(order_status_button_container, Util.resolveColor(R.color.bg_color_f5f5f5_white));

        AwesomeTextView rightBtn = (AwesomeTextView) view.findViewById(R.id.item_order_right_button);
        AwesomeTextView leftBtn = (AwesomeTextView) view.findViewById(R.id.item_order_left_button);
        AwesomeTextView midBtn = (AwesomeTextView) view.findViewById(R.id.item_order_middle_button);
        FrameLayout dividerFm = (FrameLayout) view.findViewById(R.id.fm_divider);
        leftBtn.setVisibility(View.GONE);
        midBtn.setVisibility(View.GONE);
        dividerFm.setVisibility(View.GONE);
        rightBtn.setText("申请退货");
        // Example: num 3, refundingNum 1 and refundedNum 2 leave 0, so the button is greyed. With
        // refundedNum 1, 1 remains and the button is active.
        boolean isReturn = item.getCanBackgoods() == 1 && (item.getNum() - item.getRefundingNum() - item.getRefundedNum()) > 0;
        if (isReturn) {
            rightBtn.setDefaultColor(R.color.color_333333_gray, R.color.color_cccccc_white);
        } else {
            rightBtn.setDefaultColor(R.color.color_cccccc_white, R.color.color_cccccc_white);
        }
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is always attached, and this check makes a grey button do nothing.
                // The cast below requires an Activity context.
                if (isReturn) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("intent_key_order_item", item);
                    NavigationUtil.toReturnGoods((Activity) context, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Wraps one product view in an empty container and sets its tap to open a detail screen. When
     * isShowRefunds is true, it adds the return button bar below the product.
     */
    private View populateProduct(Context context, final OrderItem orderItem, boolean isShowRefunds) {
        if (orderItem == null) {
            return null;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_empty_container, null);
        OrderProductLayout orderProductLayout = (OrderProductLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_product, null);
        orderProductLayout.setData(orderItem);
        orderProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order type is read from detailInfo at tap time. Types 4 and 14 open the two
                // auction detail screens with auction types 1 and 11, and every other type opens
                // product detail by goods id.
                switch (detailInfo.getType()) {
                    case 4:
                        bundle.putInt("key_auction_type", 1);
                        bundle.putInt("key_auction_id", orderItem.getGoodsId());
                        NavigationUtil.toAuctionDetailActivity(mContext, bundle);
                        break;
                    case 14:
                        bundle.putInt("key_auction_type", 11);
                        bundle.putInt("key_auction_id", orderItem.getGoodsId());
                        NavigationUtil.toAuctionRiseDetailActivity(mContext, bundle);
                        break;
                    default:
                        bundle.putInt("intent_key_goods_id", orderItem.getGoodsId());
                        NavigationUtil.toProductDetail(mContext, bundle);

                        break;
                }
            }
        });
        // The product row is fixed at 100dp high, and the button bar below it at 50dp.
        layout.addView(orderProductLayout, new LinearLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_100)));

        if (isShowRefunds) {
            View btnView = makeBtnView(context, orderItem);
            layout.addView(btnView, new LinearLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_50)));
        }
        return layout;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // No item holders are created, because all content lives in the header.
        return null;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pay_status_bg_img)
        ImageView statusImg;

        @BindView(R.id.pay_status)
        TextView statusText;

        @BindView(R.id.recipient_nickname)
        TextView nickName;

        @BindView(R.id.recipient_address)
        TextView address;

        @BindView(R.id.recipient_arrow)
        ImageView arrow;

        @BindView(R.id.buy_note)
        LinearLayout noteContainer;

        @BindView(R.id.payed_buyer_note)
        TextView remark;

        @BindView(R.id.order_store_name)
        TextImageView storeName;

        @BindView(R.id.order_status_label)
        OrderStatusLabelView orderStatusLabelView;

        @BindView(R.id.linear_return_goods)
        LinearLayout returnGoodsContainer;

        @BindView(R.id.peroid)
        TextView peroidTv;

        @BindView(R.id.iv_right_icon)
        ImageView rightArrow;

        @BindView(R.id.tv_refuse_reason)
        TextView refuseReason;

        @BindView(R.id.order_detail_no)
        TextView orderNo;

        @BindView(R.id.order_detail_pay_time)
        TextView payTime;

        @BindView(R.id.order_detail_pay_category)
        TextView payStyle;

        @BindView(R.id.flex_box_layout)
        FlexboxLayout mFlexBoxLayout;

        @BindView(R.id.real_fee)
        MoneyTextView pay;

        @BindView(R.id.order_logistics_fee)
        PlaceHolderTextView fee;

        @BindView(R.id.order_amount_container)
        SummaryAmountLayout amountLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must run after bind, since arrow is null before it. The recipient arrow is hidden on
            // this screen.
            arrow.setVisibility(View.GONE);
        }

        /**
         * Uses detailInfo from the most recent bind, so it opens the shop of the latest bound
         * order.
         */
        @OnClick(R.id.rel_shop_title)
        void goToShopHome() {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_store_id", detailInfo.getShopId());
            NavigationUtil.toShopHome(mContext, bundle);
        }
    }
}
