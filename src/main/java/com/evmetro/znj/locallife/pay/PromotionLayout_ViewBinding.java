/*
 * Connects a PromotionLayout to its six child views and routes clicks on the coupon and
 * red-envelope containers to onClickCoupons and onClickRedEnvelope. The two clickable views are
 * kept in fields so that unbind can remove their listeners as well as null the layout's view
 * fields. unbind works once; a second call throws IllegalStateException.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public class PromotionLayout_ViewBinding implements Unbinder {
  private PromotionLayout target;

  /**
   * Kept only so unbind can detach the click listener from the coupon container; the next field
   * does the same for the envelope container.
   */
  private View view2131691455;

  private View view2131691459;

  @UiThread
  public PromotionLayout_ViewBinding(PromotionLayout target) {
    this(target, target);
  }

  @UiThread
  public PromotionLayout_ViewBinding(final PromotionLayout target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks the type, so a
    // missing id or a view that is not a RelativeLayout fails here.
    view = Utils.findRequiredView(source, R.id.pay_coupons_container, "field 'mCouponsLayout' and method 'onClickCoupons'");
    target.mCouponsLayout = Utils.castView(view, R.id.pay_coupons_container, "field 'mCouponsLayout'", RelativeLayout.class);
    view2131691455 = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap does not start
    // onClickCoupons twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoupons();
      }
    });
    target.mCouponsCount = Utils.findRequiredViewAsType(source, R.id.pay_coupons_count, "field 'mCouponsCount'", AwesomeTextView.class);
    target.mCouponsAmount = Utils.findRequiredViewAsType(source, R.id.pay_coupons_amount, "field 'mCouponsAmount'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_envelope_container, "field 'mEnvelopeContainer' and method 'onClickRedEnvelope'");
    target.mEnvelopeContainer = Utils.castView(view, R.id.pay_envelope_container, "field 'mEnvelopeContainer'", RelativeLayout.class);
    view2131691459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRedEnvelope();
      }
    });
    target.mRedEnvelopeTotalAmount = Utils.findRequiredViewAsType(source, R.id.pay_envelope_total_amount, "field 'mRedEnvelopeTotalAmount'", AwesomeTextView.class);
    target.mEnveloperUseAmount = Utils.findRequiredViewAsType(source, R.id.pay_envelope_reduced_amount, "field 'mEnveloperUseAmount'", TextImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponsLayout = null;
    target.mCouponsCount = null;
    target.mCouponsAmount = null;
    target.mEnvelopeContainer = null;
    target.mRedEnvelopeTotalAmount = null;
    target.mEnveloperUseAmount = null;

    // Listeners are removed before the references are dropped, so the container views stop calling
    // back into the layout after unbinding.
    view2131691455.setOnClickListener(null);
    view2131691455 = null;
    view2131691459.setOnClickListener(null);
    view2131691459 = null;
  }
}
