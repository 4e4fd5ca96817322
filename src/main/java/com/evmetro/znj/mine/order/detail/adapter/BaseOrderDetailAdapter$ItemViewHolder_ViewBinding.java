/*
 * Fills a product item holder's eight view fields from the row's view tree and clears them again
 * in unbind. The holder uses original_price and itemLabelLayout inside its own constructor, right
 * after binding, so every lookup here must succeed first. The binding is single-use, because a
 * second unbind throws.
 */
package com.evmetro.znj.mine.order.detail.adapter;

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

public class BaseOrderDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BaseOrderDetailAdapter.ItemViewHolder target;

    @UiThread
    public BaseOrderDetailAdapter$ItemViewHolder_ViewBinding(BaseOrderDetailAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The image field is a Fresco SimpleDraweeView. The lookup fails fast if the row layout
        // has no view with this id, or has a view of another type under it.
        target.goodImg = Utils.findRequiredViewAsType(source, R.id.hot_rec_image, "field 'goodImg'", SimpleDraweeView.class);
        target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_rec_title, "field 'hotTitle'", TextView.class);
        target.shopGoodsDesc = Utils.findRequiredViewAsType(source, R.id.hot_rec_sub_title, "field 'shopGoodsDesc'", TextView.class);
        target.itemLabelLayout = Utils.findRequiredViewAsType(source, R.id.hot_rec_tags, "field 'itemLabelLayout'", LabelLayout.class);
        target.shopGoodsPrice = Utils.findRequiredViewAsType(source, R.id.hot_rec_price, "field 'shopGoodsPrice'", TextView.class);
        target.shopGoodsNum = Utils.findRequiredViewAsType(source, R.id.hot_rec_count, "field 'shopGoodsNum'", TextView.class);
        target.original_price = Utils.findRequiredViewAsType(source, R.id.hot_rec_original_price, "field 'original_price'", TextView.class);
        // The overlay is bound like the other fields, and the holder later shows or hides it on
        // each bind according to stock.
        target.mOverlay = Utils.findRequiredViewAsType(source, R.id.hot_rec_image_overlay, "field 'mOverlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseOrderDetailAdapter.ItemViewHolder target = this.target;
        // Reads target into a local before nulling the field, so the holder's fields can still be
        // cleared after the one-shot guard has been set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
