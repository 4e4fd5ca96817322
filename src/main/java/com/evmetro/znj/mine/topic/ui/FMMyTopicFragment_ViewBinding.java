/*
 * Binds FMMyTopicFragment's pull-to-refresh list from its inflated view and clears it on unbind,
 * which throws on a second call because target is already null.
 */
package com.evmetro.znj.mine.topic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class FMMyTopicFragment_ViewBinding implements Unbinder {
  private FMMyTopicFragment target;

  @UiThread
  public FMMyTopicFragment_ViewBinding(FMMyTopicFragment target, View source) {
    this.target = target;

    // Throws instead of assigning null when the id is missing or names a view of another type.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_topic_recycler, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMMyTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
  }
}
