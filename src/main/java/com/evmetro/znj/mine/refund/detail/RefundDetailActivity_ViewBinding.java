/*
 * Binds each annotated view of RefundDetailActivity by its ID into the matching field, and later
 * clears those fields. Lookups use ButterKnife's findRequiredViewAsType, which throws when an ID
 * is missing or the view has the wrong type. The description string names the field in that error.
 */
package com.evmetro.znj.mine.refund.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.refund.BankCardLayout;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  private RefundDetailActivity target;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Uses the window's decor view as the search root, so every ID must be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing or mistyped view stops binding with an exception rather
    // than leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mBankCardLayout = Utils.findRequiredViewAsType(source, R.id.refund_detail_bank_container, "field 'mBankCardLayout'", BankCardLayout.class);
    target.mReufndAmount = Utils.findRequiredViewAsType(source, R.id.refund_detail_amount, "field 'mReufndAmount'", MoneyTextView.class);
    target.mPoundage = Utils.findRequiredViewAsType(source, R.id.refund_detail_poundage, "field 'mPoundage'", MoneyTextView.class);
    target.mArriveTime = Utils.findRequiredViewAsType(source, R.id.refund_detail_arrive_time, "field 'mArriveTime'", TextView.class);
    target.mApplyTime = Utils.findRequiredViewAsType(source, R.id.refund_detail_application_date, "field 'mApplyTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.refund_detail_state, "field 'mStatus'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.refund_detail_failure_text_certificate, "field 'mTxtReason'", TextView.class);
    target.mImageProof = Utils.findRequiredViewAsType(source, R.id.refund_detail_failure_image_certificate, "field 'mImageProof'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may succeed only once, since a second call finds target null and throws. Clearing
    // target before nulling the fields releases every view reference the activity held.
    RefundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBankCardLayout = null;
    target.mReufndAmount = null;
    target.mPoundage = null;
    target.mArriveTime = null;
    target.mApplyTime = null;
    target.mStatus = null;
    target.mTxtReason = null;
    target.mImageProof = null;
  }
}
