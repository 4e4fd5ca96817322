/*
 * Shows TypeItemBean entries as one text row each. The goods list uses it for both its category
 * dropdown and its sort dropdown. Each row inflates layout_type_item and shows the item name. The
 * color depends on selection: red when selected, otherwise a lighter gray for position 0 and a
 * darker gray for the other rows.
 */
package com.evmetro.znj.locallife.twolevel;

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
import com.evmetro.znj.search.model.TypeItemBean;
import com.evmetro.znj.util.Util;

public class TypeAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, TypeItemBean, Void, Void> {

    private Context mContext;

    public TypeAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int pViewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_type_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeItemBean item = getItem(position);
        // Only ItemViewHolder rows are bound; any other holder is left as it is.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.item_tv.setText(item.getName());

            // The color is set in both branches because recycled rows would otherwise keep an old
            // color. Position 0, the "All" entry in the category list, is shown lighter when it is
            // not selected.
            if (item.isSelect()) {
                viewHolder.item_tv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
            } else {
                viewHolder.item_tv.setTextColor(position == 0 ? Util.resolveColor(R.color.color_999999_gray):Util.resolveColor(R.color.color_333333_gray));
            }

        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv) public TextView item_tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
