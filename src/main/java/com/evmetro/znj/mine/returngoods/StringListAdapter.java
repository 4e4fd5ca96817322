/*
 * Shows each String item as one row inflated from layout_returngoods_item, and the holder binds
 * that row's dialog_item_tv text view with ButterKnife.
 */
package com.evmetro.znj.mine.returngoods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;

public class StringListAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, String, Void, Void> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View ViewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_returngoods_item, parent, false);
        return new ItemViewHolder(ViewInflate);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindViewHolder(position);
    }

    class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.dialog_item_tv)
        TextView itemName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // The text is looked up by position in the adapter's own items through getItem.
            String item = getItem(position);
            itemName.setText(item);
        }
    }
}
