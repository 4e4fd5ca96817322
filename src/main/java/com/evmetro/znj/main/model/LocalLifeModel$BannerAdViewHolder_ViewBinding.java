/*
 * Connects a LocalLifeModel.BannerAdViewHolder to its inflated row. The constructor finds the
 * banner, the rounded top strip and the big-action image under source and stores them in the
 * holder's fields, and unbind clears them again. A view missing from the layout, or one of the
 * wrong type, makes the constructor throw instead of leaving a field null.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;

public class LocalLifeModel$BannerAdViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.BannerAdViewHolder target;

  @UiThread
  public LocalLifeModel$BannerAdViewHolder_ViewBinding(LocalLifeModel.BannerAdViewHolder target,
      View source) {
    this.target = target;

    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'mAdBanner'", AdBanner.class);
    target.mTopForCategory = Utils.findRequiredView(source, R.id.top_round_for_category, "field 'mTopForCategory'");
    target.mBigActionImage = Utils.findRequiredViewAsType(source, R.id.big_action_image, "field 'mBigActionImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.BannerAdViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind finds it null and throws; each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdBanner = null;
    target.mTopForCategory = null;
    target.mBigActionImage = null;
  }
}
