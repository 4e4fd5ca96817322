/*
 * Binds the activity's three view fields by looking each id up under the decor view, or under a
 * given root, failing if a view is missing or has the wrong type; unbind clears the fields.
 */
package com.evmetro.znj.locallife.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.slidinguppanel.SlidingUpPanelLayout;
import com.evmetro.znj.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_actionbar_layout, "field 'mActionBarLayout'", ActionBarLayout.class);
    target.mSlidingUpPannelLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_sliding_panel_layout, "field 'mSlidingUpPannelLayout'", SlidingUpPanelLayout.class);
    target.mBottombar = Utils.findRequiredViewAsType(source, R.id.product_detail_bottombar, "field 'mBottombar'", GoodsBottombar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarLayout = null;
    target.mSlidingUpPannelLayout = null;
    target.mBottombar = null;
  }
}
