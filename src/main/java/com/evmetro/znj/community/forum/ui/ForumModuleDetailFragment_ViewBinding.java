/*
 * Binds the pull-to-refresh list and the no-data text of ForumModuleDetailFragment from its root
 * view, and nulls both in unbind. Each lookup throws if the id is missing or the view has another
 * type, and a second unbind throws because target is already null.
 */
package com.evmetro.znj.community.forum.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class ForumModuleDetailFragment_ViewBinding implements Unbinder {
  private ForumModuleDetailFragment target;

  @UiThread
  public ForumModuleDetailFragment_ViewBinding(ForumModuleDetailFragment target, View source) {
    this.target = target;

    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.forum_latest_published_recycler, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.my_page_no_data, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumModuleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clear target first so a repeated unbind is caught by the check above.
    this.target = null;

    target.mPtrRecyclerView = null;
    target.nodata = null;
  }
}
