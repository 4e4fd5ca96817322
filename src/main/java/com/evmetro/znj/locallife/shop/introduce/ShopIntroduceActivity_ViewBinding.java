/*
 * Assigns the activity's six view fields by id lookup and clears them on unbind. A second unbind
 * throws because the target is nulled first.
 */
package com.evmetro.znj.locallife.shop.introduce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class ShopIntroduceActivity_ViewBinding implements Unbinder {
  private ShopIntroduceActivity target;

  @UiThread
  public ShopIntroduceActivity_ViewBinding(ShopIntroduceActivity target) {
    // Searches the window's decor view, so it only works once the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopIntroduceActivity_ViewBinding(ShopIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of the wrong view type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopName'", TextView.class);
    target.shopPic = Utils.findRequiredViewAsType(source, R.id.shop_pic_iv, "field 'shopPic'", SimpleDraweeView.class);
    target.shopTell = Utils.findRequiredViewAsType(source, R.id.shop_tell_tv, "field 'shopTell'", TextView.class);
    target.shopAddr = Utils.findRequiredViewAsType(source, R.id.shop_addr_tv, "field 'shopAddr'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.shop_jianjie_webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIntroduceActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.shopName = null;
    target.shopPic = null;
    target.shopTell = null;
    target.shopAddr = null;
    target.mWebview = null;
  }
}
