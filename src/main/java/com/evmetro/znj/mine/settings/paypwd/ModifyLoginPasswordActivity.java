/*
 * Sets a new login password for a phone number that has already been verified by code. The code
 * and the phone number arrive as intent extras. The single password field enables the submit
 * button once its trimmed text has at least six characters. A valid submit hands the phone,
 * password and code to ModifyLoginPasswordPresenter, which calls back modifyLoginPwdCallback on
 * success to report RESULT_OK and close the screen.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;

import java.util.List;

/**
 * @Function: 修改登录密码界面
 */
public class ModifyLoginPasswordActivity extends BaseActivity<ModifyLoginContract.Presenter> implements ModifyLoginContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.update_pwd_edit_text)
    EditText mPasswordEditText;
    @BindView(R.id.update_pwd_button)
    AwesomeTextView mUpdatePasswordButton;
    @BindView(R.id.update_pwd_tips)
    TextView mPhoneTextView;
    /**
     * Verification code read from the intent extra and sent unchanged together with the new
     * password.
     */
    private String verifyCode;
    private String phoneStr;
    private ModifyLoginPasswordPresenter mPresenter;
    /**
     * False while the field masks its text; flipped on each tap of the eye icon.
     */
    private boolean mPasswordVisibleState = false;

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        verifyCode = intent.getStringExtra("intent_key_string");
        phoneStr = intent.getStringExtra("intent_key_phone");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound views and phoneStr, so it runs only after super.onCreate; the
        // presenter is created next and must exist before the submit button can be tapped.
        initView();
        mPresenter = new ModifyLoginPasswordPresenter(this);
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_update_login_pwd);
        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onTextChanged(List<EditText> editTexts, boolean isAllInput) {
                // The button stays disabled until the trimmed text reaches six characters: "12345
                // " trims to length 5 and keeps it off, while "123456" turns it on.
                if (isAllInput) {
                    String pwd = mPasswordEditText.getText().toString().trim();
                    mUpdatePasswordButton.setEnabled(pwd.length() >= 6);
                } else {
                    mUpdatePasswordButton.setEnabled(false);
                }
            }

            @Override
            public void onEditTextInput(List<EditText> editTexts) {

            }
        }, mPasswordEditText);

        mPhoneTextView.setText(Tool.getPhone(phoneStr));
    }

    @OnClick(R.id.update_pwd_visible_or_not)
    void togglePasswordVisibleState(ImageView view) {

        // If the text is shown now, masking and the hidden icon are restored; if it is masked, the
        // masking is removed so the plain text shows.
        if (mPasswordVisibleState) {
            mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
            view.setImageResource(R.drawable.ic_password_hide);
        } else {
            mPasswordEditText.setTransformationMethod(null);
            view.setImageResource(R.drawable.ic_password_visible);
        }
        mPasswordVisibleState = !mPasswordVisibleState;
        // Changing the transformation method moves the caret, so it is put back after the last
        // character, for example at index 6 for a six-character password.
        mPasswordEditText.setSelection(mPasswordEditText.getText().length());
    }

    @OnClick(R.id.update_pwd_button)
    void updatePassword() {
        String pwd = mPasswordEditText.getText().toString().trim();
        // The server call is made only for a non-empty password that also passes Tool.isHasTChar;
        // any other input shows the password error toast instead.
        if (!StringUtils.isEmpty(pwd) && Tool.isHasTChar(pwd)) {
            mPresenter.resetLoginPassword(phoneStr, pwd, verifyCode);
        } else {
            ToastUtil.showShortToast(R.string.toast_password_error);

        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_login_password);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter drop its pending request before the activity goes away.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void modifyLoginPwdCallback() {
        ToastUtil.showSuccessWithMsg(getString(R.string.toast_modify_success));
        // RESULT_OK tells the launching screen that the change went through.
        setResult(RESULT_OK);
        finish();
    }
}
