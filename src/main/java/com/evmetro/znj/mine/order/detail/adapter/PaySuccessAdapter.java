/*
 * Shows the header of a payment-success screen: the status text, a recipient and phone taken from
 * the orders, and the amount paid as three styled text pieces. onBindHeaderViewHolder reads the
 * header ResponseOrderInfo and stores it and its order list in fields. The holder's click handlers
 * read those fields later, so a click acts only after a bind has run. The query button opens one
 * order's physical detail, or the combined order detail when any order holds an item of goods type
 * 2, or otherwise the order list. The other button goes to the main screen.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class PaySuccessAdapter extends BaseOrderDetailAdapter<ResponseOrderInfo> {

    /**
     * Used by the holder for its background drawable and for navigation. queryOrderDetail casts it
     * to Activity on the order-list route, so it must be an Activity there.
     */
    private Context mContext;

    private List<OrderInfo> itemList;

    private ResponseOrderInfo orderInfo;

    private boolean isContainPhysical;

    public PaySuccessAdapter(Context context, boolean isContainPhysical) {
        mContext = context;
        this.isContainPhysical = isContainPhysical;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_header_pay_success, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        String recipient = "";
        String phone = "";
        // Stored so queryOrderDetail reads the same response. getHeader must be non-null here,
        // because getOrderInfoList is called on it directly.
        orderInfo = getHeader();
        itemList = orderInfo.getOrderInfoList();
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mPayStatus.setText(Util.getString(R.string.order_detail_pay_success));
            // With no orders, only the status text is updated before returning.
            if (ListUtils.isEmpty(itemList)) {
                return;
            }
            // Takes the first order that has both a consignee and a phone. For example, orders (A,
            // empty phone) then (B, 555) yield B and 555. If no order qualifies, both texts are
            // set to empty strings.
            for (OrderInfo info : itemList) {
                if (!StringUtils.isEmpty(info.getConsignee()) && !StringUtils.isEmpty(info.getPhone())) {
                    recipient = info.getConsignee();
                    phone = info.getPhone();
                    break;
                }
            }
            ((HeaderViewHolder) holder).mPhone.setText(phone);
            ((HeaderViewHolder) holder).mRecipient.setText(recipient);
            ((HeaderViewHolder) holder).mBuyerPayAmount.reset();
            BabushkaText.Piece label = new BabushkaText.Piece.Builder(Util.getString(R.string.order_detail_real_fee))
                    .textColor(Util.resolveColor(R.color.font_color_333333_gray))
                    .textSize(Util.getDimensionPixelSize(R.dimen.font_size_normal)).build();
            BabushkaText.Piece rmb = new BabushkaText.Piece.Builder(Util.getString(R.string.rmb))
                    .textColor(Util.resolveColor(R.color.font_color_e52f17_red))
                    .textSize(Util.getDimensionPixelSize(R.dimen.font_size_small)).build();
            // The total paid is turned into text by Tool.getString. The three pieces are added in
            // the order label, currency sign, amount, and display() then shows them.
            String amount = Tool.getString(orderInfo.getAmountAllPay());
            BabushkaText.Piece price = new BabushkaText.Piece.Builder(amount)
                    .textColor(Util.resolveColor(R.color.font_color_e52f17_red))
                    .textSize(Util.getDimensionPixelSize(R.dimen.font_size_20)).build();
            ((HeaderViewHolder) holder).mBuyerPayAmount.addPiece(label);
            ((HeaderViewHolder) holder).mBuyerPayAmount.addPiece(rmb);
            ((HeaderViewHolder) holder).mBuyerPayAmount.addPiece(price);
            ((HeaderViewHolder) holder).mBuyerPayAmount.display();
        }
    }

    /**
     * Inner, non-static class, so it reads the adapter's mContext and orderInfo directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_success_buyer_pay_amount)
        BabushkaText mBuyerPayAmount;

        @BindView(R.id.pay_success_recipient)
        TextView mRecipient;

        @BindView(R.id.pay_success_phone)
        TextView mPhone;

        @BindView(R.id.pay_status_bg_img)
        ImageView payStatusImg;

        @BindView(R.id.pay_status)
        TextView mPayStatus;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The background drawable is resolved with the adapter's context, not the item view's.
            ViewUtils.setBackgroundDrawable(payStatusImg, DrawableUtils.getDrawable(mContext, R.drawable.bg_pay_status));
        }

        @OnClick(R.id.query_order)
        void queryOrderDetail() {
            // Nothing happens until a bind has stored a response with at least one order.
            if (orderInfo == null || ListUtils.isEmpty(orderInfo.getOrderInfoList())) {
                return;
            }
            int size = orderInfo.getOrderInfoList().size();
            // One order opens its physical detail, keyed by that order's id.
            if (size == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_key_order_id", orderInfo.getOrderInfoList().get(0).getOrderId());
                NavigationUtil.toPhysicalOrderDetail(mContext, bundle);
            } else {
                // With several orders, each order's items are scanned for goods type 2. The break
                // leaves only the inner loop, and the check after it navigates as soon as one
                // order has such an item.
                boolean hasVirtualProduct = false;
                for (OrderInfo info : orderInfo.getOrderInfoList()) {
                    if (ListUtils.isEmpty(info.getOrderItemList())) {
                        continue;
                    }
                    for (OrderItem orderItem : info.getOrderItemList()) {
                        if (2 == orderItem.getGoodsType()) {
                            hasVirtualProduct = true;
                            break;
                        }
                    }
                    if (hasVirtualProduct) {
                        // The response is passed through the application singleton, because
                        // toOrderDetail receives no bundle.
                        ZNJApplication.getInstance().orderInfo = orderInfo;
                        NavigationUtil.toOrderDetail(mContext);
                        return;
                    }
                }
                // Reached when no order has a type-2 item. The cast throws if mContext is not an
                // Activity.
                NavigationUtil.toOrderList((Activity) mContext, 1);
            }
        }

        @OnClick(R.id.go_on)
        void goOn() {
            NavigationUtil.toMain(mContext);
        }
    }
}
