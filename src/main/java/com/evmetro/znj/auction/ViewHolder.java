/*
 * A bare RecyclerView holder that only wraps the given item view.
 */
package com.evmetro.znj.auction;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ViewHolder extends RecyclerView.ViewHolder{
     public ViewHolder(View itemView) {
        super(itemView);
    }
}
