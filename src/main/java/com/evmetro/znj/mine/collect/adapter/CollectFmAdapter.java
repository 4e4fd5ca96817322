/*
 * Lists collected FM entries. Each row shows a checkbox and an image, name and subtitle taken from
 * the entry's cart item. Rows are inflated from layout_item_collect_zjfm and their views are bound
 * through ButterKnife. Selection handling is left to setCheckBox in CollectsAdapter.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.collect.CollectsAdapter;
import com.evmetro.znj.mine.collect.bean.CollectFMCartItem;
import com.evmetro.znj.mine.collect.bean.CollectFMItem;

public class CollectFmAdapter extends CollectsAdapter {

    public CollectFmAdapter(int type) {
        super(type);
    }

    @Override
    public void setEditState(boolean isEditState) {
        super.setEditState(isEditState);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_collect_zjfm, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The CollectsAdapter version of this method has an empty body.
        super.onBindItemViewHolder(holder, position);
        // Holders of other kinds, such as footers, and items that are not CollectFMItem are not
        // touched here.
        if (holder instanceof ItemViewHolder){
            if (getItem(position) instanceof CollectFMItem){
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                CollectFMItem item = (CollectFMItem) getItem(position);
                // Passing isEditState makes the checkbox visible only in edit mode, and makes a
                // row tap toggle selection instead of clicking the row.
                setCheckBox(itemHolder.itemView,itemHolder.collectCheckbox,itemHolder.itemLayout,item, isEditState);

                CollectFMCartItem fmCartItem = item.getFmCartItem();
                // With no cart item, the image and texts are not set for this item.
                if (fmCartItem != null){
                    // The logo string is handed to the SimpleDraweeView, which loads the image
                    // from it.
                    itemHolder.postImg.setImageURI(fmCartItem.getLogo());
                    itemHolder.postName.setText(fmCartItem.getPname());
                    itemHolder.postDesc.setText(fmCartItem.getSubTitle());
                }
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collect_checkbox)
        ImageView collectCheckbox;
        @BindView(R.id.item_layout_ll)
        LinearLayout itemLayout;
        @BindView(R.id.collect_zjfm_post_img)
        SimpleDraweeView postImg;
        @BindView(R.id.collect_zjfm_post_name)
        TextView postName;
        @BindView(R.id.collect_zjfm_post_desc)
        TextView postDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView through
            // CollectFmAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
