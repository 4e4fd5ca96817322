/*
 * Binds the toolbar and the pull-to-refresh list of AuctionOfferedActivity to its mTool and
 * refreshRecyclerView fields, and clears them again in unbind(). Lookups use the window's decor
 * view unless a source view is given. Each lookup throws if its id is missing or the view has a
 * different type.
 */
package com.evmetro.znj.auction.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionOfferedActivity_ViewBinding implements Unbinder {
  private AuctionOfferedActivity target;

  @UiThread
  public AuctionOfferedActivity_ViewBinding(AuctionOfferedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionOfferedActivity_ViewBinding(AuctionOfferedActivity target, View source) {
    this.target = target;

    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOfferedActivity target = this.target;
    // unbind() is allowed only once; a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.refreshRecyclerView = null;
  }
}
