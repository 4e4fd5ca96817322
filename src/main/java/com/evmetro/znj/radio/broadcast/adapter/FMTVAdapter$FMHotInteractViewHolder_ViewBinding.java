/*
 * Fills the six view fields of a program list row from its inflated layout, and clears them again
 * on unbind. FMHotInteractViewHolder's constructor triggers the lookups through ButterKnife.bind.
 * unbind succeeds only once, because it nulls target and a second call finds it null and throws.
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

public class FMTVAdapter$FMHotInteractViewHolder_ViewBinding implements Unbinder {
  /**
   * Row holder being filled. Its fields are package-private in FMTVAdapter, and this class can
   * write them because it shares that package.
   */
  private FMTVAdapter.FMHotInteractViewHolder target;

  @UiThread
  public FMTVAdapter$FMHotInteractViewHolder_ViewBinding(
      FMTVAdapter.FMHotInteractViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws here with the quoted field name in the
    // message.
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
    FMTVAdapter.FMHotInteractViewHolder target = this.target;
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
