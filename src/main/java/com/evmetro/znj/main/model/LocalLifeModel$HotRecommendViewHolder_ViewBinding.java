/*
 * Finds the eight views of a hot-recommendation product row under source and assigns them to a
 * LocalLifeModel.HotRecommendViewHolder: image, title, description, price, market price, sales
 * count, tag layout and sold-out overlay. The holder's constructor at once applies a
 * strike-through to the market-price view, and its bind method fills every one of these views from
 * a ProductInfo. unbind nulls all eight.
 */
package com.evmetro.znj.main.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;

public class LocalLifeModel$HotRecommendViewHolder_ViewBinding implements Unbinder {
  private LocalLifeModel.HotRecommendViewHolder target;

  @UiThread
  public LocalLifeModel$HotRecommendViewHolder_ViewBinding(
      LocalLifeModel.HotRecommendViewHolder target, View source) {
    this.target = target;

    target.mHotRecImage = Utils.findRequiredViewAsType(source, R.id.hot_rec_image, "field 'mHotRecImage'", SimpleDraweeView.class);
    target.mHotRecTitle = Utils.findRequiredViewAsType(source, R.id.hot_rec_title, "field 'mHotRecTitle'", TextView.class);
    // The description field comes from the sub_title id and the market price from the
    // original_price id. Field names and ids differ here, so search by id when editing the layout.
    target.mHotRecDesc = Utils.findRequiredViewAsType(source, R.id.hot_rec_sub_title, "field 'mHotRecDesc'", TextView.class);
    target.mHotRecPrice = Utils.findRequiredViewAsType(source, R.id.hot_rec_price, "field 'mHotRecPrice'", TextView.class);
    target.mHotRecMarketPrice = Utils.findRequiredViewAsType(source, R.id.hot_rec_original_price, "field 'mHotRecMarketPrice'", TextView.class);
    target.mHotRecSaleNum = Utils.findRequiredViewAsType(source, R.id.hot_rec_count, "field 'mHotRecSaleNum'", TextView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.hot_rec_tags, "field 'mLabelLayout'", LabelLayout.class);
    target.mSoldOut = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mSoldOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalLifeModel.HotRecommendViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRecImage = null;
    target.mHotRecTitle = null;
    target.mHotRecDesc = null;
    target.mHotRecPrice = null;
    target.mHotRecMarketPrice = null;
    target.mHotRecSaleNum = null;
    target.mLabelLayout = null;
    target.mSoldOut = null;
  }
}
