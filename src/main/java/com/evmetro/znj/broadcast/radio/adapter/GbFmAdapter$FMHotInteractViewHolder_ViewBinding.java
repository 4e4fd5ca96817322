/*
 * Looks up the five views of a program row by id and assigns them to the holder's package-private
 * fields, which works because this class shares the adapter's package; unbind clears them again.
 */
package com.evmetro.znj.broadcast.radio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class GbFmAdapter$FMHotInteractViewHolder_ViewBinding implements Unbinder {
  private GbFmAdapter.FMHotInteractViewHolder target;

  @UiThread
  public GbFmAdapter$FMHotInteractViewHolder_ViewBinding(GbFmAdapter.FMHotInteractViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view there has a different type, so
    // the layout and these types must change together.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mLiveOrDemand = Utils.findRequiredViewAsType(source, R.id.item_fm_live_demand, "field 'mLiveOrDemand'", AwesomeTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_fm_title, "field 'mTitle'", TextView.class);
    target.mAnchor = Utils.findRequiredViewAsType(source, R.id.item_fm_anchor, "field 'mAnchor'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.item_fm_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GbFmAdapter.FMHotInteractViewHolder target = this.target;
    // A second unbind throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mLiveOrDemand = null;
    target.mTitle = null;
    target.mAnchor = null;
    target.mDesc = null;
  }
}
