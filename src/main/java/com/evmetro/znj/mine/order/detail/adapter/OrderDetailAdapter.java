/*
 * Lists orders as cards, followed by one footer that sums coupon, red-envelope and overall amounts
 * from a ResponseOrderInfo. Each card gets its OrderInfo by position and shows the shop name, a
 * status label, one row per ordered product, and product count and amount totals. The footer
 * re-reads its data through getFooter each time it is bound. A tap on a card's shop title calls
 * toShopHome with the shop id, and a tap on a product row calls toOrderListDetail with that row's
 * goods type and order id. Product rows are rebuilt on each bind, so a recycled card does not keep
 * another order's products.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.SummaryAmountLayout;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.list.OrderProductLayout;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;
import com.evmetro.znj.mine.order.list.OrderStatusLayout;
import com.evmetro.znj.mine.order.list.SingleOrderFeeLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class OrderDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, OrderInfo, String, ResponseOrderInfo> {
    /**
     * This context is used to inflate the footer and product rows, to format nothing else, and as
     * the source for every navigation call on click.
     */
    private Context mContext;
    /**
     * Holds the footer data from the most recent footer bind. Only onBindFooterViewHolder writes
     * it.
     */
    private ResponseOrderInfo info;

    public OrderDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast. Only ViewHolder instances come from onCreateItemViewHolder, and any
        // other holder is left untouched.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final OrderInfo item = getItem(position);
            // A null item returns early without touching any of the card's views.
            if (item == null) {
                return;
            }
            //显示门店名称
            if (!StringUtils.isEmpty(item.getShopName())) {
                viewHolder.mStoreName.setText(item.getShopName());
            } else {
                // Setting an empty text clears a shop name left over from a recycled card.
                viewHolder.mStoreName.setText("");
            }

            viewHolder.mStatusLabel.setStatus(item.getStatus(), item.getType());
            //显示商品列表
            populateProcut(mContext, viewHolder.mFlexboxLayout, item.getOrderItemList());
            Drawable line = DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0, Util.resolveColor(R.color.white));
            viewHolder.mFlexboxLayout.setDividerDrawable(line);
            // The status layout is hidden for every card in this list.
            viewHolder.mOrderStatusLayout.setVisibility(View.GONE);
            viewHolder.mFlexboxLayout.setDividerDrawableHorizontal(Util.makeLine(R.color.transparent, R.dimen.dp_10));
            //显示物流费用
            viewHolder.mOrderFeeLayout.showShippingFee(item.getType() == 1);
            //设置统计数据
            viewHolder.mOrderFeeLayout.setFeeData(item.getProductNum(), item.getTotalAmount(), item.getTotalShippingFee());
            // A new listener is set on each bind and captures this item, so a recycled card opens
            // the shop of the order it currently shows.
            viewHolder.shopTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_store_id", item.getShopId());
                    NavigationUtil.toShopHome(mContext, bundle);
                }
            });
        }
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer object must be set before this row binds, because its getters are called on
        // it directly.
        info = getFooter();
        if (holder instanceof OrderDetailAdapter.FooterViewHolder) {
            OrderDetailAdapter.FooterViewHolder footerViewHolder = (OrderDetailAdapter.FooterViewHolder) holder;
            footerViewHolder.amountLayout.setAlwaysShowDiscountRows(true);
            footerViewHolder.amountLayout.setCouponsAmount(info.getCouponAmountAll());
            footerViewHolder.amountLayout.setRedEnvelopeAmount(info.getRedAmountAll());
            footerViewHolder.amountLayout.setTotalAmount(info.getAmountAll());
            footerViewHolder.amountLayout.setTotalLogisticsAmount(info.getAmountAllPay());
            footerViewHolder.amountLayout.showShippingFee(true);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context. Passing parent with attachToRoot false keeps the
        // parent's layout params without attaching the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_footer, parent, false);
        return new OrderDetailAdapter.FooterViewHolder(view);
    }

    private void populateProcut(Context context, FlexboxLayout flexboxLayout, List<OrderItem> list) {
        // Removal runs before the empty check, so a null or empty list still clears product rows
        // left by a recycled card.
        flexboxLayout.removeAllViews();
        // A null or empty list leaves the layout with no product views.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (final OrderItem item : list) {
            View productView = inflateProductView(context, item);
            // Each product row spans the full width and gets a fixed height of 100dp.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT,
                    Util.getDimensionPixelSize(R.dimen.dp_100));
            flexboxLayout.addView(productView, params);
        }
    }

    private View inflateProductView(Context context, final OrderItem orderItem) {
        // Inflated with a null parent, so the root's layout params are dropped and replaced by
        // those that populateProcut passes to addView. The cast requires the layout's root to be
        // an OrderProductLayout.
        OrderProductLayout layout = (OrderProductLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_product, null);
        layout.setData(orderItem);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the goods type and order id of the OrderItem captured for this particular
                // row.
                NavigationUtil.toOrderListDetail(mContext, orderItem.getGoodsType(), orderItem.getOrderId());
            }
        });
        return layout;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rel_shop_title)
        RelativeLayout shopTitle;
        @BindView(R.id.order_store_name)
        TextView mStoreName;
        @BindView(R.id.order_status_label)
        OrderStatusLabelView mStatusLabel;
        @BindView(R.id.flex_box_layout)
        FlexboxLayout mFlexboxLayout;
        @BindView(R.id.order_fee)
        SingleOrderFeeLayout mOrderFeeLayout;
        @BindView(R.id.order_status_layout)
        OrderStatusLayout mOrderStatusLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_amount_container)
        SummaryAmountLayout amountLayout;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
