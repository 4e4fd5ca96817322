/*
 * Checks a code sent to a phone number, then moves on to a screen whose class name comes in the
 * launching intent. The intent supplies the phone number, a code type, a password-change flag and
 * that class name. The flag decides which presenter request and check overloads run. A countdown
 * locks the resend button between requests, and the submit button unlocks only once at least four
 * characters are typed. A successful check forwards the same intent, now carrying the code, to the
 * target screen.
 */
package com.evmetro.znj.mine.settings.vcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.CountDownTimer;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * 安全验证界面
 */
public class SecurityVerificationActivity extends BaseActivity<VerifyCodeContract.Presenter> implements VerifyCodeContract.View{

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.security_tips_phone)
    TextView mPhoneTextView;
    @BindView(R.id.security_edit_text)
    EditText mCodeEditText;
    @BindView(R.id.confirm_login_obtain_vcode)
    AwesomeTextView mGetCodeButton;
    @BindView(R.id.security_button)
    AwesomeTextView mSecurityButton;

    private String phoneStr;
    private String vCodeType;
    private String vCode;
    private CountDownTimer mCountDownTimer;
    private String targetClassName;
    /**
     * True selects the one-argument request and the findPwd check; false sends vCodeType instead.
     */
    private  boolean isFromModifyPwd;

    private VerifyCodePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.settings_security_check);
        init();
        initView();
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        phoneStr = intent.getStringExtra("intent_key_phone");
        vCodeType = intent.getStringExtra("intent_key_type");
        isFromModifyPwd = intent.getBooleanExtra("intent_key_boolean",false);
        targetClassName = intent.getStringExtra("intent_key_string");
    }

    private void init() {
        // onStart disables the resend button, each tick writes the remaining count into its label,
        // and onFinish restores the label and enables the button again.
        mCountDownTimer = new CountDownTimer(60) {
            @Override
            protected void onStart() {
                mGetCodeButton.setEnabled(false);
            }

            @Override
            public void onTick(long second) {
                mGetCodeButton.setText(Util.getString(R.string.register_reobtain_verification_code, second));
            }

            @Override
            protected void onFinish() {
                mGetCodeButton.setText(R.string.register_obtain_verification_code);
                mGetCodeButton.setEnabled(true);

            }
        };
        mPresenter = new VerifyCodePresenter(this);
    }

    private void initView() {
        mPhoneTextView.setText(Tool.getPhone(phoneStr));
        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onEditTextInput(List<EditText> editTextList) {

            }

            @Override
            public void onTextChanged(List<EditText> editTextList, boolean allFull) {
                // Example: with the watched field reported full, 123 keeps the button disabled and
                // 1234 enables it; a not-full report always disables it.
                if (allFull) {
                    mSecurityButton.setEnabled(mCodeEditText.getText().toString().length() >= 4);
                } else {
                    mSecurityButton.setEnabled(false);
                }
            }

        }, mCodeEditText);
    }

    @OnClick(R.id.confirm_login_obtain_vcode)
    void getCode() {
        // The timer starts before the request is sent, so the resend button locks as soon as the
        // tap lands.
        mCountDownTimer.start();
        if (isFromModifyPwd){
            mPresenter.obtainVerifyCode(phoneStr);
        }else {
            mPresenter.obtainVerifyCode(phoneStr, vCodeType);
        }
    }

    @OnClick(R.id.security_button)
    public void onSubmitRequest() {
        // Trimmed so surrounding spaces are not sent, and kept in vCode for the forwarding step
        // after success.
        vCode = mCodeEditText.getText().toString().trim();
        if (isFromModifyPwd){
            mPresenter.checkVerifyCode(phoneStr, vCode, "findPwd");
        }else {
            mPresenter.checkVerifyCode(phoneStr, vCode);
        }
    }

    @Override
    public void onCheckVerfiyCodeSuccess() {
        // 按类名跳转
        try {
            // Reuses the intent this screen was started with, so its extras ride along to the
            // target. Only the class changes, and intent_key_string changes from the class name to
            // the verified code.
            Class clazz = Class.forName(targetClassName);
            getIntent().setClass(this, clazz);
            getIntent().putExtra("intent_key_string", vCode);
            startActivity(getIntent());
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_security_verification);
    }

    @Override
    protected void onDestroy() {
        // Timer and presenter subscriptions are released before the base teardown runs.
        mCountDownTimer.cancel();
        mPresenter.unSubscribe();
        super.onDestroy();
    }


}
