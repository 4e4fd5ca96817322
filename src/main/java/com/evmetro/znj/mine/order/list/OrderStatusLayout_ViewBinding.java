/*
 * Binds the three buttons of OrderStatusLayout by id from a source view and clears them on unbind,
 * following the ButterKnife Unbinder contract.
 */
package com.evmetro.znj.mine.order.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class OrderStatusLayout_ViewBinding implements Unbinder {
  private OrderStatusLayout target;

  @UiThread
  public OrderStatusLayout_ViewBinding(OrderStatusLayout target) {
    // The layout serves as its own source, so the button ids must be inside its own view tree.
    this(target, target);
  }

  @UiThread
  public OrderStatusLayout_ViewBinding(OrderStatusLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or is not an AwesomeTextView.
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.item_order_left_button, "field 'mLeftButton'", AwesomeTextView.class);
    target.mMiddleButton = Utils.findRequiredViewAsType(source, R.id.item_order_middle_button, "field 'mMiddleButton'", AwesomeTextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.item_order_right_button, "field 'mRightButton'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusLayout target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mMiddleButton = null;
    target.mRightButton = null;
  }
}
