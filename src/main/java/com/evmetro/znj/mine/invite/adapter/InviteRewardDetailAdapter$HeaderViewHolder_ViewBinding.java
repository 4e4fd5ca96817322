/*
 * Links the reward-detail header holder to its total MoneyTextView and its arrow ImageView, both
 * found in the given root view, and releases both on unbind.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class InviteRewardDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private InviteRewardDetailAdapter.HeaderViewHolder target;

  @UiThread
  public InviteRewardDetailAdapter$HeaderViewHolder_ViewBinding(
      InviteRewardDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The total must be a MoneyTextView and the arrow an ImageView. If either id is missing or has
    // a different type, the binding fails in this constructor.
    target.mTotalNums = Utils.findRequiredViewAsType(source, R.id.reward_detail_total_tv, "field 'mTotalNums'", MoneyTextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.invite_item_arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw instead of silently nulling fields
    // again.
    this.target = null;

    target.mTotalNums = null;
    target.mArrow = null;
  }
}
