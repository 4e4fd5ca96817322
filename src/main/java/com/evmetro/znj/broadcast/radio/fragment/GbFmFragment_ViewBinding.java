/*
 * Attaches the fragment's pull-to-refresh list and error view by id when its view is created, and
 * sets both fields back to null on unbind.
 */
package com.evmetro.znj.broadcast.radio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.error.ErrorView;

public class GbFmFragment_ViewBinding implements Unbinder {
  private GbFmFragment target;

  @UiThread
  public GbFmFragment_ViewBinding(GbFmFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different view type there.
    target.mFmAllpullRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_allpull_recycler_view, "field 'mFmAllpullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GbFmFragment target = this.target;
    // Only one unbind is allowed; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmAllpullRecyclerView = null;
    target.mErrorView = null;
  }
}
