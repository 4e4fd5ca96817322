/*
 * Binds InviteMouthFragment's list, its empty-state container and that container's text view to
 * their ids under the given root view. unbind clears those fields again so the fragment keeps no
 * views afterwards. A second unbind throws IllegalStateException.
 */
package com.evmetro.znj.mine.invite.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class InviteMouthFragment_ViewBinding implements Unbinder {
  private InviteMouthFragment target;

  @UiThread
  public InviteMouthFragment_ViewBinding(InviteMouthFragment target, View source) {
    this.target = target;

    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.invite_ptr_recyclerview, "field 'mPullRefreshLayout'", PullToRefreshRecyclerView.class);
    // Looked up as a plain View because the fragment only changes its visibility.
    target.mEmptyView = Utils.findRequiredView(source, R.id.rel_empty, "field 'mEmptyView'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteMouthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshLayout = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
