// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.mainpage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the follow list screen's list, toolbar and empty-state view, and clears them on unbind.
 */
public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    // The decor view is the root searched, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or not a RecyclerView, naming mRecyclerView in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_follow_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // findRequiredView checks only that the view exists, with no cast.
    target.noData = Utils.findRequiredView(source, R.id.my_follow_no_data, "field 'noData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowActivity target = this.target;
    // A second unbind throws, since the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so using them later gives a NullPointerException.
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.noData = null;
  }
}
