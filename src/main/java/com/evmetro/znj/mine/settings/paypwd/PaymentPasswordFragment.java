/*
 * Shows one step of the payment password flow on a custom keyboard and advances the flow once the
 * password view reports a completed entry. The step type and the previously entered password
 * arrive as arguments from newInstance. initView picks the tip text for the type. onNextStep
 * either asks the host PaymentPasswordActivity for the next step, carrying the current entry as
 * lastPassword, or, on a confirm step whose entry matches, sends the password to the host. The
 * host must be PaymentPasswordActivity, because the transitions cast getActivity to it.
 */
package com.evmetro.znj.mine.settings.paypwd;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.mine.settings.widget.PasswordView;
import com.evmetro.znj.util.KeyboardHelper;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

/**
 * One step of the payment password flow. Type 1 enters a new password, 2 confirms it, then it is
 * set. Type 7 takes the original, 3 a new one, 4 confirms and resets with the original. Type 5
 * enters, 6 confirms, then it is set. A mismatch restarts at step 3 in the modify flow, else at step 1.
 */
public class PaymentPasswordFragment extends BaseFragment {

    @BindView(R.id.input_original_password)
    TextView mEditOriginalPassword;

    @BindView(R.id.custom_keyboard)
    KeyboardView mKeyboardView;

    @BindView(R.id.payment_pwd_input)
    PasswordView mPasswordView;

    @BindView(R.id.payment_pwd_tips)
    TextView mSettingTips;

    @BindView(R.id.payment_setting_container)
    View mPaymentSettingContainer;

    private KeyboardHelper mKeyboardHelper;
    /**
     * Phone number read from preferences and shown in the first-time tip; an empty value closes
     * the host.
     */
    private String phoneString;
    /**
     * The entry from the previous step, compared on confirm steps; it is empty when the step was
     * started fresh.
     */
    private String lastPassword;
    /**
     * Static so that the step-4 fragment, a new instance, can read the original password stored by
     * the step-7 instance; every instance shares it.
     */
    private static String oldPassword;
    private int type;

    public static PaymentPasswordFragment newInstance(int type, String lastPassword) {
        PaymentPasswordFragment instance = new PaymentPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_type", type);
        bundle.putString("key_last_password", lastPassword);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the field's current value, 0 when unset, which matches no case and leaves
        // the tip text unset.
        type = getArguments().getInt("intent_key_type", type);
        lastPassword = getArguments().getString("key_last_password");
        phoneString = SharedPreferenceManager.instance().getPhone();
        // Without a phone number the flow cannot continue, so the whole host activity is finished.
        if (TextUtils.isEmpty(phoneString)) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment_password;
    }

    private void initView() {

        mPasswordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password, boolean done) {
                // Only a completed entry on a visible fragment advances, so a fragment that is not
                // on screen cannot trigger a step.
                if (done && isVisible()) {
                    onNextStep();
                }
            }

            @Override
            public void passwordComplete(String password) {
            }
        });
        switch (type) {
            case 1:

                // Type 1 shows the setup container with the phone tip and hides the single-line
                // prompt; every other listed type does the reverse.
                setPwdTipViews(false);
                mSettingTips.setText(Util.getString(R.string.settings_payment_tips, phoneString));
                break;
            case 2:

                setPwdTipViews(true);
                mEditOriginalPassword.setText("请再次输入6位数支付密码");
                break;


            case 3:
            case 5:
                setPwdTipViews(true);
                mEditOriginalPassword.setText("请输入新支付密码");
                break;
            case 4:
            case 6:
                setPwdTipViews(true);
                mEditOriginalPassword.setText("请再次输入以确认");
                break;
            case 7:

                setPwdTipViews(true);
                mEditOriginalPassword.setText("请输入原支付密码");
                break;
            default:
        }

        // Attaches the custom keyboard to the password view for this step.
        mKeyboardHelper = new KeyboardHelper(getContext(), mPasswordView, mKeyboardView);
        mKeyboardHelper.attach();


    }

    private void setPwdTipViews(boolean isEditPwd) {
        // Exactly one of the two tip areas is visible at a time.
        mPaymentSettingContainer.setVisibility(isEditPwd ? View.GONE : View.VISIBLE);
        mEditOriginalPassword.setVisibility(isEditPwd ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, once the view hierarchy exists.
        initView();
    }

    public void onNextStep() {
        String password = mPasswordView.getPassword();
        switch (type) {
            // Example: entering 123456 at step 1 opens step 2 with lastPassword set to "123456",
            // sliding in; step 2 then compares its own entry with that value.
            case 1:
                ((PaymentPasswordActivity) getActivity()).launchFragment(2, password, true);

                break;
            case 2:
            case 6:

                // Steps 2 and 6 set the password with the activity's verification code only when
                // both entries match.
                if (checkIfPasswordSame()) {
                    ((PaymentPasswordActivity) getActivity()).configPaymentPassword(password);

                }
                break;

            // Steps 3 and 5 push their confirm step without animation.
            case 3:

                ((PaymentPasswordActivity) getActivity()).launchFragment(4, password);

                break;

            case 4:

                // The reset sends the new password together with the original one saved at step 7.
                if (checkIfPasswordSame()) {
                    ((PaymentPasswordActivity) getActivity()).resetPaymentPassword(password, oldPassword);
                }

                break;
            case 5:
                ((PaymentPasswordActivity) getActivity()).launchFragment(6, password);

                break;
            case 7:
                ((PaymentPasswordActivity) getActivity()).checkOriginalPassword(password);
                // Saved as the original right after the check is requested, whatever the result;
                // step 4 later sends it with the reset.
                oldPassword = password;

                break;

            default:
        }

    }

    /**
     * On a mismatch, shows an error and restarts at step 3 in the modify flow, else at step 1, with
     * an empty previous password. It
     * returns false so the caller sends nothing.
     */
    private boolean checkIfPasswordSame() {
        // Plain string equality, so a null lastPassword never matches.
        if (mPasswordView.getPassword().equals(lastPassword)) {
            return true;
        }
        //两次输入的密码不一致
        ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_input_pws_error));
        ((PaymentPasswordActivity) getActivity()).launchFragment(type == 4 ? 3 : 1, "");

        return false;
    }

}
