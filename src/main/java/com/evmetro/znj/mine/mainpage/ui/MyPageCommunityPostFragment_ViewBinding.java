/*
 * Butter Knife binder that fills the post list fragment's list and empty-text fields from the
 * inflated view, and clears them again. The constructor looks up each id with
 * findRequiredViewAsType, which throws if the view is missing or has another type. unbind sets
 * both fields back to null.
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

public class MyPageCommunityPostFragment_ViewBinding implements Unbinder {
  private MyPageCommunityPostFragment target;

  @UiThread
  public MyPageCommunityPostFragment_ViewBinding(MyPageCommunityPostFragment target, View source) {
    this.target = target;

    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_page_post_and_reply_recycler, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.my_page_no_data, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageCommunityPostFragment target = this.target;
    // target is cleared first, so unbind can run once and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshRecyclerView = null;
    target.nodata = null;
  }
}
