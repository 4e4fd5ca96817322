/*
 * Connects the fragment's mPullRefreshLayout field to the list view in the inflated layout, and
 * clears it on unbind.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class SignRewardFrament_ViewBinding implements Unbinder {
  private SignRewardFrament target;

  @UiThread
  public SignRewardFrament_ViewBinding(SignRewardFrament target, View source) {
    this.target = target;

    // Throws an exception naming mPullRefreshLayout if the id is missing from the layout or the
    // view is not a PullToRefreshRecyclerView.
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reward_detail_ptr_recyclerview, "field 'mPullRefreshLayout'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRewardFrament target = this.target;
    // Because the target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
  }
}
