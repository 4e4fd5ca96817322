/*
 * Connects a SixGridViewHolder's image field to the view with id six_grid_image inside an item
 * view, and clears that field on unbind.
 */
package com.evmetro.znj.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class SixGridAdapter$SixGridViewHolder_ViewBinding implements Unbinder {
  private SixGridAdapter.SixGridViewHolder target;

  @UiThread
  public SixGridAdapter$SixGridViewHolder_ViewBinding(SixGridAdapter.SixGridViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a SimpleDraweeView.
    target.image = Utils.findRequiredViewAsType(source, R.id.six_grid_image, "field 'image'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixGridAdapter.SixGridViewHolder target = this.target;
    // Only the first unbind succeeds; after that target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
