/*
 * Shows the upper block of a product detail page: the name with an optional prefix badge, price,
 * stock, freight, labels, refund rules, coupons and an entry to the purchase instructions. setData
 * takes one ProductDetailInfo and runs a fixed set of show/hide helpers, and each helper sets only
 * its own child views. setAdditionalData runs only the freight, label and coupon helpers again,
 * for a later partial refresh. ButterKnife finds the child views in onFinishInflate, so data and
 * click methods must be called after inflation. Taps on the spec selector, coupon row,
 * purchase-info entry and share button all go to the one listener set through setClickListener,
 * which receives the view that was tapped.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ProductInfoLayout extends LinearLayout {

    /**
     * Each bound field is null until ButterKnife.bind in onFinishInflate fills it from the
     * inflated children. Every id must exist with a matching view type, or binding throws.
     */
    @BindView(R.id.product_detail_name)
    BabushkaText mProductName;
    @BindView(R.id.product_detail_share)
    TextImageView mShare;
    @BindView(R.id.product_detail_desc)
    TextView mProductDesc;
    @BindView(R.id.product_detail_price_container)
    LinearLayout mPriceContainer;
    @BindView(R.id.product_detail_market_price)
    MoneyTextView mMarketPrice;
    @BindView(R.id.product_detail_original_price)
    StrikeThruTextView mOriginalPrice;
    @BindView(R.id.product_detail_freight_fee_container)
    RelativeLayout mFreightFeeContainer;
    @BindView(R.id.product_detail_freight_fee)
    PlaceHolderTextView mFreightFee;
    @BindView(R.id.product_detail_free_shipping)
    PlaceHolderTextView mFreeShipping;
    @BindView(R.id.product_detail_physical_stock)
    PlaceHolderTextView mPhysicalStock;
    @BindView(R.id.product_detail_virtual_stock)
    PlaceHolderTextView mVirtualStock;
    @BindView(R.id.product_detail_coupons)
    TextImageView mCoupons;
    @BindView(R.id.product_detail_coupons_layout)
    RelativeLayout mCouponsContainer;
    @BindView(R.id.product_detail_label_layout)
    LabelLayout mLabelLayout;
    @BindView(R.id.product_detail_label_container)
    LinearLayout mLabelContainer;
    @BindView(R.id.product_detail_selected_count)
    TextImageView mSelectCountTextView;
    @BindView(R.id.product_detail_purchase_info)
    TextImageView mPurchaseInstructionTextView;
    @BindView(R.id.product_detail_purchase_container)
    LinearLayout mPurchaseInstructionContainer;
    @BindView(R.id.product_detail_can_refund)
    TextImageView mCanRefundTextView;
    @BindView(R.id.product_detail_can_expired_refund)
    TextImageView mExpiredCanRefundTextView;
    @BindView(R.id.product_detail_can_expired_auto_refund)
    TextImageView mExpiredCanAutoRefundTextView;
    @BindView(R.id.product_detail_selected_label)
    TextView mSelectedTextView;

    /**
     * The one receiver for all four forwarded clicks. It is null until setClickListener is called,
     * and taps before then are dropped.
     */
    private OnClickListener listener;

    public ProductInfoLayout(Context context) {
        super(context);
    }

    public ProductInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding has to wait until here because the child views exist only after inflation. The label
     * divider is a transparent drawable made with the dp_10 pixel size for both dimensions, so
     * only its size can show.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        int dimen = Util.getDimensionPixelSize(R.dimen.dp_10);
        mLabelLayout.setDividerDrawable(DrawableUtils.makeLine(dimen, dimen, Util.resolveColor(R.color.transparent)));
    }

    /**
     * Passes the chosen quantity and spec text straight to the spec selector's setTxt. No other
     * view changes.
     */
    public void setCheckedStandardAndNum(int qty, String standard) {
        mSelectCountTextView.setTxt(qty, standard);
    }

    /**
     * A null argument leaves every view as it was. The helpers touch separate views, so their
     * order does not change the result. Each one must be able to run again on new data.
     */
    public void setData(ProductDetailInfo productDetailInfo) {
        if (productDetailInfo == null) {
            return;
        }
        showProductNameAndDesc(productDetailInfo);
        showFreightFeeContent(productDetailInfo);
        showProductPrice(productDetailInfo);
        showProductStock(productDetailInfo);
        showProductLabel(productDetailInfo);
        showRefundOptions(productDetailInfo);
        setEnableForStandard(productDetailInfo);
        showEnableCoupons(productDetailInfo);
        showOrHidePurchaseInstructions(productDetailInfo);
    }

    /**
     * Unlike setData, this has no null check, so the argument must not be null, because
     * showFreightFeeContent reads it directly.
     */
    public void setAdditionalData(ProductDetailInfo productDetailInfo) {
        showFreightFeeContent(productDetailInfo);
        showProductLabel(productDetailInfo);
        showEnableCoupons(productDetailInfo);
    }

    private void showProductNameAndDesc(ProductDetailInfo productDetailInfo) {
        // Clearing the old pieces first stops repeated setData calls from adding a second name
        // after the first.
        mProductName.reset();
        // 前缀
        if (!StringUtils.isEmpty(productDetailInfo.getActivityPrefix())) {
            // The prefix becomes a badge with one space padded on each side, using the
            // bg_color_e52f17_red background and white text. For example, prefix "A" gives the
            // piece " A ".
            BabushkaText.Piece piece = new BabushkaText.Piece.Builder(" " + productDetailInfo.getActivityPrefix() + " ")
                    .backgroundColor(Util.resolveColor(R.color.bg_color_e52f17_red))
                    .textColor(Util.resolveColor(R.color.font_color_white))
                    .textSize(Util.getDimensionPixelSize(R.dimen.font_size_medium_small))
                    .corner(Util.getDimensionPixelSize(R.dimen.dp_2))
                    .build();
            mProductName.addPiece(piece);
        }
        // 商品名称
        String name = !StringUtils.isEmpty(productDetailInfo.getActivityPrefix())
                ? "  " + productDetailInfo.getName() : productDetailInfo.getName();
        // When a badge is present, the name gets two leading spaces to set it apart. For example,
        // prefix "A" and name "Tea" produce the pieces " A " and "  Tea".
        mProductName.addPiece(Util.createPiece(name, R.color.font_color_333333_gray, R.dimen.font_size_big));
        mProductName.display();
        mProductDesc.setText(productDetailInfo.getDesc());
    }

    private void showProductPrice(ProductDetailInfo productDetailInfo) {
        // A category id of exactly 18 hides the whole price row. The same test makes the spec
        // selector unclickable in setEnableForStandard.
        boolean isRushPurchase = productDetailInfo.getCatId() == 18;
        // Only the lowest bit of getShowOriginalPrice decides this. The strike-through price shows
        // when that bit is 0 (for example 0 or 2) and is hidden when it is 1 (for example 1 or 3).
        boolean isShowOriginalPrice = (productDetailInfo.getShowOriginalPrice() & 1) != 1;

        mPriceContainer.setVisibility(isRushPurchase ? View.GONE : View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the space the original price takes in the layout.
        mOriginalPrice.setVisibility(isShowOriginalPrice ? View.VISIBLE : View.INVISIBLE);

        ProductInfo defaultProductInfo = productDetailInfo.getDefaultProductInfo();
        // Without a default product the amounts are not rewritten, so values from an earlier call
        // stay on screen.
        if (defaultProductInfo != null) {
            mMarketPrice.setAmount(defaultProductInfo.getPrice());
            mOriginalPrice.setDefaultSymbolTexet(Tool.getDouble(defaultProductInfo.getOriginalPrice(), 2));
        }
    }

    private void showProductStock(ProductDetailInfo productDetailInfo) {
        // Stock shows when the lowest bit of getShowStock is 0. The lowest bit of getGoodsType
        // selects physical (1) or virtual (0).
        boolean isShowStock = (productDetailInfo.getShowStock() & 1) != 1;
        boolean isPhysical = (productDetailInfo.getGoodsType() & 1) == 1;

        if (!isShowStock) { //是否显示库存
            mPhysicalStock.setVisibility(View.GONE);
            mVirtualStock.setVisibility(View.GONE);
        } else {
            // When stock is shown, exactly one of the two views is visible: goodsType 1 or 3 shows
            // the physical view, and 0 or 2 shows the virtual view.
            mVirtualStock.setVisibility(isPhysical ? View.GONE : View.VISIBLE);
            mPhysicalStock.setVisibility(isPhysical ? View.VISIBLE : View.GONE);
        }
        ProductInfo defaultProductInfo = productDetailInfo.getDefaultProductInfo();
        if (defaultProductInfo != null) {
            // Both views get the same count whatever their visibility, so whichever one becomes
            // visible is already current.
            int stock = defaultProductInfo.getStock();
            mPhysicalStock.setTxt(stock);
            mVirtualStock.setTxt(stock);
        }
    }

    private void showFreightFeeContent(ProductDetailInfo productDetailInfo) {
        // Both fee texts are set for every product, but their container is shown only when the
        // lowest bit of getGoodsType is set.
        mFreightFee.setTxt(Tool.getString(productDetailInfo.getFreightPrice()));
        mFreeShipping.setTxt(Tool.getString(productDetailInfo.getFreePrice()));
        boolean isPhysical = (productDetailInfo.getGoodsType() & 1) == 1;
        mFreightFeeContainer.setVisibility(isPhysical ? View.VISIBLE : View.GONE);
    }

    private void showProductLabel(ProductDetailInfo productDetailInfo) {
        // Labels come only from the default product. If there is none, the label views keep their
        // previous state.
        ProductInfo defaultProductInfo = productDetailInfo.getDefaultProductInfo();
        if (defaultProductInfo != null) {
            List<Label> labels = defaultProductInfo.getLabelList();
            // A new adapter is built on each call. The container is hidden whenever
            // ListUtils.isEmpty reports the list empty.
            mLabelContainer.setVisibility(ListUtils.isEmpty(labels) ? View.GONE : View.VISIBLE);
            mLabelLayout.setAdapter(new StringLabelAdapter(getContext(), labels));
        }
    }

    private void setEnableForStandard(ProductDetailInfo productDetailInfo) {
        boolean isRushPurchase = productDetailInfo.getCatId() == 18;
        // Category id 18 turns off clickability. Because setData runs after binding has attached
        // the click listener, setClickable(false) stops touches from reaching onClickStandard.
        mSelectCountTextView.setClickable(!isRushPurchase);
    }

    private void showRefundOptions(ProductDetailInfo productDetailInfo) {
        ProductInfo defaultProductInfo = productDetailInfo.getDefaultProductInfo();
        if (defaultProductInfo != null) {
            // When the lowest bit of getCanBackgoods is 0, the text switches to the quality-only
            // string and both expiry rows are hidden before returning, so the expiry flags are not
            // read.
            boolean canRefund = (defaultProductInfo.getCanBackgoods() & 1) == 1;
            mCanRefundTextView.setText(canRefund ? R.string.product_detail_can_refund : R.string.product_detail_refund_for_quality);
            if (!canRefund) {
                mExpiredCanRefundTextView.setVisibility(View.GONE);
                mExpiredCanAutoRefundTextView.setVisibility(View.GONE);
                return;
            }
            // With refunds allowed, each expiry row follows its own lowest bit. For example,
            // canExpireback 1 with canExpirebackAuto 0 shows only the first row.
            boolean canExpiredRefund = (defaultProductInfo.getCanExpireback() & 1) == 1;
            mExpiredCanRefundTextView.setVisibility(canExpiredRefund ? View.VISIBLE : View.GONE);

            boolean expiredAutoRefund = (defaultProductInfo.getCanExpirebackAuto() & 1) == 1;
            mExpiredCanAutoRefundTextView.setVisibility(expiredAutoRefund ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Public so callers can update the coupon row alone. A null argument hides the row. The coupon
     * name is set even when a 0 lowest bit in getHasCoupon hides the row.
     */
    public void showEnableCoupons(ProductDetailInfo productDetailInfo) {
        if (productDetailInfo == null) {
            mCouponsContainer.setVisibility(View.GONE);
            return;
        }
        boolean hasCoupons = (productDetailInfo.getHasCoupon() & 1) == 1;
        mCouponsContainer.setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
        mCoupons.setText(productDetailInfo.getCouponName());
    }

    private void showOrHidePurchaseInstructions(ProductDetailInfo productDetailInfo) {
        if (productDetailInfo == null) {
            mPurchaseInstructionContainer.setVisibility(View.GONE);
            return;
        }
        // The entry shows when at least one of six fields is non-empty. These are the same six
        // fields that PurchaseInstructionsLayout turns into rows, so the entry appears only when
        // that layout would have a row.
        boolean show = !(
                StringUtils.isEmpty(productDetailInfo.getExpiryDate())
                        && StringUtils.isEmpty(productDetailInfo.getUsableRange())
                        && StringUtils.isEmpty(productDetailInfo.getReserveInformation())
                        && StringUtils.isEmpty(productDetailInfo.getUsageRule())
                        && StringUtils.isEmpty(productDetailInfo.getDeliveryArea())
                        && StringUtils.isEmpty(productDetailInfo.getWarmPrompt())
        );
        mPurchaseInstructionContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Reads the selected label's screen position into location on every focus change. The
        // value is used only for the debug log.
        mSelectedTextView.getLocationOnScreen(location);
        Logger.d("x = " + location[0] + "y =" + location[1]);
    }

    /**
     * A reused buffer for getLocationOnScreen: index 0 holds x and index 1 holds y.
     */
    int[] location = new int[2];

    /**
     * Returns the top edge of the visible part of the selected label, in the root view's
     * coordinates. The boolean from getGlobalVisibleRect is not checked, so rect.top is returned
     * in every case.
     */
    public int getScrollYBySelectView() {
        Rect rect = new Rect();
        mSelectedTextView.getGlobalVisibleRect(rect);
        Logger.d(">>>>>>>>>>>>>>>>>>>>>>" + rect.toString() + ",top=" + rect.top);
        return rect.top;
    }

    /**
     * Passes the spec selector itself, so one shared listener can tell the taps apart by view.
     */
    @OnClick(R.id.product_detail_selected_count)
    public void onClickStandard() {
        if (listener != null) {
            listener.onClick(mSelectCountTextView);
        }
    }

    /**
     * Passes the container rather than the inner mCoupons text, matching the view the click was
     * bound to.
     */
    @OnClick(R.id.product_detail_coupons_layout)
    public void onCouponsClick() {
        if (listener != null) {
            listener.onClick(mCouponsContainer);
        }
    }

    @OnClick(R.id.product_detail_purchase_info)
    public void onPurchaseInstructionClick() {
        if (listener != null) {
            listener.onClick(mPurchaseInstructionTextView);
        }
    }

    @OnClick(R.id.product_detail_share)
    public void onShareClick() {
        if (listener != null) {
            listener.onClick(mShare);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from being forwarded.
     */
    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
