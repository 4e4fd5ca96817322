/*
 * Shows the account and security settings screen and redraws the status of the unlock pattern,
 * fingerprint password and payment password each time the screen resumes. Each row click opens the
 * matching set or modify flow. Pattern and fingerprint status are read directly from Util and
 * SharedPreferenceManager. Payment-password status is requested from AccountPresenter, which
 * answers through showPaymentPasswordState; that callback also stores the flag the payment row
 * click depends on. The presenter and fingerprint helper are created in onCreate and released in
 * onDestroy.
 */
package com.evmetro.znj.mine.settings.account.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.fingerprint.FingerprintCore;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.account.presenter.AccountContract;
import com.evmetro.znj.mine.settings.account.presenter.AccountPresenter;
import com.evmetro.znj.mine.settings.paypwd.ModifyPaymentPwdOptionActivity;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class AccountAndSecurityActivity extends BaseActivity<AccountContract.Presenter>
        implements AccountContract.AccountAndSecurityView {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.account_unlock_pattern_state)
    TextView mUnloadPatternState;
    @BindView(R.id.account_pay_password)
    TextView mPayPwdTextView; //支付密码
    @BindView(R.id.account_fingerprint_password)
    TextView mFingerprintPwdTextView; //指纹密码
    @BindView(R.id.account_fingerprint_password_container)
    RelativeLayout mFingerprintContainer;

    /**
     * Built in initData during onCreate; setUpView and onDestroy call it without a null check, so
     * it must exist before the first onResume.
     */
    private AccountPresenter mPresenter;
    /**
     * Last payment-password state reported to this view; it is false until
     * showPaymentPasswordState first runs, so a click before that answer arrives opens the set
     * flow.
     */
    private boolean isSettingPaypwd;
    private FingerprintCore mFingerprintCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_and_security);
    }

    private void initData() {
        mPresenter = new AccountPresenter(this);
        mFingerprintCore = new FingerprintCore(this);

    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_account_and_security);
    }

    /**
     * Refreshing here rather than in onCreate means that coming back from any set or modify screen
     * shows the updated state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUpView();
    }

    private void setUpView() {
        boolean hasPattern = Util.hasPattern();
        mUnloadPatternState.setText(getStringResId(hasPattern));
        mUnloadPatternState.setTextColor(Util.resolveColor(getColorId(hasPattern)));

        boolean hasFingerPrintPassword = SharedPreferenceManager.instance().getHasFingerPrintPassword();
        mFingerprintPwdTextView.setText(getStringResId(hasFingerPrintPassword));
        mFingerprintPwdTextView.setTextColor(Util.resolveColor(getColorId(hasFingerPrintPassword)));

        mPresenter.getPaymentPasswordState();
        // Hides the fingerprint row when the helper reports no support or the device is below
        // Android 6.0 (API 23), where the platform fingerprint API is absent; nothing in this
        // class sets the row visible again.
        if (!mFingerprintCore.isSupport() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mFingerprintContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a set/unset flag to the status text used by all three rows: true gives the
     * account_security_using string, false the account_security_no_setting string.
     */
    private int getStringResId(boolean isSetted) {
        return isSetted ? R.string.account_security_using : R.string.account_security_no_setting;
    }

    /**
     * Colour resource paired with getStringResId, grey when set and red when not; callers pass it
     * through Util.resolveColor before applying it.
     */
    private int getColorId(boolean isSetted) {
        return isSetted ? R.color.font_color_999999_gray : R.color.font_color_e52f17_red;
    }

    /**
     * Reads the pattern state again at click time instead of trusting the text on screen, then
     * opens the modify flow if a pattern exists and the set flow otherwise.
     */
    @OnClick(R.id.account_gesture_password)
    void onLockPatternClick() {
        if (Util.hasPattern()) {
            NavigationUtil.toModifyLockPattern(this);
        } else {
            NavigationUtil.toSetLockPattern(this);
        }
    }

    /**
     * The phone number is read from SharedPreferenceManager at click time, so a change made
     * elsewhere is picked up without reloading this screen.
     */
    @OnClick(R.id.account_update_login_password)
    void modifyLoginPassword() {
        String phone = SharedPreferenceManager.instance().getPhone();
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_phone", phone);
        bundle.putBoolean("intent_key_boolean", true);
        NavigationUtil.toModifyLoginPwd2(this, bundle);
    }

    @OnClick(R.id.account_pay_password_container)
    void setPaymentPassword() {
        // With a payment password set, the user chooses how to change it (the old one or the
        // forgot flow); without one, it is set.
        if (isSettingPaypwd) {
            NavigationUtil.startActivity(this, ModifyPaymentPwdOptionActivity.class);
        } else {
            NavigationUtil.setPaymentPassword(this);
        }
    }

    @OnClick(R.id.account_fingerprint_password)
    public void setFingerPrintPwd() {
        //跳去设置指纹密码界面
        NavigationUtil.toFingerPrintPwd(this);
    }

    /**
     * Besides redrawing the payment row, this callback caches the flag that setPaymentPassword
     * branches on.
     */
    @Override
    public void showPaymentPasswordState(boolean isSetting) {
        isSettingPaypwd = isSetting;
        mPayPwdTextView.setText(getStringResId(isSetting));
        mPayPwdTextView.setTextColor(Util.resolveColor(getColorId(isSetting)));
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy runs. The fingerprint helper is
        // destroyed and then nulled, and the null check stops a second pass from calling it again.
        mPresenter.unSubscribe();
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
            mFingerprintCore = null;
        }
        super.onDestroy();
    }
}
