/*
 * Binds and clears the pull-to-refresh view field of BaseRecyclerViewActiivty. Binding looks the
 * view up by id; unbind clears the field and allows only one call.
 */
package com.evmetro.znj.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public class BaseRecyclerViewActiivty_ViewBinding implements Unbinder {
  private BaseRecyclerViewActiivty target;

  @UiThread
  public BaseRecyclerViewActiivty_ViewBinding(BaseRecyclerViewActiivty target) {
    // For an activity, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecyclerViewActiivty_ViewBinding(BaseRecyclerViewActiivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mPtrRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_recycler_view, "field 'mPtrRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerViewActiivty target = this.target;
    // A second unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRecyclerView = null;
  }
}
