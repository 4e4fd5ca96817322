/*
 * Ties a CollectLocalAdapter row holder to its views. The constructor finds the checkbox, row
 * layout, goods image, status overlay, name, price and original price by id inside the row, and
 * stores them in the holder's fields. unbind sets each of them back to null. ButterKnife.bind in
 * the holder constructor creates this binding.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class CollectLocalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectLocalAdapter.ItemViewHolder target;

  @UiThread
  public CollectLocalAdapter$ItemViewHolder_ViewBinding(CollectLocalAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when an id is not in the row
    // or the view has another type.
    target.collectCheckbox = Utils.findRequiredViewAsType(source, R.id.collect_checkbox, "field 'collectCheckbox'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_ll, "field 'itemLayout'", LinearLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.collect_goods_img, "field 'goodsImg'", SimpleDraweeView.class);
    target.imageOverlay = Utils.findRequiredViewAsType(source, R.id.collect_goods_image_overlay, "field 'imageOverlay'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.collect_goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.collect_goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.collect_goods_original_price, "field 'goodsOriginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectLocalAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectCheckbox = null;
    target.itemLayout = null;
    target.goodsImg = null;
    target.imageOverlay = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsOriginalPrice = null;
  }
}
