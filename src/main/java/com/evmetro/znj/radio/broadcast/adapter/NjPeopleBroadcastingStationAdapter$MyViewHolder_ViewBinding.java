/*
 * Wires the three views of a NjPeopleBroadcastingStationAdapter.MyViewHolder to its fields. The
 * holder's ButterKnife.bind call builds this binding with the item view, which finds each view by
 * id and type and fails if one is missing or of another type. unbind later clears them.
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

public class NjPeopleBroadcastingStationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NjPeopleBroadcastingStationAdapter.MyViewHolder target;

  @UiThread
  public NjPeopleBroadcastingStationAdapter$MyViewHolder_ViewBinding(
      NjPeopleBroadcastingStationAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvHotLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_live_title, "field 'mTvHotLiveTitle'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_parent, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NjPeopleBroadcastingStationAdapter.MyViewHolder target = this.target;
    // The first unbind nulls target below, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.mItemFmImage = null;
    target.mTvHotLiveTitle = null;
    target.mLinearLayout = null;
  }
}
