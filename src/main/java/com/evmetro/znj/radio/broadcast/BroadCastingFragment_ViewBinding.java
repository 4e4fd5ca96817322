/*
 * Fills the fragment's two view fields. The constructor looks each one up by id in source and
 * casts it to the field type, and unbind sets both fields to null. A second unbind throws
 * IllegalStateException because target is already null by then.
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

public class BroadCastingFragment_ViewBinding implements Unbinder {
  private BroadCastingFragment target;

  @UiThread
  public BroadCastingFragment_ViewBinding(BroadCastingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source, and it uses the quoted field
    // name in its message.
    target.mPullRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_pull_recycler_view, "field 'mPullRecyclerView'", PullToRefreshRecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_front_view, "field 'mErrorView'", ErrorView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BroadCastingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRecyclerView = null;
    target.mErrorView = null;
  }
}
