/*
 * Connects a LpConvertAdapter.ItemViewHolder to a goods cell: the constructor looks up the image,
 * name label, amount label and outer layout in source by id and stores them in the holder, and
 * unbind clears them. A missing id or a view of another type makes the lookup throw.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class LpConvertAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LpConvertAdapter.ItemViewHolder target;

  @UiThread
  public LpConvertAdapter$ItemViewHolder_ViewBinding(LpConvertAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.lpdh_good_iv, "field 'goodsImg'", SimpleDraweeView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.lpdh_good_name_tv, "field 'goodNameTv'", TextView.class);
    target.needNumsTv = Utils.findRequiredViewAsType(source, R.id.lpdh_maoliang_need_tv, "field 'needNumsTv'", TextView.class);
    // itemLayout is the view whose layout params the holder replaces on each bind to set its side
    // margin.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.lpdh_item_ll, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LpConvertAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodNameTv = null;
    target.needNumsTv = null;
    target.itemLayout = null;
  }
}
