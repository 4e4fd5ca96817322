/*
 * Binds the activity's toolbar and pull-to-refresh list fields to views found by id in a source
 * view, and sets both fields back to null on unbind.
 */
package com.evmetro.znj.radio.hear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AllHearCommentActivity_ViewBinding implements Unbinder {
  private AllHearCommentActivity target;

  @UiThread
  public AllHearCommentActivity_ViewBinding(AllHearCommentActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHearCommentActivity_ViewBinding(AllHearCommentActivity target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing or the view has another type.
    target.mTools = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTools'", ToolbarActionbar.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.cv_all_comment, "field 'refreshView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHearCommentActivity target = this.target;
    // Unbinding works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTools = null;
    target.refreshView = null;
  }
}
