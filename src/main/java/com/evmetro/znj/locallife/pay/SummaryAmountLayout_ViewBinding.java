/*
 * Fills the view fields of a SummaryAmountLayout by finding each required view id under a source
 * view, casting it to the field's type and storing it on the target. The binding holds the target
 * until unbind, which nulls all six fields and can be called only once.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class SummaryAmountLayout_ViewBinding implements Unbinder {
  private SummaryAmountLayout target;

  @UiThread
  public SummaryAmountLayout_ViewBinding(SummaryAmountLayout target) {
    // Uses the layout itself as the root to search, so every id below must be found inside the
    // layout's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public SummaryAmountLayout_ViewBinding(SummaryAmountLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mOrderTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_cost, "field 'mOrderTotalAmount'", MoneyTextView.class);
    target.mUseCouponsAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon, "field 'mUseCouponsAmount'", PlaceHolderTextView.class);
    target.mShippingFeeTextView = Utils.findRequiredViewAsType(source, R.id.tv_free_included, "field 'mShippingFeeTextView'", TextView.class);
    target.mUseRedEnvelopesAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_red, "field 'mUseRedEnvelopesAmount'", PlaceHolderTextView.class);
    target.mCouponsContainer = Utils.findRequiredViewAsType(source, R.id.promo_coupons_container, "field 'mCouponsContainer'", RelativeLayout.class);
    target.mRedEnvelopeContainer = Utils.findRequiredViewAsType(source, R.id.promo_red_envelope_container, "field 'mRedEnvelopeContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryAmountLayout target = this.target;
    // Clearing the stored target before the fields are nulled makes a second unbind throw here
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderTotalAmount = null;
    target.mUseCouponsAmount = null;
    target.mShippingFeeTextView = null;
    target.mUseRedEnvelopesAmount = null;
    target.mCouponsContainer = null;
    target.mRedEnvelopeContainer = null;
  }
}
