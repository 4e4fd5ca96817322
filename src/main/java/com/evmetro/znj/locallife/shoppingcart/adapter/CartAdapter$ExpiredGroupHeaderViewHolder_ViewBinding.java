/*
 * Binds the single clear-all text view of a CartAdapter.ExpiredGroupHeaderViewHolder and nulls it
 * again on unbind.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class CartAdapter$ExpiredGroupHeaderViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.ExpiredGroupHeaderViewHolder target;

  @UiThread
  public CartAdapter$ExpiredGroupHeaderViewHolder_ViewBinding(
      CartAdapter.ExpiredGroupHeaderViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming clearAllExpired if the header layout lacks this id or
    // the view there is not a TextView.
    target.clearAllExpired = Utils.findRequiredViewAsType(source, R.id.cart_expired_clear, "field 'clearAllExpired'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ExpiredGroupHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets a repeated unbind fail the check above.
    this.target = null;

    target.clearAllExpired = null;
  }
}
