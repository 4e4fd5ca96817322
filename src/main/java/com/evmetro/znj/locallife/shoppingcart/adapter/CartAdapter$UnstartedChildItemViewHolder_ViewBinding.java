/*
 * Fills the view fields of a CartAdapter.UnstartedChildItemViewHolder from its row and clears them
 * on unbind. The set matches the normal child row except for the selection check box and the image
 * overlay, which this row does not bind, so its layout can omit those ids. The holder's own code
 * reads these fields, so the constructor must finish before that code runs, and unbind may run
 * only once.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;

public class CartAdapter$UnstartedChildItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind sets it to null.
   */
  private CartAdapter.UnstartedChildItemViewHolder target;

  @UiThread
  public CartAdapter$UnstartedChildItemViewHolder_ViewBinding(
      CartAdapter.UnstartedChildItemViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws an IllegalStateException naming the quoted field when the id is
    // missing or the view has a different class.
    target.mChildContainer = Utils.findRequiredViewAsType(source, R.id.shopping_cart_container, "field 'mChildContainer'", SwipeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.shopping_cart_content, "field 'mContent'", RelativeLayout.class);
    target.mDeleteChild = Utils.findRequiredViewAsType(source, R.id.shopping_cart_del, "field 'mDeleteChild'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_image, "field 'image'", SimpleDraweeView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_price, "field 'price'", TextView.class);
    target.original_price = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_original_price, "field 'original_price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_num, "field 'num'", NumberPickView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_specification, "field 'specification'", TextView.class);
    target.rmb = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_rmb, "field 'rmb'", TextView.class);
    // The picker's side areas and box are plain View fields, so only their presence is checked.
    target.numExLeft = Utils.findRequiredView(source, R.id.shopping_cart_child_num_ex_left, "field 'numExLeft'");
    target.numExRight = Utils.findRequiredView(source, R.id.shopping_cart_child_num_ex_right, "field 'numExRight'");
    target.numBox = Utils.findRequiredView(source, R.id.shopping_cart_child_num_box, "field 'numBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.UnstartedChildItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind throw above instead of running again.
    this.target = null;

    target.mChildContainer = null;
    target.mContent = null;
    target.mDeleteChild = null;
    target.title = null;
    target.image = null;
    target.price = null;
    target.original_price = null;
    target.num = null;
    target.specification = null;
    target.rmb = null;
    target.numExLeft = null;
    target.numExRight = null;
    target.numBox = null;
  }
}
