/*
 * Lists cart items that can no longer be bought in a RecyclerView. setData replaces the list and
 * redraws, and each row inflates its layout into a holder that keeps the row's views in fields.
 * Binding reads the item at that position to fill in the thumbnail, name and quantity. A cover
 * image then marks the item's state, or is hidden when no state flag is set.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;

import java.util.List;

public class AbnormalAdapter extends RecyclerView.Adapter<AbnormalAdapter.AbnormalViewHolder> {

    /**
     * Null until setData is called; getItemCount reports zero meanwhile, so no holder reads it.
     */
    private List<CartChild> data;

    public void setData(List<CartChild> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public AbnormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AbnormalViewHolder(inflater.inflate(R.layout.layout_abnormal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AbnormalViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Non-static inner class so bindViewHolder can reach the adapter's data list directly.
     */
    class AbnormalViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.abnormal_logo)
        SimpleDraweeView logo;
        @BindView(R.id.abnormal_cover)
        SimpleDraweeView cover;
        @BindView(R.id.abnormal_title)
        TextView title;
        @BindView(R.id.abnormal_num)
        TextView num;

        public AbnormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            CartChild cartChild = data.get(position);
            logo.setImageURI(cartChild.getThumbnail());
            title.setText(cartChild.getGoodsName());
            // Quantity is prefixed with x, so num 3 shows as x3.
            num.setText("x" + cartChild.getNum());
            // recycled holders may have had the cover hidden
            cover.setVisibility(View.VISIBLE);
            // The flags are checked in this order, so an item that is both sold out and off shelf
            // shows only the sold-out image.
            if (cartChild.isSoldOut()) {
                cover.setImageResource(R.drawable.ic_sold_out);
            } else if (cartChild.isOffShelf()) {
                cover.setImageResource(R.drawable.ic_off_shelf);
            } else if (cartChild.isOutOfDate()) {
                cover.setImageResource(R.drawable.ic_out_of_date);
            } else {
                cover.setVisibility(View.GONE);
            }
        }
    }
}
