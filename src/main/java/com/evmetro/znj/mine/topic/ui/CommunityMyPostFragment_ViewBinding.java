/*
 * Fills CommunityMyPostFragment's pull-to-refresh list field from a root view by id, and clears it
 * on unbind.
 */
package com.evmetro.znj.mine.topic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class CommunityMyPostFragment_ViewBinding implements Unbinder {
  private CommunityMyPostFragment target;

  @UiThread
  public CommunityMyPostFragment_ViewBinding(CommunityMyPostFragment target, View source) {
    this.target = target;

    // The lookup requires my_topic_recycler to exist under source as a PullToRefreshRecyclerView;
    // otherwise it fails, and the quoted field name appears in the message.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_topic_recycler, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMyPostFragment target = this.target;
    // After the first unbind the target reference is gone, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
  }
}
