/*
 * Binds the WebView with id wv_auctionrise_detail_des to the goods detail fragment's webview field
 * and throws if the layout lacks it; unbind clears that field and the target, and throws if called
 * a second time.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class AuctionRiseGoodsDetailFragment_ViewBinding implements Unbinder {
  private AuctionRiseGoodsDetailFragment target;

  @UiThread
  public AuctionRiseGoodsDetailFragment_ViewBinding(final AuctionRiseGoodsDetailFragment target,
      View source) {
    this.target = target;

    target.webview =
        Utils.findRequiredViewAsType(source, R.id.wv_auctionrise_detail_des, "field 'webview'",
            WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRiseGoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared, because no listener was attached.
    target.webview = null;
  }
}
