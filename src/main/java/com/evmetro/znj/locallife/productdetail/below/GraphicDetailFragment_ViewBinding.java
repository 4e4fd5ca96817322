/*
 * Binds and releases the WebView field of GraphicDetailFragment. The constructor looks the view up
 * in the inflated layout, and unbind clears it.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class GraphicDetailFragment_ViewBinding implements Unbinder {
  private GraphicDetailFragment target;

  @UiThread
  public GraphicDetailFragment_ViewBinding(GraphicDetailFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.graphic_detail_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphicDetailFragment target = this.target;
    // Target is nulled before the field, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
