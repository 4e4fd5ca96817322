/*
 * Shows the user's profile page: avatar, nickname, verification and level, cart and message
 * badges, balance, vouchers, cat-food count, order counts, coupon, red-envelope and medal tips,
 * plus an ad banner. onViewCreated sets up the scroll listener and order buttons, pads the top
 * views for the status bar and creates the presenter. When logged in, it also fills the header
 * from LoginManager.getUserInfo and then asks the presenter for the rest of the data. The
 * presenter answers through showUserInfoStatus, which repaints every field, or calls
 * setLogoutState if the login has gone by then. Most click handlers go through doLoginIfNot, which
 * sends a logged-out user to the login screen instead of the target page.
 */
package com.evmetro.znj.main.ui.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.widget.ImageTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.main.model.OrderStatisticsNumBean;
import com.evmetro.znj.main.model.UserInfoModel;
import com.evmetro.znj.main.presenter.UserInfoPresenter;
import com.evmetro.znj.main.presenter.contract.UserInfoContract;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.mainpage.widget.GetScrollerVelocityNestedScrollView;
import com.evmetro.znj.util.BadgeViewUtil;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import io.reactivex.functions.Consumer;

import java.util.List;

public class UserInfoFragment extends BaseFragment<UserInfoContract.Presenter> implements UserInfoContract.View {

    /**
     * Scroll offset in pixels where the top bar switches to its solid light background and dark
     * icons. Below it, the background fades in step with the offset, so a scrollY of 75 is
     * halfway.
     */
    private static final int SCROLL_SLOP = 150;

    @BindView(R.id.common_ad_view_layout) CommonAdView adView;

    @BindView(R.id.user_info_top_divider) View mTopDivider;
    @BindView(R.id.user_info_top) View mTop;
    @BindView(R.id.user_info_header) View mHeader;
    @BindView(R.id.user_info_center) View mUserCenter;
    @BindView(R.id.user_info_scroll) GetScrollerVelocityNestedScrollView mNestedScrollView;
    @BindView(R.id.user_info_level) AwesomeTextView mLevel;

    @BindView(R.id.user_info_qrcode_scan) ImageView mQRCodeScan;
    @BindView(R.id.user_info_message_num) BadgeView mMessageNum;
    @BindView(R.id.user_info_cart_num) BadgeView mCartNum;
    @BindView(R.id.user_info_shopping_cart_count) ImageView mShoppingCart;
    @BindView(R.id.user_info_msg) ImageView mMsg;

    @BindView(R.id.user_info_settings_text) View mSettingsView;

    @BindView(R.id.user_info_has_not_login) TextView mHasNotLoginTV;
    @BindView(R.id.user_info_has_login_box) View mHasLoginBox;
    @BindView(R.id.user_info_avatar) SimpleDraweeView mAvatar;
    @BindView(R.id.user_info_nickname) TextView mNickName;
    @BindView(R.id.user_info_auth) AwesomeTextView mAuth;
    @BindView(R.id.user_info_balance_text) TextView mBalance;
    @BindView(R.id.user_info_card_num) TextView mCardNum;
    @BindView(R.id.user_info_card) ImageTextView mCard;
    @BindView(R.id.user_info_food_stamp) TextView foodStamp;
    @BindView(R.id.user_info_message_num_tips) BadgeView mMessageNumTips;
    /**
     * Only the three order shortcuts built in initView. A button's index here is the position
     * handed to NavigationUtil.toOrderList: 0 for all orders, 1 for waiting delivery, 2 for
     * receive goods.
     */
    ImageTextView[] mOrderButtonArray;

    @BindView(R.id.user_info_query_all_order) ImageTextView mQueryAllOrders;
    @BindView(R.id.user_info_waiting_delivery) ImageTextView mDelivery;
    @BindView(R.id.user_info_receive_goods) ImageTextView mReceiveGoods;
    @BindView(R.id.user_info_evaluation) ImageTextView mEvaluation;
    @BindView(R.id.user_info_refund) ImageTextView mRefund;

    @BindView(R.id.user_info_coupon_tips) AwesomeTextView mCouponTips;
    @BindView(R.id.user_info_red_packets_tips) AwesomeTextView mRedEnvelopeTips;
    @BindView(R.id.user_info_topic_tips) BadgeView mTopicTips;
    @BindView(R.id.user_info_medal_tips) BadgeView mMedalTips;
    /**
     * Starts true. initData's user-info callback clears it after it has already requested the mine
     * data, so the first onResume does not send a second request. onPause sets it again so every
     * later resume refreshes.
     */
    private boolean mShouldRefreshData = true;

    /**
     * Created in initData. Before that it is null, which refreshData checks for.
     */
    private UserInfoPresenter mPresenter;

    public UserInfoFragment() {
    }

    public static BaseFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initToolbar();
        initData();
        initGuideView();
    }

    /**
     * The guide is shown only while the fragment is visible. Posting onto mTop delays it until
     * after layout, so the anchor views have real positions on screen.
     */
    private void initGuideView() {
        if (isVisible()) {
            mTop.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showUserInfoGuideTop(getContext(), mQRCodeScan, mUserCenter, new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            // Posted so the dialog finishes dismissing first. Reaching the bottom
                            // then fires the scroll listener in initView, which asks for the
                            // bottom guide over the settings entry.
                            mNestedScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mNestedScrollView.scrollToBottom();
                                }
                            });

                        }
                    });
                }
            });

        }
    }

    /**
     * 沉浸式设置适配
     */
    private void initToolbar() {
        // From KitKat on, each of the three views grows by the status-bar height so its content
        // sits below the bar. For example, a 150px top area with a 72px bar becomes 222px. Each
        // cast assumes a specific parent layout type in fragment_user_info, so changing that
        // parent throws ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = BarUtils.getStatusBarHeight(mTop.getContext());

            // 顶部空间
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTop.getLayoutParams();
            params.height = params.height + statusBarHeight;
            mTop.setLayoutParams(params);

            // 用户信息
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            mHeader.setLayoutParams(layoutParams);

            // 用户中心区域
            RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) mUserCenter.getLayoutParams();
            reLayoutParams.topMargin = reLayoutParams.topMargin + statusBarHeight;
            mUserCenter.setLayoutParams(reLayoutParams);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so a hidden tab does not fetch data on
        // resume.
        if (isVisible() && mShouldRefreshData) {    // 防止第一次打开，生命周期和数据刷新请求冲突
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShouldRefreshData = true;
    }

    /**
     * For a logged-in user, the balance is masked at once if hiding is on, so the old amount never
     * flashes, and the presenter is asked for fresh data. Otherwise the page is reset to
     * logged-out. The ad request is sent in both cases.
     */
    private void refreshData() {
        if (LoginManager.checkLoginState()) {
            //是否显示余额
            if (SharedPreferenceManager.instance().shouldHideBalance()) {
                mBalance.setText("*****");
            }
            if (mPresenter != null) {
                mPresenter.getMineData(true);
            }
        } else {
            setLogoutState();
        }
        adView.sendAdRequest(AdEnum.MY.getModule(), AdEnum.MY.getCode(), null);
    }

    /**
     * Sets every counter to zero and hides every badge, so no numbers from a previous session
     * remain, and scrolls back to the top. Topic and medal tips become INVISIBLE rather than GONE,
     * so the layout keeps their space.
     */
    private void setLogoutState() {
        mNestedScrollView.scrollTo(0, 0);
        mAvatar.setImageResource(R.drawable.icon_default_user);
        mCartNum.setVisibility(View.GONE);
        mMessageNum.setVisibility(View.GONE);
        mBalance.setText("0.00");
        mCard.showBadge(false);
        mCardNum.setText(Util.getString(R.string.mine_some_vouchers, 0));
        foodStamp.setText(Util.getString(R.string.mine_food_stamp_count, 0));

        mDelivery.showBadge(false);
        mDelivery.setNumber(0);

        mReceiveGoods.showBadge(false);
        mReceiveGoods.setNumber(0);

        mEvaluation.showBadge(false);
        mEvaluation.setNumber(0);

        mCouponTips.setVisibility(View.GONE);
        mCouponTips.setText(Util.getString(R.string.mine_some_coupons, 0));
        mRedEnvelopeTips.setVisibility(View.GONE);
        mRedEnvelopeTips.setText(Util.getString(R.string.fee, 0));
        mTopicTips.setVisibility(View.INVISIBLE);
        mMedalTips.setVisibility(View.INVISIBLE);

        mHasNotLoginTV.setVisibility(View.VISIBLE);
        mHasLoginBox.setVisibility(View.GONE);
    }

    private void initData() {
        // The presenter must exist before the subscription below, because the callback calls
        // getMineData on it.
        mPresenter = new UserInfoPresenter(this);
        if (LoginManager.checkLoginState()) {
            LoginManager.getUserInfo().subscribe(new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo userInfo) throws Exception {
                    // If the bound views are gone by the time the user info arrives, the update is
                    // skipped.
                    if (mHasNotLoginTV != null) {
                        mHasNotLoginTV.setVisibility(View.GONE);
                        mHasLoginBox.setVisibility(View.VISIBLE);

                        // 头像
                        mAvatar.setImageURI(userInfo.getHeadImg());
                        // 用户名
                        mNickName.setText(userInfo.getNickName());
                        // 是否实名认证
                        if (!TextUtils.isEmpty(userInfo.getAuthenticationName())) {
                            mAuth.setText(Util.getString(R.string.mine_authority));
                            mAuth.setDefaultColor(R.color.authorited);
                        } else {
                            mAuth.setText(Util.getString(R.string.mine_none_authority));
                            mAuth.setDefaultColor(R.color.bg_color_cccccc_white);
                        }
                        mLevel.setText(Util.getString(R.string.product_detail_user_level, userInfo.getMedalLevel()));
                        mPresenter.getMineData(true);
                        // Cleared after the request, so the onResume that follows first creation
                        // does not send the same request again.
                        mShouldRefreshData = false;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the error is only printed, and the view keeps whatever login
                    // state the layout started with.
                    throwable.printStackTrace();
                }
            });
        }

        adView.isVisibleMargin(true, Util.getDimensionPixelSize(R.dimen.dp_10), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    private void initView() {
        mNestedScrollView.setOnScrollChangeListener(new GetScrollerVelocityNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(GetScrollerVelocityNestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At 150px or more, the bar becomes fully opaque, switches to black icons and
                // shows the divider and the status-bar holder.
                if (scrollY >= SCROLL_SLOP) {
                    mTop.setBackgroundColor(0xFFF9F9F9);
                    mQRCodeScan.setImageResource(R.drawable.ic_qrcode_scan_black);
                    mShoppingCart.setImageResource(R.drawable.ic_user_info_shopping_cart_black);
                    mMsg.setImageResource(R.drawable.ic_user_info_msg_black);
                    mTopDivider.setVisibility(View.VISIBLE);
                    showStatusBarHolder(true);
                } else {
                    // scrollY is below SCROLL_SLOP here, so interpolate runs from 0 to just under
                    // 1. At scrollY 75 it is 0.5, giving a colour halfway between transparent and
                    // 0xE8F9F9F9. At the threshold it jumps to opaque 0xFFF9F9F9.
                    float interpolate = 1f * Math.min(SCROLL_SLOP, scrollY) / SCROLL_SLOP;
                    mTop.setBackgroundColor(Util.getAnimatedColor(Color.TRANSPARENT, 0xE8F9F9F9, interpolate));
                    mQRCodeScan.setImageResource(R.drawable.ic_qrcode_scan);
                    mShoppingCart.setImageResource(R.drawable.ic_user_info_shopping_cart);
                    mMsg.setImageResource(R.drawable.ic_user_info_msg);
                    mTopDivider.setVisibility(View.GONE);
                    showStatusBarHolder(false);
                }

                // Checked on every scroll change, so the bottom guide is requested again each time
                // a scroll ends at the bottom.
                if (mNestedScrollView.hasReachedToBottom()) {
                    DialogUtil.showUserInfoGuideBottom(getContext(), mSettingsView);
                }
            }
        });

        mOrderButtonArray = new ImageTextView[]{mQueryAllOrders, mDelivery, mReceiveGoods};
        bindClickListener();
    }

    private void bindClickListener() {
        for (int i = 0; i < mOrderButtonArray.length; i++) {
            // A final copy of the index, captured by the listener, so each button sends its own
            // order-list position.
            final int position = i;
            mOrderButtonArray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doLoginIfNot()) {
                        NavigationUtil.toOrderList(getContext(), position);
                    }
                }
            });
        }
    }

    @OnClick(R.id.user_info_refund)
    public void onClickAfterSales() {
        if (doLoginIfNot()) {
            NavigationUtil.toAfterSale(getContext());
        }
    }

    @OnClick(R.id.user_info_qrcode_scan)
    public void toQrCode() {
        if (doLoginIfNot()) {
            // The scanner opens only if both camera and vibrate are granted. On denial, a toast
            // lists the refused permissions.
            Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
                    .build(), new AcpListener() {
                @Override
                public void onGranted() {
                    NavigationUtil.toScan(getContext());
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showShortToast(R.string.toast_permission_reject, permissions.toString());
                }
            });
        }
    }

    @OnClick({R.id.user_info_nickname, R.id.user_info_auth, R.id.user_info_avatar, R.id.user_info_level})
    void toUserMainPage() {
        checkAndIntoUserMainPage();
    }

    private void checkAndIntoUserMainPage() {
        if (doLoginIfNot()) {
            Bundle bundle = new Bundle();
            // Opens the main page of the logged-in user, passing LoginManager.getUid under
            // "key_user_id".
            bundle.putInt("key_user_id", LoginManager.getUid());
            NavigationUtil.toUserMainPage(getActivity(), bundle);
        }
    }

    @OnClick(R.id.user_info_my_collections)
    void toMyCollection() {
        if (doLoginIfNot()) {
            NavigationUtil.toMyCollection(getActivity());
        }
    }

    @OnClick(R.id.user_info_record)
    void toCommentCenter() {
        if (doLoginIfNot()) {
            NavigationUtil.toCommentCenter(getActivity());
        }
    }

    @OnClick(R.id.user_info_my_topics)
    void toMyTopic() {
        if (doLoginIfNot()) {
            NavigationUtil.toMyTopic(getActivity());
        }
    }

    @OnClick(R.id.user_info_medals)
    void toMyMedal() {
        if (doLoginIfNot()) {
            NavigationUtil.toMyMedal(getActivity());
        }
    }

    @OnClick(R.id.user_info_invite)
    void toInvite() {
        // Invite and settings open without a login check, unlike the other entries.
        NavigationUtil.toInviteMain(getActivity());
    }

    @OnClick(R.id.user_info_settings_text)
    void toSettings() {
        NavigationUtil.toSettings(getActivity());
    }

    @OnClick(R.id.user_info_shopping_cart_count)
    void toShoppingCart() {
        if (doLoginIfNot()) {
            NavigationUtil.toShoppingCart(getActivity());
        }
    }

    @OnClick(R.id.user_info_my_vouchers)
    void toVouchersList() {
        if (doLoginIfNot()) {
            NavigationUtil.toAllVouchers(getActivity());
        }
    }

    @OnClick(R.id.user_info_my_coupons)
    void toCouponsList() {
        if (doLoginIfNot()) {
            NavigationUtil.toAllCouponsActivity(getActivity());
        }
    }

    @OnClick(R.id.user_info_my_balance)
    void toBalance() {
        if (doLoginIfNot()) {
            // Passes the fragment itself rather than the activity, unlike the other navigation
            // calls here.
            NavigationUtil.toBalance(this);
        }
    }

    @OnClick(R.id.user_info_my_cat_foods)
    void toCatFoods() {
        if (doLoginIfNot()) {
            NavigationUtil.toCatFood(getActivity());
        }
    }

    @OnClick(R.id.user_info_msg)
    void toMessageMain() {
        if (doLoginIfNot()) {
            NavigationUtil.toMessageMain(getActivity());
        }
    }

    @OnClick(R.id.user_info_my_red_packets)
    void toRedEnvelope() {
        if (doLoginIfNot()) {
            NavigationUtil.toAllRedEnvelope(getActivity());
        }
    }

    @OnClick(R.id.user_info_has_not_login)
    void login() {
        // Tapping the "not logged in" prompt just starts the login flow; the return value is not
        // needed.
        doLoginIfNot();
    }

    @OnClick(R.id.user_info_share_znj)
    void shareNaiNanjing() {
        // A share to a friend sends both the title and the content. A share to the timeline sends
        // only the content string with the download link and logo.
        DialogUtil.showShareDialog(getContext(), new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                ShareUtil.getInstance().shareToWeChatSession(
                        Constants.APP_DOWNLOAD_URL,
                        Util.getString(R.string.znj_share_title),
                        Util.getString(R.string.znj_share_content),
                        R.drawable.logo);
            }

            @Override
            public void shareToWeChatFriendCircle() {
                ShareUtil.getInstance().shareToWeChatTimeline(
                        Constants.APP_DOWNLOAD_URL,
                        Util.getString(R.string.znj_share_content),
                        R.drawable.logo);
            }
        });
    }

    @Override
    public void showLoading() {
        // mProgressUtil comes from BaseFragment and may be null, so it is checked first.
        if (mProgressUtil != null) {
            mProgressUtil.showLoading(getContext(), false);
        }
    }

    @Override
    public void showUserInfoStatus(UserInfoModel userInfoModel) {
        // The login state is checked again when the data arrives. If the user has logged out, the
        // logged-out view is shown instead of the delivered model.
        if (!LoginManager.checkLoginState()) {
            setLogoutState();
        } else {
            // 用户信息
            UserInfo userInfo = userInfoModel.getUserInfo();
            mHasNotLoginTV.setVisibility(View.GONE);
            mHasLoginBox.setVisibility(View.VISIBLE);

            // 头像
            mAvatar.setImageURI(userInfo.getHeadImg());
            // 用户名
            mNickName.setText(userInfo.getNickName());
            // 是否实名认证
            if (!TextUtils.isEmpty(userInfo.getAuthenticationName()) && !TextUtils.isEmpty(userInfo.getIdentityId())) {
                mAuth.setText(Util.getString(R.string.mine_authority));
                mAuth.setDefaultColor(R.color.authorited);
                SharedPreferenceManager.instance().setRealNameAuthorityState();
            } else {
                mAuth.setText(Util.getString(R.string.mine_none_authority));
                mAuth.setDefaultColor(R.color.bg_color_cccccc_white);
            }

            mLevel.setText(Util.getString(R.string.product_detail_user_level, userInfo.getMedalLevel()));

            // 购物车
            int cartNum = userInfoModel.getProductNumInCart();
            // The cart badge is hidden at zero and shown for any other count.
            mCartNum.setVisibility(cartNum == 0 ? View.GONE : View.VISIBLE);
            mCartNum.setNumber(cartNum);

            // 消息
            int hasNotRead = userInfoModel.getHasMessageBean().getHasNotRead();
            int messageNum = userInfoModel.getHasMessageBean().getNotReadNum();
            // Both the unread flag and the unread count go to BadgeViewUtil, which decides between
            // the tip badge and the numbered badge.
            BadgeViewUtil.setBadgeNumber(mMessageNumTips, mMessageNum, hasNotRead, messageNum);

            // 余额
            if (!SharedPreferenceManager.instance().shouldHideBalance()) {
                String balanceValue = Util.getString(
                        R.string.amount_str,
                        Tool.getString(userInfoModel.getBalanceInfo().getTotalAmount()));
                mBalance.setText(balanceValue);
            } else {
                mBalance.setText("*****");
            }
            //代金券数量
            int voucherNum = userInfoModel.getCardCountBean();
            // The voucher badge is always off; the count appears only as text.
            mCard.showBadge(false);
            mCardNum.setText(Util.getString(R.string.mine_some_vouchers, voucherNum));
            // 喵粮
            foodStamp.setText(Util.getString(R.string.mine_food_stamp_count, userInfoModel.getFoodstampCountBean().getCatFood()));
            // 待发货、待收货、待评价
            OrderStatisticsNumBean orderStatisticsNumBean = userInfoModel.getOrderStatisticsNumBean();
            int waitForShipping = orderStatisticsNumBean.getWaitForShipping();  // 待发货
            int waitForReceive = orderStatisticsNumBean.getWaitForReceive();    // 待收货
            int haveComplete = orderStatisticsNumBean.getHaveComplete();        // 待评价

            // Each order badge is shown only for a positive count, but setNumber always receives
            // the count, even zero.
            mDelivery.showBadge(waitForShipping > 0);
            mDelivery.setNumber(waitForShipping);

            mReceiveGoods.showBadge(waitForReceive > 0);
            mReceiveGoods.setNumber(waitForReceive);

            mEvaluation.showBadge(haveComplete > 0);
            mEvaluation.setNumber(haveComplete);

            // 优惠券 红包 话题
            int couponCount = userInfoModel.getCouponsCount().getCount();
            mCouponTips.setVisibility(couponCount > 0 ? View.VISIBLE : View.GONE);
            mCouponTips.setText(Util.getString(R.string.mine_some_coupons, couponCount));

            double redEnvelope = userInfoModel.getRedEnvelopeCountBean().getTotal();
            // The red-envelope total is a double, so any positive amount shows the tip.
            // Tool.getString formats the displayed value.
            mRedEnvelopeTips.setVisibility(redEnvelope > 0 ? View.VISIBLE : View.GONE);
            mRedEnvelopeTips.setTxt(Tool.getString(redEnvelope));
            // The topic tip stays invisible whatever the data says.
            mTopicTips.setVisibility(View.INVISIBLE);
            // The medal tip appears only when canReceive is exactly 1.
            if (userInfoModel.getMedalListBean().getCanReceive() == 1) {
                mMedalTips.setVisibility(View.VISIBLE);
            } else {
                mMedalTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true only when logged in. Otherwise it opens the login screen with argument 1 and
     * returns false, so the caller skips its navigation and the user must tap again after logging
     * in.
     */
    private boolean doLoginIfNot() {
        boolean isLoggedIn = false;
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getContext(), 1);
        } else {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy. It is assigned in initData during
        // onViewCreated.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
