/*
 * Drives a bottom bar of three buttons (no stock, buy now and add to cart), choosing which are
 * visible, enabled and how they are labelled from the product's stock, status and an action code.
 * The button fields are bound in onFinishInflate, so updateButtonStatus must only run after the
 * layout is inflated. Taps on the buy and add-cart buttons both go to a single stored listener,
 * which receives the tapped button so the caller can tell them apart.
 */
package com.evmetro.znj.locallife.productdetail.standard;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class ShoppingButtonLayout extends LinearLayout {

    @BindView(R.id.btn_no_stock)
    Button mBtnNoStock;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.btn_add_cart)
    Button mBtnAddCart;
    private OnClickListener listener;

    public ShoppingButtonLayout(Context context) {
        super(context);
    }

    public ShoppingButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Without stock, only the no-stock button shows, whatever the action. With stock, action 2
     * shows only add-to-cart labelled confirm, and action 1 shows only buy-now labelled confirm.
     * Action 3 shows both, with clickability set by the default product's status and time. Any
     * other action leaves the buttons as they were.
     */
    public void updateButtonStatus(int action, ProductDetailInfo detailInfo) {

        if (!hasStock(detailInfo)) {
            showOrHideButton(View.VISIBLE, View.GONE, View.GONE);

        } else {
            // 2为直接加入购物车
            if (action == 2) {
                // The arguments are in the order no-stock, add-cart, buy-now, so this shows only
                // the add-to-cart button.
                showOrHideButton(View.GONE, View.VISIBLE, View.GONE);
                updateAddCartStatus(true, R.string.confirm, R.color.font_color_white, R.color.bg_color_e52f17_red);
            }

            // 1为直接购买
            if (action == 1) {
                showOrHideButton(View.GONE, View.GONE, View.VISIBLE);
                updateBuyNowStatus(true, R.string.confirm, R.color.font_color_white, R.color.bg_color_e52f17_red);
            }

            // 3为同时显示立即购买和加入购物车
            if (action == 3) {
                showOrHideButton(View.GONE, View.VISIBLE, View.VISIBLE);
                ProductInfo info = detailInfo.getDefaultProductInfo();
                if (info == null) {
                    updateButtonStatus(false, R.color.color_ff7664_red, R.color.color_ffdd33_yellow);
                } else {
                    // A status value of 2 takes the off-shelves path. The product counts as
                    // expired only when system time is strictly after end time. For example,
                    // system time 1000 with end time 999 is expired, while equal times are not.
                    boolean isSoldOut = info.getStatus() == 2;
                    boolean isExpired = info.getSystemTime() > info.getEndTime();
                    if (isSoldOut || isExpired) {
                        // 商品已下架或已过期,此时按钮不可以点击
                        updateButtonStatus(false, R.color.color_ff7664_red, R.color.color_ffdd33_yellow);
                        // When the product is both off shelves and expired, only the off-shelves
                        // toast is shown.
                        if (isSoldOut) {
                            ToastUtil.showShortToast(R.string.toast_goods_off_shelves);
                        } else if (isExpired) {
                            ToastUtil.showShortToast(R.string.toast_goods_overdue);
                        }
                    } else {
                        updateButtonStatus(true, R.color.font_color_white, R.color.font_color_white);
                    }
                }
            }
        }
    }

    /**
     * Resets both buttons to their normal buy-now and add-to-cart labels with fixed red and yellow
     * backgrounds. Only clickability and the text colours vary.
     */
    private void updateButtonStatus(boolean clickable, int buyNowTextColor, int addCartTextColor) {
        updateBuyNowStatus(clickable, R.string.product_detail_buy_now, buyNowTextColor, R.color.bg_color_e52f17_red);
        updateAddCartStatus(clickable, R.string.product_detail_add_shopping_cart, addCartTextColor, R.color.bg_color_ff9900_yellow);
    }

    private void updateBuyNowStatus(boolean clickable, @StringRes int resId, @ColorRes int textColor, @ColorRes int bgColor) {
        mBtnBuy.setTextColor(Util.resolveColor(textColor));
        mBtnBuy.setEnabled(clickable);
        mBtnBuy.setText(resId);
        ViewUtils.setBackgroundColor(mBtnBuy, Util.resolveColor(bgColor));
    }

    private void updateAddCartStatus(boolean clickable, int textId, @ColorRes int textColor, @ColorRes int bgColor) {
        mBtnAddCart.setText(textId);
        mBtnAddCart.setTextColor(Util.resolveColor(textColor));
        mBtnAddCart.setEnabled(clickable);
        ViewUtils.setBackgroundColor(mBtnAddCart, Util.resolveColor(bgColor));
    }

    /**
     * Each visibility is written only when it differs from the current value, which avoids
     * redundant setVisibility calls.
     */
    private void showOrHideButton(int noStockVisiblity, int addCartVisiblity, int buyNowVisiblity) {
        if (mBtnNoStock.getVisibility() != noStockVisiblity) {
            mBtnNoStock.setVisibility(noStockVisiblity);
        }

        if (mBtnAddCart.getVisibility() != addCartVisiblity) {
            mBtnAddCart.setVisibility(addCartVisiblity);
        }

        if (mBtnBuy.getVisibility() != buyNowVisiblity) {
            mBtnBuy.setVisibility(buyNowVisiblity);
        }
    }

    /**
     * Returns false for a null detail, a null default product, or a stock of zero or less.
     */
    public boolean hasStock(ProductDetailInfo detailInfo){
        boolean result = false;
        if (detailInfo != null) {
            ProductInfo info = detailInfo.getDefaultProductInfo();
            if (info != null) {
                if (info.getStock() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    @OnClick(R.id.btn_buy)
    public void onClickBuyNow() {
        if (listener != null) {
            listener.onClick(mBtnBuy);
        }
    }

    @OnClick(R.id.btn_add_cart)
    public void onAddCartClick() {
        if (listener != null) {
            listener.onClick(mBtnAddCart);
        }
    }

    /**
     * Overrides View.setOnClickListener without calling super. The layout itself gets no click
     * handler, and only the two button taps reach this listener.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.listener = onClickListener;
    }
}
