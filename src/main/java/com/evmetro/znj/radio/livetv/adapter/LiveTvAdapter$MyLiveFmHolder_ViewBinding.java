/*
 * Binds the four views of one LiveTvAdapter row holder from the row's root view: the image, the
 * status label, the play icon and the name text. It clears them again on unbind.
 */
package com.evmetro.znj.radio.livetv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class LiveTvAdapter$MyLiveFmHolder_ViewBinding implements Unbinder {
  private LiveTvAdapter.MyLiveFmHolder target;

  @UiThread
  public LiveTvAdapter$MyLiveFmHolder_ViewBinding(LiveTvAdapter.MyLiveFmHolder target,
      View source) {
    this.target = target;

    // Each lookup throws and names the field if the row layout lacks the id or holds a different
    // view type.
    target.mItemFmImage = Utils.findRequiredViewAsType(source, R.id.item_fm_image, "field 'mItemFmImage'", SimpleDraweeView.class);
    target.mTvVideoLive = Utils.findRequiredViewAsType(source, R.id.tv_video_live, "field 'mTvVideoLive'", TextView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTvAdapter.MyLiveFmHolder target = this.target;
    // After the first unbind, target is null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mItemFmImage = null;
    target.mTvVideoLive = null;
    target.mIvVideoPlay = null;
    target.mTvDesc = null;
  }
}
