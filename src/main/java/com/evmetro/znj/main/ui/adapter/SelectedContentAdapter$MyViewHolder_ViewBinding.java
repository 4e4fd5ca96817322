/*
 * Finds the selected-content row's image, title text and container in the inflated view and
 * assigns them to the holder, then nulls them on unbind. The holder binds itself through
 * ButterKnife in its constructor, which ends up here.
 */
package com.evmetro.znj.main.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class SelectedContentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectedContentAdapter.MyViewHolder target;

  @UiThread
  public SelectedContentAdapter$MyViewHolder_ViewBinding(SelectedContentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if this id is missing or is not a SimpleDraweeView; the next two lookups behave the
    // same for their types.
    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvHotLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickout_des, "field 'mTvHotLiveTitle'", TextView.class);
    target.mLLFmPickOut = Utils.findRequiredViewAsType(source, R.id.ll_fm_pick_out, "field 'mLLFmPickOut'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedContentAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed, because the target is set to null next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemFmImage = null;
    target.mTvHotLiveTitle = null;
    target.mLLFmPickOut = null;
  }
}
