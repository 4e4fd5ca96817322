/*
 * Binds RegoodsCouponLayout's couponView field to its required LinearLayout child by id, and
 * clears the field in unbind, which may run only once.
 */
package com.evmetro.znj.mine.returngoods.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RegoodsCouponLayout_ViewBinding implements Unbinder {
  private RegoodsCouponLayout target;

  @UiThread
  public RegoodsCouponLayout_ViewBinding(RegoodsCouponLayout target) {
    // Uses the layout itself as both the target and the root to search.
    this(target, target);
  }

  @UiThread
  public RegoodsCouponLayout_ViewBinding(RegoodsCouponLayout target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the child is missing or is not a LinearLayout.
    target.couponView = Utils.findRequiredViewAsType(source, R.id.regoods_coupon_ll, "field 'couponView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegoodsCouponLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponView = null;
  }
}
