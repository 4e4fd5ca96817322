/*
 * Wires a HotSellerItemViewHolder's image and title fields to views found in an item view by
 * resource id, and releases them again through unbind. A binding object holds its target from
 * construction until unbind, and unbind can succeed only once.
 */
package com.evmetro.znj.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class HotSellerAdapter$HotSellerItemViewHolder_ViewBinding implements Unbinder {
  private HotSellerAdapter.HotSellerItemViewHolder target;

  /**
   * Throws through ButterKnife's findRequiredViewAsType if either id is absent from source or its
   * view is not of the requested type; the quoted field name goes into that error message.
   */
  @UiThread
  public HotSellerAdapter$HotSellerItemViewHolder_ViewBinding(
      HotSellerAdapter.HotSellerItemViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.hot_seller_image, "field 'image'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.hot_seller_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSellerAdapter.HotSellerItemViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
