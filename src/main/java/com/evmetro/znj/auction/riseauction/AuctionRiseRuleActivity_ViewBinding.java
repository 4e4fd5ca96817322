/*
 * Binds AuctionRiseRuleActivity's toolbar and WebView fields to views found by id. Construction
 * fails if either view is missing or of another type, and unbind sets both fields back to null.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionRiseRuleActivity_ViewBinding implements Unbinder {
  private AuctionRiseRuleActivity target;

  @UiThread
  public AuctionRiseRuleActivity_ViewBinding(AuctionRiseRuleActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRiseRuleActivity_ViewBinding(AuctionRiseRuleActivity target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionbar'", ToolbarActionbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv_auctionrise_detail_rule, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRiseRuleActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.webview = null;
  }
}
