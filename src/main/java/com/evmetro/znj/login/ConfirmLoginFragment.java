/*
 * Second login step, where the user enters an SMS code. The fragment shows the phone number from
 * the host LoginActivity and enables the confirm button once the code field holds at least four
 * characters. Tapping "get code" starts a 60-second countdown on that button and passes the tap to
 * the host. The host has to implement View.OnClickListener to receive the get-code tap, the
 * confirm tap and the toolbar back press; it tells them apart by the view passed in, and reads the
 * code through getVerifyCode.
 */
package com.evmetro.znj.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.CountDownTimer;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ConfirmLoginFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.confirm_login_tips_phone)
    TextView mPhoneTextView;
    @BindView(R.id.confirm_login_edit_text)
    EditText mVerifyCodeEditText;
    @BindView(R.id.confirm_login_obtain_vcode)
    AwesomeTextView mObtainVerifyCode;
    @BindView(R.id.confirm_login_button)
    AwesomeTextView mCompleteButton;
    /**
     * Created once in onCreate and reused if the view is recreated, so its callbacks always reach
     * the current bound views.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Stays null when the host does not implement View.OnClickListener; clicks are then ignored,
     * though the countdown still runs.
     */
    private View.OnClickListener listener;

    public static ConfirmLoginFragment newInstance() {
        return new ConfirmLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCountDownTimer();


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Events go to the host activity, not to a parent fragment.
        if (context instanceof View.OnClickListener) {
            listener = (View.OnClickListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(R.string.login_phone_sms_valify);
        // The cast requires the host to be a LoginActivity; any other host throws
        // ClassCastException here.
        mPhoneTextView.setText(Tool.getPhone(((LoginActivity) getContext()).getPhone()));

        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                // Returning true marks back as handled even when no listener is set, so the
                // toolbar's default back action is skipped.
                if (listener != null) {
                    listener.onClick(view);
                }
                return true;
            }
        });

        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {

            @Override
            public void onEditTextInput(List<EditText> editTexts) {
            }

            @Override
            public void onTextChanged(List<EditText> editTexts, boolean isAllInput) {

                // The button is enabled only when the watcher reports all fields filled and the
                // code has at least four characters; for example, "123" leaves it disabled and
                // "1234" enables it.
                boolean enable = isAllInput && mVerifyCodeEditText.getText().length() >= 4;
                mCompleteButton.setEnabled(enable);
            }
        }, mVerifyCodeEditText);

    }

    private void execCountDown() {
        mCountDownTimer.start();
    }

    private void initCountDownTimer() {
        // Counts down from 60. The button is disabled while it runs, shows the remaining seconds
        // on each tick, and is reset when time runs out.
        mCountDownTimer = new CountDownTimer(60) {

            @Override
            protected void onStart() {
                mObtainVerifyCode.setEnabled(false);

            }

            @Override
            public void onTick(long second) {
                // The long value is cast to int for the formatted string resource.
                mObtainVerifyCode.setText(getSecondStr((int) second));
            }

            @Override
            protected void onFinish() {
                resetObtaionVCode();
            }
        };
    }

    private void resetObtaionVCode() {
        mObtainVerifyCode.setText(R.string.register_obtain_verification_code);
        mObtainVerifyCode.setEnabled(true);
    }

    @NonNull
    private String getSecondStr(int second) {
        return Util.getString(R.string.register_reobtain_verification_code, second);
    }

    public String getVerifyCode() {
        // Leading and trailing spaces are removed, while the length check that enables the button
        // counts the raw text.
        return mVerifyCodeEditText.getText().toString().trim();
    }

    @OnClick(R.id.confirm_login_obtain_vcode)
    public void onObtainVCodeClick() {
        // The countdown starts before the host is told, so the button is disabled even if the
        // host's request fails.
        execCountDown();
        if (listener != null) {
            listener.onClick(mObtainVerifyCode);
        }
    }

    @OnClick(R.id.confirm_login_button)
    public void onCompleteClick() {
        if (listener != null) {
            listener.onClick(mCompleteButton);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps timer callbacks from touching the views after they are gone.
        mCountDownTimer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_login;
    }



}
