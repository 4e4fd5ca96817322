/*
 * Fills the view fields of ShopAllGoodsAdapter.GridItemViewHolder from a grid cell and releases
 * them again. The constructor looks up each view by resource id under source and casts it to the
 * field's type. unbind drops the holder reference first and then nulls the same seven fields, so
 * it can succeed only once per binding.
 */
package com.evmetro.znj.locallife.shop;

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
import com.evmetro.znj.R;

public class ShopAllGoodsAdapter$GridItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ShopAllGoodsAdapter.GridItemViewHolder target;

  @UiThread
  public ShopAllGoodsAdapter$GridItemViewHolder_ViewBinding(
      ShopAllGoodsAdapter.GridItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change fails here rather than later during binding.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_image, "field 'mImage'", SimpleDraweeView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_product_name, "field 'productName'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_taggroup, "field 'tagGroup'", LabelLayout.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_market_price, "field 'marketPrice'", MoneyTextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_original_price, "field 'originalPrice'", TextView.class);
    target.mSoldOut = Utils.findRequiredViewAsType(source, R.id.item_hot_selling_sold_out, "field 'mSoldOut'", TextView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mOverlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAllGoodsAdapter.GridItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call stops at the check above.
    this.target = null;

    target.mImage = null;
    target.productName = null;
    target.tagGroup = null;
    target.marketPrice = null;
    target.originalPrice = null;
    target.mSoldOut = null;
    target.mOverlay = null;
  }
}
