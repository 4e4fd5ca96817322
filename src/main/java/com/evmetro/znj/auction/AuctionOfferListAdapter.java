/*
 * Shows bid records as a list whose rows are OfferPriceView instances built in code and filled
 * from each AuctionOfferItem.
 */
package com.evmetro.znj.auction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.auction.riseauction.OfferPriceView;

public class AuctionOfferListAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, AuctionOfferItem, String, String> {
    private Context mContext;

    public AuctionOfferListAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows are built directly rather than inflated, so parent and viewType go unused.
        OfferPriceView offerPriceView =  new OfferPriceView(mContext);
        return new ViewHolder(offerPriceView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            AuctionOfferItem item = getItem(position);
            // A null item leaves the recycled row showing its previous data.
            if (item != null) {
                // The cast holds because onCreateItemViewHolder always wraps an OfferPriceView.
                OfferPriceView offerPriceView = (OfferPriceView) viewHolder.itemView;
                offerPriceView.setData(item);

            }
        }
    }

}
