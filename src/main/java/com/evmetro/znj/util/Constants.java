/*
 * Holds app-wide constants as public static fields grouped into nested classes: request codes,
 * endpoint addresses, preference and extra keys, and numeric or string codes for states and types.
 * Final primitive and String fields set from a literal are compile-time constants, copied into
 * every class that reads them, so changing one needs those readers rebuilt. Fields built with
 * concat() or from other fields are computed once, when their nested class is first initialised.
 * Url reads Host, and Host reads HostUrl and ServerOverride, so the first touch of Url runs that
 * chain of initialisation. Action calls into the application object at that moment.
 */
package com.evmetro.znj.util;

import okhttp3.logging.HttpLoggingInterceptor;
import com.evmetro.znj.ZNJApplication;

public class Constants {

    /**
     * A compile-time constant, so a branch such as if (DEBUG) is settled when the reading class is
     * compiled; flipping it has no effect on classes that are not recompiled.
     */
    public static final boolean DEBUG = false;// 是否为debug版本
    public static final String PHOTO_FRAMENT_TAG = "PHOTO_FRAMENT_TAG";

    /**
     * BODY is OkHttp's most verbose logging level, logging request and response lines, headers and
     * full bodies for whichever interceptor is set to it.
     */
    public static final HttpLoggingInterceptor.Level LEVEL = HttpLoggingInterceptor.Level.BODY;
    /**
     * Computed at class load to the query fragment appscheme=gdmm-zzz; because concat() is a
     * method call this is not a compile-time constant, and Url.SHARE_FM_VIDEO_LIVE_DETAIL_URL
     * embeds it between its path and the id parameter.
     */
    public static final String APP_SCHEME = "appscheme=gdmm-".concat("zzz");
    public static final int MAX_COUNT = 6;
    public static final double LIMIT_MONEY = 5000D;//默认达到5000，设置支付密码
    public static final int IS_TRUE = 1;
    public static final int MINUTE = 60;

    /**
     * Request codes are compared against the code an activity result comes back with; two requests
     * sharing a number cannot be told apart by that code alone.
     */
    public static final int REQUEST_CODE_1 = 1;
    public static final int REQUEST_CODE_2 = 2;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_CODE_4 = 4;
    public static final int REQUEST_CODE_5 = 5;
    public static final int REQUEST_CODE_6 = 6;
    public static final int REQUEST_CODE_7 = 7;
    public static final int REQUEST_CODE_8 = 8;
    public static final int REQUEST_CODE_10 = 10;
    public static final int REQUEST_CODE_11 = 11;
    public static final int REQUEST_CODE_11200 = 11200;
    public static final int REQUEST_CODE_SEARCH = 10000;
    /**
     * Same value as REQUEST_CODE_6, so a screen that starts both requests must tell their results
     * apart by something other than the request code.
     */
    public static final int REQUEST_TAKE_PHOTO = 6;
    /**
     * Same value as REQUEST_CODE_7; the same caution as for REQUEST_TAKE_PHOTO applies.
     */
    public static final int REQUEST_OPEN_GALLERY = 7;

    /**
     * Built with concat() at class load; the resulting text is
     * "com.lorverio.zzz.android.fileprovider". Whatever authority it is matched against must be
     * exactly this string.
     */
    public static final String AUTHORITIES = "com.lorverio.".concat("zzz").concat(".android.fileprovider");
    /**
     * Built when Constants is initialised by inserting the zzz segment into the path; readers get
     * this string from this class at run time rather than a value copied in at compile time.
     */
    public static final String APP_DOWNLOAD_URL = "http://www.portal.example/ext/wap/".concat("zzz").concat("/index.htm");
    public static final int APP_TYPE = 70;
    public static final int VERSION_CODE = 2;
    /**
     * Plain int values; the time unit is fixed by whatever code hands them to the HTTP client, not
     * here.
     */
    public static final int HTTP_READ_TIMEOUT = 30;
    public static final int HTTP_CONNECT_TIMEOUT = 30;

    /**
     * Each agreement address follows one pattern: a fixed prefix, a name segment such as user_ or
     * refund_, then zzz and .html, computed once when Agreement is first touched.
     */
    public static final class Agreement {
        public static final String USER_AGREEMENT = "http://www.portal.example/doc/agreement/user_".concat("zzz").concat(".html");
        public static final String FINGER_PRINT_AGREEMENT = "http://www.portal.example/doc/agreement/fingerprint_".concat("zzz").concat(".html");
        public static final String REFUND_AGREEMENT = "http://www.portal.example/doc/agreement/refund_".concat("zzz").concat(".html");
        public static final String SIGNIN_AGREEMENT = "http://www.portal.example/doc/agreement/signin_".concat("zzz").concat(".html");
    }

    /**
     * Endpoint addresses, each a Host base plus a path, read from Host once when Url is
     * initialised; UPGRADE and SHARE_FM_VIDEO_LIVE_DETAIL_URL copy the then-current values of the
     * non-final Host.UPGRADE_URL and Host.ROOT_URL, so reassigning those fields later leaves these
     * strings unchanged.
     */
    public static class Url {
        public static final String UPGRADE = Host.UPGRADE_URL.concat("version/update");

        /**
         * PROFILE_URL is a final literal, so the login and account paths below sit on a base that
         * cannot be switched at run time, unlike UPGRADE and the share address.
         */
        public static final String LOGIN = Host.PROFILE_URL.concat("usercenter/user/login");
        public static final String REGISTER = Host.PROFILE_URL.concat("usercenter/user/register");
        public static final String OBTAIN_VERIFY_CODE = Host.PROFILE_URL.concat("usercenter/user/sendmobile");
        public static final String CHECK_VERIFY_CODE = Host.PROFILE_URL.concat("usercenter/user/checkVerify");
        public static final String LOGOUT = Host.PROFILE_URL.concat("usercenter/user/logout");
        public static final String RETRIEVE_PWD = Host.PROFILE_URL.concat("usercenter/user/searchbackpass");
        public static final String RESET_PWD = Host.PROFILE_URL.concat("usercenter/user/resetpass");

        /**
         * Ends with id= so callers append the item id directly: for id 42 the string ends in
         * shareById?appscheme=gdmm-zzz&id=42, on the ROOT_URL that was current when Url was
         * initialised.
         */
        public static final String SHARE_FM_VIDEO_LIVE_DETAIL_URL = Host.ROOT_URL.concat("bcProgramLive/shareById?").concat(APP_SCHEME).concat("&id=");
    }

    /**
     * ROOT_URL, WEBSOCKET_URL and UPGRADE_URL are non-final, so other code can reassign them at
     * run time; the package-private DEBUG_ and RELEASE_ finals sit beside the upgrade and profile
     * bases as fixed alternatives.
     */
    public static class Host {
        /**
         * Relative paths with no leading slash; the HTTP bases in this class all end with a slash.
         */
        public static final String INVOKE_INTERFACE_NAME = "gdmm/invoke";
        public static final String LIST_INTERFACE_NAME = "gdmm/list";

        /**
         * Initialised from HostUrl.RELEASE_HTTP_URL, which makes HostUrl initialise first; a later
         * reassignment affects only code that reads this field afterwards, not strings already
         * built from it.
         */
        public static String ROOT_URL = HostUrl.RELEASE_HTTP_URL;
        /**
         * Holds whatever ServerOverride.webSocketUrl returns for the release websocket address,
         * computed once when Host is initialised; the field keeps that String even if the override
         * changes later.
         */
        public static String WEBSOCKET_URL = ServerOverride.webSocketUrl(HostUrl.RELEASE_WEBSOCKET_HOST);

        /**
         * Starts equal to RELEASE_UPGRADE_URL; Url.UPGRADE is built from whichever value this
         * field holds when Url is first initialised.
         */
        public static String UPGRADE_URL = "https://ver.portal.example/";
        static final String DEBUG_UPGRADE_URL = "https://sqnt.portal.example/";
        static final String RELEASE_UPGRADE_URL = "https://ver.portal.example/";

        /**
         * A compile-time constant, so its literal is copied into every reader, including the Url
         * fields built on it.
         */
        public static final String PROFILE_URL = "https://uc.portal.example/";
        static final String DEBUG_PROFILE_URL = "https://uct.portal.example/";
        static final String RELEASE_PROFILE_URL = "https://uc.portal.example/";

    }

    public static class WeiXin {
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";
        public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    }

    public static class HostUrl {
        static final String HOST_URL = "portal.example/";
        static final String DEBUG_HTTP_URL = "https://".concat("stationt").concat(".").concat(HOST_URL).concat("siteapp/");
        public static final String RELEASE_HTTP_URL = "https://".concat("station").concat(".").concat(HOST_URL).concat("siteapp/");

        static final String DEBUG_WEBSOCKET_HOST = "ws://".concat("stationt").concat(".").concat(HOST_URL).concat("websocket/webSocketServer");
        static final String RELEASE_WEBSOCKET_HOST = "ws://".concat("station").concat(".").concat(HOST_URL).concat("websocket/webSocketServer");
    }

    public static class SOCKET {
        /**
         * localhost resolves to the loopback interface, so this endpoint is on the same device as
         * the app, on port 7324.
         */
        public static final String HOST = "localhost";
        public static final int PORT = 7324;
    }

    /**
     * Relative paths: RECORD_PATH is the compile-time constant znj/record/, and the directory it
     * is resolved against is chosen by the caller.
     */
    public static class FilePath {
        public static final String ROOT_PATH = "znj/";
        public static final String RECORD_DIR = "record/";
        public static final String RECORD_PATH = ROOT_PATH + RECORD_DIR;
    }

    public static class Action {
        /**
         * Evaluated once, when Action is first touched, by asking the application instance for its
         * package name, so that instance must be available by then; for a package named a.b the
         * action is a.b.login_action, and builds with different package names get different
         * actions.
         */
        public static final String LOGIN_ACTION = ZNJApplication.getInstance().getPackageName() + ".login_action";
    }

    /**
     * Stored values are found by the exact key string, so renaming a value leaves data saved under
     * the old key unreachable; prefixes are mixed (pref_key_, key_, pref_), so no single prefix
     * picks out every key.
     */
    public static class SPreferences {
        public static final String KEY_FIRST_INSTALL = "pref_key_first_install";
        public static final String KEY_TIMESTAMP = "pref_key_timestamp";
        public static final String KEY_PHONE = "pref_key_phone";
        public static final String KEY_NICKNAME = "pref_key_nickname";
        public static final String KEY_UID = "key_uid";
        public static final String KEY_HAS_SET_PAYPASSWORD = "pref_key_has_set_paypwd";
        public static final String KEY_REGION_LAST_MODIFYTIME = "pref_key_region_last_modifytime";
        public static final String KEY_HEAD_IMG_URL = "key_head_img_url";
        public static final String KEY_AUTHORITY_STATE = "key_authority_state";      // 是否已经开通权限认证
        public static final String KEY_AUTH_NAME = "key_auth_name";                  // 用户真实姓名
        public static final String KEY_AUTH_IDENTITY_ID = "key_auth_identity_id";    // 用户身份证ID
        public static final String KEY_AUTH_TIME = "key_auth_time";// 实名认证时间
        public static final String KEY_SELECTED_ADDRESS = "key_selected_address";
        public static final String KEY_MY_PAGE_FIRST_ENTER = "key_my_page_first_enter";
        public static final String KEY_LOCAL_LIFE_FIRST_ENTER = "key_local_life_first_enter";
        public static final String KEY_PATTERN_SHA1 = "pref_key_pattern_sha1";  //使用sha1加密后的密码
        public static final String KEY_REMAIN_UNLOCK_COUNT = "pref_key_remain_unlock_count";
        public static final String KEY_NEED_VALIFY_LOCK_PATTERN = "pref_key_need_valify_lock_pattern";
        public static final String KEY_FIRST_IN_GAS_RECHARGE = "pref_key_first_in_gas_recharge";
        public static final String KEY_FIRST_IN_ELECTRIC_RECHARGE = "pref_key_first_in_electric_recharge";
        public static final String KEY_FIRST_IN_WATER_RECHARGE = "pref_key_first_in_water_recharge";
        public static final String KEY_USER_INFO_FIRST_ENTER_TOP = "key_user_info_first_enter_top";
        public static final String KEY_USER_INFO_FIRST_ENTER_BOTTOM = "key_user_info_first_enter_bottom";
        public static final String KEY_FIRST_IN_MOBILE_CHARGE = "pref_key_first_in_mobile_charge";
        public static final String KEY_LAST_SHOW_UPGRADE_DIALOG_TIME = "key_last_show_upgrade_dialog_time";
        public static final String KEY_LAST_AD_HASH_CODE = "key_last_ad_hash_code";
        public static final String KEY_HOT_SEARCH_LAST_MODIFYTIME = "pref_hot_search_last_modifytime";
        public static final String KEY_SENSITIVE_WORD_MAXID = "key_sensitiveword_maxid";
        public static final String KEY_AUCTION_MAIN_CLING = "pref_auction_main_cling";
        public static final String KEY_USER_ORDER_LIST_CLING = "pref_user_order_list_cling";
        public static final String KEY_GOODS_DETAIL_CLING = "pref_goods_detail_cling";
        /**
         * Mobile-network permission is kept per feature: this general flag plus separate keys for
         * audio, live and radio playback, each stored and read on its own.
         */
        public static final String KEY_ALLOW_MOBILE_NETWORK = "key_allow_mobile_network";
        public static final String KEY_AUDIO_3G_CAN_PLAY = "key_audio_3g_can_play";
        public static final String KEY_LIVE_3G_CAN_PLAY = "key_live_3g_play";
        public static final String KEY_RADIO_3G_CAN_PLAY = "key_radio_3g_can_play";
        public static final String KEY_HIDE_BALANCE = "key_hide_balance";
        /**
         * Kept apart from KEY_REMAIN_UNLOCK_COUNT, so the fingerprint and pattern attempt counters
         * are stored and reset separately.
         */
        public static final String KEY_REMAIN_FINGERPRINT_UNLOCK_COUNT = "pref_key_remain_fingerprint_unlock_count";
        public static final String KEY_HAS_SET_FINGERPRINT_PWD = "pref_key_has_set_fingerprint_pwd";
        public static final String KEY_NOTIFY_OPEN_LAST_TIME = "key_last_open_notify_time";
    }

    /**
     * Several codes here share the value 1 (FM_RADIO_LIVE_AREA, FM_RECOMMENDED, FM_RADIO_TYPE), so
     * a received 1 identifies a slot only together with the context it arrives in.
     */
    public static class AdParams {
        public static final float ASPECT_RATIO = 1.9736842F; //宽高比,广告需要一个边全屏
        public static final int SPLASH_POSITION = 15;  //启动页广告位置标识 下同
        public static final int FM_RADIO_LIVE_AREA = 1; // FM收音机直播页 背景广告
        public static final int FM_VIDEO_LIVE_AREA = 2; // FM视频直播页 背景广告
        public static final int FM_TV_LIVE_AREA = 3; // FM直播间
        public static final int FM_BANNER_TYPE = 4; //     如果是H5广告，需要判断link，http链接-->webview方式打开; 资讯类ID(eg.11)--咨询类文章详情
        //                                               title content linkmoudle linkid字段内容为null,从官网拿来放到连接样式中，FM在播放的时候一直变动，从官网拿到后交给sdk进行post
        public static final int FM_PICKOUT_TYPE = 5; //入选名品 资讯类ID(eg.11)--咨询类文章详情链接
        //                                               H5广告，需要判断link，http链接-->webview显示 ，UID(eg.6406850)--附近生活详情页
        public static final int FM_TV_TYPE = 6;
        public static final int FM_RECOMMENDED = 1; // FM视频直播间 精彩推荐


        public static final int FM_RADIO_TYPE = 1;      //     广播直播页 直播间
    }

    //all of rx bus event
    public static class RxBusType {
        /**
         * Codes start at 0, so a zero event type matches ACTIVITY_FINISH rather than meaning no
         * event.
         */
        public static final int ACTIVITY_FINISH = 0;
        public static final int ORDER_LIST_UPDATE = 1;
        public static final int REFRESH_REWARD_NUM = 2;
        public static final int COMMENT_LIST_UPDATE = 3;
        public static final int RECEVIE_COUPON = 4;
    }

    /**
     * Extra names for passing data between screens; sender and receiver must use the same
     * constant, and since prefixes vary (intent_key_, key_, and upper-case values such as KEY_EXIT
     * and KEY_AD_ITEM), the field name does not predict the string.
     */
    public static class IntentKey {
        public static final String KEY_TITLE = "key_title";
        public static final String KEY_VIDEO_PATH = "intent_key_key_video_path";
        public static final String KEY_PRODUCTID = "intent_key_key_product_id";
        public static final String KEY_FORUM_ID = "intent_key_forum_id";
        public static final String KEY_FORUM_PERMISSION = "intent_key_forum_permission";
        public static final String KEY_GOODS_ID = "intent_key_goods_id";
        public static final String KEY_GOODS_COUNT = "intent_key_goods_count";
        public static final String KEY_INDEX = "intent_key_index";
        public static final String KEY_SOURCE = "intent_key_source";
        public static final String KEY_STRING = "intent_key_string";
        public static final String KEY_OBJECT = "intent_key_object";
        public static final String KEY_LIST = "intent_key_list";
        public static final String KEY_TYPE = "intent_key_type";
        public static final String KEY_FROM = "intent_key_from";
        public static final String KEY_ORDER_TYPE = "intent_key_order_type";
        public static final String KEY_STATUS = "intent_key_status";
        public static final String KEY_COUNT = "intent_key_count";
        public static final String KEY_FLAG = "intent_key_flag";
        /**
         * Same field name as SPreferences.KEY_PHONE but a different string, so the two constants
         * are not interchangeable.
         */
        public static final String KEY_PHONE = "intent_key_phone";
        public static final String KEY_MAX_CHOOSE_COUNT = "intent_key_max_choose_count";
        public static final String KEY_CHOOSE_IMAGE_LIST = "intent_key_choose_image_list";
        public static final String KEY_MAIN_FRAGMENT_POS = "intent_key_fragment_pos";
        public static final String KEY_LIVE_TV_ID = "intent_live_tv_id";
        public static final String KEY_PROGRAM_ID = "intent_key_program_id";
        public static final String KEY_STORE_ID = "intent_key_store_id";
        public static final String KEY_STORE_INFO = "intent_key_store_info";
        public static final String KEY_PHYSICAL = "intent_key_physical";
        public static final String KEY_ADDITIONAL_EVALUATION = "intent_key_additional_evaluation";
        public static final String KEY_COUPONS_AMOUNT = "intent_key_coupons_amount";
        public static final String KEY_NORMAL_TEXT = "intent_key_normal_text";
        public static final String KEY_STORE_MAP = "intent_key_store_map";
        public static final String KEY_AMOUNT = "intent_key_amount";
        public static final String KEY_BALANCE_AMOUNT = "intent_key_balance_amount";
        public static final String KEY_PWD_TYPE = "key_pwd_type";
        public static final String KEY_ACTION = "intent_key_action";
        public static final String KEY_USER_ID = "key_user_id";
        public static final String KEY_USERNAME = "key_username";
        public static final String KEY_ORDER_DETAIL = "intent_key_order_detail";
        public static final String KEY_BOOLEAN = "intent_key_boolean";
        public static final String KEY_CHECKED_STRING = "intent_key_checked_string";
        public static final String KEY_FORUM_POST_ID = "forum_post_id";
        public static final String KEY_POST_FORUM_TYPE = "intent_key_post_forum_type";
        public static final String KEY_ORDER_ITEM_ID = "intent_key_order_item_id";
        public static final String KEY_ORDER_ITEM = "intent_key_order_item";
        public static final String KEY_ORDERID = "intent_key_order_id";
        public static final String KEY_ORDER_LIST = "intent_key_order_list";
        public static final String KEY_FROM_MAIN_PAGE = "key_from_main_page";
        public static final String KEY_FRIEND_UID = "key_friend_uid";
        public static final String KEY_LAST_PASSWORD = "key_last_password";
        public static final String KEY_CREATE_MODE = "key_create_mode";
        public static final String KEY_FORUM_UPDATE = "key_forum_update";
        public static final String KEY_EDIT_MODE = "key_edit_mode";
        public static final String KEY_USER_ALBUM_IDS = "key_user_album_ids";
        public static final String KEY_URL = "key_url";
        public static final String KEY_ORDER_PAY_INFO = "intent_key_order_pay_info";
        public static final String KEY_FORUM_ALL_COMMENT = "key_forum_all_comment";
        public static final String KEY_ORDER_INFO = "key_order_info";
        public static final String KEY_HELP_CENTER_MODULE = "key_help_center_module";
        public static final String KEY_REWARD_BEAN = "key_reward_bean";
        public static final String KEY_REWARD_SUCCESS = "key_reward_success";
        public static final String KEY_OPENED_MEDAL = "key_opened_medal";
        public static final String KEY_CHOOSED_MEDAL_TYPE = "key_choosed_medal_type";
        public static final String KEY_FORUM_NAME = "key_forum_name";
        public static final String KEY_RECHARGE_TYPE = "key_recharge_type";
        public static final String KEY_EDIT_USER_INFO = "KEY_EDIT_USER_INFO";
        public static final String KEY_EDIT_USER_INFO_BACK = "key_edit_user_info_back";
        public static final String KEY_EDIT_TYPE = "key_edit_type";
        public static final String KEY_AVATAR_STRING = "key_avatar_string";
        public static final String KEY_HAS_EDIT_USER_BACKGROUND = "key_has_edit_user_background";
        public static final String KEY_ADDRESS_ITEM = "intent_key_adddress_item";
        public static final String KEY_VCODE = "key_vcode";
        public static final String KEY_ACCOUNT_ID = "key_account_id";
        public static final String KEY_SCANPAY_BEAN = "key_scanpay_bean";
        public static final String KEY_VIEW_BANK = "key_view_bank";
        public static final String KEY_BANK_TYPE = "key_bank_type";
        public static final String KEY_BANK_ID = "key_bank_id";
        public static final String KEY_BANK_NAME = "key_bank_name";
        public static final String KEY_RECHARGE_GROUP_ID = "key_recharge_group_id";
        public static final String KEY_RECHARGE_GROUP_NAME = "key_recharge_group_name";
        public static final String KEY_RECHARGE_ACCOUNT = "key_recharge_account";
        public static final String KEY_EXIT = "INTENT_KEY_EXIT";
        public static final String KEY_RECHARGE_GROUP_DELETED = "key_recharge_group_deleted";
        public static final String KEY_REGOODS_ITEM = "key_regoods_item";
        public static final String KEY_AD_ITEM = "KEY_AD_ITEM";
        public static final String KEY_FROM_REFUND = "key_from_refund";
        public static final String KEY_FIRST_AUTHENTICATION_SUCCESS = "key_first_authentication_success";
        public static final String KEY_AUCTION_ID = "key_auction_id";
        public static final String KEY_AUCTION_TYPE = "key_auction_type";
        public static final String KEY_TO_LOCAL_LIFE = "key_to_local_life";
        public static final String KEY_AUCTION_DETAIL = "key_auction_detail";
        public static final String KEY_KEYWORD = "key_keyword";
        public static final String KEY_MEDAL_CODE = "key_medal_code";
        public static final String KEY_PAY_TYPE_NATIVE_INT = "key_pay_type_native_int";
        public static final String KEY_PAY_RESULT_TITLE = "key_pay_result_title";
        public static final String KEY_PAY_RESULT_DETAIL = "key_pay_result_detail";
        public static final String KEY_TAG_ID = "key_tag_id";
        public static final String KEY_CONVERT_ID = "key_convert_id";
        public static final String KEY_TAG_LINK_URL = "key_tag_link_url";
        public static final String KEY_CATEGORY_ID = "key_category_id";
        /**
         * The string key_goodsTypeId differs from the field name, so readers must use this
         * constant rather than a key rebuilt from the name.
         */
        public static final String KEY_AUCTION_TYPE_ID = "key_goodsTypeId";
    }

    /**
     * String tags for an order's origin; GoodsType holds int codes under some of the same names
     * (BOC, ABC, CCB, SCAN), and the two types cannot be compared directly.
     */
    public static class OrderSource {
        public static final String CCB = "CCB";
        public static final String BOC = "BOC";
        public static final String ABC = "ABC";
        public static final String SCAN = "SCAN";
        public static final String GOODS = "GOODS";
    }

    /**
     * Each _BANK variant is its plain value plus 2: NORMAL 1 to NORMAL_BANK 3, SHOPPINGCART 2 to
     * SHOPPINGCART_BANK 4.
     */
    public static class OrderFrom {
        public static final int NORMAL = 1;
        public static final int SHOPPINGCART = 2;
        public static final int NORMAL_BANK = 3;
        public static final int SHOPPINGCART_BANK = 4;
    }

    /**
     * Two pairs hold identical strings: RETRIEVE_PWD and SEND_FIND_PAY_PWD_CODE are both
     * sendfindpaypwdcode, and PAY and scanPay are both sendpay, so a receiver cannot tell the
     * members of a pair apart.
     */
    public static class VCodeType {
        public static final String SEND_PAY_PWDCODE = "sendpaypwdcode";
        public static final String RETRIEVE_PWD = "sendfindpaypwdcode";
        public static final String PAY = "sendpay";
        public static final String REFUND = "moneyback";
        public static final String SEND_FIND_PAY_PWD_CODE = "sendfindpaypwdcode";
        public static final String findGesturePwd = "findGesturePwd";
        public static final String gesturePwd = "gesturePwd";

        public static final String scanPay = "sendpay";//扫码类型: 不再是手动填写验证码而是 无感知
    }


    /**
     * Values fall in bands by tens (1, then 10 to 22, then 30 to 32), with
     * ORDER_STATUS_ALL_COMPLETE at 0, so a zero status matches that constant rather than meaning
     * unset.
     */
    public static class OrderStatus {
        public static final int ORDER_NOT_PAY = 1;
        public static final int ORDER_PAYED = 10;

        public static final int ORDER_PHYSICAL_WAITTING_GOODS = 11;
        public static final int ORDER_VIRTUAL_NOT_CONSUME = 12;
        public static final int ORDER_VIRTUAL_OUTDATE = 19;
        public static final int ORDER_BANK_CANCEL = 20;
        public static final int ORDER_PHYSICAL_CANCEL = 21;
        public static final int ORDER_VIRTUAL_HAVE_BACK = 22;
        public static final int ORDER_HAVE_COMPLETE = 30;
        public static final int ORDER_STATUS_ALL_COMPLETE = 0;

        public static final int ORDER_STATUS_FIRST_COMMENT = 31;
        public static final int ORDER_STATUS_SECOND_COMMENT = 32;
    }

    /**
     * Codes share a tens digit by area: 11 and 12 for HOME_, 21 to 24 for SHOP_, 31 and 32 for the
     * zone lists; SHOP_ALL_GOODS is 24 although listed first.
     */
    public static class SearchType {   //搜索类型
        public static final int HOME_HORIZONTAL_COMMENT = 11; //首页 横向评论
        public static final int HOME_HOT_COMMENT = 12;        //首页 热门评论

        public static final int SHOP_ALL_GOODS = 24;   //全部商品
        public static final int SHOP_GOODS = 21;       //商品

        public static final int SHOP_NEW_UP = 22;      //最新上架
        public static final int SHOP_HOT_COMMENT = 23; //热门评论

        public static final int ONE_ZONES_GOODS = 31;      //一价多币 专区
        public static final int OTWO_ZONES_GOODS = 32;     //0元购 专区
    }

    public static class SortType {  //商品排序类型
        public static final int SORT_DEFAULT = 1;  //默认
        public static final int SORT_NEW_GOODS = 2;      //新品
        public static final int SORT_PRICE_ZHENG = 3;    //价格由低到高
        public static final int SORT_PRICE_DAO = 4;      //价格由高到低
    }

    public static class AddressUsed {
        public static final int UNUSE = 0;
        public static final int USE = 1;
    }

    /**
     * Patterns in the letter syntax of java.text.SimpleDateFormat: MM is month and mm minute, HH
     * the 0 to 23 hour; YYYYMMDD_HHMMSS has no spaces or colons, and MM_DD, MMDD_HHmm and
     * MM_DD_DOT carry no year.
     */
    public static class DateFormat {
        public static final String YYYY_DOT_MM_DOT_DD = "yyyy.MM.dd";
        public static final String YYYY_DOT_MM_DOT_DD_HH_MM = "yyyy.MM.dd HH:mm";
        public static final String YYYY_DOT_MM_DOT_DD_HH_MM_SS = "yyyy.MM.dd HH:mm:ss";
        public static final String YYYY_MM_DD_HHMM_SS = "yyyy-MM-dd HH:mm:ss";
        public static final String YYYYMMDD_HHMMSS = "yyyyMMdd_HHmmss";
        public static final String YYYY_MM_DD_1 = "yyyy-MM-dd";
        public static final String YYYY_MM_DD_HHMM = "yyyy-MM-dd HH:mm";
        public static final String MM_DD = "MM-dd";
        public static final String MMDD_HHmm = "MM-dd HH:mm";
        public static final String MM_DD_DOT = "MM.dd";
        public static final String YYYY_MM = "yyyy-MM";
    }

    /**
     * Consecutive codes 1 to 15 with no gaps; any value outside that range matches none of them.
     */
    public static class GoodsType {
        public static final int PHYSICAL = 1;
        public static final int VIRTUAL = 2;
        public static final int AUCTION_HANDLING_CHARGE = 3;
        public static final int AUCTION_SUCCESS = 4;
        public static final int BOC = 5;
        public static final int ABC = 6;
        public static final int CCB = 7;
        public static final int CAT_TICKET = 8;
        public static final int HUAFEI = 9;
        public static final int MEDAL = 10;
        public static final int SCAN = 11;
        public static final int SDM = 12;
        public static final int ZJP = 13;
        public static final int ZJP_SUCCESS = 14;
        public static final int H5GAME = 15;

    }

    /**
     * Two families: 1 and 3 for the plain lists, 11 to 13 for the _RISE and offered lists; 2 has
     * no constant.
     */
    public static class AuctionType {
        public final static int UNDER_AUCTION = 1;
        public final static int HISTORY_AUCTION = 3;

        public final static int UNDER_AUCTION_RISE = 11;
        public final static int HISTORY_AUCTION_RISE = 12;
        public final static int AUCTION_OFFERED = 13;  //拍卖大厅
    }

    public static class GoodsCategory {
        public static final int RUSH_PURCHASE = 18; //抢购
        public static final int NORMAL = 14;
    }

    public static class CommentCenterType {
        public static final int CANCELED = 5;
        public static final int CENTER_DPJ = 6;
        public static final int CENTER_COMMENTED = 7;
        public static final int CENTER_YZP = 8;
    }

    /**
     * 3 has no constant; SHOPPING_COUPONS jumps to 4.
     */
    public static class CouponsCategory {
        public static final int FULL_COUPONS = 0;    //满减卷
        public static final int PRODUCT_COUPONS = 1; //产品卷
        public static final int ZONE_COUPONS = 2;    //地区卷
        public static final int SHOPPING_COUPONS = 4;    //购物券
    }

    /**
     * CAN_USE, USED and DEPRECATED here are 2, 3 and 4, as in RedEnvelopeType, while
     * VouchersStatus gives the same names 0, 1 and 2, so a status must be read with the class it
     * belongs to.
     */
    public static class CouponsStatus {
        public static final int CAN_RECEIVE = 1;   //可领取
        public static final int CAN_USE = 2;       //可使用
        public static final int USED = 3;          //已使用
        public static final int DEPRECATED = 4;    //已过期
        public static final int DISABLED = 6;    //已禁用
        public static final int CAN_RECEIVE_DETAIL = 7;   //可领取详情
    }

    public static class CollectType {
        public static final int LOCAL = 1;
        public static final int ZJFM = 5;
        public static final int FORUM = 6;
    }

    public static class SearchKeyType {
        public static final int TYPE_SHOP = 0;
        public static final int TYPE_GOODS = 1;
        public static final int TYPE_FORUM = 2;
    }

    public static class RequestParams {
        public static final String VERIFY_CHECK_TYPE = "register";
        public static final String VERIFY_USAGE_TYPE = "sendcode";  // 当前接口的用服作目的  【sendcode 为官网密码使用的参数】
    }


    /**
     * Each value equals its field name except HELPCENTER_CATFOOD, whose value is CATFOOD.
     */
    public static class HelpCenterCode {
        public static final String APPRAISE_CENTER = "APPRAISE_CENTER";
        public static final String HELPCENTER_REWARD = "HELPCENTER_REWARD";                 //打赏帮助文档
        public static final String HELPCENTER = "HELPCENTER";
        public static final String HELPCENTER_MEDAL = "HELPCENTER_MEDAL";                   //勋章中心
        public static final String HELPCENTER_BIDDING = "HELPCENTER_BIDDING"; //就是竞价显示  ： 关于竞价规则的帮助
        public static final String HELPCENTER_SIGNIN = "HELPCENTER_SIGNIN";//签到规则帮助
        public static final String HELPCENTER_COUPON = "HELPCENTER_COUPON";//优惠券规则帮助
        public static final String HELPCENTER_CATFOOD = "CATFOOD";//猫粮规则帮助
        public static final String HELPCENTER_REDPACKET = "HELPCENTER_REDPACKET";//红包规则帮助
        public static final String HELPCENTER_INVITEDTALENT = "HELPCENTER_INVITEDTALENT";//邀请有礼规则帮助

    }

    /**
     * SUCCESS is 200; the other codes are unordered numbers from 2014 to 31211, so compare them by
     * equality rather than by range.
     */
    public static class ApiErrorCode {
        public static final int SUCCESS = 200; //成功
        public static final int SESSION_TIMEOUT = 9001; //session过期或者在其它地方登录
        public static final int PASSWORD_ERROR = 2014;       // 1 密码错误
        public static final int USER_LACK_OF_MONEY = 31210;  // 2 余额不足
        public static final int PAY_PASSWORD_IS_EMPTY = 31211;
        public static final int PAY_PASSWORD_ERROR = 7007;
        public static final int NEED_REAL_NAME_AUTH = 30016;
        public static final int NEED_SIGN_IN = 30017;//需要签到
        public static final int NEED_UPGRADE_MEDAL_LEVEL = 30018;//需要域见（转板）
        public static final int NEED_APPLY_LABEL = 30019;//需要申请标签

    }

    public static class VouchersStatus {
        public static final int CAN_USE = 0;    //可用
        public static final int USED = 1;       //已使用
        public static final int DEPRECATED = 2; //已过期
        public static final int RETURNED = 3;  //已退货
    }

    /* Describe 红包类型  */
    public static class RedEnvelopeType {
        public static final int CAN_USE = 2;            // 可用
        public static final int USED = 3;               // 已使用
        public static final int EXPIRED = 4;            // 已过期
        public static final int OTHER = 5;                 // 不满足红包使用条件
    }

    /**
     * Two sets of numbers: three-digit codes 611 to 616 and two-digit codes 61 to 81; 611 and 61
     * are distinct values, so an equality test on one never matches the other.
     */
    public static class messageCode {
        public static final int SENDED = 611;              //已发货
        public static final int RECEIVE = 612;             //已收货
        public static final int REGOODS_APPLY_SUCCESS = 613;//退货申请通过
        public static final int REGOODS_APPLY_FAIL = 614;   //退货申请驳回
        public static final int REGOODS_APPLY_SUCCESS_SENDED = 615; //退货申请通过+已发货
        public static final int REGOODS_APPLY_FAIL_SENDED = 616;    //退货申请驳回+已发货

        public static final int AUCTION = 62;           //竞拍
        public static final int ROBBUY = 61;            //抢购
        public static final int JINGJIA = 63;               //竞价推送
        public static final int COUPON_RETURN_REMIND = 64;            //优惠券退回提醒
        public static final int GET_INVITE_REWARD = 65;     //邀请有礼-成功获得奖励
        public static final int INVALID_INVITE_REWARD = 66; //邀请有礼-超过30天被邀请用户仍未消费

        public static final int COMMENT = 71;               //评论推送
        public static final int REWARD = 73;                //打赏推送
        public static final int SHOP_COMMENT = 74;          //百货评论

        public static final int FOLLOW = 81;                //关注推送
    }



    /*
     * 订单消息推送
     * */
    public static class messageType {
        public static final int message_trade = 6;
        public static final int message_forum = 7;
        public static final int message_fans = 8;
    }

    /*
     * 消息中心论坛类型
     * */
    public static class messageForumType {
        public static final String SQ_COMMENT = "SQCOMMENT";//社区评论
        public static final String SHOP_COMMENT = "SHOPCOMMENT";//百货评论
        public static final String SQ_FM_COMMENT = "BCCOMMENT";//社区FM评论
        public static final String SQ_POST = "SQPOST";//社区帖子
        public static final String FM_POST = "BCPOST";//社区FM帖子
        public static final String GOODS_COMMENT = "GOODSCOMMENT";//商品评论
    }


    public static class AdType {
        public static final int image = 0;   //图片
        public static final int flash = 1;   //flash
        public static final int code = 2;    //代码
        public static final int text = 3;    //文本
    }

    /**
     * Sparse codes 3, 7, 8, 9, 11 and 13; CCB is 7 here and also 7 in GoodsType, but the two
     * classes are separate code spaces.
     */
    public static class RechargeType {
        public static final int UNION = 3;              //银联
        public static final int CCB = 7;                //建行
        public static final int ALIPAY = 8;             //支付宝
        public static final int PA = 9;             //平安
        public static final int WEIXIN = 11;             //微信
        public static final int CHENGE = 13;             //兑换
    }

    /**
     * Values are 1, 2, 5, 6 and 7; 3 and 4 have no constant.
     */
    public static class uploadImgType {
        public static final int GOODS_COMMENT = 1;
        public static final int FM_FORUM = 2;
        public static final int FM_REPLY = 5;
        public static final int USER_HEAD = 6;

        public static final int RETURN_GOODS = 7;

    }


    public static class ReturnGoodsType {
        public static final int TYPE_UNSEND = 0;             //已付款未发货
        public static final int TYPE_SENDED_REAL = 1;        //已发货物流
        public static final int TYPE_SENDED_VIRTUAL = 2;     //已发货虚拟
    }

    /**
     * CANCELED is -1, so an int left at its default 0 reads as INREVIEW, not as cancelled or
     * unset.
     */
    public static class ReturnGoodsStatus {
        public static final int CANCELED = -1;           //已取消
        public static final int INREVIEW = 0;           //审核中
        public static final int AGREED = 1;             //已同意
        public static final int REFUSED = 2;            //申请被拒绝
        public static final int WULIU = 3;              //物流信息已发送待收货
        public static final int RECEVICE = 4;           //已收货
        public static final int SUCCESS = 5;            //退货成功
    }

    /**
     * Codes 11 to 14 and 21 to 23 are listed out of order; compare them by equality.
     */
    public static class rewardDescCode {
        public static final int CODE_REWARD = 22;             //打赏成功
        public static final int CODE_CONVERT = 21;            //兑换成功
        public static final int CODE_GIVE_STAMPS = 12;        //向别人赠送邮票成功
        public static final int CODE_REWARD_STAMPS = 13;      //打赏用邮票
        public static final int CODE_TIMEOUT_STAMPS = 14;     //超过30天赎回邮票成功
        public static final int CODE_TIMEOUT = 23;            //超过30天过期丢失
        public static final int CODE_BUY_STAMPS = 11;         //购买邮票
    }

    /**
     * Codes cover every number from 0 to 35, with MODULE_FM_REPLAY at 33 listed beside the live
     * modules, plus MODULE_TO_PAY at 99; a 0 value maps to MODULE_MAIN.
     */
    public static class LinkMoudle {
        public static final int MODULE_MAIN = 0;//主页
        public static final int MODULE_FM = 1;//直播
        public static final int MODULE_FM_CARD = 2;//直播贴片
        public static final int MODULE_VIDEO = 3;//视频贴片
        public static final int MODULE_FM_REPLAY = 33;//直播回放

        public static final int MODULE_NEWS = 4;//资讯类
        public static final int MODULE_CHINA_NEWS = 5;//时事精选 界面头部  咨询集合
        public static final int MODULE_BAINMIN = 6;//百姓已读

        public static final int MODULE_PHONE_CHANGE = 7;//移动充值转盘
        public static final int MODULE_WATER = 8;//自来水转盘
        public static final int MODULE_POWER = 9;//电力转盘
        public static final int MODULE_GAS = 10;//燃气转盘

        public static final int MODULE_SHOP = 11;//天天特价
        public static final int MODULE_GOOODS = 12;//商品详情

        public static final int MODULE_SIGN = 13;//签到
        public static final int MODULE_AUCTION_RISE = 14;//拍卖(进行中)
        public static final int MODULE_AUCTION = 15;//拍卖(结束后)
        public static final int MODULE_SHAKE = 16;//摇一摇

        public static final int MODULE_FORUM = 17;//论坛
        public static final int MODULE_FORUM_CARD = 18;//论坛贴片

        public static final int MODULE_USER_CENTER = 19;//用户中心
        public static final int MODULE_BALANCE = 20;//用户中心--账户余额
        public static final int MODULE_RECHANGE = 21;//账户余额--充值
        public static final int MODULE_REFUND = 22;//用户中心--我的退款
        public static final int MODULE_COUPON = 23;//用户中心--优惠券
        public static final int MODULE_REDBAG = 24;//用户中心--我的红包
        public static final int MODULE_CATFOOD = 25;//猫粮有礼
        public static final int MODULE_INVITE = 26;//邀请有礼
        public static final int MODULE_MESSAGE = 27;//消息中心
        public static final int MODULE_HTML5 = 28;//h5
        public static final int MODULE_GET_COUPON = 29;//领券中心
        public static final int MODULE_GET_REDBAG = 30;//红包中心
        public static final int MODULE_SHOPPING_CAR = 31;//购物车
        public static final int MODULE_SCAN = 32;//扫一扫
        public static final int MODULE_SHIPPING_GOODS = 34;//发货
        public static final int MODULE_TV_LIVE_SHOW = 35;//电视直播
        public static final int MODULE_TO_PAY = 99;//支付判定

    }

    /**
     * Field names and values differ (REWARD is WannaToReward, ANY_JUMP is anyJump), so the value
     * string is what has to match wherever these events are counted.
     */
    public static class UmengEventId {
        public static final String VIDEOLIVE_SELECT = "VideoLiveSelect";    //  社区-视频直播
        public static final String FM_SELECT = "BroadCastSelect";   //  社区- 资讯_广播
        public static final String NEWS_SELECT = "NewsSelect";   //  社区 - 资讯_咨询
        public static final String REWARD = "WannaToReward";   //  打赏
        public static final String SHARE = "WannaToShare";   //  分享
        public static final String ANY_JUMP = "anyJump";     //  任意跳转
    }

    /**
     * Codes 1 to 3; none is 0, so an unset int matches no mode.
     */
    public static class FingerPrint {
        public static final int TIPS = 1;
        public static final int RETRY = 2;
        public static final int TOGGLE = 3;
    }

}
