/*
 * Binds the check box and shop title of a CartAdapter.GroupHeaderViewHolder from the header row,
 * and unbind releases both.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.RoundCheckBox;
import com.evmetro.znj.R;

public class CartAdapter$GroupHeaderViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.GroupHeaderViewHolder target;

  @UiThread
  public CartAdapter$GroupHeaderViewHolder_ViewBinding(CartAdapter.GroupHeaderViewHolder target,
      View source) {
    this.target = target;

    // The check box must be a RoundCheckBox from the project library; any other class or a missing
    // id raises an IllegalStateException naming the field.
    target.groupChk = Utils.findRequiredViewAsType(source, R.id.shopping_cart_group_chk, "field 'groupChk'", RoundCheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.shopping_cart_group_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.GroupHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, the binding cannot be reused: a second unbind throws.
    this.target = null;

    target.groupChk = null;
    target.title = null;
  }
}
