/*
 * Wires the image, the tv_pickout_des text and the ll_fm_pick_out layout of a
 * SelectedTvContentAdapter.MyViewHolder to its fields. The holder's ButterKnife.bind call builds
 * this binding, and each lookup fails if the view is missing or of another type.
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

public class SelectedTvContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectedTvContentAdapter.MyViewHolder target;

  @UiThread
  public SelectedTvContentAdapter$MyViewHolder_ViewBinding(SelectedTvContentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickout_des, "field 'mTvAdTitle'", TextView.class);
    target.mLLFmPickOut = Utils.findRequiredViewAsType(source, R.id.ll_fm_pick_out, "field 'mLLFmPickOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedTvContentAdapter.MyViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its views.
    target.mItemFmImage = null;
    target.mTvAdTitle = null;
    target.mLLFmPickOut = null;
  }
}
