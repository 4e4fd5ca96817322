package com.evmetro.znj.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmetro.znj.R;

/**
 * Password login. It shows LoginFragment; when the server asks to confirm the account by SMS
 * (code 2017) it shows ConfirmLoginFragment over it, which then logs in with the code. Both
 * fragments hand their button clicks to this activity.
 */
public class LoginActivity extends BaseLoginActivity {

    private static final String TAG_LOGIN = "login";
    private static final String TAG_CONFIRM_LOGIN = "confirm_login";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD = "password";

    private LoginFragment mLoginFragment;
    private ConfirmLoginFragment mConfirmLoginFragment;

    /** The phone and password of the last login attempt, reused by the SMS confirmation. */
    private String mPhone;
    private String mPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
            mConfirmLoginFragment = (ConfirmLoginFragment) getSupportFragmentManager()
                    .findFragmentByTag(TAG_CONFIRM_LOGIN);
            mPhone = savedInstanceState.getString(KEY_PHONE);
            mPassword = savedInstanceState.getString(KEY_PASSWORD);
            return;
        }
        mLoginFragment = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, mLoginFragment, TAG_LOGIN)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PHONE, mPhone);
        outState.putString(KEY_PASSWORD, mPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                mPhone = mLoginFragment.getPhone();
                mPassword = mLoginFragment.getPassword();
                mPresenter.submitLoginRequest(mPhone, mPassword);
                break;
            case R.id.confirm_login_obtain_vcode:
                mPresenter.obtainVerifyCode(mPhone);
                break;
            case R.id.confirm_login_button:
                mPresenter.checkVerifyCode(mPhone, mPassword, mConfirmLoginFragment.getVerifyCode());
                break;
            case R.id.toolbar_left:
                // The confirmation's back arrow returns to the password form.
                getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureForLoginMultipleAccounts() {
        mConfirmLoginFragment = ConfirmLoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, mConfirmLoginFragment, TAG_CONFIRM_LOGIN)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The phone of the login being confirmed, shown by ConfirmLoginFragment.
     */
    public String getPhone() {
        return mPhone;
    }
}
