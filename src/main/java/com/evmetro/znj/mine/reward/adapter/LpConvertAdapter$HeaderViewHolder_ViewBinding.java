/*
 * Connects a LpConvertAdapter.HeaderViewHolder to the header views: the constructor looks up the
 * banner, a divider line, two count labels and two button layouts in source and stores them in the
 * holder's fields, and unbind clears them again. findRequiredViewAsType and findRequiredView throw
 * when an id is absent, and the former also when the view has another type.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class LpConvertAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LpConvertAdapter.HeaderViewHolder target;

  @UiThread
  public LpConvertAdapter$HeaderViewHolder_ViewBinding(LpConvertAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.adBanner = Utils.findRequiredViewAsType(source, R.id.lp_convert_banner, "field 'adBanner'", AdBanner.class);
    // The divider line is kept as a plain View, so no type check applies to it.
    target.convertLine = Utils.findRequiredView(source, R.id.lp_convert_line, "field 'convertLine'");
    target.catFoodNum = Utils.findRequiredViewAsType(source, R.id.header_catfood_tv, "field 'catFoodNum'", TextView.class);
    target.foodStampsNum = Utils.findRequiredViewAsType(source, R.id.header_foodstamps_tv, "field 'foodStampsNum'", TextView.class);
    target.catfoodBtn = Utils.findRequiredViewAsType(source, R.id.header_catfood_btn_ll, "field 'catfoodBtn'", LinearLayout.class);
    target.foodStampsBtn = Utils.findRequiredViewAsType(source, R.id.header_foodstamps_btn_ll, "field 'foodStampsBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LpConvertAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adBanner = null;
    target.convertLine = null;
    target.catFoodNum = null;
    target.foodStampsNum = null;
    target.catfoodBtn = null;
    target.foodStampsBtn = null;
  }
}
