/*
 * Connects GoodsStandardFragment's annotated fields to views in its inflated layout and wires the
 * close button to onCloseClick. The constructor looks up each id with ButterKnife's required-view
 * helpers, which throw if a view is missing or has the wrong type. unbind reverses this by nulling
 * every field and removing the close listener, and it may be called only once per binding.
 */
package com.evmetro.znj.locallife.productdetail.standard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.PlusMinusLayout;

public class GoodsStandardFragment_ViewBinding implements Unbinder {
    private GoodsStandardFragment target;
    /**
     * Kept only so unbind can remove the click listener after the fragment's field has been
     * cleared.
     */
    private View closeView;

    @UiThread
    public GoodsStandardFragment_ViewBinding(final GoodsStandardFragment target, View source) {
        this.target = target;

        target.mStandardLayout = Utils.findRequiredViewAsType(source, R.id.product_standard_flexbox,
                "field 'mStandardLayout'", GoodsStandardLayout.class);
        target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.product_image,
                "field 'mThumbnail'", SimpleDraweeView.class);
        target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.product_total_fee,
                "field 'mMoneyTextView'", MoneyTextView.class);
        target.mStock = Utils.findRequiredViewAsType(source, R.id.product_stock,
                "field 'mStock'", PlaceHolderTextView.class);
        target.mStandardLabel = Utils.findRequiredViewAsType(source, R.id.product_selected_standard,
                "field 'mStandardLabel'", TextView.class);
        target.mPlusMinusButotn = Utils.findRequiredViewAsType(source, R.id.product_plus_minus_layout,
                "field 'mPlusMinusButotn'", PlusMinusLayout.class);
        target.mShoppingButtonLayout = Utils.findRequiredViewAsType(source, R.id.standard_bottom_bar,
                "field 'mShoppingButtonLayout'", ShoppingButtonLayout.class);

        // The same view is both the mClose field and the click target, so it is found once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.product_standard_close,
                "field 'mClose' and method 'onCloseClick'");
        target.mClose = Utils.castView(view, R.id.product_standard_close,
                "field 'mClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so one tap runs onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsStandardFragment target = this.target;
        // A second unbind finds target already null and throws, instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStandardLayout = null;
        target.mThumbnail = null;
        target.mMoneyTextView = null;
        target.mStock = null;
        target.mStandardLabel = null;
        target.mPlusMinusButotn = null;
        target.mShoppingButtonLayout = null;
        target.mClose = null;

        // Removes the listener so the view no longer calls into the fragment after unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
