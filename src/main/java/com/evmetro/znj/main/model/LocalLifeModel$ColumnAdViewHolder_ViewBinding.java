/*
 * Wires a LocalLifeModel.ColumnAdViewHolder to its row by looking up the ad image and its
 * surrounding box under source, and releases both on unbind. The holder's bind code then only sets
 * the image, its size, its visibility and its click handling.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class LocalLifeModel$ColumnAdViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.ColumnAdViewHolder target;

  @UiThread
  public LocalLifeModel$ColumnAdViewHolder_ViewBinding(LocalLifeModel.ColumnAdViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.column_ad, "field 'image'", SimpleDraweeView.class);
    target.columnAdBox = Utils.findRequiredView(source, R.id.column_ad_box, "field 'columnAdBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.ColumnAdViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.columnAdBox = null;
  }
}
