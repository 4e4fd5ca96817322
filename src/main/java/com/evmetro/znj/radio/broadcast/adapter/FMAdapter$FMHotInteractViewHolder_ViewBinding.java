/*
 * Attaches the five fields of FMAdapter.FMHotInteractViewHolder (thumbnail, live/on-demand label,
 * title, anchor, description) to views found by id in one hot-interact row, and nulls them on
 * unbind. The row layout must contain every id with the stated view class.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class FMAdapter$FMHotInteractViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the single allowed unbind call.
   */
  private FMAdapter.FMHotInteractViewHolder target;

  @UiThread
  public FMAdapter$FMHotInteractViewHolder_ViewBinding(FMAdapter.FMHotInteractViewHolder target,
      View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mLiveOrDemand = Utils.findRequiredViewAsType(source, R.id.item_fm_live_demand, "field 'mLiveOrDemand'", AwesomeTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_fm_title, "field 'mTitle'", TextView.class);
    target.mAnchor = Utils.findRequiredViewAsType(source, R.id.item_fm_anchor, "field 'mAnchor'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.item_fm_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMAdapter.FMHotInteractViewHolder target = this.target;
    // Guards against unbinding twice, which would otherwise act on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mLiveOrDemand = null;
    target.mTitle = null;
    target.mAnchor = null;
    target.mDesc = null;
  }
}
