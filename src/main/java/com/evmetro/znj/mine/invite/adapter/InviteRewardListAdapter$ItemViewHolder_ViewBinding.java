/*
 * Links the three TextViews of the reward list's item holder, account, time and state, to views
 * found in the given root view, and sets all three to null again on unbind.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class InviteRewardListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private InviteRewardListAdapter.ItemViewHolder target;

  @UiThread
  public InviteRewardListAdapter$ItemViewHolder_ViewBinding(
      InviteRewardListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The field keeps its own spelling, userAcount, and is filled from item_name_tv. The quoted
    // string must match it for the error message to name the field correctly.
    target.userAcount = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'userAcount'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'mTime'", TextView.class);
    // item_state_tv holds the status label and colour that the adapter sets for each row.
    target.mState = Utils.findRequiredViewAsType(source, R.id.item_state_tv, "field 'mState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so the null check above rejects a
    // second unbind.
    this.target = null;

    target.userAcount = null;
    target.mTime = null;
    target.mState = null;
  }
}
