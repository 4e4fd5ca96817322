/*
 * Copies the list and the empty-state label out of an inflated view tree into a
 * MyPageFMReplyFragment, and later sets both fields back to null. The constructor must run before
 * unbind, and unbind may run only once per binding.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class MyPageFMReplyFragment_ViewBinding implements Unbinder {
  private MyPageFMReplyFragment target;

  @UiThread
  public MyPageFMReplyFragment_ViewBinding(MyPageFMReplyFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_page_post_and_reply_recycler, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.my_page_no_data, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageFMReplyFragment target = this.target;
    // A second unbind finds the target already nulled and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
    target.nodata = null;
  }
}
