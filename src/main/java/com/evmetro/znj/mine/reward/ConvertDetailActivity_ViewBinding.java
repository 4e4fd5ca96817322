/*
 * Wires and releases the @BindView fields of ConvertDetailActivity. Each field is looked up by id
 * under a root view and cast to its declared type. findRequiredViewAsType fails with an exception
 * when a view is missing or has the wrong type, so the layout must contain all nine ids. unbind
 * clears every field and the stored target.
 */
package com.evmetro.znj.mine.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.reward.view.ConvertButtonLayout;

public class ConvertDetailActivity_ViewBinding implements Unbinder {
  private ConvertDetailActivity target;

  @UiThread
  public ConvertDetailActivity_ViewBinding(ConvertDetailActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertDetailActivity_ViewBinding(ConvertDetailActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.convert_detail_webview, "field 'mWebview'", WebView.class);
    target.convertEndTime = Utils.findRequiredViewAsType(source, R.id.convert_detail_time_tv, "field 'convertEndTime'", TextView.class);
    target.goodNum = Utils.findRequiredViewAsType(source, R.id.convert_detail_goodnum_tv, "field 'goodNum'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.convert_detail_oldprice_tv, "field 'originalPrice'", TextView.class);
    target.convertPrice = Utils.findRequiredViewAsType(source, R.id.convert_detail_price_tv, "field 'convertPrice'", TextView.class);
    target.convertName = Utils.findRequiredViewAsType(source, R.id.convert_detail_goodsname_tv, "field 'convertName'", TextView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.convert_detail_adbanner, "field 'adBanner'", AdBanner.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.convert_button_layout, "field 'buttonLayout'", ConvertButtonLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConvertDetailActivity target = this.target;
    // The target is cleared below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    // After this, code that can still run, such as the WebView's onPageFinished, sees null and
    // must check for it.
    target.mWebview = null;
    target.convertEndTime = null;
    target.goodNum = null;
    target.originalPrice = null;
    target.convertPrice = null;
    target.convertName = null;
    target.adBanner = null;
    target.buttonLayout = null;
  }
}
