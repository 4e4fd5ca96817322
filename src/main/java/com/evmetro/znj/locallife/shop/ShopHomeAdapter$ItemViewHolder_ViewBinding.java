/*
 * Binds the original-price TextView of a ShopHomeAdapter item holder from its item view and clears
 * it again in unbind, which may run only once.
 */
package com.evmetro.znj.locallife.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ShopHomeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShopHomeAdapter.ItemViewHolder target;

  @UiThread
  public ShopHomeAdapter$ItemViewHolder_ViewBinding(ShopHomeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks this id or the view is not a TextView.
    target.original_price = Utils.findRequiredViewAsType(source, R.id.hot_rec_original_price, "field 'original_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.original_price = null;
  }
}
