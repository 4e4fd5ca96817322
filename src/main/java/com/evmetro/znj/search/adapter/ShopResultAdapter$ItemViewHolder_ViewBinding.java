/*
 * Connects the views of one shop search result row to the fields of
 * ShopResultAdapter.ItemViewHolder and releases them again. The constructor looks up each view by
 * id inside the inflated row and stores it on the holder. unbind later clears the same six fields
 * and the stored target.
 */
package com.evmetro.znj.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class ShopResultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ShopResultAdapter.ItemViewHolder target;

  @UiThread
  public ShopResultAdapter$ItemViewHolder_ViewBinding(ShopResultAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the row layout must contain all six ids with these view classes.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.shop_pic, "field 'mImage'", SimpleDraweeView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopName'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.shop_sale_num_tv, "field 'saleNum'", TextView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.shop_total_num_tv, "field 'totalNum'", TextView.class);
    target.interBtn = Utils.findRequiredViewAsType(source, R.id.inter_shop_btn, "field 'interBtn'", AwesomeTextView.class);
    target.imgsLayout = Utils.findRequiredViewAsType(source, R.id.shop_result_item_imgs, "field 'imgsLayout'", BoxGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopResultAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.shopName = null;
    target.saleNum = null;
    target.totalNum = null;
    target.interBtn = null;
    target.imgsLayout = null;
  }
}
