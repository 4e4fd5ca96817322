/*
 * Connects AuctionRiseProviderActivity's annotated fields and click handlers to views in its
 * layout, and detaches them again. Each id is looked up in the source view, and a missing view or
 * a view of the wrong type makes construction fail. Clicks on the call row and the address row go
 * through debounced listeners to call() and toMap(). unbind clears every field and listener, and
 * it fails if run a second time.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionRiseProviderActivity_ViewBinding implements Unbinder {
  private AuctionRiseProviderActivity target;

  /**
   * Kept so unbind can remove the click listener from the call row.
   */
  private View view2131689741;

  /**
   * Kept so unbind can remove the click listener from the address row.
   */
  private View view2131689742;

  @UiThread
  public AuctionRiseProviderActivity_ViewBinding(AuctionRiseProviderActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionRiseProviderActivity_ViewBinding(final AuctionRiseProviderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTool = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTool'", ToolbarActionbar.class);
    target.aution_shop_icon = Utils.findRequiredViewAsType(source, R.id.scodepay_order_shop_icon, "field 'aution_shop_icon'", SimpleDraweeView.class);
    target.autionr_shop_name = Utils.findRequiredViewAsType(source, R.id.scodepay_order_shop_name, "field 'autionr_shop_name'", TextView.class);
    target.autionr_shop_addr_tv = Utils.findRequiredViewAsType(source, R.id.scodepay_order_shop_addr_tv, "field 'autionr_shop_addr_tv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv_auctionrise_detail, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.scancodepay_order_call_ll, "method 'call'");
    view2131689741 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which cuts duplicate
    // calls from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.scancodepay_order_addr_ll, "method 'toMap'");
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRiseProviderActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTool = null;
    target.aution_shop_icon = null;
    target.autionr_shop_name = null;
    target.autionr_shop_addr_tv = null;
    target.webview = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
  }
}
