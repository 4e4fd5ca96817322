/*
 * Assigns ShopResultActivity's title layout and pull-to-refresh list from the views under a root,
 * and clears both again in unbind; no click listeners are bound.
 */
package com.evmetro.znj.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.ResultTitleLayout;

public class ShopResultActivity_ViewBinding implements Unbinder {
  private ShopResultActivity target;

  @UiThread
  public ShopResultActivity_ViewBinding(ShopResultActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopResultActivity_ViewBinding(ShopResultActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.result_title_layout, "field 'titleLayout'", ResultTitleLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_shop_result, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopResultActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.pullToRefreshRecyclerView = null;
  }
}
