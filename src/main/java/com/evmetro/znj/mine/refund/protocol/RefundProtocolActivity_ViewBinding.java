// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.refund.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the toolbar and the web view that shows the protocol, and nulls both in unbind so the
 * activity stops holding them. Either view missing, or of another type, makes binding throw.
 */
public class RefundProtocolActivity_ViewBinding implements Unbinder {
  private RefundProtocolActivity target;

  @UiThread
  public RefundProtocolActivity_ViewBinding(RefundProtocolActivity target) {
    // Binds against the decor view, so the activity must set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundProtocolActivity_ViewBinding(RefundProtocolActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.refund_protocol_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundProtocolActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
  }
}
