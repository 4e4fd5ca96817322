/*
 * Binds the two views that ForumResultActivity marks with @BindView, looking them up by id in the
 * given view (by default the window's decor view), and clears them again on unbind.
 * findRequiredViewAsType fails if a view is missing or has a different type, and the quoted field
 * name is used in that failure.
 */
package com.evmetro.znj.community.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.ResultTitleLayout;

public class ForumResultActivity_ViewBinding implements Unbinder {
  private ForumResultActivity target;

  @UiThread
  public ForumResultActivity_ViewBinding(ForumResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumResultActivity_ViewBinding(ForumResultActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.result_title_layout, "field 'titleLayout'", ResultTitleLayout.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_search_result, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumResultActivity target = this.target;
    // Reading and nulling target means a second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.mPullToRefreshRecyclerView = null;
  }
}
