/*
 * Binds TVFragment's refreshable list and error view from its inflated layout and releases them
 * afterwards. The constructor looks each id up in source and casts it to the field type. unbind
 * nulls both fields and is allowed only once per binding.
 */
package com.evmetro.znj.radio.broadcast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.error.ErrorView;

public class TVFragment_ViewBinding implements Unbinder {
  private TVFragment target;

  @UiThread
  public TVFragment_ViewBinding(TVFragment target, View source) {
    this.target = target;

    target.mPullRecyclerBackView = Utils.findRequiredViewAsType(source, R.id.fm_tv_recycler_view, "field 'mPullRecyclerBackView'", PullToRefreshRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_back_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVFragment target = this.target;
    // The first unbind clears target, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerBackView = null;
    target.mErrorView = null;
  }
}
