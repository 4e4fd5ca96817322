/*
 * Binds the refresh text view of a CartAdapter.UnstartedGroupHeaderViewHolder and clears it on
 * unbind.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class CartAdapter$UnstartedGroupHeaderViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.UnstartedGroupHeaderViewHolder target;

  @UiThread
  public CartAdapter$UnstartedGroupHeaderViewHolder_ViewBinding(
      CartAdapter.UnstartedGroupHeaderViewHolder target, View source) {
    this.target = target;

    // A missing cart_unstarted_refresh id, or a view there that is not a TextView, ends in an
    // IllegalStateException naming unstartedRefresh.
    target.unstartedRefresh = Utils.findRequiredViewAsType(source, R.id.cart_unstarted_refresh, "field 'unstartedRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.UnstartedGroupHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently passing.
    this.target = null;

    target.unstartedRefresh = null;
  }
}
