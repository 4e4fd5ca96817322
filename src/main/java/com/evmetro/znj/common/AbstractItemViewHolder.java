/*
 * RecyclerView holder base that ButterKnife-binds its fields to the item view on construction;
 * subclasses fill views per position.
 */
package com.evmetro.znj.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class AbstractItemViewHolder extends RecyclerView.ViewHolder {

    public AbstractItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public abstract void bindViewHolder(int position);
}
