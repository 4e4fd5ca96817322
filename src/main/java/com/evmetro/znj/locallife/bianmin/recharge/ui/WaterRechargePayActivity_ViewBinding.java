/*
 * Wires the pay activity's view fields to views found in its layout, attaches a click handler to
 * the pay-now button, and undoes all of this in unbind. The one-argument constructor searches the
 * activity window's decor view, and the two-argument constructor does the lookups. Each lookup
 * throws if the id is missing or the view has the wrong type, and the quoted text names the field
 * or method in that error. unbind works once after construction; a second call throws because
 * target is already null.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class WaterRechargePayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private WaterRechargePayActivity target;

  /**
   * Keeps the pay-now button so unbind can detach its listener; it is null after unbind.
   */
  private View view2131691840;

  @UiThread
  public WaterRechargePayActivity_ViewBinding(WaterRechargePayActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterRechargePayActivity_ViewBinding(final WaterRechargePayActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mReadyToPay = Utils.findRequiredView(source, R.id.water_recharge_ready_to_pay_box, "field 'mReadyToPay'");
    target.mNoPay = Utils.findRequiredView(source, R.id.water_recharge_no_to_pay, "field 'mNoPay'");
    target.mNoService = Utils.findRequiredView(source, R.id.water_recharge_out_of_service, "field 'mNoService'");
    target.mNoAccount = Utils.findRequiredView(source, R.id.water_recharge_no_account_box, "field 'mNoAccount'");
    target.mTypeImage = Utils.findRequiredViewAsType(source, R.id.water_recharge_type_image, "field 'mTypeImage'", ImageView.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.water_recharge_type_text, "field 'mTypeText'", TextView.class);
    target.mTypeKind = Utils.findRequiredViewAsType(source, R.id.water_recharge_type_kind, "field 'mTypeKind'", TextView.class);
    target.mNoneTypeText = Utils.findRequiredViewAsType(source, R.id.water_recharge_none_type_text, "field 'mNoneTypeText'", TextView.class);
    target.mNoneTypeKind = Utils.findRequiredViewAsType(source, R.id.water_recharge_none_type_kind, "field 'mNoneTypeKind'", TextView.class);
    target.mPayNum = Utils.findRequiredViewAsType(source, R.id.water_recharge_pay_num, "field 'mPayNum'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.water_recharge_account, "field 'mAccount'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.water_recharge_pay_balance, "field 'mBalance'", TextView.class);
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.water_recharge_error_image, "field 'mErrorImage'", ImageView.class);
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.water_recharge_error_msg, "field 'mErrorMsg'", TextView.class);
    // The text names a method rather than a field, so a missing button is reported as a missing
    // click target.
    view = Utils.findRequiredView(source, R.id.water_recharge_pay_now, "method 'waterRechargePayNow'");
    view2131691840 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap normally starts
    // waterRechargePayNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waterRechargePayNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterRechargePayActivity target = this.target;
    // A repeated unbind fails here rather than nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the binding count as cleared from this point on.
    this.target = null;

    target.mToolbar = null;
    target.mReadyToPay = null;
    target.mNoPay = null;
    target.mNoService = null;
    target.mNoAccount = null;
    target.mTypeImage = null;
    target.mTypeText = null;
    target.mTypeKind = null;
    target.mNoneTypeText = null;
    target.mNoneTypeKind = null;
    target.mPayNum = null;
    target.mAccount = null;
    target.mBalance = null;
    target.mErrorImage = null;
    target.mErrorMsg = null;

    // Detaching the listener drops the anonymous listener's captured reference to the activity.
    view2131691840.setOnClickListener(null);
    view2131691840 = null;
  }
}
