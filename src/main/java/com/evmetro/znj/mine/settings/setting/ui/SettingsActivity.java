package com.evmetro.znj.mine.settings.setting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.SwitchView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.mine.settings.setting.presenter.SettingPresenter;
import com.evmetro.znj.mine.settings.setting.presenter.contract.SettingContract;
import com.evmetro.znj.util.CacheUtils;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.functions.Consumer;

public class SettingsActivity extends BaseActivity<SettingContract.Presenter> implements SettingContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.settings_avatar)
    SimpleDraweeView avatar;
    @BindView(R.id.settings_name)
    TextView userName;
    @BindView(R.id.settings_my_bank_card_num)
    TextView bankNum;
    @BindView(R.id.settings_real_name_authentication_state)
    TextView authState;
    @BindView(R.id.settings_receiving_address_tips)
    TextView addressTips;
    @BindView(R.id.settings_logout)
    AwesomeTextView logoutButton;
    @BindView(R.id.settings_cache_tips)
    TextView cacheTips;
    @BindView(R.id.chk_change_net_mode)
    SwitchView changeNetMode;

    /**
     * Typed as the concrete class because getCacheSize and getAuthenticationState are not on
     * SettingContract.Presenter.
     */
    private SettingPresenter mPresenter;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView ends with mPresenter.getCacheSize and would
        // otherwise hit a null presenter.
        initData();
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings);
        changeNetMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click writes the switch's current open state to preferences.
                SharedPreferenceManager.instance().setAllowMobileNetworkMode(changeNetMode.isOpened());
            }
        });


        // When logged out, every summary label is blanked and logout is hidden. The cache label is
        // blanked too, but getCacheSize at the end of this method refills it.
        if (!LoginManager.checkLoginState()) {
            avatar.setImageResource(R.drawable.icon_default_user);
            userName.setText(R.string.mine_login_and_register);
            bankNum.setText("");
            authState.setText("");
            addressTips.setText("");
            cacheTips.setText("");

            logoutButton.setVisibility(View.GONE);

        } else {
            logoutButton.setVisibility(View.VISIBLE);
            //获取保存的用户信息
            LoginManager.getUserInfo().subscribe(new Consumer<UserInfo>() {
                @Override
                public void accept(UserInfo userInfo) throws Exception {


                    avatar.setImageURI(userInfo.getHeadImg());
                    userName.setText(userInfo.getNickName());
                    if (!TextUtils.isEmpty(userInfo.getAuthenticationName())) {
                        authState.setText(Util.getString(R.string.mine_authority));
                        authState.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
                    } else {
                        authState.setText(Util.getString(R.string.me_to_authentication));
                        authState.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failure to read the stored profile is only printed, and the labels keep
                    // their layout defaults.
                    throwable.printStackTrace();
                }
            });
        }

        // The switch is restored from preferences every time initView runs, whatever the login
        // state.
        changeNetMode.setOpened(SharedPreferenceManager.instance().getAllowMobileNetworkMode());
        mPresenter.getCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume updates counts and authentication after returning from
        // sub-pages such as address or bank-card screens.
        if (LoginManager.checkLoginState()) {
            mPresenter.getData();
        }
    }

    private void initData() {
        mPresenter = new SettingPresenter(this);

    }

    @OnClick(R.id.settings_clear_cache)
    void clearCache() {
        // After confirmation, the success toast is shown before the cache is cleared, and the
        // label is emptied rather than measured again.
        DialogUtil.showConfirmDialog(mContext, Util.getString(R.string.settings_clear_cache), new ConfirmCallBack() {
            @Override
            public void callBack() {
                ToastUtil.showSuccessWithMsg(getString(R.string.toast_settings_clear_success));
                CacheUtils.clearCache();
                cacheTips.setText("");
            }
        });
    }

    @OnClick(R.id.settings_account_and_security)
    void configAccountAndSecurity() {
        if (doLoginIfNot()) {
            NavigationUtil.configAccountAndSecurity(this);
        }

    }


    @OnClick(R.id.settings_real_name_authentication)
    void realNameAuthentication() {
        if (doLoginIfNot()) {
            if (authState.getTag() != null) {
                NavigationUtil.realNameAuthenticationResult(this);
            } else {
                mPresenter.getAuthenticationState();
            }
        }
    }

    @Override
    public void toDoAuthenticationOrResult(boolean result) {
        if (result) {
            NavigationUtil.realNameAuthenticationResult(this);
        } else {
            NavigationUtil.realNameAuthentication(this);
        }
    }


    @Override
    public void showCacheSize(String size) {
        cacheTips.setText(size);
    }


    @OnClick(R.id.settings_my_main_page)
    void toMyMainPage() {
        if (doLoginIfNot()) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_user_id", LoginManager.getUid());
            NavigationUtil.toUserMainPage(this, bundle);
        }
    }

    @OnClick(R.id.settings_my_bank_card)
    void toMyBankList() {
        if (doLoginIfNot()) {
            // Adding a bank card requires authentication. When the tag is null, confirming the
            // dialog queries the server, which routes to the authentication or result page rather
            // than to the bank list.
            if (authState.getTag() == null) {
                DialogUtil.showConfirmDialog(this, "添加银行卡需要进行实名认证", "去认证", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        mPresenter.getAuthenticationState();
                    }
                });
            } else {
                NavigationUtil.toViewMyBankList(this);
            }
        }
    }

    @OnClick(R.id.settings_receiving_address)
    void toAddressList() {
        if (doLoginIfNot()) {
            Bundle bundle = new Bundle();
            // Type 0 is the value this screen passes when opening the address list.
            bundle.putInt("intent_key_type", 0);
            NavigationUtil.toAddressListActivity(this, bundle);
        }
    }

    @OnClick(R.id.settings_copyright)
    void copyright() {
        NavigationUtil.toCopyRight(this);
    }

    @OnClick(R.id.settings_about_us)
    void aboutUs() {
        NavigationUtil.toAboutUs(this);
    }

    @OnClick(R.id.settings_logout)
    void onLogout() {
        showConfirmOutDialog();
    }

    private void showConfirmOutDialog() {
        DialogUtil.showConfirmDialog(this, Util.getString(R.string.dialog_sure_logout_msg),
                Util.getString(R.string.logout), new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        mPresenter.logout();
                    }
                });
    }

    /**
     * 判断登陆状态，如果未登陆，则跳转到登陆界面
     *
     * @return true, 已登陆 ；false  未登陆
     */
    private boolean doLoginIfNot() {
        // Returns true when logged in. Otherwise it opens login with request code 1 and returns
        // false, so callers skip their navigation.
        boolean loginState = true;
        if (!LoginManager.checkLoginState()) {
            loginState = false;
            NavigationUtil.toLogin(this, 1);
        }

        return loginState;

    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the presenter is told to unsubscribe while the activity
        // is still intact.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void hasLogout() {
        // By the time this runs, the presenter's doOnNext has already cleared login data, so
        // closing the screen is all that remains.
        finish();
    }

    @Override
    public void showUserInfo(UserInfo data) {
        avatar.setImageURI(data.getHeadImg());
        userName.setText(data.getNickName());

        // For example, a count of 3 shows "3" in gray, while 0 or any negative value shows the
        // not-set text in red.
        int bankCount = data.getUserBankNum();
        if (bankCount > 0) {
            bankNum.setText(String.valueOf(bankCount));
            bankNum.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        } else {
            bankNum.setText(R.string.account_security_no_setting);
            bankNum.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        }

        // An empty or null identity id clears the tag, and a present one sets it, so the bank-card
        // and real-name handlers follow the latest server data.
        if (!TextUtils.isEmpty(data.getIdentityId())) {
            authState.setText(Util.getString(R.string.mine_authority));
            authState.setTag(Util.getString(R.string.mine_authority));
            authState.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        } else {
            authState.setText(Util.getString(R.string.me_to_authentication));
            authState.setTag(null);
            authState.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        }

        int addressCount = data.getUserAddressNum();
        if (addressCount > 0) {
            addressTips.setText(String.valueOf(addressCount));
            addressTips.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        } else {
            addressTips.setText(R.string.account_security_no_setting);
            addressTips.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));

        }

        // Profile data only arrives through getData, which onResume calls only when logged in, so
        // logout is shown here.
        logoutButton.setVisibility(View.VISIBLE);
    }
}
