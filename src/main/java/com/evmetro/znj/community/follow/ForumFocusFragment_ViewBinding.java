/*
 * Butterknife binding that looks up the view with id forum_focus_recyclerview inside the source
 * view and assigns it to the fragment's ptrRecyclerView. unbind clears that field and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.evmetro.znj.community.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class ForumFocusFragment_ViewBinding implements Unbinder {
  private ForumFocusFragment target;

  @UiThread
  public ForumFocusFragment_ViewBinding(ForumFocusFragment target, View source) {
    this.target = target;

    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.forum_focus_recyclerview, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
  }
}
