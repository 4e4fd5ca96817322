/*
 * Binds ActionBarLayout's annotated child views and click handlers for ButterKnife. The
 * constructor looks up each required view, stores it in the target's field and attaches a click
 * listener that calls the target's handler method. unbind reverses this once, by clearing the
 * fields and detaching the listeners.
 */
package com.evmetro.znj.locallife.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.popupmenu.TipsLayout;

public class ActionBarLayout_ViewBinding implements Unbinder {
  private ActionBarLayout target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * target fields are cleared.
   */
  private View view2131691526;

  private View view2131691528;

  private View view2131691527;

  @UiThread
  public ActionBarLayout_ViewBinding(ActionBarLayout target) {
    this(target, target);
  }

  @UiThread
  public ActionBarLayout_ViewBinding(final ActionBarLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.product_detail_actionbar_back, "field 'mBack' and method 'onBackClick'");
    target.mBack = Utils.castView(view, R.id.product_detail_actionbar_back, "field 'mBack'", TipsLayout.class);
    view2131691526 = view;
    // DebouncingOnClickListener passes the click on through doClick, which calls the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_detail_shopping_cart, "field 'mShoppingCart' and method 'onClickShoppingCart'");
    target.mShoppingCart = Utils.castView(view, R.id.product_detail_shopping_cart, "field 'mShoppingCart'", TipsLayout.class);
    view2131691528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShoppingCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_detail_more, "field 'mMore' and method 'onMoreClick'");
    target.mMore = Utils.castView(view, R.id.product_detail_more, "field 'mMore'", TipsLayout.class);
    view2131691527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    // The background and divider have no click handlers, so they are only looked up and assigned.
    target.mActionbarBg = Utils.findRequiredView(source, R.id.product_detail_actionbar_bg, "field 'mActionbarBg'");
    target.mDivider = Utils.findRequiredView(source, R.id.product_detail_actionbar_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionBarLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mShoppingCart = null;
    target.mMore = null;
    target.mActionbarBg = null;
    target.mDivider = null;

    // Detaching the listeners stops the views from referring back to the unbound target.
    view2131691526.setOnClickListener(null);
    view2131691526 = null;
    view2131691528.setOnClickListener(null);
    view2131691528 = null;
    view2131691527.setOnClickListener(null);
    view2131691527 = null;
  }
}
