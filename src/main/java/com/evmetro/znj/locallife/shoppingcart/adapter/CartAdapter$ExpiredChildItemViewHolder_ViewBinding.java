/*
 * Fills the six view fields of a CartAdapter.ExpiredChildItemViewHolder from its row layout and
 * clears them on unbind. It binds only the title, image, overlay, delete button and the two swipe
 * containers, with no check box, price or quantity views, so the expired row layout needs only
 * these ids.
 */
package com.evmetro.znj.locallife.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class CartAdapter$ExpiredChildItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and dropped by unbind.
   */
  private CartAdapter.ExpiredChildItemViewHolder target;

  @UiThread
  public CartAdapter$ExpiredChildItemViewHolder_ViewBinding(
      CartAdapter.ExpiredChildItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class ends in an IllegalStateException that names the
    // quoted field.
    target.mChildContainer = Utils.findRequiredViewAsType(source, R.id.shopping_cart_container, "field 'mChildContainer'", SwipeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.shopping_cart_content, "field 'mContent'", RelativeLayout.class);
    target.mDeleteChild = Utils.findRequiredViewAsType(source, R.id.shopping_cart_del, "field 'mDeleteChild'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_image, "field 'image'", SimpleDraweeView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.shopping_cart_child_image_overlay, "field 'overlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.ExpiredChildItemViewHolder target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildContainer = null;
    target.mContent = null;
    target.mDeleteChild = null;
    target.title = null;
    target.image = null;
    target.overlay = null;
  }
}
