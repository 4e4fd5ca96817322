/*
 * Binds the toolbar and the pull-to-refresh list of AuctionOfferListActivity to their views, and
 * clears both on unbind.
 */
package com.evmetro.znj.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionOfferListActivity_ViewBinding implements Unbinder {
  private AuctionOfferListActivity target;

  @UiThread
  public AuctionOfferListActivity_ViewBinding(AuctionOfferListActivity target) {
    // The one-argument form searches the activity's whole window by using its decor view as the
    // source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionOfferListActivity_ViewBinding(AuctionOfferListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the layout lacks the id or if the view at that
    // id is of another class.
    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionOfferListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.refreshRecyclerView = null;
  }
}
