/*
 * Fills the four TextView fields of a MyCatFoodAdapter.ItemViewHolder from its row view by id, and
 * clears them again on unbind.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class MyCatFoodAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyCatFoodAdapter.ItemViewHolder target;

  @UiThread
  public MyCatFoodAdapter$ItemViewHolder_ViewBinding(MyCatFoodAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into that error.
    target.mouthTv = Utils.findRequiredViewAsType(source, R.id.mycatfood_mouth_tv, "field 'mouthTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.mycatfood_item_time, "field 'dayTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.mycatfood_item_content, "field 'contentTv'", TextView.class);
    target.numsTv = Utils.findRequiredViewAsType(source, R.id.mycatfood_item_num, "field 'numsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCatFoodAdapter.ItemViewHolder target = this.target;
    // The target is dropped before its fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mouthTv = null;
    target.dayTv = null;
    target.contentTv = null;
    target.numsTv = null;
  }
}
