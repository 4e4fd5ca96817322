/*
 * Shows a list of convenience categories in a RecyclerView, one row per category. Each row is
 * inflated from the group layout and filled by a ConvenienceCategoryGroup widget. setData swaps
 * the list and redraws every row, and rows read the adapter's current list through the inner,
 * non-static holder class.
 */
package com.evmetro.znj.locallife.bianmin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;
import com.evmetro.znj.locallife.bianmin.widget.ConvenienceCategoryGroup;

import java.util.List;

/**
 * 便民服务分组列表适配器
 */

public class ConvenienceAdapter extends RecyclerView.Adapter<ConvenienceAdapter.ItemViewHolder> {
    private List<ConvenienceCategory> mData;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_bianmin_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty, so no row is bound before setData supplies one.
        return mData != null? mData.size() : 0;
    }

    public void setData(List<ConvenienceCategory> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class ItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.convenience_category_group)
        ConvenienceCategoryGroup group;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // A null entry skips setData and leaves the widget with whatever a previous binding
            // put there.
            if (mData.get(position) != null) {
                group.setData(mData.get(position));
            }
        }
    }
}
