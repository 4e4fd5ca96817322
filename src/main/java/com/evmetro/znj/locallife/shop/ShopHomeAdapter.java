/*
 * RecyclerView adapter built on RecyclerArrayAdapter, with ProductInfo items and a ShopHomeHeader
 * header. Items inflate layout_hot_recommend and are held by ItemViewHolder, which binds its price
 * view through ButterKnife. The header inflates layout_header_shophome, and its root is cast to
 * ShopHomeHeaderLayout. On each header bind, that layout is filled from getHeader().
 */
package com.evmetro.znj.locallife.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

public class ShopHomeAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ProductInfo, ShopHomeHeader, Void> {

    private Context mContext;

    public ShopHomeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies its layout params while leaving the
        // adding of the view to the RecyclerView.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hot_recommend, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_shophome, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindHeaderViewHolder(viewHolder, position);
        if (viewHolder instanceof HeaderViewHolder) {
            final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The header holder's layout gets the adapter's current header object on every bind.
            holder.mHeaderLayout.showContent(getHeader());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_rec_original_price)
        TextView original_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ShopHomeHeaderLayout mHeaderLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must be a ShopHomeHeaderLayout, or this cast throws
            // ClassCastException.
            mHeaderLayout = (ShopHomeHeaderLayout) itemView;
        }
    }

}
