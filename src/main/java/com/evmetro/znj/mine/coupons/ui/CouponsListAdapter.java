/*
 * Adapter for a coupon list with one status. Each item row is a CouponsItemLayout, and the footer
 * is a single text line. The status given at construction decides, for every row, whether the card
 * looks active and whether an obtain button shows. An obtain tap travels from the row to the
 * holder's listener and then to Callback, with the adapter position. updateObtainStatusButton then
 * lets the caller switch one visible row to the received state.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.util.Util;

/**
 * 优惠券列表Adapter
 *
 */

public class CouponsListAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, CouponsInfo, Void, String> {

    /**
     * Fixed for the adapter's lifetime and read on every bind.
     */
    private int status;
    private Callback callback;

    public CouponsListAdapter(int status) {
        this.status = status;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            CouponsInfo item = getItem(position);
            // Status 3, 4 or 6 greys the card, and any other value keeps it active; for example,
            // status 2 gives an active card.
            boolean isEnableForCoupons = status != 4 &&
                    status != 6 &&
                    status != 3;

            // Only status 1 or 7 shows the obtain button. For example, status 1 gives an active
            // card with the button, and status 2 gives no button.
            boolean isVisibleForObtainButton = status == 1
                    || status == 7;
            holder.mLayout.setData(item, isEnableForCoupons, isVisibleForObtainButton);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_through_line, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.mTextView.setText(getFooter());
            // The footer text is hidden while the list holds no items.
            holder.mTextView.setVisibility(ListUtils.isEmpty(getAll()) ? View.GONE : View.VISIBLE);
        }
    }

    public void updateObtainStatusButton(RecyclerView recyclerView, int position) {
        // This returns null for a row that is not laid out, such as one scrolled away, and then
        // nothing is changed.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.mLayout.updateObtainButtonStatus();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    final class ItemViewHolder extends RecyclerView.ViewHolder {
        CouponsItemLayout mLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // The view with this id must be a CouponsItemLayout, or the cast throws.
            mLayout = (CouponsItemLayout) itemView.findViewById(R.id.item_coupons_container);
            mLayout.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The position is read at click time, so it reflects moves since binding.
                        // It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                        callback.obtainCoupons(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface Callback {
        void obtainCoupons(int position);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            int padding = Util.getDimensionPixelSize(R.dimen.dp_20);
            // Adds 20dp above and below the footer text.
            itemView.setPadding(0, padding, 0 , padding);
            mTextView = (TextView) itemView.findViewById(R.id.textview);
        }
    }
}
