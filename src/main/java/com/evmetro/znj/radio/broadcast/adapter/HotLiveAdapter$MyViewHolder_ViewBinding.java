/*
 * Links the three view fields of a hot live tile to its layout views, and clears them on unbind.
 * ButterKnife.bind in MyViewHolder's constructor triggers the lookups. unbind nulls target before
 * the fields, so only the first call succeeds and a second one throws.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class HotLiveAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HotLiveAdapter.MyViewHolder target;

  @UiThread
  public HotLiveAdapter$MyViewHolder_ViewBinding(HotLiveAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvHotLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_live_title, "field 'mTvHotLiveTitle'", TextView.class);
    // ll_pic_parent must be a LinearLayout or this lookup throws. HotLiveAdapter later casts this
    // view's layout params to FrameLayout.LayoutParams.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_parent, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLiveAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemFmImage = null;
    target.mTvHotLiveTitle = null;
    target.mLinearLayout = null;
  }
}
