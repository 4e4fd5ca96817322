/*
 * Binds ShoppingButtonLayout's three button fields by id and routes the buy and add-cart clicks to
 * the layout's onClickBuyNow and onAddCartClick. It uses ButterKnife's DebouncingOnClickListener,
 * which drops rapid repeat taps. The single-argument constructor uses the layout itself as the
 * view source. unbind reverses all of this and fails if called twice.
 */
package com.evmetro.znj.locallife.productdetail.standard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class ShoppingButtonLayout_ViewBinding implements Unbinder {
    private ShoppingButtonLayout target;

    private View buyNowView;
    private View addCartView;

    @UiThread
    public ShoppingButtonLayout_ViewBinding(ShoppingButtonLayout target) {
        this(target, target);
    }

    @UiThread
    public ShoppingButtonLayout_ViewBinding(final ShoppingButtonLayout target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the id is absent from the layout or the view is
        // not a Button.
        target.mBtnNoStock = Utils.findRequiredViewAsType(source, R.id.btn_no_stock, "field 'mBtnNoStock'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onClickBuyNow'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        // Holding the view separately lets unbind detach its listener after the target's fields
        // have been nulled.
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBuyNow();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'mBtnAddCart' and method 'onAddCartClick'");
        target.mBtnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'mBtnAddCart'", Button.class);
        addCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddCartClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingButtonLayout target = this.target;
        // A second unbind call throws, because target was already set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnNoStock = null;
        target.mBtnBuy = null;
        target.mBtnAddCart = null;

        // Removing the listeners stops later taps from reaching a layout whose fields are now
        // null.
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        addCartView.setOnClickListener(null);
        addCartView = null;
    }
}
