/*
 * RecyclerView adapter for return entries. It inflates one row per item and fills the shop name,
 * the product block and two status views from the item. Each ViewHolder wires its click handlers
 * once, in its constructor: query progress opens the return detail, the shop name opens the shop
 * home, and cancel is forwarded to the ClickListener supplied by the activity. Every handler looks
 * up the current item by getAdapterPosition at click time, so a recycled holder acts on whatever
 * item it now shows.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.list.OrderProductLayout;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;
import com.evmetro.znj.util.NavigationUtil;

public class ReturnGoodsListAdapter extends RecyclerArrayAdapter<ReturnGoodsListAdapter.ViewHolder, ReturnGoodsInfo, Void, Void> {

    /**
     * Used both as a Context for shop navigation and cast to Activity for return detail
     * navigation, so it must be an Activity. ReturnGoodsListActivity passes itself.
     */
    private Context mContext;
    /**
     * Receives the adapter position of a row whose cancel button was pressed. The activity turns
     * it into a confirm dialog.
     */
    private ClickListener cancelReturnListener;

    public ReturnGoodsListAdapter(Context context, ClickListener listener) {
        mContext = context;
        this.cancelReturnListener = listener;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_return_goods, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ReturnGoodsListAdapter.ViewHolder holder, int position) {
        ReturnGoodsInfo item = getItem(position);
        holder.mStoreName.setText(item.getShopName());
        holder.mProductLayout.setReturnGoodsData(item);
        // The same status drives both the button row and the label. Updating the status and
        // notifying the item refreshes both.
        int status = item.getStatus();
        holder.mOrderStatusLayout.setStatus(status);
        holder.mStatusLabel.setStatus(status);
    }

    /**
     * Inner, not static, so its listeners can reach getItem, mContext and cancelReturnListener of
     * the owning adapter.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_store_name)
        TextView mStoreName;
        @BindView(R.id.order_status_label)
        OrderStatusLabelView mStatusLabel;
        @BindView(R.id.layout_order_product)
        OrderProductLayout mProductLayout;
        @BindView(R.id.order_status_layout)
        ReturnGoodsStatusLayout mOrderStatusLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener setup below, because it fills the fields those calls
            // use.
            ButterKnife.bind(this, itemView);
            mOrderStatusLayout.setQueryProgressListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReturnGoodsInfo item = getItem(getAdapterPosition());
                    Bundle args = new Bundle();
                    // The detail screen is keyed by orderRefundId under "intent_key_order_id", not
                    // by the order id.
                    args.putInt("intent_key_order_id", item.getOrderRefundId());
                    NavigationUtil.toReturnGoodsDetail((Activity) mContext, args);
                }
            });
            mStoreName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReturnGoodsInfo item = getItem(getAdapterPosition());
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_store_id", item.getShopId());
                    NavigationUtil.toShopHome(mContext, bundle);
                }
            });
            mOrderStatusLayout.setCancelReturnGoodsListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the position, and the activity resolves the item from it.
                    cancelReturnListener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface ClickListener {
        void onClick(int position);
    }
}
