/*
 * Fills each @BindView field of a BankCardLayout by id and clears them again on unbind. Each
 * lookup requires the view to exist with the given type and fails with the quoted field name
 * otherwise; unbind may run once, since it nulls target first and a second call throws.
 */
package com.evmetro.znj.mine.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public class BankCardLayout_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second call.
   */
  private BankCardLayout target;

  @UiThread
  public BankCardLayout_ViewBinding(BankCardLayout target) {
    // Uses the layout itself as the source, as its children are inflated into it.
    this(target, target);
  }

  @UiThread
  public BankCardLayout_ViewBinding(BankCardLayout target, View source) {
    this.target = target;

    target.mAddBankAccount = Utils.findRequiredViewAsType(source, R.id.refund_add_bank_card, "field 'mAddBankAccount'", TextImageView.class);
    target.mBankInfo = Utils.findRequiredViewAsType(source, R.id.refund_info, "field 'mBankInfo'", TextView.class);
    target.mBankLogo = Utils.findRequiredViewAsType(source, R.id.refund_logo, "field 'mBankLogo'", SimpleDraweeView.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.refund_bank_name, "field 'mBankName'", TextView.class);
    target.mBankCardCategory = Utils.findRequiredViewAsType(source, R.id.refund_bank_card_category, "field 'mBankCardCategory'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.refund_account_name, "field 'mAccountName'", TextView.class);
    target.mBankAccount = Utils.findRequiredViewAsType(source, R.id.refund_account, "field 'mBankAccount'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.refund_arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target before nulling the field so the views can still be cleared, and the null check
    // rejects a repeated unbind.
    BankCardLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddBankAccount = null;
    target.mBankInfo = null;
    target.mBankLogo = null;
    target.mBankName = null;
    target.mBankCardCategory = null;
    target.mAccountName = null;
    target.mBankAccount = null;
    target.mArrow = null;
  }
}
