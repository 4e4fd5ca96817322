// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.invite.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's pull-to-refresh list, its empty view and its empty text, and nulls them on
 * unbind.
 */
public class RewardDetailFragment_ViewBinding implements Unbinder {
  private RewardDetailFragment target;

  /**
   * A fragment has no window of its own, so there is no one-argument form; source must be the
   * fragment's inflated root view.
   */
  @UiThread
  public RewardDetailFragment_ViewBinding(RewardDetailFragment target, View source) {
    this.target = target;

    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.reward_detail_ptr_recyclerview, "field 'mPullRefreshLayout'", PullToRefreshRecyclerView.class);
    // findRequiredView returns a plain View, so for the empty view it checks only that the view
    // exists, not its type.
    target.mEmptyView = Utils.findRequiredView(source, R.id.rel_empty, "field 'mEmptyView'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.mEmptyView = null;
    target.emptyTv = null;
  }
}
