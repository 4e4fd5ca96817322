/*
 * Binds ForumHotFragment's pull-to-refresh list from a source view and clears it again under the
 * ButterKnife Unbinder contract. unbind() must follow construction and may run only once.
 */
package com.evmetro.znj.community.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class ForumHotFragment_ViewBinding implements Unbinder {
  private ForumHotFragment target;

  @UiThread
  public ForumHotFragment_ViewBinding(ForumHotFragment target, View source) {
    this.target = target;

    // The lookup throws if the source view lacks forum_focus_recyclerview or that view is not a
    // PullToRefreshRecyclerView.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.forum_focus_recyclerview, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
  }
}
