/*
 * Drives the phone-number registration form and passes its input to the presenter. Input watchers
 * format the phone fields with spaces and enable the submit button only for an 11-digit phone, a 6
 * to 20 character password and a code of at least four characters. Requesting a code checks the
 * phone and asks the presenter, which calls execCountDown to lock the button during the countdown.
 * Submitting runs verifyRequestParams, then submitRegisterRequest builds an invitation flag and id
 * from the InviteInfo stored by showInviter. registerSuccess opens the main screen and closes the
 * activity.
 */
package com.evmetro.znj.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.AddSpaceTextWatcher;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.login.widget.ClearEditText;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.CountDownTimer;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class RegisterFragment extends BaseFragment<RegisterContract.Presenter> implements RegisterContract.View {
    @BindView(R.id.register_complete)
    Button mRegisterButton;
    @BindView(R.id.register_verify_code)
    EditText mVerifyCode;
    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.register_obtain_verify_code)
    AwesomeTextView mObatinVerifyCode;
    @BindView(R.id.register_password)
    ClearEditText mPassword;
    @BindView(R.id.register_referrer_phone)
    ClearEditText mReferrerPhone;
    @BindView(R.id.register_checkbox)
    ImageView mCheckbox;
    @BindView(R.id.register_show_hide_pwd)
    ImageView mShowOrHidePwd;
    @BindView(R.id.register_scrollview)
    ScrollView mScrollView;

    CountDownTimer mCountDownTimer;

    private RegisterContract.Presenter mPresenter;
    /**
     * Null until showInviter is called; submitRegisterRequest treats null as an invalid
     * verification code.
     */
    private InviteInfo mInviteInfo;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCountDownTimer();
        initView();
        bindListener();
    }

    private void initCountDownTimer() {
        // Counts from 60: the button is disabled at start, shows the remaining count in the cccccc
        // colour on each tick, and goes back to the obtain label in the ff6666 colour at the end.
        mCountDownTimer = new CountDownTimer(60) {
            @Override
            protected void onStart() {
                mObatinVerifyCode.setEnabled(false);
            }

            @Override
            public void onTick(long second) {
                mObatinVerifyCode.setText(Util.getString(R.string.register_reobtain_verification_code, second));
                mObatinVerifyCode.setTextColor(Util.resolveColor(R.color.font_color_cccccc_white));
            }

            @Override
            protected void onFinish() {
                mObatinVerifyCode.setEnabled(true);
                mObatinVerifyCode.setText(R.string.register_obtain_verification_code);
                mObatinVerifyCode.setTextColor(Util.resolveColor(R.color.font_color_ff6666_red));
            }
        };
    }

    private void bindListener() {
        // The limit of 13 includes the inserted spaces, which getRegisterPhone and
        // getReferrerPhone strip again.
        new AddSpaceTextWatcher(mRegisterPhone, 13)
                .setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);

        new AddSpaceTextWatcher(mReferrerPhone, 13)
                .setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);

        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onEditTextInput(List<EditText> editTexts) {

            }

            @Override
            public void onTextChanged(List<EditText> editTexts, boolean isAllInput) {
                boolean canEnable;
                // The flag refers to the three fields passed to the watcher below, so the referrer
                // is optional. Example: phone "123 4567 8901" strips to 11 digits, password
                // "abc123" is 6 long and code "1234" is 4 long, so the button turns red and is
                // enabled.
                if (isAllInput) {
                    int phoneLength = mRegisterPhone.getText().toString().trim().replaceAll(" ", "").length();
                    int pwdLength = mPassword.getText().toString().trim().length();
                    int vCodeLength = mVerifyCode.getText().toString().trim().length();
                    canEnable = phoneLength == 11 &&
                            pwdLength >= 6 &&
                            pwdLength <= 20 &&
                            vCodeLength >= 4;
                } else {
                    canEnable = false;
                }
                ViewUtils.setBackgroundDrawable(mRegisterButton,
                        Util.getDrawable(canEnable ? R.drawable.bg_red_shadow : R.drawable.bg_gray_shadow));
                mRegisterButton.setEnabled(canEnable);
            }
        }, mRegisterPhone, mVerifyCode, mPassword);
    }

    private void initView() {
        // The selection flags hold toggle state: the password toggle starts unselected and the
        // agreement box starts checked.
        mShowOrHidePwd.setSelected(false);
        mCheckbox.setSelected(true);
    }

    @OnClick(R.id.register_show_hide_pwd)
    public void onShowOrHidePwd() {
        // Selected means masked: the first tap selects the toggle and applies
        // PasswordTransformationMethod with the hide icon, and the next tap shows the text.
        boolean show = !mShowOrHidePwd.isSelected();
        mShowOrHidePwd.setSelected(show);
        mShowOrHidePwd.setImageResource(show ? R.drawable.ic_password_hide : R.drawable.ic_password_visible);
        mPassword.setTransformationMethod(show ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the caret back at the end of the password after the transformation changes.
        if (!StringUtils.isEmpty(getPassword())) {
            mPassword.setSelection(getPassword().length());
        }
    }

    /**
     * Returns true when a check fails, after showing its toast, and false only when every check
     * passes; the first check that fails stops the rest. The referrer phone is checked only when
     * it is not empty.
     */
    private boolean verifyRequestParams(String registerPhone, String referrerPhone, String verfiyCode, String pwd) {
        boolean result = true;
        if (!mCheckbox.isSelected()) {
            ToastUtil.showShortToast(R.string.register_checked_agreement);
            return result;
        }
        if (StringUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast(R.string.toast_input_phone_number);
            return result;
        }
        if (!Tool.isPhone(registerPhone)) {
            ToastUtil.showShortToast(R.string.toast_input_phone_error);
            return result;
        }
        if (StringUtils.isEmpty(verfiyCode)) {
            ToastUtil.showShortToast(R.string.toast_verify_code_empty);
            return result;
        }
        if (!Tool.isHasTChar(pwd)) {
            ToastUtil.showShortToast(R.string.toast_password_error);
            return result;
        }
        if (pwd.length() < 6 ||
                pwd.length() > 20) {
            ToastUtil.showShortToast(R.string.register_password_length_error);
            return result;
        }
        if (!StringUtils.isEmpty(referrerPhone) && !Tool.isPhone(referrerPhone)) {
            ToastUtil.showShortToast(R.string.register_recommender_phone_error);
            return result;
        }
        result = false;
        return result;
    }

    @OnClick(R.id.register_complete)
    public void onRegisterClick() {
        String registerPhone = getRegisterPhone();
        String pwd = getPassword();
        String verfiyCode = getVerifyCode();
        String recommendPhone = getReferrerPhone();
        // False from verifyRequestParams means the input is valid; the stored InviteInfo is passed
        // on, and submitRegisterRequest handles it being null.
        if (!verifyRequestParams(registerPhone, recommendPhone, verfiyCode, pwd)) {
            submitRegisterRequest(getInviteInfo());
        }
    }

    @OnClick(R.id.register_obtain_verify_code)
    public void onObtainVerifyCode() {
        String registerPhone = getRegisterPhone();
        if (StringUtils.isEmpty(registerPhone)) {
            ToastUtil.showShortToast(R.string.register_phone_empty);
            return;
        }
        if (!Tool.isPhone(registerPhone)) {
            ToastUtil.showShortToast(R.string.toast_input_phone_error);
            return;
        }
        mPresenter.obtainVerifyCode(registerPhone);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void execCountDown() {
        mCountDownTimer.start();
    }

    @Override
    public void showInviter(InviteInfo inviteInfo) {
        mInviteInfo = inviteInfo;
        // Only the lowest bit of the invitation value counts: 1 or 3 mean an inviter exists, 2
        // does not. With an inviter the referrer field is locked and filled with the inviter's
        // phone; otherwise it stays editable.
        boolean hasInviter = (inviteInfo.getHasInvitationUid() & 0x01) == 0x01;
        mReferrerPhone.setEnabled(!hasInviter);
        if (hasInviter) {
            mReferrerPhone.setText(inviteInfo.getInvitationPhone());
        }
    }

    @Override
    public void submitRegisterRequest(InviteInfo inviteInfo) {
        // Null, as when showInviter was never called before onRegisterClick, is reported with the
        // verification-code error toast.
        if (inviteInfo == null) {
            ToastUtil.showShortToast(R.string.toast_verify_code_error);
            return;
        }
        String registerPhone = getRegisterPhone();
        String verifyCode = getVerifyCode();
        String password = getPassword();
        String recommendPhone = getReferrerPhone();
        int hasInvitationUid = inviteInfo.getHasInvitationUid() & 0x01;
        // 邀请类型：1 已有邀请人，2 填写了推荐人手机号，0 无
        int flag;
        if (hasInvitationUid == 0x01) {
            flag = 1;
        } else {
            flag = StringUtils.isEmpty(recommendPhone) ?
                    0 :
                    2;
        }
        // The id is the inviter's uid for flag 1 and the typed referrer phone otherwise, which is
        // empty for flag 0. Example: bit clear and referrer "12345678901" gives flag 2 with that
        // phone as id.
        String id = hasInvitationUid == 0x01 ?
                inviteInfo.getInvitationUid() :
                recommendPhone;
        mPresenter.register(registerPhone, verifyCode, flag, id, password);
    }

    private void toMainActivity() {
        Bundle bundle = new Bundle();
        // Opens the main screen at fragment position 4, then finishes the host, which must be a
        // RegisterActivity for this cast.
        bundle.putInt("intent_key_fragment_pos", 4);
        NavigationUtil.toMain(getContext(), bundle);
        if (getContext() != null) {
            ((RegisterActivity) getContext()).finish();
        }
    }

    @Override
    public void registerSuccess() {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.register_success));
        toMainActivity();
    }

    @OnClick(R.id.register_checkbox)
    public void onCheckBoxClick() {
        // Toggles the agreement box's selection and icon; verifyRequestParams blocks registration
        // while it is unselected.
        boolean checked = !mCheckbox.isSelected();
        mCheckbox.setSelected(checked);
        mCheckbox.setImageResource(checked ? R.drawable.ic_checkbox_press_1 : R.drawable.ic_checkbox_normal_1);
    }

    @OnClick(R.id.register_protocol)
    public void onClickRegisterProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", Util.getString(R.string.register_protocol));
        bundle.putString("key_url", Constants.Agreement.USER_AGREEMENT);
        NavigationUtil.toUserAgreement(getContext(), bundle);
    }

    @OnClick(R.id.register_root_layout)
    public void onRootLayoutClick() {
        // Tapping outside the inputs hides the keyboard.
        Util.hideSoftInputFromWindow(getContext());
    }

    public String getReferrerPhone() {
        // Removes spaces anywhere in the text, not only at the ends, which undoes the
        // AddSpaceTextWatcher formatting.
        return mReferrerPhone.getText().toString().trim().replaceAll(" ", "");
    }

    public String getPassword() {
        return mPassword.getText().toString().trim();
    }

    public String getRegisterPhone() {
        return mRegisterPhone.getText().toString().trim().replaceAll(" ", "");
    }

    public String getVerifyCode() {
        return mVerifyCode.getText().toString().trim();
    }

    public InviteInfo getInviteInfo() {
        return mInviteInfo;
    }

    @Override
    public void onDestroyView() {
        if (mCountDownTimer != null) {
            // Cancelled before the views go away, so no tick updates the label afterwards.
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
