/*
 * Shows a phone-and-password login form and leaves the actual login to the host activity, which
 * receives mLoginButton through its View.OnClickListener once the phone passes validation. Input
 * listeners keep the login button enabled only while an 11-digit phone and a 6 to 20 character
 * password are entered. The host can read the values through getPhone and getPassword. Other
 * clicks open registration or password recovery, toggle password masking, or hide the keyboard.
 */
package com.evmetro.znj.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.AddSpaceTextWatcher;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.login.widget.ClearEditText;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.login_phone)
    ClearEditText mPhoneEditText;

    @BindView(R.id.login_password)
    ClearEditText mPasswordEditText;

    @BindView(R.id.login_submit)
    Button mLoginButton;

    @BindView(R.id.login_show_hide_pwd)
    ImageView mShowOrHidePwdButton;

    /**
     * The host activity when it implements View.OnClickListener. It is set in onAttach and cleared
     * in onDetach, and while it is null login clicks do nothing.
     */
    private View.OnClickListener onClickListener;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof View.OnClickListener) {
            onClickListener = (View.OnClickListener) context;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpToolbar();
        // Listeners are bound before setUpView, so they are already attached when the saved phone
        // is written into the field.
        bindListener();
        setUpView();
    }

    private void setUpToolbar() {
        mToolbar.setActionBarBg(R.color.white);
        mToolbar.setTitle(R.string.login);
        mToolbar.setLefDrawable(R.drawable.ic_close_normal);
        mToolbar.hideDivider();
    }

    private void setUpView() {
        String phone = SharedPreferenceManager.instance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mPhoneEditText.setText(phone);
            // Places the cursor after the last character of the prefilled number.
            mPhoneEditText.setSelection(mPhoneEditText.getText().toString().length());
        }
        mShowOrHidePwdButton.setSelected(false);
    }

    private void bindListener() {
        // Spaces this watcher inserts into the phone are removed again by getPhone and by the
        // enable check, so only digits are counted.
        new AddSpaceTextWatcher(mPhoneEditText, 13).
                setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onEditTextInput(List<EditText> views) {

            }

            @Override
            public void onTextChanged(List<EditText> views, boolean allInput) {
                // Example: "138 0013 8000" strips to 11 digits, so with the password "abc123" (6
                // characters) the button is enabled, while "abc12" keeps it disabled. When
                // allInput is false the button stays disabled whatever the lengths.
                boolean isEnable = false;
                if (allInput) {
                    int pwdLength = mPasswordEditText.getText().toString().trim().length();
                    String phoneStr = mPhoneEditText.getText().toString().trim().replaceAll(" ", "");
                    if (phoneStr.length() == 11 && pwdLength >= 6 && pwdLength <= 20){
                        isEnable = true;
                    }else {
                        isEnable = false;
                    }
                }
                mLoginButton.setEnabled(isEnable);
                // The background follows the enabled state: red when enabled, gray when disabled.
                ViewUtils.setBackgroundDrawable(mLoginButton, Util.getDrawable(isEnable ? R.drawable.bg_red_shadow :R.drawable.bg_gray_shadow));
            }
        }, mPhoneEditText, mPasswordEditText);
    }

    @OnClick(R.id.login_submit)
    public void onLoginClick() {
        String phone = getPhone();
        // Only the phone is checked here. A failed check shows a toast and the host is not called.
        if (checkLoginParams(phone)) {
            if (onClickListener != null) {
                onClickListener.onClick(mLoginButton);
            }
        }
    }

    @OnClick(R.id.login_forget_pwd)
    public void onForgetPassword() {
        NavigationUtil.toRetrievePwd(getContext());
    }

    @OnClick(R.id.login_now_register)
    public void onRegisterClick() {
        NavigationUtil.toRegister(getContext());
    }

    @OnClick(R.id.login_show_hide_pwd)
    public void onShowOrHidePwdClick() {
        // Selected means masked, with the hide icon and PasswordTransformationMethod; unselected
        // shows the plain text. setUpView starts the button unselected.
        boolean oldStatus = mShowOrHidePwdButton.isSelected();
        mShowOrHidePwdButton.setSelected(!oldStatus);
        final boolean selected = mShowOrHidePwdButton.isSelected();
        mShowOrHidePwdButton.setImageResource(selected ? R.drawable.ic_password_hide : R.drawable.ic_password_visible);
        mPasswordEditText.setTransformationMethod(selected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Moves the cursor back to the end after the transformation changes, and only when there
        // is text.
        if (!StringUtils.isEmpty(getPassword())) {
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        }
    }

    @OnClick(R.id.login_account_container)
    public void onHideKeyBoardClick() {
        Util.hideSoftInputFromWindow(getContext());
    }

    private boolean checkLoginParams(String phone) {
        if (!Tool.isPhone(phone)) {
            ToastUtil.showShortToast(R.string.toast_input_phone_error);
            return false;
        }
        return true;
    }

    public String getPhone() {
        // Trims and then removes every space, e.g. " 138 0013 8000" becomes "13800138000".
        return mPhoneEditText.getText().toString().trim().replaceAll(" ", "");
    }

    public String getPassword() {
        return mPasswordEditText.getText().toString().trim();
    }


    @Override public void onDetach() {
        super.onDetach();
        onClickListener = null;
    }


}
