/*
 * Shows one goods item's detail screen: it reads the goods id from the intent, stacks an upper and
 * a lower detail fragment plus a hidden standard picker and a hidden coupons list, and builds a
 * GoodsPresenter that is given the picker and coupons fragments. The presenter answers through the
 * contract's View methods; showContent stores the detail and pushes it to the action bar, bottom
 * bar and fragments. The chosen product id, quantity and standard strings are always read from the
 * standard fragment, so that fragment must exist before the presenter is built. Login-only counts
 * are re-fetched on every resume, and subscriptions are dropped on every stop.
 */
package com.evmetro.znj.locallife.productdetail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshScrollView;
import com.evmetro.lib.widget.slidinguppanel.SlidingUpPanelLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.jpush.JPushUtil;
import com.evmetro.znj.locallife.productdetail.above.ProductDetailAboveFragment;
import com.evmetro.znj.locallife.productdetail.above.widget.SlidingLayout;
import com.evmetro.znj.locallife.productdetail.below.ProductDetailBelowFragment;
import com.evmetro.znj.locallife.productdetail.coupons.ObtainCouponsListFragment;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.standard.GoodsStandardFragment;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

public class GoodsDetailActivity extends BaseWithDialogActivity<GoodsDetailContract.Presenter>
        implements PullToRefreshScrollView.OnScrollChangeListener, SlidingLayout.OnOpenListener,
        GoodsDetailContract.View, View.OnClickListener, GoodsStandardFragment.StandardChangedListener,
        PullToRefreshBase.OnRefreshListener<PullToRefreshScrollView> {

    /**
     * Seconds, not milliseconds: openSnapupTimer subtracts it from the start time before scaling
     * by 1000.
     */
    public static final int THREE_MINUTES = 3 * 60;
    /**
     * Scroll offset at which the action bar becomes fully opaque.
     */
    private static final float DISTANCE = 800f;

    @BindView(R.id.product_detail_actionbar_layout)
    ActionBarLayout mActionBarLayout;
    @BindView(R.id.product_detail_sliding_panel_layout)
    SlidingUpPanelLayout mSlidingUpPannelLayout;
    @BindView(R.id.product_detail_bottombar)
    GoodsBottombar mBottombar;

    /**
     * Stays null until showContent gets a non-null detail; hasContent, the share handlers and the
     * buy check all depend on it.
     */
    private ProductDetailInfo detailInfo;
    /**
     * Holds -1 when the launching intent carries no goods id, and that value is still sent to the
     * presenter.
     */
    private int goodsId;
    private GoodsStandardFragment standardFragment;
    private ObtainCouponsListFragment couponsListFragment;
    private ProductDetailAboveFragment productDetailAboveFragment;
    private ProductDetailBelowFragment productDetailBelowFragment;

    private GoodsPresenter mPresenter;
    private AlarmManager mAlarmManager;
    private ShopInfoBean shopInfoBean;


    /**
     * addFragment must run before init, because the GoodsPresenter constructor takes
     * standardFragment and couponsListFragment and would get nulls otherwise. init also
     * dereferences mBottombar, so the view must already be bound here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment();
        init();
        bindListener();
        JPushUtil.checkNotifyPermission(this);
    }

    /**
     * The detail is requested once here after creation; onRefresh and onRestart request it again.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mPresenter.getProductDetail(goodsId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * The presenter is shared with the bottom bar so that bar can issue its own presenter calls.
     */
    private void init() {
        mPresenter = new GoodsPresenter(this, standardFragment, couponsListFragment);
        mBottombar.setPresenter(mPresenter);
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }

    private void bindListener() {
        mActionBarLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * The picker and the coupons list are added already hidden, each in its own transaction, and
     * are later toggled only through the show and hide helpers below. Commits are asynchronous, so
     * the fragments are not yet attached when onCreate returns.
     */
    private void addFragment() {
        productDetailAboveFragment = ProductDetailAboveFragment.newInstance();
        productDetailBelowFragment = ProductDetailBelowFragment.newInstance();
        standardFragment = GoodsStandardFragment.newInstance();
        couponsListFragment = ObtainCouponsListFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.product_detail_container, productDetailAboveFragment)
                .add(R.id.product_detail_graphic_container, productDetailBelowFragment)
                .commit();
        fragmentManager.beginTransaction().add(R.id.product_detail_standard_container, standardFragment)
                .hide(standardFragment).commit();
        fragmentManager.beginTransaction().add(R.id.product_detail_coupons_container, couponsListFragment)
                .hide(couponsListFragment).commit();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        goodsId = getIntent().getIntExtra("intent_key_goods_id", -1);
    }

    @Override
    public void onScrollChange(int scrollY) {
        // Example: scrollY 400 gives 400 / 800 = 0.5; scrollY 1200 gives 1.5, clamped to 1. abs
        // keeps a negative offset from producing negative alpha.
        float alpha = Math.min(1, Math.abs((float) scrollY / DISTANCE));
        mActionBarLayout.onScrollChange(alpha);
    }

    /**
     * Comments load for every visitor; the cart count, collected state and unread messages need a
     * logged-in user and are skipped otherwise.
     */
    private void getData() {
        if (LoginManager.checkLoginState()) {
            mPresenter.getProductNumForCart();
            mPresenter.queryCollected(goodsId);
            mPresenter.getHasUnReadMsg();
        }
        mPresenter.getGoodsCommentList(goodsId);
    }

    @Override
    public void showContent(ProductDetailInfo detailInfo) {
        // A null result is ignored, so an earlier detail and its views stay on screen.
        if (detailInfo != null) {
            this.detailInfo = detailInfo;
            mActionBarLayout.setDetailInfo(detailInfo);
            onRefreshBottombar(detailInfo);
            productDetailAboveFragment.onRefreshData();
            productDetailBelowFragment.onRefreshData();
            standardFragment.onRefreshData();
            // detailInfo is assigned first so that hasContent already returns true when the base
            // class chooses content over the empty view.
            super.showContentOrEmptyView();
        }
    }

    @Override
    public void showGoodsAdditional(ProductDetailInfo detailInfo) {
        // The argument is unused; the fragment refreshes from its own source.
        productDetailAboveFragment.onRefreshAdditionalData();
    }

    @Override
    public void showShopDetail(ShopInfoBean shopInfo) {
        // Kept so getShopInfo can hand it out later.
        shopInfoBean = shopInfo;
        productDetailAboveFragment.onRefreshShopInfo(shopInfo);
        productDetailBelowFragment.onRefreshHotSellingRecommend(shopInfo);
    }

    @Override
    public void showCommentList(ProductCommentItem commentItem) {
        productDetailAboveFragment.onRefreshCommentList(commentItem);
    }

    public void onRefreshBottombar(ProductDetailInfo detailInfo) {
        mBottombar.setGoodsDetailInfo(detailInfo);
    }

    @Override
    protected boolean hasContent() {
        return detailInfo != null;
    }

    @Override
    public void onOpen() {
        // Opening the upper sliding layout drives the panel down to its bottom view.
        mSlidingUpPannelLayout.flingToBottomView();
    }

    /**
     * Dereferences detailInfo, so it must only arrive after the detail has loaded. Setting the
     * remind flag to 1 makes the snap_up_setting click treat the reminder as set and send no
     * further request.
     */
    @Override
    public void showSetRushPurchaseSuccess() {
        Util.showSetSnapUpSuccessTips();
        detailInfo.setIsRushPurchaseRemind(1);
        productDetailAboveFragment.setRushPurchaseButtonStatus();
        openSnapupTimer();
    }

    /**
     * 注册定时器，提前三分钟进行提醒
     */
    public void openSnapupTimer() {
        ProductDetailInfo detailInfo = getDetailInfo();
        if (detailInfo != null) {
            // Example: start time 1,000,000 s gives (1,000,000 - 180) * 1000 = 999,820,000 ms
            // since the epoch for RTC_WAKEUP. A start time under 180 s is clamped to 0, and a
            // trigger time in the past fires at once.
            long triggerAtTime = Math.max(0, (detailInfo.getDefaultProductInfo().getStartTime() - THREE_MINUTES) * 1000L);
            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("intent_key_goods_id", detailInfo.getGoodsId());
            // Request code 0 always yields an equal PendingIntent, and FLAG_UPDATE_CURRENT gives it
            // the latest extras. set then replaces any earlier alarm, so only one reminder is
            // pending at a time.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
        }
    }

    @Override
    public void showShoppingCartNum(int num) {
        mActionBarLayout.setShoppingCartUnReadMsgNum(num);
    }

    @Override
    public void showCollectStatus(int action, int collectId) {
        mBottombar.showCollectStatus(action, collectId);
    }

    @Override
    public void showUnReadMsgNum(boolean hasUnReadMsg, int unReadMsgNum) {
        mActionBarLayout.showUnReadMsg(hasUnReadMsg, unReadMsgNum);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the ids below; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.product_standard_close:
                hideGoodsStandardOptions();
                break;
            case R.id.btn_ok:
                hideObtainCouponsList();
                break;
            case R.id.btn_add_cart:
                // Uses the product id and quantity currently held by the standard fragment.
                mPresenter.addCart(getProductId(), getShoppingNum());
                break;
            case R.id.btn_buy:
                checkpermissionsBeforeShopping();
                break;
            case R.id.product_detail_share:
                DialogUtil.showShareDialog(this, new DialogUtil.OnShareListener() {
                    @Override
                    public void shareToWeChatFriend() {
                        // A null or empty description is passed on unchanged; a longer one keeps
                        // only its first 50 characters, so an 80-character description loses its
                        // last 30.
                        if (detailInfo != null) {
                            String title = detailInfo.getName();
                            String content = detailInfo.getDesc();
                            if (!TextUtils.isEmpty(content)) {
                                if (content.length() > 50) {
                                    content = content.substring(0, 50);
                                }
                            }
                            String shareUrl = ShareUtil.getShareUrl(ShareEnum.GOODS_DETAIL, "" + detailInfo.getGoodsId());

                            ShareUtil.getInstance()
                                    .shareToWeChatSession(shareUrl, title, content, detailInfo.getThumbnail());
                        }
                    }

                    @Override
                    public void shareToWeChatFriendCircle() {
                        if (detailInfo != null) {
                            // Name and description are joined with a dash and the same text is
                            // sent as both title and content, cut to 50 characters like the friend
                            // share.
                            String content = detailInfo.getName() + "-" + detailInfo.getDesc();
                            if (!TextUtils.isEmpty(content)) {
                                if (content.length() > 50) {
                                    content = content.substring(0, 50);
                                }
                            }
                            String shareUrl = ShareUtil.getShareUrl(ShareEnum.GOODS_DETAIL, "" + detailInfo.getGoodsId());

                            ShareUtil.getInstance()
                                    .shareToWeChatTimeline(shareUrl, content, content, detailInfo.getThumbnail());
                        }
                    }
                });
                break;
            case R.id.product_detail_coupons_layout:
                // Opening coupons needs a login; otherwise the login screen opens with request
                // value 1.
                if (LoginManager.checkLoginState()) {
                    showObtainCouponsList();
                } else {
                    NavigationUtil.toLogin(this, 1);
                }
                break;
            case R.id.product_detail_selected_count:
                // During a rush purchase the picker is not opened at all, logged in or not.
                if (!mBottombar.isRushPurchase()) {
                    if (LoginManager.checkLoginState()) {
                        showGoodsStandardDialog(GoodsDetailContract.CHECKED_STANDARD);
                    } else {
                        NavigationUtil.toLogin(this, 1);
                    }
                }
                break;
            case R.id.snap_up_setting:
                // Only the low bit counts: flag values 1 and 3 mean set, 0 and 2 mean not set.
                boolean isSettedRushPurchaseRemind = ((getDetailInfo().getIsRushPurchaseRemind() & 1) == 1);
                if (!isSettedRushPurchaseRemind) {
                    if (LoginManager.checkLoginState()) {
                        mPresenter.setRushPurchaseRemind(getGoodsId());
                    } else {
                        NavigationUtil.toLogin(this, 1);
                    }
                }
                break;
        }
    }

    /**
     * Sends the purchase pre-check: from is 3 for a bank area and 1 otherwise. Example: isBank 1
     * with bank code "abc" sends from 3 and source "ABC"; isBank 0 sends from 1 and "GOODS"
     * whatever the bank code.
     */
    public void checkpermissionsBeforeShopping() {
        ProductDetailInfo detailInfo = getDetailInfo();
        if (detailInfo != null) {
            int productId = getProductId();
            int shoppingNum = getShoppingNum();
            boolean isBankArea = ((detailInfo.getIsBank() & 1) == 1);
            int from = isBankArea ? 3 : 1;
            String source;
            if (StringUtils.isEmpty(detailInfo.getBankCode())) {
                source = null;
            } else {
                source = detailInfo.getBankCode().toUpperCase();
            }
            // An empty bank code leaves a bank-area source null.
            source = isBankArea ? source : "GOODS";
            mPresenter.checkBeforeShopping(productId, shoppingNum, from, source);
        }
    }

    @Override
    public void hideLoading() {
        // Also stops the upper fragment's pull-to-refresh indicator, since every load ends here.
        super.hideLoading();
        productDetailAboveFragment.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<PullToRefreshScrollView> refreshView) {
        // A pull reloads both the detail and the per-resume data.
        mPresenter.getProductDetail(goodsId);
        getData();
    }

    @Override
    public void onSuccessAddShoppingCart() {
        ToastUtil.showShortToast(R.string.product_detail_add_shopping_cart_success);
        hideGoodsStandardOptions();
        // The badge is raised locally by the quantity just added instead of being fetched again: a
        // badge of 2 plus 3 items shows 5.
        int unReadMsgNum = mActionBarLayout.getUnReadMsgNum() + getShoppingNum();
        mActionBarLayout.setShoppingCartUnReadMsgNum(unReadMsgNum);
    }

    @Override
    protected boolean isShowEmptyAndContent() {
        return false;
    }

    private void showSetPayPasswordDialog() {
        String msg = mContext.getString(R.string.set_pay_pwd_tips);
        String okTv = mContext.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(mContext, msg, okTv, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.setPaymentPassword(GoodsDetailActivity.this);
            }
        });
    }

    /**
     * Runs after checkBeforeShopping succeeds and opens order confirmation with the current
     * standard and quantity. from and source are chosen from the low bit of isBank in the same way
     * as the pre-check, the bank display text is added only for a bank area, and goods type 1
     * marks the order as physical.
     */
    @Override
    public void onSuccessForBuyCheck() {
        int shoppingNum = getShoppingNum();
        String goodsStandardStr = getCheckedGoodsStandardStr();
        ArrayList<OrderInfo> orderInfos = detailInfo.convertProductToOrderList(detailInfo, goodsStandardStr, shoppingNum);
        Bundle args = new Bundle();
        args.putParcelableArrayList("intent_key_order_list", orderInfos);
        args.putBoolean("intent_key_boolean", (detailInfo.getCanUseCoupon() & 1) == 1);
        boolean isBankArea = ((detailInfo.getIsBank() & 1) == 1);
        args.putInt("intent_key_from", isBankArea ? 3 : 1);
        args.putString("intent_key_source", isBankArea ? detailInfo.getBankCode() : "GOODS");
        if (isBankArea) {
            args.putString("intent_key_string", detailInfo.getBankDisplay());
        }
        args.putBoolean("intent_key_physical", detailInfo.getGoodsType() == 1 ? true : false);
        NavigationUtil.toConfirmOrder(this, args);
    }

    public void showObtainCouponsList() {
        getSupportFragmentManager().beginTransaction().show(couponsListFragment).commit();
    }

    public void hideObtainCouponsList() {
        getSupportFragmentManager().beginTransaction().hide(couponsListFragment).commit();
    }

    @Override
    public void showGoodsStandardDialog(int action) {
        // Buttons are set for the requested action before the picker becomes visible, so it never
        // shows with the previous action's buttons.
        standardFragment.updateButtonStatus(action);
        getSupportFragmentManager().beginTransaction().show(standardFragment).commit();
    }

    /**
     * Closing the picker always pushes its current standard and quantity back to the bottom bar
     * and upper fragment.
     */
    private void hideGoodsStandardOptions() {
        getSupportFragmentManager().beginTransaction().hide(standardFragment).commit();
        onChangedStandard(getGoodsStandardStr(), getShoppingNum());
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Back first closes any open overlay, hiding both at once, and only finishes the activity when
     * neither is visible.
     */
    private void onBack() {
        if (standardFragment.isVisible() || couponsListFragment.isVisible()) {
            hideGoodsStandardOptions();
            hideObtainCouponsList();
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Subscriptions are dropped on every stop. onResume re-issues the getData requests, and
        // onRestart re-requests the detail if it has not loaded yet.
        mPresenter.unSubscribe();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (detailInfo == null) {
            mPresenter.getProductDetail(goodsId);
        }
    }

    /**
     * The arguments go only to the upper fragment; the bottom bar is refreshed from the stored
     * detail.
     */
    @Override
    public void onChangedStandard(String standardStr, int shoppingNum) {
        ProductDetailInfo detailInfo = getDetailInfo();
        onRefreshBottombar(detailInfo);
        productDetailAboveFragment.onRefreshProductStandardAndNum(standardStr, shoppingNum);
        productDetailAboveFragment.onRefreshProduct();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    protected int getActionBarSize() {
        return Util.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
    }

    public ProductDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public ShopInfoBean getShopInfo() {
        return shopInfoBean;
    }

    /**
     * This and the three getters below delegate to the standard fragment, so they are valid only
     * once it has been created.
     */
    public int getShoppingNum() {
        return standardFragment.getShoppingNum();
    }

    public String getCheckedGoodsStandardStr() {
        return standardFragment.getCheckedGoodsStandardStr();
    }

    public String getGoodsStandardStr() {
        return standardFragment.getStandardStr();
    }

    public int getProductId() {
        return standardFragment.getProductId();
    }

    public int getGoodsId() {
        return goodsId;
    }
}
