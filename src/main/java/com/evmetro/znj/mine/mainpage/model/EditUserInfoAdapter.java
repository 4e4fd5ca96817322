/*
 * Shows a list of strings as RecyclerView rows and tracks which of them are selected. setData
 * supplies the rows, and each bound row shows its text, plus a mark image when the string is in
 * the selected list. A tap on a row changes that list and redraws all rows: in single mode the tap
 * replaces the selection, otherwise it toggles the string in or out. getSelectedString then joins
 * the selected strings in row order.
 */
package com.evmetro.znj.mine.mainpage.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EditUserInfoAdapter extends RecyclerView.Adapter<EditUserInfoAdapter.ItemViewHolder > {
    private List<String> mData;
    /**
     * The caller's list is stored by reference, so taps change the list the caller passed in.
     */
    private List<String> mSelected;
    private boolean singleMode;

    public EditUserInfoAdapter(List<String> selected, boolean isSingleMode) {
        singleMode = isSingleMode;
        mSelected = selected == null ? new ArrayList<String>() : selected;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Joins selected strings in the order of mData with commas, skipping selected strings absent
     * from the data; data [A, B, C] with selection [C, A] gives "A,C". Returns "" when no data is
     * set or nothing matches.
     */
    public String getSelectedString() {
        String s = "";
        if (mData != null && mSelected != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0;i < mData.size();i++) {
                String item = mData.get(i);
                if (mSelected.contains(item)) {
                    builder.append(item);
                    builder.append(",");
                }
            }
            if (builder.length() == 0) {
                s = "";
            } else {
                // Drops the trailing comma left by the loop.
                builder.delete(builder.length() - 1, builder.length());
                s = builder.toString();
            }
        }
        return s;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.layout_edit_user_info, parent,false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Zero until setData is called with a non-null list.
        return mData == null ? 0 : mData.size();
    }

    class ItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.edit_user_info_item_box)View box;
        @BindView(R.id.edit_user_info_item_text)TextView name;
        @BindView(R.id.edit_user_info_selected_image)ImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(final int position) {
            // The string is captured at bind time and used by the click listener below.
            final String item = mData.get(position);
            name.setText(item);
            if (mSelected.contains(item)) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }

            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection ends with exactly the tapped string, so tapping an already
                    // selected row keeps it selected.
                    if (EditUserInfoAdapter.this.singleMode) {
                        EditUserInfoAdapter.this.mSelected.clear();
                        EditUserInfoAdapter.this.mSelected.add(item);
                    } else {
                        if (EditUserInfoAdapter.this.mSelected.contains(item)) { //多选，添加移除对应项
                            EditUserInfoAdapter.this.mSelected.remove(item);
                        } else {
                            EditUserInfoAdapter.this.mSelected.add(item);
                        }
                    }
                    // Redraws every row so the mark also disappears from strings that were
                    // deselected.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
