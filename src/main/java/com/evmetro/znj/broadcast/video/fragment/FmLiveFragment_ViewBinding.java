/*
 * Fills the fragment's list and error view fields from a view and clears them on unbind.
 */
package com.evmetro.znj.broadcast.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.error.ErrorView;

public class FmLiveFragment_ViewBinding implements Unbinder {
  private FmLiveFragment target;

  @UiThread
  public FmLiveFragment_ViewBinding(FmLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mFmAllpullRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_allpull_recycler_view, "field 'mFmAllpullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmLiveFragment target = this.target;
    // Unbinding twice throws. The target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmAllpullRecyclerView = null;
    target.mErrorView = null;
  }
}
