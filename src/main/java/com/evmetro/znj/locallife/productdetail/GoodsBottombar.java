/*
 * A bottom action bar for a goods detail screen, with buy-now, add-to-cart, collect and store
 * buttons and a status label. setGoodsDetailInfo stores a ProductDetailInfo and calls showContent,
 * which sets each button's visibility, text color and clickability from stock, status, sale window
 * and whether the goods are a rush purchase. The click handlers check login, stock and the sale
 * window, then pass control to the hosting GoodsDetailActivity, the presenter or navigation.
 * Collection state lives in collectId and changes only through showCollectStatus. The bound views
 * exist only after onFinishInflate, and the host context must be a GoodsDetailActivity or the
 * casts throw ClassCastException.
 */
package com.evmetro.znj.locallife.productdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class GoodsBottombar extends LinearLayout {
    /**
     * Paint for the divider that dispatchDraw draws along the top edge on every draw.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @BindView(R.id.product_detail_add_to_cart)
    TextImageView mAddShoppingCart;
    @BindView(R.id.product_detail_buy_now)
    TextImageView mBuyNow;
    @BindView(R.id.detail_goods_status)
    TextView mGoodsStatusTextView;
    @BindView(R.id.detail_collection)
    TextImageView mCollectTextView;
    /**
     * The dialog holding mBuyPwdView; it stays null until the first password dialog and is
     * replaced each time one is shown.
     */
    private DialogPlus mDialogPlus;
    /**
     * Inflated once in the constructor and reused by every password dialog.
     */
    private BuyPasswordLayout mBuyPwdView;
    private GoodsPresenter mPresenter;
    /**
     * A positive value means the goods are collected and is the id used to cancel; 0 or less means
     * not collected.
     */
    private int collectId;
    private ProductDetailInfo detailInfo;

    public GoodsBottombar(Context context) {
        this(context, null);
    }

    public GoodsBottombar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsBottombar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Util.resolveColor(R.color.bg_color_e1e1e1_white));
        mPaint.setStrokeWidth(1);
        // Inflated with a null parent because the dialog, not this bar, hosts the password layout.
        mBuyPwdView = (BuyPasswordLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_password, null);
        // When the password layout fires this listener, any open dialog is dismissed first and
        // then the purchase goes on through the activity's permission check.
        mBuyPwdView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogPlus != null) {
                    mDialogPlus.dismiss();
                }
                checkpermissionsBeforeShopping();
            }
        });
    }

    public void checkpermissionsBeforeShopping() {
        // The cast assumes the view was inflated in a GoodsDetailActivity.
        GoodsDetailActivity goodsDetailActivity = ((GoodsDetailActivity) getContext());
        goodsDetailActivity.checkpermissionsBeforeShopping();
    }


    /**
     * The action code goes to the login screen: 1 from buy now, 2 from add-to-cart and collect. It
     * returns false after starting login.
     */
    public boolean checkLoginStatus(int action) {
        boolean login = true;
        if (!LoginManager.checkLoginState()) {
            // 去登录
            NavigationUtil.toLogin(((GoodsDetailActivity) getContext()), action);
            login = false;
        }
        return login;

    }

    @OnClick(R.id.product_detail_buy_now)
    public void onClickBuyNow() {
        // Login is checked first, so a logged-out user is sent to login even when no detail info
        // is loaded.
        if (checkLoginStatus(1) && getDetailInfo() != null) {
            ProductInfo productInfo = detailInfo.getDefaultProductInfo();
            if (productInfo != null) {
                String buyPwd = productInfo.getBuyPassword();
                // For a rush purchase the sale window is checked in order. Before the start time a
                // not-started toast is shown; at or after the end time a removed toast is shown.
                // Otherwise a non-empty password opens the password dialog and an empty one goes
                // straight to the permission check. Example: start 100, end 200, system 150, empty
                // password, so the permission check runs.
                if (isRushPurchase()) { //抢购
                    if (productInfo.getStartTime() > productInfo.getSystemTime()) {
                        ToastUtil.showShortToast(R.string.product_detail_no_start);
                    } else {
                        if (productInfo.getEndTime() <= productInfo.getSystemTime()) {
                            ToastUtil.showShortToast(R.string.product_detail_removed);
                        } else {
                            if (!StringUtils.isEmpty(buyPwd)) {
                                showBuyPasswordDialog(mBuyNow, buyPwd);
                            } else {
                                checkpermissionsBeforeShopping();
                            }
                        }
                    }
                } else { // anyway 普通立地购
                    ((GoodsDetailActivity)getContext()).showGoodsStandardDialog(1);
                }
            }
        }
    }

    private void showBuyPasswordDialog(View view, String buyPwd) {
        // The password and the clicked view are handed to the layout before the dialog is shown.
        this.mBuyPwdView.setBuyPassword(buyPwd);
        this.mBuyPwdView.setClickView(view);
        mDialogPlus = DialogUtil.showBuyPasswordDialog(getContext(), mBuyPwdView);
    }

    @OnClick(R.id.product_detail_add_to_cart)
    public void onClickShoppingCart() {
        if (detailInfo != null) {
            final ProductInfo productInfo = detailInfo.getDefaultProductInfo();
            // Login is checked only once detail info exists. With stock 0 or less the click does
            // nothing, matching showContent, which makes the cart button unclickable in that case.
            if(checkLoginStatus(2)
                    && productInfo != null && productInfo.getStock() > 0) {
                ((GoodsDetailActivity) getContext()).showGoodsStandardDialog(2);
            }
        }
    }

    @OnClick(R.id.detail_collection)
    public void onCollectClick() {
        if (mPresenter != null && checkLoginStatus(2)) {
            // The button toggles: a positive collectId cancels that collection, otherwise it adds
            // by goods id. getGoodsId returns -1 when no info is loaded, so nothing is sent. The
            // icon changes only later, through showCollectStatus.
            if (collectId > 0) {
                mPresenter.cancelCollection(collectId);
            } else {
                int goodsId = getGoodsId();
                if (goodsId > 0) {
                    mPresenter.addCollection(goodsId);
                }
            }
        }
    }

    @OnClick(R.id.detail_store)
    public void onStoreClick() {
        if (getDetailInfo() != null) {
            Bundle data = new Bundle();
            // The store is identified to the shop home screen by this bundle key.
            data.putInt("intent_key_store_id", detailInfo.getShopId());
            NavigationUtil.toShopHome(getContext(), data);
        }
    }

    /**
     * Action 0 shows the success toast only when the returned id is positive; action 1 always
     * shows the cancel toast. The icon shows the pressed state exactly when collectId is positive.
     */
    public void showCollectStatus(int action, int collectId) {
        this.collectId = collectId;
        if (action == 0 && collectId > 0) {
            ToastUtil.showShortToast(R.string.collect_success);
        }
        if (action == 1) {
            ToastUtil.showShortToast(R.string.collect_cancel_success);
        }
        mCollectTextView.setTopDrawable(Util.getDrawable(collectId <= 0 ? R.drawable.ic_collection : R.drawable.ic_collection_press));
    }

    /**
     * State rules: with stock 0 or less, the status label is hidden, the cart button shows
     * no-stock and cannot be clicked, and buy now is hidden. Sold out (status 2) or expired
     * (system time past end) shows the status label, and buy now is visible but not clickable.
     * Otherwise buy now is clickable for normal goods; for rush goods only while start <= system <
     * end. Example: start 100, end 200, system 200 is not expired here but outside the window, so
     * buy now turns red and cannot be clicked.
     */
    public void showContent() {
        if (detailInfo != null) {
            ProductInfo productInfo = detailInfo.getDefaultProductInfo();
            if (productInfo != null) {
                int stock = productInfo.getStock();
                if (stock <= 0) { //没有库存
                    updateGoodsStatus(false, R.string.product_detail_removed);
                    updateAddCartStatus(true, false, R.string.product_detail_no_stock, R.color.font_color_white);
                    updateBuyNowStatus(false, true, R.color.font_color_white);
                } else {
                    boolean isSoldOut = productInfo.getStatus() == 2; //商品已售完
                    boolean isExpired = productInfo.getSystemTime() > productInfo.getEndTime(); //商品已过期
                    if (isSoldOut || isExpired) {
                        if (isSoldOut) updateGoodsStatus(true, R.string.product_detail_removed);
                        else updateGoodsStatus(true, R.string.product_detail_expired);

                        if (isRushPurchase()) {
                            updateAddCartStatus(false, false, R.string.product_detail_add_shopping_cart, R.color.color_ffdd33_yellow);
                            updateBuyNowStatus(true, false, R.color.color_ff7664_red);
                        } else {
                            updateAddCartStatus(true, false, R.string.product_detail_add_shopping_cart, R.color.color_ffdd33_yellow);
                            updateBuyNowStatus(true, false, R.color.color_ff7664_red);
                        }
                    } else {
                        updateGoodsStatus(false, R.string.product_detail_removed);
                        if (isRushPurchase()) {
                            updateAddCartStatus(false, false, R.string.product_detail_add_shopping_cart, R.color.color_ffdd33_yellow);
                            //正在抢购的才可以购买
                            boolean inRushPurchase = productInfo.getSystemTime() >= productInfo.getStartTime()
                                    && productInfo.getSystemTime() < productInfo.getEndTime();
                            updateBuyNowStatus(true, inRushPurchase, inRushPurchase ? R.color.font_color_white : R.color.color_ff7664_red);
                        } else {
                            updateAddCartStatus(true, true, R.string.product_detail_add_shopping_cart, R.color.font_color_white);
                            updateBuyNowStatus(true, true, R.color.font_color_white);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line sits on top of them at y 0.
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
    }

    public void updateGoodsStatus(boolean visible, @StringRes int resId) {
        mGoodsStatusTextView.setVisibility(visible ? VISIBLE : GONE);
        // The text is set even when hidden, so the label is correct when shown later.
        mGoodsStatusTextView.setText(resId);
    }

    public void updateAddCartStatus(boolean visible,
                                    boolean click, int resId, @ColorRes int textColorResId) {
        mAddShoppingCart.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAddShoppingCart.setText(resId);
        mAddShoppingCart.setTextColor(Util.resolveColor(textColorResId));
        mAddShoppingCart.setClickable(click);
    }

    public void updateBuyNowStatus(boolean visible, boolean buyNowClick,
                                   @ColorRes int buyNowTextColor) {
        mBuyNow.setVisibility(visible ? VISIBLE : GONE);
        // Only the color and clickability change; the buy-now text is never changed here.
        mBuyNow.setTextColor(Util.resolveColor(buyNowTextColor));
        mBuyNow.setClickable(buyNowClick);
    }

    public boolean isRushPurchase() {
        // Returns false while no detail info is loaded.
        return detailInfo != null && detailInfo.getCatId() == 18;
    }

    private int getGoodsId() {
        return detailInfo != null ? detailInfo.getGoodsId() : -1;
    }

    public ProductDetailInfo getDetailInfo() {
        return this.detailInfo;
    }

    public void setGoodsDetailInfo(ProductDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        // Calls showContent, which uses the bound views, so with a non-null product this must come
        // after onFinishInflate or it throws NullPointerException.
        showContent();
    }

    public void setPresenter(GoodsPresenter presenter) {
        this.mPresenter = presenter;
    }

    public int getCollectId() {
        return this.collectId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes because the child views do not exist before then;
        // the bar is both the target and the source.
        ButterKnife.bind(this);
    }
}
