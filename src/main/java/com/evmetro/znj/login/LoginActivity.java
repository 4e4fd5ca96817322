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

    private LoginFragment mLoginFragment;
    private ConfirmLoginFragment mConfirmLoginFragment;

    /** The phone and password of the last login attempt, reused by the SMS confirmation. */
    private String mPhone;
    private String mPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginFragment = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, mLoginFragment)
                .commit();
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
                .replace(R.id.login_container, mConfirmLoginFragment)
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
