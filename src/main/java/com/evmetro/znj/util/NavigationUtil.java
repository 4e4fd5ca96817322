/*
 * Central launcher for the app's screens. Each public method packs its arguments into a Bundle or
 * Intent extras under fixed string keys, then hands off to one of a few starters at the bottom of
 * the class. Plain launches go through startActivity(Context, Class, int, Bundle). Launches that
 * expect a reply go through startActivityForResult, whose request code the caller's
 * onActivityResult must match. Login-gated launches go through startActivityBeforeCheckLogin,
 * which asks LoginManager for the login state and otherwise redirects to a login screen carrying
 * the target's class name; security-checked launches go through toCheckVerifyCode, which records
 * the real target the same way and opens SecurityVerificationActivity instead. The class keeps no
 * state of its own: the stored phone number, the login state and the unlock settings are read from
 * SharedPreferenceManager, LoginManager and Util at call time.
 */
package com.evmetro.znj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.auction.AuctionActivity;
import com.evmetro.znj.auction.AuctionOfferListActivity;
import com.evmetro.znj.auction.AuctionPayActivity;
import com.evmetro.znj.auction.auction.AuctionDetailActivity;
import com.evmetro.znj.auction.auction.AuctionOfferedActivity;
import com.evmetro.znj.auction.auction.AuctionOrderActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseDescActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseDetailActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseOrderActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseProviderActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseRuleActivity;
import com.evmetro.znj.broadcast.radio.GbAllFmListActivity;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.broadcast.video.VideoLiveAllListActivity;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.NetworkTipsActivity;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.common.html5.Html5Activity;
import com.evmetro.znj.community.forum.AllForumCommentActivity;
import com.evmetro.znj.community.forum.ForumDetailActivity;
import com.evmetro.znj.community.forum.PostNewForumActivity;
import com.evmetro.znj.community.forum.ui.ForumModuleDetailActivity;
import com.evmetro.znj.community.search.ForumResultActivity;
import com.evmetro.znj.community.search.ForumSearchActivity;
import com.evmetro.znj.locallife.bianmin.BianminActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.MobileRechargeActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.RechargePayResultActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeGroupAddEditActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeGroupChooseActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargePayActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargePayRecordActivity;
import com.evmetro.znj.locallife.message.IMessageDetailActivity;
import com.evmetro.znj.locallife.message.MessageMainActivity;
import com.evmetro.znj.locallife.message.system.MsgSystemActivity;
import com.evmetro.znj.locallife.pay.PayActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.shake.ShakeMainActivity;
import com.evmetro.znj.locallife.shop.ShopHomeActivity;
import com.evmetro.znj.locallife.shop.introduce.ShopIntroduceActivity;
import com.evmetro.znj.locallife.shop.map.LocationMapActivity;
import com.evmetro.znj.locallife.shoppingcart.ShoppingCartActivity;
import com.evmetro.znj.locallife.sign.SignHomeActivity;
import com.evmetro.znj.locallife.sign.SignRewardDetailActivity;
import com.evmetro.znj.locallife.twolevel.GoodsListActivity;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.UnLockLoginActivity;
import com.evmetro.znj.login.retrieve.RetrievePasswordActivity;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.mine.address.AddressAddOrEditActivity;
import com.evmetro.znj.mine.address.AddressManageActivity;
import com.evmetro.znj.mine.balance.UserBalanceActivity;
import com.evmetro.znj.mine.business.ui.BusinessActivity;
import com.evmetro.znj.mine.collect.CollectActivity;
import com.evmetro.znj.mine.coupons.ui.AllCouponsActivity;
import com.evmetro.znj.mine.coupons.ui.DeprecatedCouponsActivity;
import com.evmetro.znj.mine.coupons.ui.UseCouponsActivity;
import com.evmetro.znj.mine.evaluation.CommentCenterActivity;
import com.evmetro.znj.mine.evaluation.CommentDetailActivity;
import com.evmetro.znj.mine.help.HelpCenterActivity;
import com.evmetro.znj.mine.invite.ui.CopyLinkActivity;
import com.evmetro.znj.mine.invite.ui.InviteDetailActivity;
import com.evmetro.znj.mine.invite.ui.InviteMainActivity;
import com.evmetro.znj.mine.invite.ui.InviteRewardDetailActivity;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoType;
import com.evmetro.znj.mine.mainpage.ui.CropImageActivity;
import com.evmetro.znj.mine.mainpage.ui.EditMyPageActivity;
import com.evmetro.znj.mine.mainpage.ui.EditUserInfoActivity;
import com.evmetro.znj.mine.mainpage.ui.EditUserNameActivity;
import com.evmetro.znj.mine.mainpage.ui.MottoActivity;
import com.evmetro.znj.mine.mainpage.ui.MyFansActivity;
import com.evmetro.znj.mine.mainpage.ui.MyFollowActivity;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.mine.medal.ui.MedalDetailsActivity;
import com.evmetro.znj.mine.medal.ui.MyMedalActivity;
import com.evmetro.znj.mine.medal.ui.OpenMedalActivity;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.aftersales.ReturnGoodsListActivity;
import com.evmetro.znj.mine.order.commment.PostCommentActivity;
import com.evmetro.znj.mine.order.commment.list.CommentListActivity;
import com.evmetro.znj.mine.order.detail.OrderDetailActivity;
import com.evmetro.znj.mine.order.detail.OrderDetailQRCodeActivity;
import com.evmetro.znj.mine.order.detail.OrderDetailVoucherActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessCouponActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessQRCodeActivity;
import com.evmetro.znj.mine.order.detail.PhysicalOrderDetailActivity;
import com.evmetro.znj.mine.order.detail.TradingSuccessActivity;
import com.evmetro.znj.mine.order.detail.WaitingPaymentActivity;
import com.evmetro.znj.mine.order.list.UserOrderListActivity;
import com.evmetro.znj.mine.order.list.search.UserOrderSearchActivity;
import com.evmetro.znj.mine.order.logistics.LogisticsActivity;
import com.evmetro.znj.mine.recharge.BalanceRechargeActivity;
import com.evmetro.znj.mine.redenvelope.AllRedEnvelopeActivity;
import com.evmetro.znj.mine.redenvelope.RedEnvelopeActivity;
import com.evmetro.znj.mine.refund.RefundActivity;
import com.evmetro.znj.mine.refund.detail.RefundDetailActivity;
import com.evmetro.znj.mine.refund.list.RefundListActivity;
import com.evmetro.znj.mine.refund.protocol.RefundProtocolActivity;
import com.evmetro.znj.mine.returngoods.ReGoodsDetailActivity;
import com.evmetro.znj.mine.returngoods.ReGoodsSuccessActivity;
import com.evmetro.znj.mine.returngoods.ReGoodsUnsendActivity;
import com.evmetro.znj.mine.returngoods.ReturnGoodsActivity;
import com.evmetro.znj.mine.reward.ConvertDetailActivity;
import com.evmetro.znj.mine.reward.ConvertRecordActivity;
import com.evmetro.znj.mine.reward.LpConvertActivity;
import com.evmetro.znj.mine.reward.MyCatFoodActivity;
import com.evmetro.znj.mine.reward.MyFoodStampsActivity;
import com.evmetro.znj.mine.reward.RewardDoActivity;
import com.evmetro.znj.mine.scancode.CaptureActivity;
import com.evmetro.znj.mine.scancode.QrResultActivity;
import com.evmetro.znj.mine.scancode.pay.ScanCodePayActivity;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.authentication.ui.RealNameAuthenticationActivity;
import com.evmetro.znj.mine.settings.authentication.ui.RealNameAuthenticationResultActivity;
import com.evmetro.znj.mine.settings.bank.ui.AddBankCardActivity;
import com.evmetro.znj.mine.settings.bank.ui.BankListActivity;
import com.evmetro.znj.mine.settings.bank.ui.BankTypeActivity;
import com.evmetro.znj.mine.settings.bank.ui.MyBankCardActivity;
import com.evmetro.znj.mine.settings.copyright.ui.CopyRightActivity;
import com.evmetro.znj.mine.settings.fingerprint.FingerPrintPasswordActivity;
import com.evmetro.znj.mine.settings.lockpattern.ConfirmPatternActivity;
import com.evmetro.znj.mine.settings.lockpattern.GesturePwdStatusActivity;
import com.evmetro.znj.mine.settings.lockpattern.SetLockPatternActivity;
import com.evmetro.znj.mine.settings.paypwd.ModifyLoginPasswordActivity;
import com.evmetro.znj.mine.settings.paypwd.PaymentPasswordActivity;
import com.evmetro.znj.mine.settings.setting.ui.AboutUsActivity;
import com.evmetro.znj.mine.settings.setting.ui.SettingsActivity;
import com.evmetro.znj.mine.settings.setting.ui.UserAgreementActivity;
import com.evmetro.znj.mine.settings.vcode.SecurityVerificationActivity;
import com.evmetro.znj.mine.tag.ui.TagApplicationActivity;
import com.evmetro.znj.mine.tag.ui.TagsActivity;
import com.evmetro.znj.mine.topic.ui.TopicActivity;
import com.evmetro.znj.mine.vouchers.AllVouchersActivity;
import com.evmetro.znj.mine.vouchers.SelectVouchersActivity;
import com.evmetro.znj.news.NewsDetailActivity;
import com.evmetro.znj.photo.preview.PreviewAlbumActivity;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.event.StartAndStopEvent;
import com.evmetro.znj.radio.formdetail.RadioFormDetailActivity;
import com.evmetro.znj.radio.hear.AllHearCommentActivity;
import com.evmetro.znj.radio.playvido.PlayVideoActivity;
import com.evmetro.znj.register.RegisterActivity;
import com.evmetro.znj.search.ui.SearchHomeActivity;
import com.evmetro.znj.search.ui.SearchResultActivity;
import com.evmetro.znj.search.ui.SearchShopActivity;
import com.evmetro.znj.search.ui.ShopResultActivity;

import java.util.ArrayList;

/**
 * 类描述：页面导航
 */
public class NavigationUtil {

    /**
     * Opens MainActivity with no extras and no flags, because the two-argument startActivity
     * passes -1, which the flags test skips.
     */
    public static void toMain(Context curActivity) {
        startActivity(curActivity, MainActivity.class);
    }

    /**
     * Same launch as above, but forwards the caller's Bundle as extras; exit() uses this to
     * deliver its exit marker.
     */
    public static void toMain(Context curActivity, Bundle bundle) {
        startActivity(curActivity, MainActivity.class, bundle);
    }

    /**
     * Launches MainActivity with the boolean extra INTENT_KEY_EXIT set to true. This method only
     * starts the screen, so any shutdown depends on MainActivity reading that key.
     */
    public static void exit(Context context) {
        Bundle args = new Bundle();
        args.putBoolean("INTENT_KEY_EXIT", true);
        toMain(context, args);
    }

    /**
     * Same exit marker as exit(), plus FLAG_ACTIVITY_NEW_TASK. Android requires that flag when
     * startActivity is called from a Context that is not an Activity, such as an application
     * context used while handling a crash; without it the launch throws.
     */
    public static void exitByCrash(Context context) {
        Bundle args = new Bundle();
        args.putBoolean("INTENT_KEY_EXIT", true);
        startActivity(context, MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK, args);
    }

    public static void toSign(Context curActivity) {
        // The cast means the caller must pass an Activity; any other Context throws
        // ClassCastException before any navigation happens. The sign screen then opens behind the
        // login check.
        startActivityBeforeCheckLogin((Activity) curActivity, SignHomeActivity.class, null);
    }

    public static void toSignReward(Context curActivity) {
        // A null Bundle is skipped by startActivity, so this behaves like the two-argument form.
        startActivity(curActivity, SignRewardDetailActivity.class, null);
    }

    public static void toTwoLevel(Context curActivity, Bundle bundle) {
        startActivity(curActivity, GoodsListActivity.class, bundle);
    }

    public static void toProductDetail(Context curActivity, Bundle bundle) {
        startActivity(curActivity, GoodsDetailActivity.class, bundle);
    }

    public static void toRegister(Context curActivity) {
        startActivity(curActivity, RegisterActivity.class);
    }

    public static void toModifyLoginPwd(Activity activity, Bundle args) {
        // Opens the password screen directly with no verification step; toModifyLoginPwd2 and
        // updateLoginPassword are the other routes to the same screen.
        startActivity(activity, ModifyLoginPasswordActivity.class, args);
    }

    public static void toModifyLoginPwd2(Context context, Bundle args) {
        // The Intent is built with an explicit class because toCheckVerifyCode reads its component
        // to learn the follow-up target. Null args are allowed and simply add no extras.
        Intent intent = new Intent(context, ModifyLoginPasswordActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        toCheckVerifyCode(context, intent);
    }

    public static void toBalanceRecharge(Activity context, Bundle bundle) {
        // Checks login itself instead of using startActivityBeforeCheckLogin. When logged out, it
        // calls toLogin with -1 on a fresh Intent that has no component, so the target-name lookup
        // throws, is caught, and no return target is recorded. When logged in, the recharge screen
        // opens for result with request code 5.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(context, -1);
        } else {
            startActivityForResult(context, BalanceRechargeActivity.class, 5, bundle);
        }
    }

    public static void toBalanceRecharge1(Activity context, Bundle bundle) {
        // Login-gated variant. When logged out, the login screen receives
        // BalanceRechargeActivity's class name under "intent_key_string" together with the
        // bundle's extras; either way, no result is requested.
        startActivityBeforeCheckLogin(context, BalanceRechargeActivity.class, bundle);
    }

    public static void toRefund(Activity curActivity, Bundle args) {
        // Same pattern as toBalanceRecharge: a logged-out user goes to login with nothing recorded
        // to return to, and a logged-in user gets RefundActivity as a plain launch.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(curActivity, -1);
        } else {
            startActivity(curActivity, RefundActivity.class, args);
        }
    }

    public static void toRefund1(Activity curActivity, Bundle args) {
        // Login-gated version that records RefundActivity as the target to reach after login.
        startActivityBeforeCheckLogin(curActivity, RefundActivity.class, args);
    }

    public static void toRefundProtocol(Context context) {
        startActivity(context, RefundProtocolActivity.class);
    }

    public static void toRefundList(Context curActivity, Bundle args) {
        startActivity(curActivity, RefundListActivity.class, args);
    }

    public static void toRefundDetail(Context context, Bundle args) {
        startActivity(context, RefundDetailActivity.class, args);
    }

    public static void toAddressListActivity(Activity context, Bundle args) {
        // Opens for result with request code 1; the caller's onActivityResult must check for 1 to
        // receive whatever this screen returns.
        startActivityForResult(context, AddressManageActivity.class, 1, args);
    }

    public static void toAddAddress(Context context, Bundle bundle) {
        // The cast to BaseActivity means the caller must be a BaseActivity subclass. The add/edit
        // screen is started for result with request code 1.
        startActivityForResult((BaseActivity) context, AddressAddOrEditActivity.class, 1, bundle);
    }

    public static void toModifyLockPattern(Context curActivity) {
        startActivity(curActivity, GesturePwdStatusActivity.class);
    }

    public static void toAllRedEnvelope(Activity context) {
        // Login-gated with no extras.
        startActivityBeforeCheckLogin(context, AllRedEnvelopeActivity.class, null);
    }

    public static void toUseRedEnvelope(Activity activity, Bundle args) {
        // Started for result with request code 3.
        startActivityForResult(activity, RedEnvelopeActivity.class, 3, args);
    }

    public static void toConfirmGesutrePwd(Context curActivity, Bundle args) {
        startActivity(curActivity, ConfirmPatternActivity.class, args);
    }


    public static void toConfirmOrder(Context context, Bundle args) {
        startActivity(context, PayActivity.class, args);
    }

    public static void toOrderList(Activity curActivity, int position) {
        // The tab position goes under "intent_key_index". For example, position 2 reaches
        // UserOrderListActivity as intent_key_index=2; if the user is logged out, the login screen
        // carries it along with the recorded target.
        Bundle args = new Bundle();
        args.putInt("intent_key_index", position);
        startActivityBeforeCheckLogin(curActivity, UserOrderListActivity.class, args);
    }

    public static void toOrderListDetail(Context mContext, OrderInfo item) {
        // Picks the detail screen from the order's type first and, for most types, from the goods
        // type of its first order item. Orders of type 3, 9, 10, 12, 13 and 15 open nothing, and
        // type 11 opens the QR code detail. Any other type looks at the first order item: goods
        // type 2 opens the voucher detail, 1 the physical detail, and any other value opens
        // nothing. For example, an order of type 4 whose first item has goods type 1 opens
        // PhysicalOrderDetailActivity with intent_key_order_id set to the order id.
        switch (item.getType()) {
            case 3:
            case 9:
            case 10:
            case 12:
            case 13:
            case 15:

                // These order types reach this break without starting any screen.
                break;
            case 11:
                Bundle args = new Bundle();
                args.putInt("intent_key_order_id", item.getOrderId());
                startActivity(mContext, OrderDetailQRCodeActivity.class, args);
                break;
            default:
                // size() is called directly, so the item list must be non-null. An empty list
                // skips the inner switch and opens nothing, and only the first item's goods type
                // decides the screen.
                if ((item.getOrderItemList()).size() > 0) {
                    switch (item.getOrderItemList().get(0).getGoodsType()) {
                        case 2:
                            Bundle voucherArgs = new Bundle();
                            voucherArgs.putInt("intent_key_order_id", item.getOrderId());
                            startActivity(mContext, OrderDetailVoucherActivity.class, voucherArgs);
                            break;
                        case 1:
                            Bundle physicalArgs = new Bundle();
                            physicalArgs.putInt("intent_key_order_id", item.getOrderId());
                            startActivity(mContext, PhysicalOrderDetailActivity.class, physicalArgs);
                            break;
                    }
                }

                break;
        }
    }

    public static void toOrderListDetail(Context mContext, int goodsType, int orderId) {
        Bundle args;
        // Same routing driven by plain values: 2 opens the voucher detail, 1 the physical detail,
        // 11 the QR code detail, and anything else does nothing. Here 11 is matched against the
        // goodsType argument, whereas the OrderInfo overload tests 11 against the order type. Each
        // branch passes the order id under "intent_key_order_id".
        switch (goodsType) {
            case 2:
                args = new Bundle();
                args.putInt("intent_key_order_id", orderId);
                startActivity(mContext, OrderDetailVoucherActivity.class, args);
                break;
            case 1:
                args = new Bundle();
                args.putInt("intent_key_order_id", orderId);
                startActivity(mContext, PhysicalOrderDetailActivity.class, args);
                break;
            case 11:
                args = new Bundle();
                args.putInt("intent_key_order_id", orderId);
                startActivity(mContext, OrderDetailQRCodeActivity.class, args);
                break;
            default:
                break;
        }
    }

    public static void toAfterSale(Context context) {
        startActivity(context, ReturnGoodsListActivity.class);
    }

    public static void toOrderSearch(Context mContext) {
        startActivity(mContext, UserOrderSearchActivity.class);
    }

    public static void toPostNewForum(Context mContext, Bundle bundle) {
        // The cast requires an Activity; the post screen is started for result with request code
        // 1.
        startActivityForResult((Activity) mContext, PostNewForumActivity.class,
                1, bundle);
    }

    public static void toForumDetail(Context mContext, Bundle bundle) {
        startActivity(mContext, ForumDetailActivity.class, bundle);
    }

    public static void toForumAllComment(Context mContext, Bundle bundle) {
        startActivity(mContext, AllForumCommentActivity.class, bundle);
    }

    public static void toForumSearch(Context mContext, Bundle bundle) {
        startActivity(mContext, ForumSearchActivity.class, bundle);
    }

    public static void toForumSearchResult(Context mContext, Bundle bundle) {
        // Uses the shared Constants.REQUEST_CODE_SEARCH, the same code as the goods and shop
        // search results, so onActivityResult sees one code for all three screens.
        startActivityForResult((Activity) mContext, ForumResultActivity.class,
                Constants.REQUEST_CODE_SEARCH, bundle);
    }

    public static void toHearAllComment(Context mContext, Bundle bundle) {
        startActivity(mContext, AllHearCommentActivity.class, bundle);
    }

    public static void toForumModuleDetail(Context mContext, Bundle args) {
        startActivity(mContext, ForumModuleDetailActivity.class, args);
    }

    public static void toVirtualOrderDetail(Context curActivity, Bundle bundle) {
        // The caller's bundle is forwarded as is; the toOrderListDetail overloads are the methods
        // that build intent_key_order_id themselves.
        startActivity(curActivity, OrderDetailVoucherActivity.class, bundle);
    }

    public static void toOrderDetail(Context curActivity) {
        startActivity(curActivity, OrderDetailActivity.class);
    }

    public static void toPhysicalOrderDetail(Context curActivity, Bundle args) {
        startActivity(curActivity, PhysicalOrderDetailActivity.class, args);
    }

    public static void toPaySuccess(Context curActivity, Bundle bundle) {
        startActivity(curActivity, PaySuccessActivity.class, bundle);
    }

    public static void toPaySuccessVoucher(Context curActivity) {
        startActivity(curActivity, PaySuccessCouponActivity.class);
    }

    public static void toLogisticsDetail(Context curActivity, int orderId) {
        // The order id goes under "intent_key_order_id", the same key the order detail screens
        // receive.
        Bundle args = new Bundle();
        args.putInt("intent_key_order_id", orderId);
        startActivity(curActivity, LogisticsActivity.class, args);
    }

    public static void toTradingSuccess(Context curActivity, Bundle args) {
        startActivity(curActivity, TradingSuccessActivity.class, args);
    }

    public static void toPostCommentActivity(Activity curActivity, Bundle args) {
        // Started for result with request code 1.
        startActivityForResult(curActivity, PostCommentActivity.class, 1, args);
    }

    public static void toCommentCenter(Activity curActivity) {
        startActivity(curActivity, CommentCenterActivity.class);
    }

    public static void toCommentDetail(Context curActivity, Bundle args) {
        startActivity(curActivity, CommentDetailActivity.class, args);
    }

    public static void toBalance(Activity curActivity) {
        // Request code 5 with no login check; toBalance1 is the login-gated variant and expects no
        // result.
        startActivityForResult(curActivity, UserBalanceActivity.class, 5, null);
    }

    public static void toBalance1(Activity curActivity) {
        startActivityBeforeCheckLogin(curActivity, UserBalanceActivity.class, null);
    }

    public static void toBalance(Fragment fragment) {
        // Calling the Fragment's own startActivityForResult delivers the result to the fragment's
        // onActivityResult rather than the host activity's. The third argument is a null options
        // Bundle, not extras.
        Intent intent = new Intent(fragment.getContext(), UserBalanceActivity.class);
        fragment.startActivityForResult(intent, 5, null);
    }

    public static void toAllCouponsActivity(Context context) {
        // The cast requires an Activity; login-gated with no extras.
        startActivityBeforeCheckLogin((Activity) context, AllCouponsActivity.class, null);
    }

    public static void toSelectCoupons(Activity activity, Bundle args) {
        // Started for result with request code 2.
        startActivityForResult(activity, UseCouponsActivity.class, 2, args);
    }

    public static void toAllVouchers(Context context) {
        startActivity(context, AllVouchersActivity.class);
    }

    public static void toSelectVouchers(Context context, Bundle args) {
        startActivity(context, SelectVouchersActivity.class, args);
    }

    public static void toDeprecatedCoupons(Context context) {
        startActivity(context, DeprecatedCouponsActivity.class);
    }

    public static void toSearchHome(Context activity, Bundle bundle) {
        startActivity(activity, SearchHomeActivity.class, bundle);
    }

    public static void toSearchResult(Context context, Bundle bundle) {
        // Same shared search request code as the forum and shop search results; the cast requires
        // an Activity.
        startActivityForResult((Activity) context, SearchResultActivity.class,
                Constants.REQUEST_CODE_SEARCH, bundle);
    }

    public static void toSearchShopResult(Context context, Bundle bundle) {
        // Shares Constants.REQUEST_CODE_SEARCH with the goods and forum search results.
        startActivityForResult((Activity) context, ShopResultActivity.class,
                Constants.REQUEST_CODE_SEARCH, bundle);
    }

    public static void toShopHome(Context context, Bundle bundle) {
        startActivity(context, ShopHomeActivity.class, bundle);
    }

    public static void toShopSearch(Context context, Bundle bundle) {
        startActivity(context, SearchShopActivity.class, bundle);
    }

    public static void toShopIntroduce(Context context, Bundle bundle) {
        startActivity(context, ShopIntroduceActivity.class, bundle);
    }

    public static void toShopMap(Context context, Bundle bundle) {
        startActivity(context, LocationMapActivity.class, bundle);
    }

    public static void toRegisterVerify(Activity act, String phone) {

    }

    public static void toProfile(Activity act, boolean hasInfo) {

    }

    public static void toForgetPassword(Activity act, String phone) {

    }

    //扁民模块
    public static void toBianmin(Context current) {
        startActivity(current, BianminActivity.class);
    }

    public static void toSelectPhoto(Activity act) {

    }

    public static void toTakePhoto(Activity act) {

    }

    /**
     * 缴费－手机充值
     */
    public static void toMobileRecharge(Activity activity) {
        // Login-gated with no extras.
        startActivityBeforeCheckLogin(activity, MobileRechargeActivity.class, null);
    }

    /**
     * 户号充值
     */
    public static void toWaterRecharge(Activity activity, int type) {
        Bundle bundle = new Bundle();
        // The caller's recharge type goes under "key_recharge_type". If login is required, the
        // login screen receives it too, because startActivityBeforeCheckLogin reuses the same
        // Intent.
        bundle.putInt("key_recharge_type", type);
        startActivityBeforeCheckLogin(activity, WaterRechargeActivity.class, bundle);
    }

    /**
     * 确认充值信息
     */
    public static void toWaterPayActivity(Activity activity, Bundle bundle) {
        startActivity(activity, WaterRechargePayActivity.class, bundle);
    }

    /**
     * 充值支付结果
     */
    public static void toRechargePayResult(Activity activity, Bundle bundle) {
        startActivity(activity, RechargePayResultActivity.class, bundle);
    }

    /**
     * 充值记录
     */
    public static void toWaterRechargeRecord(Activity activity, Bundle bundle) {
        startActivity(activity, WaterRechargePayRecordActivity.class, bundle);
    }

    /**
     * 创建账户
     */
    public static void toWaterRechargeCreateAccount(Activity activity, Bundle bundle) {
        // Opens the same WaterRechargeActivity as toWaterRecharge, but for result with request
        // code 7 and without a login check.
        startActivityForResult(activity, WaterRechargeActivity.class, 7, bundle);
    }

    /**
     * 选择分组
     */
    public static void toChooseGroupActivity(Activity activity, int requestCode, Bundle bundle) {
        // The request code comes from the caller, so several pickers on one screen can be told
        // apart in onActivityResult.
        startActivityForResult(activity, WaterRechargeGroupChooseActivity.class, requestCode, bundle);
    }

    /**
     * 添加分组
     */
    public static void toGroupAddActivity(Activity activity, int code) {
        // The caller supplies the request code; no extras are sent.
        startActivityForResult(activity, WaterRechargeGroupAddEditActivity.class, code, null);
    }

    public static void toGroupAddActivity(Activity activity, int code, Bundle bundle) {
        // Same launch as above, but forwards the caller's extras.
        startActivityForResult(activity, WaterRechargeGroupAddEditActivity.class, code, bundle);
    }

    //我的页面模块
    public static void toEditMyPage(Activity activity) {
        // Started for result with request code 5.
        startActivityForResult(activity, EditMyPageActivity.class, 5, null);
    }

    /**
     * 账号与安全
     *
     * @param activity
     */
    public static void configAccountAndSecurity(Activity activity) {
        startActivity(activity, AccountAndSecurityActivity.class);
    }

    /**
     * 修改登录密码页面
     *
     * @param activity
     */
    public static void updateLoginPassword(Activity activity) {
        // Direct launch of the password screen with no extras and no verification.
        startActivity(activity, ModifyLoginPasswordActivity.class);
    }

    /**
     * 标签申请
     *
     * @param activity
     */
    public static void toTagApplicationActivity(Activity activity, int tagId, String linkUrl) {
        // The tag id and its link URL go under "key_tag_id" and "key_tag_link_url"; the screen is
        // started for result with request code 1.
        Bundle bundle = new Bundle();
        bundle.putInt("key_tag_id", tagId);
        bundle.putString("key_tag_link_url", linkUrl);
        startActivityForResult(activity, TagApplicationActivity.class, 1, bundle);
    }


    /**
     * 实名认证
     *
     * @param activity
     */
    public static void realNameAuthentication(Activity activity) {
        // Both overloads use request code 1; this one sends no extras.
        startActivityForResult(activity, RealNameAuthenticationActivity.class, 1, null);
    }

    public static void realNameAuthentication(Activity activity, Bundle args) {
        startActivityForResult(activity, RealNameAuthenticationActivity.class, 1, args);
    }

    /**
     * 实名认证结果
     *
     * @param activity
     */
    public static void realNameAuthenticationResult(Activity activity) {
        startActivity(activity, RealNameAuthenticationResultActivity.class);
    }

    public static void realNameAuthenticationResult(Activity activity, boolean firstSuccess, boolean isFromRefund) {
        Bundle bundle = new Bundle();
        // Both booleans are always written, so the result screen finds both keys on every launch
        // through this overload.
        bundle.putBoolean("key_first_authentication_success", firstSuccess);
        bundle.putBoolean("key_from_refund", isFromRefund);
        startActivity(activity, RealNameAuthenticationResultActivity.class, bundle);
    }

    /**
     * 用户首页
     *
     * @param activity
     * @param bundle
     */
    public static void toUserMainPage(Activity activity, Bundle bundle) {
        // Request code 7 with no login check; toUserMainPage2 is login-gated and expects no
        // result.
        startActivityForResult(activity, MyPageActivity.class, 7, bundle);
    }

    public static void toUserMainPage2(Activity activity, Bundle bundle) {
        // Login-gated, so a logged-out user reaches the login screen carrying MyPageActivity's
        // class name and this bundle.
        startActivityBeforeCheckLogin(activity, MyPageActivity.class, bundle);
    }

    /**
     * 我的收藏
     *
     * @param activity
     */
    public static void toMyCollection(Activity activity) {
        startActivity(activity, CollectActivity.class);
    }

    /**
     * 我的话题
     *
     * @param activity
     */
    public static void toMyTopic(Activity activity) {
        startActivity(activity, TopicActivity.class);
    }

    /**
     * 标签列表
     *
     * @param activity
     */
    public static void toTagsActivity(Activity activity) {
        startActivity(activity, TagsActivity.class);
    }

    /**
     * 我的勋章
     *
     * @param activity
     */
    public static void toMyMedal(Activity activity) {
        startActivity(activity, MyMedalActivity.class);
    }

    /**
     * 我的商家
     *
     * @param activity
     */
    public static void toMyBusiness(Activity activity) {
        startActivity(activity, BusinessActivity.class);
    }

    /**
     * 设置
     *
     * @param activity
     */
    public static void toSettings(Activity activity) {
        // Started for result with request code 1.
        startActivityForResult(activity, SettingsActivity.class, 1, null);
    }

    /**
     * 我的银行卡
     *
     * @param activity
     */
    public static void toMyBankList(Activity activity) {
        // Started for result with request code 1.
        startActivityForResult(activity, MyBankCardActivity.class, 1, null);
    }

    public static void toViewMyBankList(Activity activity) {
        Bundle bundle = new Bundle();
        // Same screen and request code as toMyBankList, adding "key_view_bank"=true for the
        // receiving screen to read.
        bundle.putBoolean("key_view_bank", true);
        startActivityForResult(activity, MyBankCardActivity.class, 1, bundle);
    }

    /**
     * 购物车
     */
    public static void toShoppingCart(Activity activity) {
        // Login-gated with no extras.
        startActivityBeforeCheckLogin(activity, ShoppingCartActivity.class, null);
    }

    /**
     * 设置支付密码
     */
    public static void setPaymentPassword(Activity context) {
        Intent intent = new Intent(context, PaymentPasswordActivity.class);
        Bundle args = new Bundle();
        // The phone number is read from SharedPreferenceManager at call time. It is sent with type
        // "sendpaypwdcode" and key_pwd_type 1 through toCheckVerifyCode, so the verification
        // screen gets these extras plus PaymentPasswordActivity as its follow-up target.
        args.putString("intent_key_phone", SharedPreferenceManager.instance().getPhone());
        args.putString("intent_key_type", "sendpaypwdcode");
        args.putInt("key_pwd_type", 1);
        intent.putExtras(args);
        toCheckVerifyCode(context, intent);
    }

    /**
     * 重置支付密码（忘记密码）
     */
    public static void resetPaymentPasswordForgot(Activity activity) {
        Intent intent = new Intent(activity, PaymentPasswordActivity.class);
        Bundle args = new Bundle();
        // Same route as setPaymentPassword, but with type "sendfindpaypwdcode" and key_pwd_type 5.
        args.putString("intent_key_phone", SharedPreferenceManager.instance().getPhone());
        args.putString("intent_key_type", "sendfindpaypwdcode");
        args.putInt("key_pwd_type", 5);
        intent.putExtras(args);
        toCheckVerifyCode(activity, intent);
    }

    /**
     * 重置支付密码（记得密码）
     */
    public static void resetPaymentPasswordRemember(Activity activity) {
        Bundle args = new Bundle();
        // Skips verification and opens the payment password screen with key_pwd_type 7 only; no
        // phone or type string is sent.
        args.putInt("key_pwd_type", 7);
        startActivity(activity, PaymentPasswordActivity.class, args);
    }

    /**
     * 退货申请
     */
    public static void toReturnGoods(Activity activity, Bundle args) {
        // Plain launch carrying the caller's args.
        startActivity(activity, ReturnGoodsActivity.class,args);
    }

    /**
     * 退货申请成功
     */
    public static void toReturnGoodsSuccess(Activity activity, Bundle args) {
        startActivity(activity,ReGoodsSuccessActivity.class,args);
    }

    /**
     * 退货详情页
     */
    public static void toReturnGoodsDetail(Activity context, Bundle bundle) {
        // Started for result with request code 1.
        startActivityForResult(context, ReGoodsDetailActivity.class, 1, bundle);
    }

    /**
     * 填写物流
     */
    public static void toReturnGoodsUnsend(Activity activity, Bundle args) {
        startActivity(activity,ReGoodsUnsendActivity.class,args);
    }

    /**
     * 输入密码
     */
    public static void toInputPaymentPassword(Activity activity, Bundle bundle) {
        // Started for result with request code 4.
        startActivityForResult(activity, PaymentActivity.class, 4, bundle);
    }

    /**
     * 消息中心
     */
    public static void toMessageMain(Activity activity) {
        // Login-gated with no extras.
        startActivityBeforeCheckLogin(activity, MessageMainActivity.class, null);
    }

    public static void toMessageMainWithLogin(Activity activity) {
        // Same launch as toMessageMain: login-gated with no extras.
        startActivityBeforeCheckLogin(activity, MessageMainActivity.class, null);
    }

    /**
     * 系统消息
     */
    public static void toMessageSystem(Activity activity) {
        startActivity(activity, MsgSystemActivity.class);
    }

    /**
     * 聊天详情
     */
    public static void toIMessageDetail(Activity activity, Bundle bundle) {
        // Started for result with request code 6.
        startActivityForResult(activity, IMessageDetailActivity.class, 6, bundle);
    }

    /**
     * 设置手势密码
     */
    public static void toSetLockPattern(Context context) {
        Intent intent = new Intent(context, SetLockPatternActivity.class);
        Bundle args = new Bundle();
        // Sends the stored phone and type "gesturePwd", so the gesture setup screen is reached
        // only through SecurityVerificationActivity.
        args.putString("intent_key_phone", SharedPreferenceManager.instance().getPhone());
        args.putString("intent_key_type", "gesturePwd");
        intent.putExtras(args);
        toCheckVerifyCode(context, intent);
    }

    /**
     * 设置手势密码
     */
    public static void toSetLockPattern2(Context context) {
        Intent intent = new Intent(context, SetLockPatternActivity.class);
        // Opens the gesture setup screen directly, with no verification and no extras.
        context.startActivity(intent);
    }

    /**
     * 跳转到验证验证码页面
     * @param context
     * @param intent
     */
    private static void toCheckVerifyCode(Context context, Intent intent) {
        // getComponent() must be non-null, so the Intent has to be built with an explicit class.
        // An implicit Intent would throw here, unlike in toLogin, which catches that case.
        String targetClass = intent.getComponent().getClassName();
        // The target's fully qualified class name is stored as a string under "intent_key_string",
        // the same key the login redirect uses for its return target.
        intent.putExtra("intent_key_string", targetClass);
        // setClass replaces only the component and keeps every extra already on the Intent, so the
        // verification screen receives the caller's extras as well.
        intent.setClass(context, SecurityVerificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到领悦币页面（填单页面）
     */
    public static void toRewardDoActivity(Context activity, Bundle args) {
        // Records a count event with the application context before launching, so the event is
        // logged on every call, whatever happens in the reward screen.
        JAnalyticsInterface.onEvent(ZNJApplication.getInstance().getContext(), new CountEvent("WannaToReward"));
        startActivity(activity, RewardDoActivity.class, args);
    }

    /**
     * 领悦币兑换商品
     */
    public static void toCatFood(Context curActivity) {
        // The cast requires an Activity; login-gated with no extras.
        startActivityBeforeCheckLogin((Activity) curActivity, LpConvertActivity.class, null);
    }

    /**
     * 我的猫粮
     */
    public static void toMyCatFood(Context curActivity) {
        startActivity(curActivity, MyCatFoodActivity.class);
    }

    /**
     * 我的粮票
     */
    public static void toMyFoodstamps(Context curActivity) {
        startActivity(curActivity, MyFoodStampsActivity.class);
    }

    /**
     * 兑换记录
     */
    public static void toConvertRecord(Context curActivity) {
        startActivity(curActivity, ConvertRecordActivity.class);
    }

    /**
     * 兑换详情
     */
    public static void toConvertDetail(Activity curActivity, Bundle bundle) {
        // Started for result with request code 2.
        startActivityForResult(curActivity, ConvertDetailActivity.class, 2, bundle);
    }

    /**
     * 邀请主界面
     */
    public static void toInviteMain(Context curActivity) {
        // The cast requires an Activity; login-gated with no extras.
        startActivityBeforeCheckLogin((Activity) curActivity, InviteMainActivity.class, null);
    }

    /**
     * 奖励详情
     */
    public static void toRewardDetail(Context curActivity) {
        startActivity(curActivity, InviteRewardDetailActivity.class);
    }

    /**
     * 受邀详情
     */
    public static void toInviteDetail(Context curActivity) {
        startActivity(curActivity, InviteDetailActivity.class);
    }

    /**
     * 拷贝链接
     */
    public static void toCopyLink(Context curActivity) {
        startActivity(curActivity, CopyLinkActivity.class);
    }

    /**
     * 扫码
     */
    public static void toScan(Context context) {
        startActivity(context, CaptureActivity.class);
    }

    /**
     * 扫码结果页
     */
    public static void toScanResult(Context context, String result) {
        Bundle bundle = new Bundle();
        // The scanned text goes under "key_avatar_string".
        bundle.putString("key_avatar_string", result);
        startActivity(context, QrResultActivity.class, bundle);
    }

    /**
     * 扫码支付页
     */
    public static void toScanPay(Context context, Bundle bundle) {
        startActivity(context, ScanCodePayActivity.class, bundle);
    }

    /**
     * 扫码支付成功页
     */
    public static void toScanSuceess(Context context, Bundle bundle) {
        startActivity(context, PaySuccessQRCodeActivity.class, bundle);
    }

    /**
     * 扫码支付订单页
     */
    public static void toScanOrder(Context context, Bundle bundle) {
        startActivity(context, OrderDetailQRCodeActivity.class, bundle);
    }

    /**
     * 点亮勋章
     */
    public static void toOpenMedal(Fragment fragment, int openedMedal) {
        Intent intent = new Intent(fragment.getContext(), OpenMedalActivity.class);
        // The medal value travels as an int extra, and the result goes to the fragment with
        // request code 1.
        intent.putExtra("key_opened_medal", openedMedal);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * 勋章详情
     */
    public static void toMedalDetail(Context context, Bundle bundle) {
        startActivity(context, MedalDetailsActivity.class, bundle);
    }

    /**
     * 编辑座右铭
     */
    public static void toMotto(Fragment fragment, int requestCode, String motto) {
        Intent intent = new Intent(fragment.getContext(), MottoActivity.class);
        // The current motto goes under "KEY_EDIT_USER_INFO", and the request code is the caller's.
        intent.putExtra("KEY_EDIT_USER_INFO", motto);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑兴趣或其它
     */
    public static void toEditFavouriteEtc(Fragment fragment, int requestCode, String value, EditUserInfoType type) {
        Intent intent = new Intent(fragment.getContext(), EditUserInfoActivity.class);
        // type must be non-null, since getNativeInt() is called on it. Its int value and the
        // current text go under "key_edit_type" and "KEY_EDIT_USER_INFO".
        intent.putExtra("key_edit_type", type.getNativeInt());
        intent.putExtra("KEY_EDIT_USER_INFO", value);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void toNewsDetail(Context context, Bundle bundle) {
        startActivity(context, NewsDetailActivity.class, bundle);
    }

    /**
     * 跳转到竞拍界面
     * @param context
     * @param bundle
     */
    public static void toAuctionActivity(Context context, Bundle bundle){
        startActivity(context, AuctionActivity.class, bundle);
    }

    /**
     * 中拍成功跳转到竞拍成功的页面
     * @param context
     * @param bundle
     */
    public static void toAuctionOrder(Context context,Bundle bundle){
        startActivity(context, AuctionOrderActivity.class, bundle);
    }

    /**
     * 中拍成功跳转到竞拍成功的页面
     * @param activity
     * @param bundle
     */
    public static void toAuctionRiseOrder(Activity activity,Bundle bundle){
        // Unlike toAuctionOrder, which shares its doc comment, this goes through the login check.
        startActivityBeforeCheckLogin(activity, AuctionRiseOrderActivity.class, bundle);
    }

    /**
     * 跳转到商品提供商的页面
     * @param context
     * @param bundle
     */
    public static void toAuctionProductProvider(Context context,Bundle bundle){
        startActivity(context, AuctionRiseProviderActivity.class, bundle);
    }

    /**
     * 跳转到竞拍规则的界面
     * @param context
     * @param bundle
     */
    public static void toAuctionRiseRule(Context context,Bundle bundle){
        startActivity(context, AuctionRiseRuleActivity.class, bundle);
    }

    /**
     * 跳转到加价规则界面
     * @param context
     * @param bundle
     */
    public static void toAuctionRiseDesc(Context context,Bundle bundle){
        startActivity(context, AuctionRiseDescActivity.class, bundle);
    }

    /**
     * 跳转到竞拍列表的界面
     * @param context
     * @param bundle
     */
    public static void toAuctionOfferList(Context context,Bundle bundle){
        startActivity(context, AuctionOfferListActivity.class, bundle);
    }

    /**
     * 跳转到竞拍支付的界面
     * @param context
     * @param bundle
     */
    public static void toAuctionPay(Context context,Bundle bundle){
        startActivity(context, AuctionPayActivity.class, bundle);
    }

    /**
     * 跳转到我出的价界面
     * @param context
     * @param bundle
     */
    public static void toAuctionOffered(Context context,Bundle bundle){
        // The cast requires an Activity; login-gated with the caller's bundle.
        startActivityBeforeCheckLogin((Activity) context, AuctionOfferedActivity.class, bundle);
    }
    /**
     * 跳转到一口价界面
     * @param context
     * @param bundle
     */
    public static void toAuctionDetailActivity(Context context,Bundle bundle){
        startActivity(context, AuctionDetailActivity.class, bundle);
    }
    /**
     * 跳转到加价界面
     * @param context
     * @param bundle
     */
    public static void toAuctionRiseDetailActivity(Context context,Bundle bundle){
        startActivity(context, AuctionRiseDetailActivity.class, bundle);
    }

    /**
     * 跳转到摇一摇页面（摇奖）
     */
    public static void toShakAward(Context context, Bundle bundle) {
        // The cast requires an Activity; login-gated with the caller's bundle.
        startActivityBeforeCheckLogin((Activity) context, ShakeMainActivity.class, bundle);
    }

    /**
     * 找回密码
     *
     * @param context
     */
    public static void toRetrievePwd(Context context) {
        startActivity(context, RetrievePasswordActivity.class);
    }

    /**
     * 添加银行卡
     *
     * @param activity
     */
    public static void toAddBank(Activity activity) {
        // Started for result with request code 1 and no extras.
        startActivityForResult(activity, AddBankCardActivity.class, 1, null);
    }

    public static void toChooseBankName(Activity activity, String bankName, int bankId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_bank_name", bankName);
        // The current bank name and id go under "key_bank_name" and "key_bank_id"; the picker uses
        // request code 1.
        bundle.putInt("key_bank_id", bankId);
        startActivityForResult(activity, BankListActivity.class, 1, bundle);
    }

    public static void toChooseBankType(Activity activity, String type) {
        Bundle bundle = new Bundle();
        // Request code 2 separates this picker from the bank name picker, which uses 1. The type
        // string travels under the key "key_bank_name".
        bundle.putString("key_bank_name", type);
        startActivityForResult(activity, BankTypeActivity.class, 2, bundle);
    }

    /**
     * 进入相册
     * @param context
     */
    public static void toPreviewAlbum(Context context, ArrayList<String> imageList, int index){
        Bundle bundle = new Bundle();
        // The image list and starting position go under "intent_key_list" and "intent_key_index".
        bundle.putStringArrayList("intent_key_list", imageList);
        bundle.putInt("intent_key_index", index);
        startActivity(context, PreviewAlbumActivity.class, bundle);
    }
    public static void toPreviewAlbum(Context context, ArrayList<String> imageList){
        // Starts at the first image by passing index 0.
        toPreviewAlbum(context, imageList, 0);
    }
    /**
     * 进入我的相册
     * @param fragment
     * @param imageList
     * @param index
     */
    public static void toPreviewAlbum(Fragment fragment, ArrayList<String> imageList, int index,
                                      ArrayList<String> ids, boolean isUserSelf){
        // Album ids and the isUserSelf flag go alongside the image list. The result goes to the
        // fragment with request code 8.
        Intent intent = new Intent(fragment.getContext(), PreviewAlbumActivity.class);
        intent.putStringArrayListExtra("intent_key_list", imageList);
        intent.putExtra("intent_key_index", index);
        intent.putStringArrayListExtra("key_user_album_ids", ids);
        intent.putExtra("intent_key_boolean", isUserSelf);
        fragment.startActivityForResult(intent, 8);
    }

    /**
     * 进入他人的相册
     * @param activity
     * @param imageList
     * @param index
     */
    public static void toPreviewAlbum(Activity activity, ArrayList<String> imageList, int index,
                                      ArrayList<String> ids, boolean isUserSelf){
        // Activity counterpart of the Fragment overload; the result goes to the activity with the
        // same request code 8.
        Intent intent = new Intent(activity, PreviewAlbumActivity.class);
        intent.putStringArrayListExtra("intent_key_list", imageList);
        intent.putExtra("intent_key_index", index);
        intent.putStringArrayListExtra("key_user_album_ids", ids);
        intent.putExtra("intent_key_boolean", isUserSelf);
        // Besides who receives the result, this extra is the only difference from the Fragment
        // overload: "key_from_main_page" is set to true.
        intent.putExtra("key_from_main_page", true);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * 我的页面－关于我们
     * @param activity
     */
    public static void toAboutUs(Activity activity) {
        startActivity(activity, AboutUsActivity.class);
    }

    /**
     * 广播所有电台列表
     * @param activity
     * @param bundle
     */
    public static void toFMList(Activity activity, Bundle bundle) {
        startActivity(activity, GbAllFmListActivity.class,bundle);
    }

    /**
     * FM话题详情
     * @param activity
     * @param bundle
     */
    public static void toFMForumDetail(Activity activity, Bundle bundle){
        startActivity(activity, BroadCastLiveActivity.class, bundle);
    }

    /**
     * FM卡片详情
     * @param activity
     * @param bundle
     */
    public static void toFMCardDetail(Activity activity, Bundle bundle){
        // Built by hand instead of through startActivity so that FLAG_ACTIVITY_REORDER_TO_FRONT
        // can be set. With that flag, an instance of RadioFormDetailActivity already in the task
        // is brought to the front instead of a new one being created.
        Intent intent = new Intent();
        intent.setClass(activity, RadioFormDetailActivity.class);
        intent.putExtras(bundle);
        // setFlags replaces any earlier flags on this Intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * 广播所有电视列表
     * @param activity
     * @param bundle
     */
    public static void toVideoLiveList(Activity activity, Bundle bundle){
        startActivity(activity, VideoLiveAllListActivity.class, bundle);
    }

    /**
     * 视频直播详情
     * @param activity
     * @param videoLiveId
     */
    public static void toVideoLiveDetail(Activity activity, String videoLiveId){
        // VDetailActivity.actionStart builds the Intent and its extras, so the keys used are
        // defined there.
        VDetailActivity.actionStart(activity, videoLiveId);
    }

    /**
     * 广播电视列表节目的详情
     * @param activity
     * @param bcProgramLiveListBean
     */
    public static void toVideoLiveDetail(Activity activity, VideoLiveInfoItem.BcProgramLiveListBean bcProgramLiveListBean){
        // Same entry point, but passes the program bean instead of an id string.
        VDetailActivity.actionStart(activity, bcProgramLiveListBean);
    }

    public static void toPlayVideo(Activity activity, Bundle args){
        // The stop event is posted on RxBus before the video screen starts, so subscribers get it
        // ahead of the launch.
        StartAndStopEvent startAndStopEvent = new StartAndStopEvent();//停止电台Radio页面播放;
        startAndStopEvent.setStartAndStopPlay(false);
        RxBus.getInstance().send(startAndStopEvent);
        startActivity(activity, PlayVideoActivity.class, args);
    }

    /**
     * 跳转到在线客服主页
     */
    public static void toHelpCenterMain(Activity activity, Bundle bundle) {
        startActivity(activity, HelpCenterActivity.class, bundle);
    }

    public static void toCommonAd(Context activity, BaseAdBean adInfo){
        Bundle bundle = new Bundle();
        // The ad bean is passed as a Parcelable under "KEY_AD_ITEM".
        bundle.putParcelable("KEY_AD_ITEM", adInfo);
        startActivity(activity,CommonAdActivity.class, bundle);
    }

    /**
     * 启动新的 Activity
     */
    public static void startActivity(Context context, Class<?> cls) {
        // Passing -1 fails the flags > 0 test below, so no flags are added.
        startActivity(context, cls, -1, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        startActivity(context, clazz, -1, bundle);
    }

    /**
     * The central plain launcher. A null bundle adds no extras, and flags are applied only when
     * positive, so callers pass -1 for none. For example, exitByCrash passes
     * FLAG_ACTIVITY_NEW_TASK, which is positive and gets added, while toMain passes -1, which is
     * skipped.
     */
    public static void startActivity(Context context, Class<?> cls, int flags, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags > 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Result launcher: the caller's onActivityResult receives requestCode. It needs an Activity,
     * because Context has no startActivityForResult.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the target Intent first, so that a logged-out user's login redirect receives the same
     * Intent with its extras and can record the target class name. When LoginManager reports a
     * login, the target starts directly and no result is requested.
     */
    public static void startActivityBeforeCheckLogin(Activity activity, Class clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (LoginManager.checkLoginState()) {
            activity.startActivity(intent);
        } else {
            // Resolves to the private startActivity(Activity, Intent) overload below, not the
            // public Context one, because the second argument is an Intent.
            startActivity(activity, intent);
        }
    }

    public static void toLogin(Activity context) {
        // Uses the default request code 3.
        toLogin(context, 3);
    }

    public static void toLogin(Activity activity, int requestCode) {
        // A fresh Intent has no component, so even with -1 no return target is recorded.
        toLogin(activity, new Intent(), requestCode);
    }

    public static void toLogin(Activity activity, int requestCode, int flags) {
        Intent intent = new Intent();
        // Caller flags are added before the Intent is retargeted to the login screen; setClass
        // keeps them.
        intent.addFlags(flags);
        toLogin(activity, intent, requestCode);
    }

    public static void toLoginNoCallBack(Activity activity) {
        // Uses request code 10001 on a component-less Intent, so no return target is recorded.
        toLogin(activity, new Intent(), 10001);
    }

    private static void startActivity(Activity activity, Intent intent) {
        // Login redirect with -1: the target class name is recorded, and no result comes back,
        // because Android treats a negative request code as a plain start.
        toLogin(activity, intent, -1);
    }

    private static void toLogin(Activity activity, Intent intent, int requestCode) {
        // requestCode -1 marks a redirect that should remember its destination. For example,
        // startActivityBeforeCheckLogin for ShoppingCartActivity arrives here with that class as
        // the component. Its name is put under "intent_key_string", the component is replaced with
        // the login class, and all earlier extras stay on the Intent.
        if (requestCode == -1) {
            String targetClass = null;
            try {
                // getComponent() is null for Intents built without a class, as in
                // toLogin(activity, -1); the resulting exception is swallowed and nothing is
                // recorded.
                targetClass = intent.getComponent().getClassName();
            } catch (Exception e) {
                // 没有目标页面时不记录
            }
            // Only a non-empty name is stored, so a login screen opened without a target finds no
            // "intent_key_string" extra.
            if (!StringUtils.isEmpty(targetClass)) {
                intent.putExtra("intent_key_string", targetClass);
            }
        }

        Class<?> clazz = LoginActivity.class;
        // UnLockLoginActivity is chosen when either Util check returns true, otherwise
        // LoginActivity. The check runs on every call, so changed unlock settings take effect on
        // the next redirect.
        if (Util.hasFingerPrintPassword() || Util.hasPattern()) {
            clazz = UnLockLoginActivity.class;
        }
        intent.setClass(activity, clazz);
        // The caller's onActivityResult sees 3, 10001 or its own request code; for -1, no result
        // is returned.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toFollow(Activity activity, int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_user_id", uid);
        // The user id goes under "key_user_id"; started for result with request code 6.
        startActivityForResult(activity, MyFollowActivity.class, 6, bundle);
    }

    public static void toFans(Activity activity, int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_user_id", uid);
        // Same key as toFollow, but with request code 7, so the caller can tell the two screens
        // apart.
        startActivityForResult(activity, MyFansActivity.class, 7, bundle);
    }
    /**
     * 跳转到电台的卡片详情
     * @param context
     * @param postId
     */
    public static void toRadioForumDetail(Context context, int postId) {
        Bundle bundle = new Bundle();
        // The post id travels under "intent_key_index", the key other screens use for a position,
        // and intent_key_type is fixed at 1.
        bundle.putInt("intent_key_index", postId);
        bundle.putInt("intent_key_type", 1);
        startActivity(context, RadioFormDetailActivity.class, bundle);
    }

    /**
     * 商品评论列表
     */
    public static void toGoodsCommentList(Activity context, int goodsId, String thumbnail,
                                          String goodsName, String checkLabelStr, int labelId, int commentCount) {
        Bundle args = new Bundle();
        // Keys are shared with other screens: the thumbnail goes under "key_tag_link_url", the
        // goods name under "intent_key_string" and the label id under "key_tag_id".
        args.putInt("intent_key_goods_id", goodsId);
        args.putString("key_tag_link_url", thumbnail);
        args.putString("intent_key_string", goodsName);

        // The checked-label string is added only when non-empty, so the receiver can find the key
        // missing.
        if (!StringUtils.isEmpty(checkLabelStr)) {
            args.putString("intent_key_checked_string", checkLabelStr);
        }
        args.putInt("key_tag_id", labelId);
        args.putInt("intent_key_count", commentCount);

        startActivity(context, CommentListActivity.class, args);
    }


    /**
     * 进Html5
     * @param activity
     * @param linkUrl
     * @param bundle
     */
    public static void toHtml5(Activity activity, String linkUrl, Bundle bundle) {
        // A null or empty URL makes the call a no-op. Otherwise the URL is parsed into the
        // Intent's data and any extras are added alongside; this is a plain launch.
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent();
            intent.setClass(activity, Html5Activity.class);
            intent.setData(Uri.parse(linkUrl));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    public static void toPingAnPay(Activity activity, String linkUrl){
        // Unlike toCCBPay, this opens Html5Activity for result with request code 1. It sends fixed
        // extras: flag "load", an empty title, type "pa_recharge" and isNoShowShare true.
        if(!StringUtils.isEmpty(linkUrl)){
            Intent intent = new Intent();
            intent.setClass(activity, Html5Activity.class);
            intent.setData(Uri.parse(linkUrl));

            Bundle args = new Bundle();
            args.putString("flag", "load");
            args.putString("title", "");
            args.putString("type", "pa_recharge");
            args.putBoolean("isNoShowShare", true);
            intent.putExtras(args);

            activity.startActivityForResult(intent, 1);
        }
    }

    public static void toCCBPay(Activity activity, String linkUrl){
        // Builds the same fixed extras with type "ccb_recharge" and reuses toHtml5, so it is a
        // plain launch with no result; toHtml5 repeats the URL emptiness check.
        if(!StringUtils.isEmpty(linkUrl)){
            Bundle args = new Bundle();
            args.putString("flag", "load");
            args.putString("title", "");
            args.putString("type", "ccb_recharge");
            args.putBoolean("isNoShowShare", true);
            toHtml5(activity, linkUrl, args);
        }
    }

    public static void toHtml5(Activity activity, Bundle args){
        // No Intent data is set; only args are forwarded, with request code 10.
        startActivityForResult(activity, Html5Activity.class, 10, args);
    }

    /**
     * 待支付页面
     *
     * @param context
     */
    public static void toWaitingPayment(Context context) {
        startActivity(context, WaitingPaymentActivity.class);
    }

    /**
     * 指纹设置密码页面
     * @param context
     */
    public static void toFingerPrintPwd(Context context) {
        startActivity(context, FingerPrintPasswordActivity.class);
    }

    /**
     * 剪切图片
     * @param fragment
     * @param path
     */
    public static void toCropImage(Fragment fragment, String path) {
        Intent intent = new Intent(fragment.getContext(), CropImageActivity.class);
        // The image path goes under "intent_key_string", and the result goes to the fragment with
        // request code 10.
        intent.putExtra("intent_key_string", path);
        fragment.startActivityForResult(intent, 10);
    }

    /**
     * 进入版权说明界面
     * @param activity
     */
    public static void toCopyRight(Activity activity){
        startActivity(activity, CopyRightActivity.class);
    }

    /**
     * 用户协议
     * @param activity
     * @param bundle
     */
    public static void toUserAgreement(Activity activity, Bundle bundle){
        startActivity(activity, UserAgreementActivity.class, bundle);
    }

    /**
     * 跳转到无网络提示界面
     * @param context
     */
    public void toNetworkTips(Context context){
        startActivity(context, NetworkTipsActivity.class);
    }
    /**
     * 编辑昵称
     * @param fragment
     */
    public static void toEditUserName(Fragment fragment, int requestCode, String userName) {
        Intent intent = new Intent(fragment.getContext(), EditUserNameActivity.class);
        // The current name goes under "KEY_EDIT_USER_INFO", with the caller's request code.
        intent.putExtra("KEY_EDIT_USER_INFO", userName);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 全部电视
     *
     * @param activity
     */
    public static void toLiveTvActivity(Activity activity, int typeId) {
        // VideoLiveAllListActivity.actionTvStart builds the Intent itself from typeId.
        VideoLiveAllListActivity.actionTvStart(activity, typeId);
    }

    /**
     * tv详情跳转
     * @param activity
     * @param tvId
     */
    public  static void toLiveTvDetailActivity(Activity activity, String tvId){
           // VDetailActivity.actionStartTv builds the Intent itself from the TV id.
           VDetailActivity.actionStartTv(activity, tvId);
    }

}
