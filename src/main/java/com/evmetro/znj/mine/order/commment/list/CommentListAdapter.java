/*
 * Shows a goods item's comments in a RecyclerArrayAdapter whose items are CommentInfo and whose
 * header is a CommentItem. Item rows are inflated from item_comment_list and bound by handing the
 * comment to the row view itself. The header row is a LabelLayout built in code. It takes its
 * chips from the header's label adapter and hides itself when there is none.
 */
package com.evmetro.znj.mine.order.commment.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentItem;

/**
 * The comments of a goods item. The header row holds the label chips of the {@link CommentItem}
 * header; each comment is a {@link CommentItemLayout}.
 */
public class CommentListAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, CommentInfo, CommentItem, Void> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The root of item_comment_list must be a CommentItemLayout, because binding casts
        // itemView to that type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentItemLayout) holder.itemView).setData(getItem(position), true);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LabelLayout labelLayout = new LabelLayout(context);
        // 10 dp converted to pixels, used for the inner padding and as the width and height of the
        // divider.
        int padding = DensityUtils.dpToPixel(context, 10);
        labelLayout.setPadding(padding, padding, padding, padding);
        // A transparent divider leaves a gap between the chips.
        labelLayout.setDividerDrawable(DrawableUtils.makeLine(padding, padding, Color.TRANSPARENT));
        // RecyclerView.LayoutParams because the view is a direct child of the RecyclerView; full
        // width, with height fitted to the chips.
        labelLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HeaderViewHolder(labelLayout);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first; visibility and chips are set after it.
        super.onBindHeaderViewHolder(holder, position);
        CommentItem header = getHeader();
        LabelLayout labelLayout = (LabelLayout) holder.itemView;
        // A missing header, or a header without a label adapter, hides the row with GONE so it
        // takes no space. The other branch sets VISIBLE again because a recycled holder may have
        // been hidden earlier.
        if (header == null || header.getLabelAdapter() == null) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setAdapter(header.getLabelAdapter());
        }
    }

    /**
     * Both holders are plain wrappers; all state lives in the item view.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
