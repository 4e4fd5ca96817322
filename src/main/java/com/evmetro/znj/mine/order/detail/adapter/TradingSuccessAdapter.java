/*
 * Fills the header row of a RecyclerView for an order whose trade has succeeded, on top of the
 * BaseOrderDetailAdapter base. The header layout is inflated into a HeaderViewHolder whose two
 * text views are bound by ButterKnife. On each bind the current header bean is read and two click
 * handlers are attached. One opens the post-comment screen with the order id and item list. The
 * other opens the physical order detail screen.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.detail.TradeSuccessHeaderBean;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;

/**
 * 交易成功订单详情头部
 */
public class TradingSuccessAdapter extends BaseOrderDetailAdapter<TradeSuccessHeaderBean> {
    /**
     * Cast to Activity when the comment screen is opened, so this adapter must be built with an
     * Activity and not another kind of Context.
     */
    private Context mContext;

    public TradingSuccessAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_header_trading_success, parent, false);
        return new TradingSuccessAdapter.HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read once per bind, and both listeners keep this reference, so a later
        // header change shows up only after the row is bound again.
        final TradeSuccessHeaderBean detailInfo = getHeader();
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.mQueryOrder.setText("立即评价");
            viewHolder.mQueryOrder.setDefaultColor(R.color.bg_color_e52f17_red, R.color.bg_color_e52f17_red);
            viewHolder.mGoon.setText("订单详情");

            viewHolder.mQueryOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // parseInt throws NumberFormatException on click if the order id string is not
                    // a plain integer, for example "12a".
                    bundle.putInt("intent_key_order_id", Integer.parseInt(detailInfo.getOrderId()));
                    bundle.putBoolean("intent_key_additional_evaluation", false);
                    bundle.putBoolean("intent_key_boolean", true);
                    // Raw cast: the item list must actually be an ArrayList, or this click throws
                    // ClassCastException.
                    bundle.putParcelableArrayList("intent_key_order_list", (ArrayList) detailInfo.getOrderItemList());
                    NavigationUtil.toPostCommentActivity((Activity)mContext, bundle);
                }
            });

            viewHolder.mGoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_order_id", Integer.parseInt(detailInfo.getOrderId()));

                    NavigationUtil.toPhysicalOrderDetail(mContext, bundle);
                }
            });
        }
        // The base class's header binding runs after this class has set its own texts and
        // listeners.
        super.onBindHeaderViewHolder(holder, position);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.query_order)
        AwesomeTextView mQueryOrder;
        @BindView(R.id.go_on)
        AwesomeTextView mGoon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
