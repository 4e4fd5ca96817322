/*
 * Binds the views of a PaySuccessCouponAdapter.HeaderViewHolder and wires up its click handlers,
 * and unbind reverses this. One lookup gives the button container both as a field and as the click
 * target that calls queryOrder. Three more required views are bound by type, and the go_on view
 * gets a listener that calls goOn. unbind may run only once: it nulls the four view fields and
 * detaches both listeners.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class PaySuccessCouponAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind throw.
   */
  private PaySuccessCouponAdapter.HeaderViewHolder target;

  private View view2131689981;

  private View view2131689983;

  @UiThread
  public PaySuccessCouponAdapter$HeaderViewHolder_ViewBinding(
      final PaySuccessCouponAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // A single findRequiredView serves both bindings. castView then checks that the container is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.query_order_goback_home_container, "field 'mButtonConatiner' and method 'queryOrder'");
    target.mButtonConatiner = Utils.castView(view, R.id.query_order_goback_home_container, "field 'mButtonConatiner'", LinearLayout.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryOrder();
      }
    });
    // This field, also named queryOrder, holds the query_order text view. Clicks are bound to the
    // container, not to this view.
    target.queryOrder = Utils.findRequiredViewAsType(source, R.id.query_order, "field 'queryOrder'", AwesomeTextView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mNoFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.no_flex_box_layout, "field 'mNoFlexboxLayout'", FlexboxLayout.class);
    // go_on has no field in the holder, so the view is kept only in view2131689983 for later
    // detaching.
    view = Utils.findRequiredView(source, R.id.go_on, "method 'goOn'");
    view2131689983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessCouponAdapter.HeaderViewHolder target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonConatiner = null;
    target.queryOrder = null;
    target.mFlexboxLayout = null;
    target.mNoFlexboxLayout = null;

    // Detaching the listeners drops their references to the holder.
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689983.setOnClickListener(null);
    view2131689983 = null;
  }
}
