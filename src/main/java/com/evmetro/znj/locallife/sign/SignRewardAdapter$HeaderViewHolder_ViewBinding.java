/*
 * Binds a HeaderViewHolder's total-amount view and its arrow image from the inflated header, and
 * unbind clears both again. Each lookup fails if its id is absent or the view has another type.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class SignRewardAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SignRewardAdapter.HeaderViewHolder target;

  @UiThread
  public SignRewardAdapter$HeaderViewHolder_ViewBinding(SignRewardAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTotalNums = Utils.findRequiredViewAsType(source, R.id.reward_detail_total_tv, "field 'mTotalNums'", MoneyTextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.invite_item_arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRewardAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalNums = null;
    target.mArrow = null;
  }
}
