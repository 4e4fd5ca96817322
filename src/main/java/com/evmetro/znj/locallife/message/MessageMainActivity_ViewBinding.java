package com.evmetro.znj.locallife.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

/**
 * Binds the activity's toolbar and pull-to-refresh list by view id.
 */
public class MessageMainActivity_ViewBinding implements Unbinder {
  private MessageMainActivity target;

  @UiThread
  public MessageMainActivity_ViewBinding(MessageMainActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageMainActivity_ViewBinding(MessageMainActivity target, View source) {
    this.target = target;

    // A missing view or one of another type throws here rather than leaving the field null.
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarActionbar'", ToolbarActionbar.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_message_main, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainActivity target = this.target;
    // Unbinding twice throws; the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.toolbarActionbar = null;
    target.mPullToRefreshRecyclerView = null;
  }
}
