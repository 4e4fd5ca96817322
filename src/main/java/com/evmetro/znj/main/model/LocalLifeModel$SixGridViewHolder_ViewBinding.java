/*
 * Hands the grid RecyclerView of the six-grid row to a LocalLifeModel.SixGridViewHolder and clears
 * it on unbind. The holder's constructor attaches its two-column grid layout, divider decoration
 * and adapter to this view.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class LocalLifeModel$SixGridViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.SixGridViewHolder target;

  @UiThread
  public LocalLifeModel$SixGridViewHolder_ViewBinding(LocalLifeModel.SixGridViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.six_grid_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.SixGridViewHolder target = this.target;
    // Guards against unbinding twice by throwing once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
