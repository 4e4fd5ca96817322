/*
 * Binds the one view of a CartAdapter.NoDataViewHolder, the button shown in an empty cart, and
 * releases it on unbind.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class CartAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.NoDataViewHolder target;

  @UiThread
  public CartAdapter$NoDataViewHolder_ViewBinding(CartAdapter.NoDataViewHolder target,
      View source) {
    this.target = target;

    // Bound as plain View, so any view class with this id is accepted; only a missing id throws.
    target.look = Utils.findRequiredView(source, R.id.shopping_cart_go_for_a_look, "field 'look'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.NoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.look = null;
  }
}
