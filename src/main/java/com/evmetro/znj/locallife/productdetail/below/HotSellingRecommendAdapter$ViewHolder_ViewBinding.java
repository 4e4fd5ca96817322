/*
 * Wires the seven views of one hot-selling grid item into HotSellingRecommendAdapter.ViewHolder
 * and releases them again. The constructor fills each field from the item view by id and checked
 * type. Unbind nulls every field so the holder keeps no view references, and it may run only once
 * per binding.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class HotSellingRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotSellingRecommendAdapter.ViewHolder target;

  @UiThread
  public HotSellingRecommendAdapter$ViewHolder_ViewBinding(HotSellingRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the item layout or the view has
    // another class, so a mismatched layout fails at bind time rather than later at use.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_image, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_product_name, "field 'mProductName'", TextView.class);
    target.mLabelLayout = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_taggroup, "field 'mLabelLayout'", LabelLayout.class);
    target.mMarketPrice = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_market_price, "field 'mMarketPrice'", MoneyTextView.class);
    target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_original_price, "field 'mOriginalPrice'", TextView.class);
    target.mSoldOut = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_sold_out, "field 'mSoldOut'", PlaceHolderTextView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mOverlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSellingRecommendAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind on the same binding
    // always ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnail = null;
    target.mProductName = null;
    target.mLabelLayout = null;
    target.mMarketPrice = null;
    target.mOriginalPrice = null;
    target.mSoldOut = null;
    target.mOverlay = null;
  }
}
