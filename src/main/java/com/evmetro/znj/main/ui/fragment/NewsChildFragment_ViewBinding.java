/*
 * Looks up the news_pull_recycler_view view in the given source as a PullToRefreshRecyclerView and
 * assigns it to the fragment's field. unbind clears that field and the stored target, and throws
 * if it is called a second time.
 */
package com.evmetro.znj.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class NewsChildFragment_ViewBinding implements Unbinder {
  private NewsChildFragment target;

  @UiThread
  public NewsChildFragment_ViewBinding(NewsChildFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_pull_recycler_view, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsChildFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
  }
}
