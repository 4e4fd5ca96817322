/*
 * Fills the views of one program row holder by looking up each id in the row view, and clears them
 * on unbind. The constructor sets all six fields. Unbind works once; a second call throws because
 * the holder reference is already null.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class FMBackAdapter$FMHotInteractViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private FMBackAdapter.FMHotInteractViewHolder target;

  @UiThread
  public FMBackAdapter$FMHotInteractViewHolder_ViewBinding(FMBackAdapter.FMHotInteractViewHolder target,
      View source) {
    this.target = target;

    // Every id must be present in source with a matching class; the quoted name only appears in
    // the error.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mLiveOrDemand = Utils.findRequiredViewAsType(source, R.id.item_fm_live_demand, "field 'mLiveOrDemand'", AwesomeTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_fm_title, "field 'mTitle'", TextView.class);
    target.mAnchor = Utils.findRequiredViewAsType(source, R.id.item_fm_anchor, "field 'mAnchor'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.item_fm_desc, "field 'mDesc'", TextView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMBackAdapter.FMHotInteractViewHolder target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mLiveOrDemand = null;
    target.mTitle = null;
    target.mAnchor = null;
    target.mDesc = null;
    target.mRlItem = null;
  }
}
