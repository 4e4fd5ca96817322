/*
 * Shows the header of a payment-success screen for orders that carry vouchers (goods cards). On
 * bind it splits the order items into those with cards and those without. It then fills one
 * flexbox with a row per item that has cards: each row lists the card codes and offers a
 * product-detail link and a QR code action. The fields haveVouchers, noVouchers and orderInfo are
 * rebuilt on each bind and read later by click handlers, so a click reflects the latest bind. The
 * query container opens a virtual order detail for a single order or the order list otherwise, and
 * go_on returns to the main screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.order.CouponQrCodeDialog;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.detail.OrderNOVoucherLayout;
import com.evmetro.znj.mine.vouchers.VouchersInfo;
import com.evmetro.znj.mine.vouchers.VouchersItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessCouponAdapter extends BaseOrderDetailAdapter<ResponseOrderInfo> {

    private Context mContext;
    /**
     * Filled by initList: items with a non-empty card list go here, and all other items go to
     * noVouchers.
     */
    private List<OrderItem> haveVouchers;
    private List<OrderItem> noVouchers;
    private List<OrderInfo> orderInfoList;
    private ResponseOrderInfo orderInfo;

    public PaySuccessCouponAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_header_pay_success_coupon, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Creates new lists on each call so a rebind does not accumulate items. Orders with an empty
     * item list are skipped. Each item lands in exactly one list, in its original order.
     */
    private void initList(List<OrderInfo> orderInfos) {
        haveVouchers = new ArrayList<>();
        noVouchers = new ArrayList<>();
        for (OrderInfo info : orderInfos) {
            if (ListUtils.isEmpty(info.getOrderItemList())) {
                continue;
            }
            for (OrderItem orderItem : info.getOrderItemList()) {
                if (ListUtils.isEmpty(orderItem.getGoodsCardList())) {
                    noVouchers.add(orderItem);
                } else {
                    haveVouchers.add(orderItem);
                }
            }
        }

    }

    /**
     * Replaces the given flexbox's children with one full-width row per item without cards. With
     * no such items, the layout is left untouched.
     */
    private void populateNoVouchers(FlexboxLayout mFlexboxlayout) {
        if (ListUtils.isEmpty(noVouchers)) {
            return;
        }
        mFlexboxlayout.removeAllViews();
        for (OrderItem orderItem : noVouchers) {
            // Inflated without a parent, so the layout params passed to addView set the row size.
            OrderNOVoucherLayout noVoucherLayout = (OrderNOVoucherLayout) LayoutInflater.from(mContext).inflate(R.layout.item_no_voucher, null);
            noVoucherLayout.setData(orderItem);
            mFlexboxlayout.addView(noVoucherLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getHeader must be non-null. The response is stored so queryOrder can read it.
        orderInfo = getHeader();
        orderInfoList = orderInfo.getOrderInfoList();
        // With no orders, the holder keeps its previous state and the split lists are not rebuilt.
        if (ListUtils.isEmpty(orderInfoList)) {
            return;
        }
        initList(orderInfoList);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).mButtonConatiner.setBackgroundColor(Util.resolveColor(R.color.bg_white));
            ((HeaderViewHolder) holder).mButtonConatiner.setVisibility(ListUtils.isEmpty(orderInfoList) ? View.GONE : View.VISIBLE);
            ((HeaderViewHolder) holder).mFlexboxLayout.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).mNoFlexboxLayout.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(haveVouchers)) {
                ((HeaderViewHolder) holder).mFlexboxLayout.setVisibility(View.VISIBLE);
                ((HeaderViewHolder) holder).mFlexboxLayout.setDividerDrawableHorizontal(
                        Util.makeLine(R.color.transparent, R.dimen.dp_10));
                inflateView(((HeaderViewHolder) holder).mFlexboxLayout);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.query_order)
        AwesomeTextView queryOrder;            //查看订单
        @BindView(R.id.query_order_goback_home_container)
        LinearLayout mButtonConatiner;  //查看订单、继续购物容器
        @BindView(R.id.flex_box_layout)
        FlexboxLayout mFlexboxLayout;
        @BindView(R.id.no_flex_box_layout)
        FlexboxLayout mNoFlexboxLayout;

        /**
         * Bound to the container view rather than to the query_order text.
         */
        @OnClick(R.id.query_order_goback_home_container)
        void queryOrder() {
            // Does nothing until a bind has stored a response with at least one order.
            if (orderInfo == null || ListUtils.isEmpty(orderInfo.getOrderInfoList())) {
                return;
            }
            // A single order opens the virtual order detail, using the response-level
            // getOrderIdForBank id rather than the order's own id.
            if (orderInfo.getOrderInfoList().size() == 1) {
                Bundle bd = new Bundle();
                bd.putInt("intent_key_order_id", orderInfo.getOrderIdForBank());
                NavigationUtil.toVirtualOrderDetail(mContext, bd);
            } else {
                // With several orders the list opens instead, and mContext must be an Activity for
                // this cast.
                NavigationUtil.toOrderList((Activity) mContext, 1);
            }
        }

        @OnClick(R.id.go_on)
        void goOn() {
            NavigationUtil.toMain(mContext);
        }
    }

    /**
     * Clears the flexbox and then adds one row per item in haveVouchers, in list order.
     */
    private void inflateView(FlexboxLayout flexboxLayout) {
        View itemView;
        if (ListUtils.isEmpty(haveVouchers)) {
            return;
        }
        flexboxLayout.removeAllViews();
        for (int index = 0; index < haveVouchers.size(); index++) {
            // Declared final so each row's click listeners capture that row's own item.
            final OrderItem item = haveVouchers.get(index);
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_vouchers_pay_success, null);
            TextView goodsName = (TextView) itemView.findViewById(R.id.item_vouchers_name);

            PlaceHolderTextView endTime = (PlaceHolderTextView) itemView.findViewById(R.id.item_vouchers_end_time);
            LinearLayout mFlexboxLayout = (LinearLayout) itemView.findViewById(R.id.item_vouchers_flexboxlayout);
            goodsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_goods_id", item.getGoodsId());
                    NavigationUtil.toProductDetail(mContext, bundle);
                }
            });
            itemView.findViewById(R.id.img_qr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<VouchersInfo> vouchersInfos = item.getGoodsCardList();
                    if (ListUtils.isEmpty(vouchersInfos)) {
                        return;
                    }
                    // Several cards open the selection screen with the item's name, all of its
                    // cards and the first card's end time. Exactly one card shows its QR code
                    // directly.
                    if (vouchersInfos.size() != 1) {
                        VouchersItem vouchersItem = new VouchersItem();
                        vouchersItem.setGoodsCardList(vouchersInfos);
                        vouchersItem.setGoodsName(item.getGoodsName());
                        vouchersItem.setEndTime(vouchersInfos.get(0).getEndTime());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("intent_key_object", vouchersItem);
                        NavigationUtil.toSelectVouchers(mContext, bundle);
                    } else {
                        createQrCode(item);
                    }
                }
            });
            // The title shows the goods name and its card count, so an item with 3 cards reads as
            // its name followed by (3张).
            goodsName.setText(item.getGoodsName() + " (" + item.getGoodsCardList().size() + "张) ");

            if (!ListUtils.isEmpty(item.getGoodsCardList())) {
                // The end time comes from the first card, formatted as yyyy-MM-dd.
                endTime.setTxt(TimeUtils.converToDateStr(item.getGoodsCardList().get(0).getEndTime(), "yyyy-MM-dd"));
            }
            populateVouchers(mFlexboxLayout, item.getGoodsCardList());
            // A single card gets a fixed 140dp row. With more cards the row wraps its content, so
            // it grows with its code lines.
            if (item.getGoodsCardList().size() == 1) {
                flexboxLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Util.getDimensionPixelSize(R.dimen.dp_140)));
            } else {
                flexboxLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }


    /**
     * Shows the QR code for the first card's serial number, and the close callback does nothing.
     * Its caller reaches it only when the item has exactly one card.
     */
    private void createQrCode(OrderItem orderItem) {
        QrCodeUtil.showQrCode(mContext, orderItem.getGoodsCardList().get(0).getCardSn(), 1, new CouponQrCodeDialog.QrCodeCloseListener() {
            @Override
            public void closeListner() {

            }
        });
    }

    /**
     * 填充电子券信息
     *
     * @param mFlexboxLayout
     * @param goodsCardList  电子券列表
     */
    private void populateVouchers(LinearLayout mFlexboxLayout, List<VouchersInfo> goodsCardList) {
        // A null or empty card list adds no rows.
        if (goodsCardList == null || goodsCardList.isEmpty()) {
            return;
        }
        for (int index = 0; index < goodsCardList.size(); index++) {
            VouchersInfo vouchersInfo = goodsCardList.get(index);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_coupon, null);
            ImageView imgCb = (ImageView) inflate.findViewById(R.id.item_select_vouchers_checkbox);
            TextView mVouchersName = (TextView) inflate.findViewById(R.id.item_select_vouchers_name);
            TextView mCardSn = (TextView) inflate.findViewById(R.id.item_select_vouchers_code);
            // Codes are numbered from 1, so the third card is labelled 消费码3.
            mVouchersName.setText("消费码" + (index + 1));
            mCardSn.setText(Tool.formString(vouchersInfo.getCardSn()));
            mCardSn.setPadding(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0, 0);
            mCardSn.setTextColor(mContext.getResources().getColor(R.color.bg_color_e52f17_red));
            mCardSn.getPaint().setAntiAlias(true);
            // The selection checkbox from the shared row layout is hidden, and each code row gets
            // a fixed height of 60dp.
            imgCb.setVisibility(View.GONE);
            mFlexboxLayout.addView(inflate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getDimensionPixelSize(R.dimen.dp_60)));
        }
    }
}
