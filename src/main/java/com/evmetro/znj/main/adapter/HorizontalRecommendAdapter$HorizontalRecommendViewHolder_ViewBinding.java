/*
 * Binds the recommended-product holder's image, title, price, original-price and sold-out overlay
 * fields to views in its item layout, and clears them on unbind.
 */
package com.evmetro.znj.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class HorizontalRecommendAdapter$HorizontalRecommendViewHolder_ViewBinding implements Unbinder {
  private HorizontalRecommendAdapter.HorizontalRecommendViewHolder target;

  @UiThread
  public HorizontalRecommendAdapter$HorizontalRecommendViewHolder_ViewBinding(HorizontalRecommendAdapter.HorizontalRecommendViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so a layout mismatch
    // fails when the holder is built.
    target.image = Utils.findRequiredViewAsType(source, R.id.horizon_rec_image, "field 'image'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.horizon_rec_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.horizon_rec_price, "field 'price'", TextView.class);
    target.original_price = Utils.findRequiredViewAsType(source, R.id.horizon_rec_original_price, "field 'original_price'", TextView.class);
    // The sold-out field uses the hot_rec_image_overlay id, so the item layout must contain a view
    // with that id.
    target.mSoldOut = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mSoldOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalRecommendAdapter.HorizontalRecommendViewHolder target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.price = null;
    target.original_price = null;
    target.mSoldOut = null;
  }
}
