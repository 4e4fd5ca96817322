/*
 * Binds the four views of a balance-list row holder by id from the row view, and clears them
 * again. The constructor looks up each required view in the row and casts it to the field's type.
 * unbind nulls the same four fields and works only once per binding.
 */
package com.evmetro.znj.mine.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class UserBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserBalanceAdapter.ViewHolder target;

  @UiThread
  public UserBalanceAdapter$ViewHolder_ViewBinding(UserBalanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception Butter Knife raises when the id is
    // absent or the view has another type.
    target.mOrderName = Utils.findRequiredViewAsType(source, R.id.balance_order_name, "field 'mOrderName'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.balance_order_date, "field 'mDate'", TextView.class);
    target.mPlusOrMinus = Utils.findRequiredViewAsType(source, R.id.balance_plus_minus, "field 'mPlusOrMinus'", TextView.class);
    target.mTradeAmount = Utils.findRequiredViewAsType(source, R.id.balance_trade_amount, "field 'mTradeAmount'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBalanceAdapter.ViewHolder target = this.target;
    // The target is cleared below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderName = null;
    target.mDate = null;
    target.mPlusOrMinus = null;
    target.mTradeAmount = null;
  }
}
