package com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of a child row of an {@link ExpandableRecyclerAdapter}.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
