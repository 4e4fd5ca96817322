/*
 * Links the four view fields of a live TV channel tile to views in its layout, and clears them on
 * unbind. The lookups run when MyViewHolder calls ButterKnife.bind. unbind works once, since it
 * nulls target first and throws if target is already null.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class FmLiveTvAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FmLiveTvAdapter.MyViewHolder target;

  @UiThread
  public FmLiveTvAdapter$MyViewHolder_ViewBinding(FmLiveTvAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // guide_line and view_space are plain Views, so they are looked up without a type. An absent
    // id still throws.
    target.mFirstItemMargin = Utils.findRequiredView(source, R.id.guide_line, "field 'mFirstItemMargin'");
    target.mViewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'mViewSpace'");
    target.mIvLiveTvIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_tv_icon, "field 'mIvLiveTvIcon'", SimpleDraweeView.class);
    target.mTvLiveTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_tv_title, "field 'mTvLiveTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmLiveTvAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstItemMargin = null;
    target.mViewSpace = null;
    target.mIvLiveTvIcon = null;
    target.mTvLiveTvTitle = null;
  }
}
