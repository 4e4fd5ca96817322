/*
 * Binds an ItemViewHolder's date text and amount view from the inflated row, and unbind clears
 * both again. A missing id or a wrong view type makes the lookup fail. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class SignRewardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SignRewardAdapter.ItemViewHolder target;

  @UiThread
  public SignRewardAdapter$ItemViewHolder_ViewBinding(SignRewardAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mTime'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.item_money_tv, "field 'mMoney'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRewardAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mMoney = null;
  }
}
