/*
 * Stores the app's user settings, login identity, lock state and one-time hint flags through
 * PreferenceUtils, using one lazily created instance bound to the application context. Each value
 * has a key constant and getter/setter/remove methods. A getter returns its fixed default when
 * nothing has been stored. The pattern hash and the fingerprint flag are stored per user under
 * keys built from the stored phone number, so setPhone must run first; with no phone stored those
 * methods write nothing and read null or false. The one-shot recharge checks clear their own flag
 * when read.
 */
package com.evmetro.znj.common;

import android.content.Context;
import android.text.TextUtils;

import com.evmetro.lib.utils.PatternUtils;
import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.PatternView;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoType;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;

import java.util.List;

public class SharedPreferenceManager {

    /**
     * Shared instance, created on the first call to instance() and then reused.
     */
    static SharedPreferenceManager instance;

    /**
     * Context passed to every PreferenceUtils call; instance() supplies the application's context.
     */
    private Context mContext;

    private SharedPreferenceManager(Context context) {
        mContext = context;
    }

    /**
     * Builds the manager on the first call from ZNJApplication's context; later calls return that
     * same object.
     */
    public static SharedPreferenceManager instance() {
        if (instance == null) {
            instance = new SharedPreferenceManager(ZNJApplication.getInstance().getContext());
        }
        return instance;
    }

    // 直播3g是否允许观看
    private final String KEY_LIVE_CAN_PLAY_3G_IN = "key_live_3g_play";

    /**
     * Written by setNotifyOpenTipTime as wall-clock milliseconds, and read back with a default of
     * 0.
     */
    private final String KEY_LAST_OPEN_TIP_TIME = "key_last_open_notify_time";

    /**
     * 是否是app第一次安装
     */
    private final String KEY_IS_FIRST_INSTALL = "pref_key_first_install";

    /**
     * 上次显示的升级对话框时间
     */
    private final String KEY_LAST_UPGRADE_SHOW_TIME = "key_last_show_upgrade_dialog_time";

    /**
     * 音频播放在3G网络下是否可以播放
     */
    private final String KEY_RADIO_CAN_PLAY_IN_3G = "key_audio_3g_can_play";

    /**
     * 视频播放在3G网络下是否可播放
     */
    private final String KEY_VIDEO_CAN_PLAY_IN_3G = "key_radio_3g_can_play";

    /**
     * 登录用户uid
     */
    private final String KEY_UID = "key_uid";

    /**
     * 登录用户手机号
     */
    private final String KEY_PHONE = "pref_key_phone";

    /**
     * Head image URL; the getter returns null when it is absent.
     */
    private final String KEY_HEAD_IMG_URL = "key_head_img_url";

    /**
     * 用户昵称
     */
    private final String KEY_NICKNAME = "pref_key_nickname";

    /**
     * 密码解锁剩余的个数
     */
    private final String KEY_REMAIN_UN_LOCK_COUNT = "pref_key_remain_unlock_count";

    /**
     * 是否设置过支付密码
     */
    public static final String KEY_HAS_FINISHED_PAYPWD = "pref_key_has_set_paypwd";

    /**
     * 保存每个用户是否设置过指纹支付密码
     */
    private static final String KEY_HAS_FINGERPRINT_PWD = "pref_key_has_set_fingerprint_pwd";

    /**
     * 指纹解锁剩余的个数
     */
    private final String KEY_REMAIN_FINGERPRINT_UN_LOCK_COUNT = "pref_key_remain_fingerprint_unlock_count";

    /**
     * 保存用户是否需要被验证lock密码的标记
     */
    public static final String KEY_NEED_VALIFY_PATTERN = "pref_key_need_valify_lock_pattern";

    /**
     * 第一次进入手机充值
     */
    private static final String KEY_FIRST_IN_MOBILE_CHARGE = "pref_key_first_in_mobile_charge";

    /**
     * 第一次进入水费、电费、气费
     */
    private static final String KEY_FIRST_IN_WATER_RECHARGE = "pref_key_first_in_water_recharge";
    /**
     * Keys for electric and gas bills, picked by isFirstInRecharge for types 2 and 3.
     */
    private static final String KEY_FIRST_IN_ELECTRIC_RECHARGE = "pref_key_first_in_electric_recharge";
    private static final String KEY_FIRST_IN_GAS_RECHARGE = "pref_key_first_in_gas_recharge";

    /**
     * 隐藏余额，默认显示，不隐藏
     */
    private static final String KEY_HIDE_BALANCE = "key_hide_balance";

    /**
     * Only ever written as true, by setRealNameAuthorityState; clearing it means removing the key.
     */
    private static final String KEY_AUTHORITY_STATE = "key_authority_state";
    /**
     * These three strings are saved together by saveAuthInfo, and getAuthInfo needs all of them to
     * be non-empty.
     */
    private static final String KEY_AUTHENTICATION_NAME = "key_auth_name";
    private static final String KEY_AUTHENTICATION_ID = "key_auth_identity_id";
    private static final String KEY_AUTHENTICATION_TIME = "key_auth_time";
    /**
     * Selected address id, stored as a string; null when absent.
     */
    private static final String KEY_SELECTED_ADDRESS = "key_selected_address";

    /**
     * Last ad item hash; reads 0 when absent.
     */
    private static final String KEY_LAST_AD_ITEM_HASHCODE = "key_last_ad_hash_code";

    /**
     * Read with a default of false, so mobile network use is off until it is set.
     */
    private static final String KEY_ALLOW_MOBILE_NETWORK = "key_allow_mobile_network";

    /**
     * Flags written by the matching set...FirstEnter methods.
     */
    private static final String KEY_ENTER_USER_INFO_TOP = "key_user_info_first_enter_top";
    private static final String KEY_ENTER_USER_INFO_BOTTOM = "key_user_info_first_enter_bottom";
    private static final String KEY_ENTER_MY_PAGE_FIRST = "key_my_page_first_enter";
    private static final String KEY_ENTER_LOCAL_LIFE_FIRST = "key_local_life_first_enter";

    /**
     * Cling flags; each getter defaults to true until false is stored.
     */
    private static final String KEY_USER_ORDER_LIST_CLING = "pref_user_order_list_cling";
    private static final String KEY_GOODS_DETAIL_CLING = "pref_goods_detail_cling";
    private static final String KEY_AUCTION_MAIN_CLING = "pref_auction_main_cling";

    /**
     * Highest sensitive-word id stored so far; reads 0 when absent.
     */
    private static final String KEY_SENSITIVE_WORD_MAXID = "key_sensitiveword_maxid";

    /**
     * Caller-supplied long value; reads 0 when absent.
     */
    private static final String KEY_TIMESTAMP = "pref_key_timestamp";

    /**
     * 是否是app第一次安装
     *
     * @return 是或者否
     */
    public boolean isAppFirstInstall() {
        // The default is true, so a fresh install with no stored value reports true until
        // resetAppNonFirstInstall stores false.
        return PreferenceUtils.getBoolean(KEY_IS_FIRST_INSTALL, true, mContext);
    }

    /**
     * 重置app不是第一次安装
     */
    public void resetAppNonFirstInstall() {
        PreferenceUtils.putBoolean(KEY_IS_FIRST_INSTALL, false, mContext);
    }

    /**
     * 直播是否可以在3G网络下播放
     *
     * @return
     */
    public boolean isLiveCanPlayIn3G() {
        // The default is false, so live playback on 3G is off until the user enables it.
        return PreferenceUtils.getBoolean(KEY_LIVE_CAN_PLAY_3G_IN, false, mContext);
    }

    /**
     * 设置直播是否可以在3G网络下播放
     *
     * @param isCanPlayIn3G
     */
    public void setLiveCanPlayIn3G(boolean isCanPlayIn3G) {
        PreferenceUtils.putBoolean(KEY_LIVE_CAN_PLAY_3G_IN, isCanPlayIn3G, mContext);
    }

    /**
     * 记录通知打开提示的显示时间
     */
    public void setNotifyOpenTipTime() {
        // Stores the current time in milliseconds, for comparison against later readings of
        // getLastNotifyOpenTipTime.
        PreferenceUtils.putLong(KEY_LAST_OPEN_TIP_TIME, System.currentTimeMillis(), mContext);
    }

    /**
     * 获取上次通知显示时间
     *
     * @return
     */
    public long getLastNotifyOpenTipTime() {
        // Returns 0 when the tip was never shown, so the time elapsed since then is the whole
        // current epoch time.
        return PreferenceUtils.getLong(KEY_LAST_OPEN_TIP_TIME, 0L, mContext);
    }

    /**
     * 获取上次升级对话框显示时间
     *
     * @return
     */
    public long getUpgradeDialogShowTime() {
        // Returns 0 when the dialog was never shown, which makes any interval check against now
        // pass.
        return PreferenceUtils.getLong(KEY_LAST_UPGRADE_SHOW_TIME, 0L, mContext);
    }

    /**
     * 设置升级对话框显示时间
     */
    public void setUpgradeDialogShowTime() {
        // Records the current time in milliseconds; getUpgradeDialogShowTime reads it back.
        PreferenceUtils.putLong(KEY_LAST_UPGRADE_SHOW_TIME, System.currentTimeMillis(), mContext);
    }


    /**
     * 音频播放在3G网络下是否可以播放
     *
     * @return
     */
    public boolean isAudioCanPlayIn3G() {
        // The default is false: audio stays blocked on 3G until this is enabled.
        return PreferenceUtils.getBoolean(KEY_RADIO_CAN_PLAY_IN_3G, false, mContext);
    }

    /**
     * 音频播放在3G网络下开关状态
     *
     * @param isCanPlayIn3G
     */
    public void setAudioCanPlayIn3G(boolean isCanPlayIn3G) {
        PreferenceUtils.putBoolean(KEY_RADIO_CAN_PLAY_IN_3G, isCanPlayIn3G, mContext);
    }

    /**
     * 获取视频播放在是否可以在3g网络下播放
     */
    public boolean getIsVideoPlayIn3G() {
        // The default is false, the same as the audio setting.
        return PreferenceUtils.getBoolean(KEY_VIDEO_CAN_PLAY_IN_3G, false, mContext);
    }

    /**
     * 设置视频是否可以在3g网络下播放
     *
     * @param isCanPlayIn3g
     */
    public void setIsVideoPlayIn3G(boolean isCanPlayIn3g) {
        PreferenceUtils.putBoolean(KEY_VIDEO_CAN_PLAY_IN_3G, isCanPlayIn3g, mContext);
    }

    /**
     * 保存代表图案sha1值
     *
     * @param pattern 图案锁对应的节点
     */
    public void setPattern(List<PatternView.Cell> pattern) {
        // The phone number itself is the preference key, so each phone keeps its own pattern hash;
        // with no phone stored, nothing is saved.
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            PreferenceUtils.putString(phoneNumber, PatternUtils.patternToSha1String(pattern), mContext);
        }
    }

    /**
     * 获取代表图案sha1值
     *
     * @return 图案锁绘制后对应的节点Sha1值
     */
    public String getPatternSha1() {
        // Returns null when no phone is stored or when no pattern was saved for that phone.
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            return PreferenceUtils.getString(phoneNumber, null, mContext);
        }
        return null;
    }

    /**
     * 删除存储的代表图案sha值
     */
    public void removePatternSha1() {
        // Removes only the entry of the phone that is currently stored.
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            PreferenceUtils.remove(phoneNumber, mContext);
        }
    }

    /**
     * 获取登录用户uid
     *
     * @return
     */
    public int getUid() {
        // Returns -1 when no uid is stored.
        return PreferenceUtils.getInt(KEY_UID, -1, mContext);
    }

    /**
     * 设置登录用户uid
     */
    public void setUid(int uid) {
        PreferenceUtils.putInt(KEY_UID, uid, mContext);
    }

    /**
     * 删除uid
     */
    public void removeUid() {
        PreferenceUtils.remove(KEY_UID, mContext);
    }

    /**
     * 获取登录用户手机号码
     *
     * @return
     */
    public String getPhone() {
        // Returns null when no user is logged in; the pattern and fingerprint methods use this
        // value to build their keys.
        return PreferenceUtils.getString(KEY_PHONE, null, mContext);
    }


    /**
     * 设置登录用户手机号码
     *
     * @param phone
     */
    public void setPhone(String phone) {
        PreferenceUtils.putString(KEY_PHONE, phone, mContext);
    }

    /**
     * 删除用户手机号码
     */
    public void removePhone() {
        PreferenceUtils.remove(KEY_PHONE, mContext);
    }

    public void setHeadImgUrl(String headImgUrl) {
        PreferenceUtils.putString(KEY_HEAD_IMG_URL, headImgUrl, mContext);
    }

    public String getHeadImgUrl() {
        return PreferenceUtils.getString(KEY_HEAD_IMG_URL, null, mContext);
    }

    /**
     * 修改后台返回昵称
     *
     * @param nickname
     */
    public void setNickname(String nickname) {
        PreferenceUtils.putString(KEY_NICKNAME, nickname, mContext);
    }

    public String getNickName() {
        // The default is an empty string here, while the head image URL defaults to null.
        return PreferenceUtils.getString(KEY_NICKNAME, "", mContext);
    }

    /**
     * 剩余验证错误次数
     *
     * @return
     */
    public int getRemainUnLockCount() {
        // The default is 5, so after removeRemainUnlockCount the next read gives 5 again.
        return PreferenceUtils.getInt(KEY_REMAIN_UN_LOCK_COUNT, 5, mContext);
    }

    /**
     * 修改剩余验证错误次数
     *
     * @param num
     */
    public void setRemainUnLockCount(int num) {
        // Stores the number as given; callers compute the decremented value themselves.
        PreferenceUtils.putInt(KEY_REMAIN_UN_LOCK_COUNT, num, mContext);
    }

    /**
     * 删除剩余验证错误次数
     */
    public void removeRemainUnlockCount() {
        PreferenceUtils.remove(KEY_REMAIN_UN_LOCK_COUNT, mContext);
    }

    /**
     * 标记是否设置过支付密码
     */
    public void setHasPaypassword(boolean hasPaypassword) {
        // The key is public, so other code can refer to the same entry.
        PreferenceUtils.putBoolean(KEY_HAS_FINISHED_PAYPWD, hasPaypassword, mContext);
    }

    public boolean getHasPayPassword() {
        return PreferenceUtils.getBoolean(KEY_HAS_FINISHED_PAYPWD, false, mContext);
    }

    public void removeHasPayPassword() {
        PreferenceUtils.remove(KEY_HAS_FINISHED_PAYPWD, mContext);
    }

    /**
     * 设置是否设置过指纹支付
     */
    public void setFingerPrintPassword(boolean hasFingerPrintPwd) {
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Key is the constant followed by the phone number, so each phone keeps a separate
            // flag.
            PreferenceUtils.putBoolean(KEY_HAS_FINGERPRINT_PWD.concat(phoneNumber), hasFingerPrintPwd, mContext);
        }
    }

    public boolean getHasFingerPrintPassword() {
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            return PreferenceUtils.getBoolean(KEY_HAS_FINGERPRINT_PWD.concat(phoneNumber), false, mContext);
        }
        // Returns false when no phone is stored, whatever was saved earlier.
        return false;
    }

    public void removeFingerprintPassword() {
        String phoneNumber = getPhone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            // Removes only the current phone's flag; flags saved under other phones remain.
            PreferenceUtils.remove(KEY_HAS_FINGERPRINT_PWD.concat(phoneNumber), mContext);
        }
    }

    /**
     * 获取剩余指纹验证错误次数
     *
     * @return
     */
    public int getRemainFingerprintUnLockCount() {
        // The default is 3, separate from the pattern's default of 5.
        return PreferenceUtils.getInt(KEY_REMAIN_FINGERPRINT_UN_LOCK_COUNT, 3, mContext);
    }

    /**
     * 设置剩余指纹验证错误次数
     *
     * @param count
     */
    public void setRemainFingerprintUnLockCount(int count) {
        PreferenceUtils.putInt(KEY_REMAIN_FINGERPRINT_UN_LOCK_COUNT, count, mContext);
    }

    /**
     * 清楚指纹验证错误次数
     */
    public void removeRemainFingerprintUnLockCount() {
        PreferenceUtils.remove(KEY_REMAIN_FINGERPRINT_UN_LOCK_COUNT, mContext);
    }

    /**
     * 需要验证lock密码
     *
     * @return
     */
    public boolean isNeedValifyLockPattern() {
        // The default is false: no lock check until it is set.
        return PreferenceUtils.getBoolean(KEY_NEED_VALIFY_PATTERN, false, mContext);
    }

    /**
     * 设置需要验证密码
     *
     * @param isNeedValifyLockPattern
     */
    public void setNeedVAlifyLockPattern(boolean isNeedValifyLockPattern) {
        PreferenceUtils.putBoolean(KEY_NEED_VALIFY_PATTERN, isNeedValifyLockPattern, mContext);
    }

    /**
     * 第一次进入手机充值
     *
     * @return
     */
    public boolean isFirstInMobileCharge() {
        // Reads and clears in one step. On a fresh install the first call reads true, stores false
        // and returns true; every later call returns false.
        boolean result = PreferenceUtils.getBoolean(KEY_FIRST_IN_MOBILE_CHARGE, true, mContext);
        if (result) {
            PreferenceUtils.putBoolean(KEY_FIRST_IN_MOBILE_CHARGE, false, mContext);
        }
        return result;
    }

    /**
     * 第一次进入水费、电费、气费
     *
     * @param type 1 水费, 2 电费, 3 气费
     * @return
     */
    public boolean isFirstInRecharge(int type) {
        String key;
        // Type 1 is water, 2 is electricity and 3 is gas; any other type returns false without
        // touching storage.
        switch (type) {
            case 1:
                key = KEY_FIRST_IN_WATER_RECHARGE;
                break;

            case 2:
                key = KEY_FIRST_IN_ELECTRIC_RECHARGE;
                break;

            case 3:
                key = KEY_FIRST_IN_GAS_RECHARGE;
                break;

            default:
                return false;
        }

        // Same read-and-clear as the mobile case. For example, the first isFirstInRecharge(2)
        // returns true and stores false under the electric key; the water and gas keys are not
        // touched.
        boolean result = PreferenceUtils.getBoolean(key, true, mContext);
        if (result) {
            PreferenceUtils.putBoolean(key, false, mContext);
        }

        return result;
    }

    /**
     * The key comes from the caller, and the stored int is the ad's hash; getCancelAd reads -1 for
     * a key that was never set.
     */
    public void setAdCancel(String adKey, int adIdHashCode) {
        PreferenceUtils.putInt(adKey, adIdHashCode, mContext);
    }

    public int getCancelAd(String adKey) {
        return PreferenceUtils.getInt(adKey, -1, mContext);
    }

    /**
     * 是否隐藏余额
     *
     * @return
     */
    public boolean shouldHideBalance() {
        // The default is false, so the balance is shown until hiding is turned on.
        return PreferenceUtils.getBoolean(KEY_HIDE_BALANCE, false, mContext);
    }

    /**
     * 设置是否隐藏余额
     *
     * @param isHidden
     */
    public void setHideBalance(boolean isHidden) {
        PreferenceUtils.putBoolean(KEY_HIDE_BALANCE, isHidden, mContext);
    }

    public boolean getRealNameAuthorityState() {
        return PreferenceUtils.getBoolean(KEY_AUTHORITY_STATE, false, mContext);
    }

    public void setRealNameAuthorityState() {
        PreferenceUtils.putBoolean(KEY_AUTHORITY_STATE, true, mContext);
    }

    public void removeRealNameAuthorityState() {
        PreferenceUtils.remove(KEY_AUTHORITY_STATE, mContext);
    }

    public String getUserInfoChooseItemSet(EditUserInfoType infoType) {
        // The key comes from the info type; setUserInfoChooseItemSet takes a raw key, so a value
        // reads back only if it was saved under the same getPrefKey() value.
        String key = infoType.getPrefKey();
        return PreferenceUtils.getString(key, null, mContext);
    }

    public void setUserInfoChooseItemSet(String key, String resultIds) {
        PreferenceUtils.putString(key, resultIds, mContext);
    }

    public AuthenticationBean getAuthInfo() {
        String name = PreferenceUtils.getString(KEY_AUTHENTICATION_NAME, "", mContext);
        String identityId = PreferenceUtils.getString(KEY_AUTHENTICATION_ID, "", mContext);
        String time = PreferenceUtils.getString(KEY_AUTHENTICATION_TIME, "", mContext);

        AuthenticationBean authenticationBean = null;

        // Returns null unless all three fields are non-empty, so a partly saved record reads back
        // as null.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityId) && !TextUtils.isEmpty(time)) {
            authenticationBean = new AuthenticationBean();
            authenticationBean.setName(name);
            authenticationBean.setIdentityId(identityId);
            authenticationBean.setCreateTime(time);
        }

        return authenticationBean;
    }

    public void saveAuthInfo(AuthenticationBean authenticationBean) {
        // A null bean is ignored; each field is written as a separate entry.
        if (authenticationBean != null) {
            PreferenceUtils.putString(KEY_AUTHENTICATION_NAME, authenticationBean.getName(), mContext);
            PreferenceUtils.putString(KEY_AUTHENTICATION_ID, authenticationBean.getIdentityId(), mContext);
            PreferenceUtils.putString(KEY_AUTHENTICATION_TIME, authenticationBean.getCreateTime(), mContext);
        }
    }

    /**
     * Removes all three auth keys, after which getAuthInfo returns null.
     */
    public void removeAuthInfo() {
        PreferenceUtils.remove(KEY_AUTHENTICATION_NAME, mContext);
        PreferenceUtils.remove(KEY_AUTHENTICATION_ID, mContext);
        PreferenceUtils.remove(KEY_AUTHENTICATION_TIME, mContext);
    }

    public String getSelectAddress() {
        return PreferenceUtils.getString(KEY_SELECTED_ADDRESS, null, mContext);
    }

    public void setSelectAddress(String addressId) {
        PreferenceUtils.putString(KEY_SELECTED_ADDRESS, addressId, mContext);
    }

    public int getLastAdItemHashCode() {
        return PreferenceUtils.getInt(KEY_LAST_AD_ITEM_HASHCODE, 0, mContext);
    }

    public void setLastAdItemHashCode(int newHashCode) {
        PreferenceUtils.putInt(KEY_LAST_AD_ITEM_HASHCODE, newHashCode, mContext);
    }

    public void setAllowMobileNetworkMode(boolean allow) {
        PreferenceUtils.putBoolean(KEY_ALLOW_MOBILE_NETWORK, allow, mContext);
    }

    public boolean getAllowMobileNetworkMode() {
        return PreferenceUtils.getBoolean(KEY_ALLOW_MOBILE_NETWORK, false, mContext);
    }

    public void setUserInfoFirstEnterTop(boolean firstEnter) {
        PreferenceUtils.putBoolean(KEY_ENTER_USER_INFO_TOP, firstEnter, mContext);
    }

    public boolean getUserInfoFirstEnterTop() {
        return false;
    }

    public void setUserInfoFirstEnterBottom(boolean firstEnter) {
        PreferenceUtils.putBoolean(KEY_ENTER_USER_INFO_BOTTOM, firstEnter, mContext);
    }

    public boolean getUserInfoFirstEnterBottom() {
        return false;
    }

    public void setMyPageFirstEnter(boolean firstEnter) {
        PreferenceUtils.putBoolean(KEY_ENTER_MY_PAGE_FIRST, firstEnter, mContext);
    }

    public boolean getMyPageFirstEnter() {
        return false;
    }

    public void setLocalLifeFirstEnter(boolean firstEnter) {
        PreferenceUtils.putBoolean(KEY_ENTER_LOCAL_LIFE_FIRST, firstEnter, mContext);
    }

    public boolean getLocalLifeFirstEnter() {
        // The default is true until false is stored.
        return PreferenceUtils.getBoolean(KEY_ENTER_LOCAL_LIFE_FIRST, true, mContext);
    }

    public void setUserOrderListCling(boolean flag) {
        PreferenceUtils.putBoolean(KEY_USER_ORDER_LIST_CLING, flag, mContext);
    }

    public boolean getUserOrderListCling() {
        // The default is true, so the hint shows until false is stored.
        return PreferenceUtils.getBoolean(KEY_USER_ORDER_LIST_CLING, true, mContext);
    }

    public void setGoodsDetailCling(boolean flag) {
        PreferenceUtils.putBoolean(KEY_GOODS_DETAIL_CLING, flag, mContext);
    }

    public boolean getGoodsDetailCling() {
        return PreferenceUtils.getBoolean(KEY_GOODS_DETAIL_CLING, true, mContext);
    }

    public void setAuctionMainCling(boolean flag) {
        PreferenceUtils.putBoolean(KEY_AUCTION_MAIN_CLING, flag, mContext);
    }

    public boolean getAuctionMainCling() {
        return PreferenceUtils.getBoolean(KEY_AUCTION_MAIN_CLING, true, mContext);
    }

    public void setSensitiveWordMaxId(int maxId) {
        PreferenceUtils.putInt(KEY_SENSITIVE_WORD_MAXID, maxId, mContext);
    }

    public int getSensitiveWordMaxId() {
        // Returns 0 when no id has been stored.
        return PreferenceUtils.getInt(KEY_SENSITIVE_WORD_MAXID, 0, mContext);
    }

    public long getTimeStamp() {
        // Returns 0 when no timestamp has been stored.
        return PreferenceUtils.getLong(KEY_TIMESTAMP, 0L, mContext);
    }

    public void setTimeStamp(long timeStamp) {
        PreferenceUtils.putLong(KEY_TIMESTAMP, timeStamp, mContext);
    }
}
