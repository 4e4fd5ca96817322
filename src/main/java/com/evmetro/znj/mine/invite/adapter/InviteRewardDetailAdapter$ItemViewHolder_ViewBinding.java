/*
 * Links the reward-detail row holder to its time TextView and its amount MoneyTextView, both found
 * in the given root view, and sets both to null again on unbind.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class InviteRewardDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteRewardDetailAdapter.ItemViewHolder target;

  @UiThread
  public InviteRewardDetailAdapter$ItemViewHolder_ViewBinding(
      InviteRewardDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mTime'", TextView.class);
    // item_money_tv must be a MoneyTextView, because the adapter calls setAmount and the colour
    // setters on it.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.item_money_tv, "field 'mMoney'", MoneyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds no holder, and a second unbind throws
    // IllegalStateException.
    this.target = null;

    target.mTime = null;
    target.mMoney = null;
  }
}
