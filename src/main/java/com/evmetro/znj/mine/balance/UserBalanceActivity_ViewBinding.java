/*
 * Binds UserBalanceActivity's annotated view fields and click handlers by looking up each id under
 * a root view and writing the result into the target's fields. The one-argument constructor uses
 * the window's decor view as that root. Butter Knife's Utils reports a missing view or a wrong
 * type with the field or method name in the message. unbind undoes the binding: it clears the
 * target's fields, detaches the three click listeners and drops the target, so a second call
 * throws.
 */
package com.evmetro.znj.mine.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.common.CommonAdView;

public class UserBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private UserBalanceActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach them.
   */
  private View balanceShowHideView;
  private View balanceRefundView;
  private View balanceRechargeView;

  @UiThread
  public UserBalanceActivity_ViewBinding(UserBalanceActivity target) {
    // Using the decor view as root lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBalanceActivity_ViewBinding(final UserBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.balance_copyright, "field 'mCopyright'", BabushkaText.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.balance_total_amount, "field 'mTotalAmount'", BabushkaText.class);
    target.mAvailableAmount = Utils.findRequiredViewAsType(source, R.id.balance_available_amount, "field 'mAvailableAmount'", BabushkaText.class);
    target.mFreezeAmount = Utils.findRequiredViewAsType(source, R.id.balance_freeze_amount, "field 'mFreezeAmount'", BabushkaText.class);
    target.mCurMonthAmount = Utils.findRequiredViewAsType(source, R.id.balance_current_month_amount, "field 'mCurMonthAmount'", MoneyTextView.class);
    // balance_show_hide is both a field and a click target: it is found once as a plain View, cast
    // to ImageView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.balance_show_hide, "field 'mShowOrHide' and method 'onClickShowOrHideBalance'");
    target.mShowOrHide = Utils.castView(view, R.id.balance_show_hide, "field 'mShowOrHide'", ImageView.class);
    balanceShowHideView = view;
    // Butter Knife's debouncing listener stops a burst of rapid clicks from running the handler
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowOrHideBalance();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.balance_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.balance_viewpager, "field 'mPager'", ViewPager.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.common_ad_view_layout, "field 'adView'", CommonAdView.class);
    // Refund and recharge have only method bindings, so no field is assigned; the view is kept
    // only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.balance_refund, "method 'onClickRefund'");
    balanceRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_recharge, "method 'onClickRecharge'");
    balanceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the target's fields be cleared after this.target is nulled; the null check
    // makes a second unbind throw instead of clearing twice.
    UserBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCopyright = null;
    target.mTotalAmount = null;
    target.mAvailableAmount = null;
    target.mFreezeAmount = null;
    target.mCurMonthAmount = null;
    target.mShowOrHide = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.adView = null;

    // Detaching the listeners stops the views from holding handlers that call into the target.
    balanceShowHideView.setOnClickListener(null);
    balanceShowHideView = null;
    balanceRefundView.setOnClickListener(null);
    balanceRefundView = null;
    balanceRechargeView.setOnClickListener(null);
    balanceRechargeView = null;
  }
}
