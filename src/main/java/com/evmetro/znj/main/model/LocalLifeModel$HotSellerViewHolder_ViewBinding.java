/*
 * Binds the header block and the shop RecyclerView of a LocalLifeModel.HotSellerViewHolder and
 * clears them on unbind. The holder's constructor sets a three-column grid layout and an adapter
 * on the RecyclerView straight away, so this lookup must have succeeded before that code runs.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class LocalLifeModel$HotSellerViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.HotSellerViewHolder target;

  @UiThread
  public LocalLifeModel$HotSellerViewHolder_ViewBinding(LocalLifeModel.HotSellerViewHolder target,
      View source) {
    this.target = target;

    target.mHotSellerTop = Utils.findRequiredView(source, R.id.hot_seller_top, "field 'mHotSellerTop'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_seller_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.HotSellerViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotSellerTop = null;
    target.mRecyclerView = null;
  }
}
