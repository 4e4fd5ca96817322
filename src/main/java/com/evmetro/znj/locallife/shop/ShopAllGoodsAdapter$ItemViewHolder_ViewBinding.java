/*
 * Fills the view fields of ShopAllGoodsAdapter.ItemViewHolder from a list row and releases them
 * again. The constructor finds each view by resource id under source and casts it to the field's
 * type. unbind drops the holder reference and nulls the same eight fields, and a second call
 * throws.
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
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;

public class ShopAllGoodsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which makes a repeated unbind detectable.
   */
  private ShopAllGoodsAdapter.ItemViewHolder target;

  @UiThread
  public ShopAllGoodsAdapter$ItemViewHolder_ViewBinding(ShopAllGoodsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.hot_rec_image, "field 'goodImg'", SimpleDraweeView.class);
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_rec_title, "field 'hotTitle'", TextView.class);
    target.shopGoodsDesc = Utils.findRequiredViewAsType(source, R.id.hot_rec_sub_title, "field 'shopGoodsDesc'", TextView.class);
    target.itemLabelLayout = Utils.findRequiredViewAsType(source, R.id.hot_rec_tags, "field 'itemLabelLayout'", LabelLayout.class);
    target.shopGoodsPrice = Utils.findRequiredViewAsType(source, R.id.hot_rec_price, "field 'shopGoodsPrice'", TextView.class);
    target.shopGoodsNum = Utils.findRequiredViewAsType(source, R.id.hot_rec_count, "field 'shopGoodsNum'", TextView.class);
    target.original_price = Utils.findRequiredViewAsType(source, R.id.hot_rec_original_price, "field 'original_price'", TextView.class);
    // This overlay id is the same one the grid holder binds, so both layouts contain a view with
    // it.
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mOverlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAllGoodsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields means any later call fails at the check above.
    this.target = null;

    target.goodImg = null;
    target.hotTitle = null;
    target.shopGoodsDesc = null;
    target.itemLabelLayout = null;
    target.shopGoodsPrice = null;
    target.shopGoodsNum = null;
    target.original_price = null;
    target.mOverlay = null;
  }
}
