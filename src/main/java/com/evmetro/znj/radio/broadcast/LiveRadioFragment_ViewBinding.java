/*
 * Connects LiveRadioFragment's two @BindView fields to views in its inflated layout and clears
 * them again. The constructor finds each id in source and casts it to the field's type. unbind
 * sets both fields back to null and may run only once for each binding.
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

public class LiveRadioFragment_ViewBinding implements Unbinder {
  private LiveRadioFragment target;

  @UiThread
  public LiveRadioFragment_ViewBinding(LiveRadioFragment target, View source) {
    this.target = target;

    target.mPullRecyclerBackView = Utils.findRequiredViewAsType(source, R.id.fm_back_recycler_view, "field 'mPullRecyclerBackView'", PullToRefreshRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_back_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRadioFragment target = this.target;
    // Because target is cleared on the first call, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerBackView = null;
    target.mErrorView = null;
  }
}
