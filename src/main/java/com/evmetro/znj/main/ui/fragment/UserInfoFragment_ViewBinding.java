// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.ImageTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.mainpage.widget.GetScrollerVelocityNestedScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the fragment's views and click handlers in the constructor and removes both in unbind; the
 * binder holds the fragment only between those two calls.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * Each of these 21 fields keeps one view that received a click listener, including views the
   * fragment has no field for, so unbind can detach every listener it attached.
   */
  private View view2131363097;

  private View view2131363098;

  private View view2131363101;

  private View view2131363102;

  private View view2131363103;

  private View view2131363104;

  private View view2131363106;

  private View view2131363107;

  private View view2131363108;

  private View view2131363118;

  private View view2131363123;

  private View view2131363124;

  private View view2131363125;

  private View view2131363126;

  private View view2131363127;

  private View view2131363128;

  private View view2131363129;

  private View view2131363130;

  private View view2131363131;

  private View view2131363132;

  private View view2131363133;

  /**
   * Lookups run top to bottom; if a required view is missing or of the wrong type, the constructor
   * throws at that point, and the fields and listeners set before it stay on the fragment.
   */
  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // view is a scratch variable reused by every clickable block: find the view, cast it into the
    // fragment's field if it has one, keep it in its view field, then attach the listener.
    View view;
    // Required lookups throw IllegalStateException when the id is absent from source; the quoted
    // field description becomes part of that message, so a failing layout names the missing field.
    target.adView = Utils.findRequiredViewAsType(source, R.id.common_ad_view_layout, "field 'adView'", CommonAdView.class);
    target.mTopDivider = Utils.findRequiredView(source, R.id.user_info_top_divider, "field 'mTopDivider'");
    target.mTop = Utils.findRequiredView(source, R.id.user_info_top, "field 'mTop'");
    target.mHeader = Utils.findRequiredView(source, R.id.user_info_header, "field 'mHeader'");
    target.mUserCenter = Utils.findRequiredView(source, R.id.user_info_center, "field 'mUserCenter'");
    // The scroll view must be a GetScrollerVelocityNestedScrollView or a subclass; a plain
    // NestedScrollView under this id makes the typed lookup throw.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.user_info_scroll, "field 'mNestedScrollView'", GetScrollerVelocityNestedScrollView.class);
    // The description names both a field and a method because this one view serves both: it fills
    // mLevel and its tap opens the user main page.
    view = Utils.findRequiredView(source, R.id.user_info_level, "field 'mLevel' and method 'toUserMainPage'");
    target.mLevel = Utils.castView(view, R.id.user_info_level, "field 'mLevel'", AwesomeTextView.class);
    view2131363097 = view;
    // Rapid repeat taps are dropped by DebouncingOnClickListener before doClick; doClick ignores
    // its view argument, so the fragment method cannot tell which view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_qrcode_scan, "field 'mQRCodeScan' and method 'toQrCode'");
    target.mQRCodeScan = Utils.castView(view, R.id.user_info_qrcode_scan, "field 'mQRCodeScan'", ImageView.class);
    view2131363098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQrCode();
      }
    });
    // The message and cart badges only show counts and get no listener; the cart tap is bound on
    // mShoppingCart just below.
    target.mMessageNum = Utils.findRequiredViewAsType(source, R.id.user_info_message_num, "field 'mMessageNum'", BadgeView.class);
    target.mCartNum = Utils.findRequiredViewAsType(source, R.id.user_info_cart_num, "field 'mCartNum'", BadgeView.class);
    view = Utils.findRequiredView(source, R.id.user_info_shopping_cart_count, "field 'mShoppingCart' and method 'toShoppingCart'");
    target.mShoppingCart = Utils.castView(view, R.id.user_info_shopping_cart_count, "field 'mShoppingCart'", ImageView.class);
    view2131363101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShoppingCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_msg, "field 'mMsg' and method 'toMessageMain'");
    target.mMsg = Utils.castView(view, R.id.user_info_msg, "field 'mMsg'", ImageView.class);
    view2131363102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessageMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_settings_text, "field 'mSettingsView' and method 'toSettings'");
    // mSettingsView is declared as a plain View, so no cast happens and any widget type under
    // user_info_settings_text is accepted.
    target.mSettingsView = view;
    view2131363103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettings();
      }
    });
    // Tapping the not-logged-in text calls login; mHasLoginBox, found next, gets no listener.
    view = Utils.findRequiredView(source, R.id.user_info_has_not_login, "field 'mHasNotLoginTV' and method 'login'");
    target.mHasNotLoginTV = Utils.castView(view, R.id.user_info_has_not_login, "field 'mHasNotLoginTV'", TextView.class);
    view2131363104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mHasLoginBox = Utils.findRequiredView(source, R.id.user_info_has_login_box, "field 'mHasLoginBox'");
    // mLevel, mAvatar, mNickName and mAuth all call toUserMainPage; each has its own listener and
    // its own view field, so each is detached separately.
    view = Utils.findRequiredView(source, R.id.user_info_avatar, "field 'mAvatar' and method 'toUserMainPage'");
    target.mAvatar = Utils.castView(view, R.id.user_info_avatar, "field 'mAvatar'", SimpleDraweeView.class);
    view2131363106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_nickname, "field 'mNickName' and method 'toUserMainPage'");
    target.mNickName = Utils.castView(view, R.id.user_info_nickname, "field 'mNickName'", TextView.class);
    view2131363107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserMainPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_auth, "field 'mAuth' and method 'toUserMainPage'");
    target.mAuth = Utils.castView(view, R.id.user_info_auth, "field 'mAuth'", AwesomeTextView.class);
    view2131363108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserMainPage();
      }
    });
    // From mBalance to mEvaluation the views only display data and get no listener, so unbind just
    // nulls their fields.
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.user_info_balance_text, "field 'mBalance'", TextView.class);
    target.mCardNum = Utils.findRequiredViewAsType(source, R.id.user_info_card_num, "field 'mCardNum'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.user_info_card, "field 'mCard'", ImageTextView.class);
    target.foodStamp = Utils.findRequiredViewAsType(source, R.id.user_info_food_stamp, "field 'foodStamp'", TextView.class);
    target.mMessageNumTips = Utils.findRequiredViewAsType(source, R.id.user_info_message_num_tips, "field 'mMessageNumTips'", BadgeView.class);
    target.mQueryAllOrders = Utils.findRequiredViewAsType(source, R.id.user_info_query_all_order, "field 'mQueryAllOrders'", ImageTextView.class);
    target.mDelivery = Utils.findRequiredViewAsType(source, R.id.user_info_waiting_delivery, "field 'mDelivery'", ImageTextView.class);
    target.mReceiveGoods = Utils.findRequiredViewAsType(source, R.id.user_info_receive_goods, "field 'mReceiveGoods'", ImageTextView.class);
    target.mEvaluation = Utils.findRequiredViewAsType(source, R.id.user_info_evaluation, "field 'mEvaluation'", ImageTextView.class);
    // The refund view's tap goes to onClickAfterSales, whose name does not follow the field's;
    // renaming either side means changing this call and its description to match.
    view = Utils.findRequiredView(source, R.id.user_info_refund, "field 'mRefund' and method 'onClickAfterSales'");
    target.mRefund = Utils.castView(view, R.id.user_info_refund, "field 'mRefund'", ImageTextView.class);
    view2131363118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAfterSales();
      }
    });
    // The coupon, red-envelope, topic and medal tips are display-only as well.
    target.mCouponTips = Utils.findRequiredViewAsType(source, R.id.user_info_coupon_tips, "field 'mCouponTips'", AwesomeTextView.class);
    target.mRedEnvelopeTips = Utils.findRequiredViewAsType(source, R.id.user_info_red_packets_tips, "field 'mRedEnvelopeTips'", AwesomeTextView.class);
    target.mTopicTips = Utils.findRequiredViewAsType(source, R.id.user_info_topic_tips, "field 'mTopicTips'", BadgeView.class);
    target.mMedalTips = Utils.findRequiredViewAsType(source, R.id.user_info_medal_tips, "field 'mMedalTips'", BadgeView.class);
    // From here on each view is found only to take a tap: the fragment has no field for it, and
    // its view field is the only handle unbind has for removing the listener.
    view = Utils.findRequiredView(source, R.id.user_info_my_collections, "method 'toMyCollection'");
    view2131363123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_record, "method 'toCommentCenter'");
    view2131363124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCommentCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_topics, "method 'toMyTopic'");
    view2131363125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_medals, "method 'toMyMedal'");
    view2131363126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyMedal();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_invite, "method 'toInvite'");
    view2131363127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_vouchers, "method 'toVouchersList'");
    view2131363128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVouchersList();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_coupons, "method 'toCouponsList'");
    view2131363129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCouponsList();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_balance, "method 'toBalance'");
    view2131363130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_cat_foods, "method 'toCatFoods'");
    view2131363131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCatFoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_my_red_packets, "method 'toRedEnvelope'");
    view2131363132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRedEnvelope();
      }
    });
    // The last of the click-only views; its tap calls shareNaiNanjing.
    view = Utils.findRequiredView(source, R.id.user_info_share_znj, "method 'shareNaiNanjing'");
    view2131363133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareNaiNanjing();
      }
    });
  }

  /**
   * Call exactly once; the fields and listeners set by the constructor stay in place until this
   * runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call throws instead of running the cleanup again on
    // view fields that are already null.
    this.target = null;

    // Every field the constructor assigned on the fragment is nulled, including the ten that also
    // carry listeners; the view fields still hold those views for the detaching below.
    target.adView = null;
    target.mTopDivider = null;
    target.mTop = null;
    target.mHeader = null;
    target.mUserCenter = null;
    target.mNestedScrollView = null;
    target.mLevel = null;
    target.mQRCodeScan = null;
    target.mMessageNum = null;
    target.mCartNum = null;
    target.mShoppingCart = null;
    target.mMsg = null;
    target.mSettingsView = null;
    target.mHasNotLoginTV = null;
    target.mHasLoginBox = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mAuth = null;
    target.mBalance = null;
    target.mCardNum = null;
    target.mCard = null;
    target.foodStamp = null;
    target.mMessageNumTips = null;
    target.mQueryAllOrders = null;
    target.mDelivery = null;
    target.mReceiveGoods = null;
    target.mEvaluation = null;
    target.mRefund = null;
    target.mCouponTips = null;
    target.mRedEnvelopeTips = null;
    target.mTopicTips = null;
    target.mMedalTips = null;

    // Each listener captures the fragment, so detaching it removes the view's path back to the
    // fragment; the view field is then nulled so the binder keeps no views either.
    view2131363097.setOnClickListener(null);
    view2131363097 = null;
    view2131363098.setOnClickListener(null);
    view2131363098 = null;
    view2131363101.setOnClickListener(null);
    view2131363101 = null;
    view2131363102.setOnClickListener(null);
    view2131363102 = null;
    view2131363103.setOnClickListener(null);
    view2131363103 = null;
    view2131363104.setOnClickListener(null);
    view2131363104 = null;
    // The other three toUserMainPage views are detached one by one, because each holds its own
    // listener instance.
    view2131363106.setOnClickListener(null);
    view2131363106 = null;
    view2131363107.setOnClickListener(null);
    view2131363107 = null;
    view2131363108.setOnClickListener(null);
    view2131363108 = null;
    view2131363118.setOnClickListener(null);
    view2131363118 = null;
    // The eleven click-only views start here; this is the only cleanup they get, since the
    // fragment never held them.
    view2131363123.setOnClickListener(null);
    view2131363123 = null;
    view2131363124.setOnClickListener(null);
    view2131363124 = null;
    view2131363125.setOnClickListener(null);
    view2131363125 = null;
    view2131363126.setOnClickListener(null);
    view2131363126 = null;
    view2131363127.setOnClickListener(null);
    view2131363127 = null;
    view2131363128.setOnClickListener(null);
    view2131363128 = null;
    view2131363129.setOnClickListener(null);
    view2131363129 = null;
    view2131363130.setOnClickListener(null);
    view2131363130 = null;
    view2131363131.setOnClickListener(null);
    view2131363131 = null;
    view2131363132.setOnClickListener(null);
    view2131363132 = null;
    view2131363133.setOnClickListener(null);
    view2131363133 = null;
  }
}
