/*
 * Hosts the payment password steps as PaymentPasswordFragment instances swapped in one container,
 * and relays their results to PaymentPresenter. The step type comes from the intent, defaults to
 * 1, and picks both the title and the first fragment; later steps are pushed by launchFragment.
 * Fragments call configPaymentPassword, checkOriginalPassword or resetPaymentPassword, and the
 * presenter answers through the View callbacks, which show a toast and then either finish or push
 * the next step.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.os.Bundle;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class PaymentPasswordActivity extends BaseActivity<PaymentPwdContract.Presenter> implements
        PaymentPwdContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    /**
     * Number of the starting step for the first fragment; 3 selects the modify title, and 1 marks
     * first-time setup in setPasswordSuccess.
     */
    private int type;
    private String vCode;
    private PaymentPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == 3) {
            mToolbar.setTitle(R.string.settings_pay_pwd_modify);

        } else {
            mToolbar.setTitle(R.string.settings_pay_pwd_config);
        }
        // The first step replaces the container without a back-stack entry and gets an empty
        // previous password.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.payment_container, PaymentPasswordFragment.newInstance(type, ""))
                .commit();
        mPresenter = new PaymentPresenter(this);
    }


    public void launchFragment(int type, String lastPassword, boolean animation) {
        if (animation) {
            // The custom animations slide the new step in and slide it back out on pop; both
            // branches push onto the back stack.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out)
                    .replace(R.id.payment_container, PaymentPasswordFragment.newInstance(type, lastPassword))
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.payment_container, PaymentPasswordFragment.newInstance(type, lastPassword))
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void launchFragment(int type, String lastPassword) {
        launchFragment(type, lastPassword, false);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra defaults to 1.
        type = getIntent().getIntExtra("key_pwd_type", 1);
        vCode = getIntent().getStringExtra("intent_key_string");
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole flow instead of popping to an earlier step.
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_payment_password);
    }

    public void configPaymentPassword(String pwd) {
        // The vCode from the intent is sent along with the new password.
        mPresenter.setPaymentPwd(pwd, vCode);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void setPasswordSuccess() {
        if (type == 1) {
            // Only type 1 records locally that a payment password now exists.
            SharedPreferenceManager.instance().setHasPaypassword(true);
            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_setting_success));
        } else {
            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_success));
        }
        finish();
    }

    @Override
    public void checkOriginalPasswordSuccess() {
        // The original password matched, so the new-password step 3 is shown with no previous
        // password.
        launchFragment(3, "");
    }

    @Override
    public void checkOriginalPasswordFailed() {
        ToastUtil.showShortToast("原支付密码输入错误");
    }

    public void checkOriginalPassword(String password) {
        mPresenter.checkOriginalPassword(password);
    }

    public void resetPaymentPassword(String password, String originalPassword) {
        mPresenter.resetPaymentPassword(password, originalPassword);
    }
}
