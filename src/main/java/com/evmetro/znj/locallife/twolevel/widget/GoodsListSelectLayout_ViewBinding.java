/*
 * Connects the widget's five view fields to the views with matching ids and clears them again on
 * unbind.
 */
package com.evmetro.znj.locallife.twolevel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class GoodsListSelectLayout_ViewBinding implements Unbinder {
  private GoodsListSelectLayout target;

  @UiThread
  public GoodsListSelectLayout_ViewBinding(GoodsListSelectLayout target) {
    // Uses the widget itself as the root for finding its child views.
    this(target, target);
  }

  @UiThread
  public GoodsListSelectLayout_ViewBinding(GoodsListSelectLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the message names the
    // field.
    target.shopRadio0 = Utils.findRequiredViewAsType(source, R.id.goodlsit_sel_btn_0, "field 'shopRadio0'", TextView.class);
    target.shopRadio1 = Utils.findRequiredViewAsType(source, R.id.goodlsit_sel_btn_1, "field 'shopRadio1'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.goodslist_menu_layout, "field 'menuLayout'", FrameLayout.class);
    target.typeArrowIv = Utils.findRequiredViewAsType(source, R.id.type_arrow_iv, "field 'typeArrowIv'", ImageView.class);
    target.sortArrowIv = Utils.findRequiredViewAsType(source, R.id.sort_arrow_iv, "field 'sortArrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListSelectLayout target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRadio0 = null;
    target.shopRadio1 = null;
    target.menuLayout = null;
    target.typeArrowIv = null;
    target.sortArrowIv = null;
  }
}
