/*
 * Stores the coupon fragment's confirm button, found in the root view, on the fragment after the
 * base bindings are made; unbind clears it, then runs the base unbind.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment_ViewBinding;

public class UseCouponsFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private UseCouponsFragment target;

  @UiThread
  public UseCouponsFragment_ViewBinding(UseCouponsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.coupons_confirm, "field 'mBtnOk'", Button.class);
  }

  @Override
  public void unbind() {
    UseCouponsFragment target = this.target;
    // The target is nulled just below, so a second unbind call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOk = null;

    super.unbind();
  }
}
