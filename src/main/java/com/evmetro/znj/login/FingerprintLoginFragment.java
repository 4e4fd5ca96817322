/*
 * Runs a fingerprint unlock screen. After the view is built, it shows a prompt dialog and starts
 * sensor authentication through a FingerprintCore, then reports the outcome to a host that
 * implements UnLockCallback. Results arrive through the IFingerprintResultListener methods:
 * success tells the host to unlock, each failure uses up one of three attempts and brings a retry
 * prompt, and running out brings a prompt to switch login method. dialogPlus holds the current
 * prompt so dismiss() can close it, and each dialog's dismiss listener cancels authentication.
 * release() in onDestroy nulls the core, which the delayed start checks before acting.
 */
package com.evmetro.znj.login;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.fingerprint.FingerprintCore;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class FingerprintLoginFragment extends BaseFragment implements FingerprintCore.IFingerprintResultListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.unlock_login_head_img)
    SimpleDraweeView mAvatar;

    @BindView(R.id.unlock_login_phone)
    TextView mPhone;

    @BindView(R.id.unlock_login_error_tips)
    PlaceHolderTextView mLoginErrorTips;

    @BindView(R.id.unlock_login_fingerprint)
    TextImageView mFingerprintTextView;

    /**
     * Failures left before the switch-login prompt. onAuthenticateFailed counts it down, and a tap
     * on the fingerprint button refills it to 3 once it has reached 0.
     */
    protected int mNumRemainAttempts = 3;

    DialogPlus dialogPlus;

    FingerprintCore mFingerprintCore;
    /**
     * Set in onAttach only when the host activity implements UnLockCallback and cleared in
     * onDetach. While null, success and switch requests go nowhere.
     */
    UnLockCallback mCallback;

    private SharedPreferenceManager preferenceManager;

    public static FingerprintLoginFragment newInstance() {
        return new FingerprintLoginFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnLockCallback) {
            mCallback = (UnLockCallback) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unlock_login;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
        // Waits 300 ms before prompting. The guard skips the prompt if the fragment has lost its
        // context or release() has already cleared the core in the meantime.
        mPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || mFingerprintCore == null) {
                    return;
                }
                showFingerPwdDialog();
                startFingerprintRecognition();
            }
        }, 300L);
    }

    private void init() {
        preferenceManager = SharedPreferenceManager.instance();
        // Hands this fragment, the result listener, to the core so the onAuthenticate callbacks
        // below receive its outcomes.
        mFingerprintCore = new FingerprintCore(getContext());
        mFingerprintCore.setFingerprintManager(this);
    }

    private void setUpView() {
        mToolbar.setLefDrawable(R.drawable.ic_close_normal);
        mToolbar.setTitle(R.string.settings_fingerprint_login);
        mToolbar.setRightText(R.string.register, R.color.font_color_e52f17_red,
                Util.getDimensionPixelSize(R.dimen.font_size_normal), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        NavigationUtil.toRegister(getContext());
                    }
                });
        mAvatar.setImageURI(preferenceManager.getHeadImgUrl());
        mPhone.setText(preferenceManager.getNickName());
        mFingerprintTextView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.unlock_login_fingerprint)
    public void onClickFingerprintAuth() {
        // Refills only after exhaustion, so a tap mid-sequence keeps the remaining count, e.g. 2
        // stays 2.
        if (mNumRemainAttempts <= 0) {
            mNumRemainAttempts = 3;
        }
        showFingerPwdDialog();
        startFingerprintRecognition();
    }

    private void showFingerPwdDialog() {
        // Kept in dialogPlus so onAuthenticateSuccess and dismiss() can close it. Closing it by
        // any route cancels authentication.
        dialogPlus = DialogUtil.showFingerPasswordDialog(getContext(), Constants.FingerPrint.TIPS, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (mFingerprintCore != null) {
                    mFingerprintCore.cancelAuthenticate();
                }
            }
        });
    }

    @OnClick(R.id.unlock_switch_login_way)
    public void onSwitchLoginWayClick() {
        if (mCallback != null) {
            mCallback.onSwitchLoginWay(true);
        }
    }

    private void startFingerprintRecognition() {
        // Unsupported hardware gives an error toast, and no enrolled fingerprints gives a hint
        // toast whose text depends on whether the SDK is at least M. Only otherwise does
        // authentication start, and then only if none is already running, so repeated taps do not
        // restart it.
        if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                ToastUtil.showShortToast(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.string.fingerprint_recognition_not_enrolled_1 : R.string.fingerprint_recognition_not_enrolled);
            } else {
                if (!mFingerprintCore.isAuthenticating()) {
                    mFingerprintCore.startAuthenticate();
                }
            }
        } else {
            ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_device_support_error));
        }
    }

    @Override
    public void onAuthenticateSuccess() {
        dialogPlus.dismiss();
        if (mCallback != null) {
            mCallback.onSuccessUnlock();
        }
    }

    @Override
    public void onAuthenticateFailed(int helpId) {
        // Closes the current prompt and cancels authentication before any new prompt is requested.
        dismiss();
        // Trace from 3: the first failure leaves 2 and a retry prompt, and the second leaves 1.
        // The third leaves 0 and requests both the delayed retry prompt and, via the check below,
        // the switch-login prompt. Later failures at 0 show only the switch prompt.
        if (mNumRemainAttempts > 0) {
            mNumRemainAttempts--;
            showRetryDialog();
        }
        if (mNumRemainAttempts <= 0) {
            showSwitchLoginWayDialog();
        }
    }

    private void showSwitchLoginWayDialog() {
        // The returned dialog is not stored in dialogPlus, so dismiss() does not close it. Its
        // button hands over to onSwitchLoginWayClick.
        DialogUtil.showFingerPasswordDialog(getContext(), Constants.FingerPrint.TOGGLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchLoginWayClick();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (mFingerprintCore != null) {
                    mFingerprintCore.cancelAuthenticate();
                }
            }
        });
    }

    private void showRetryDialog() {
        // Runs 300 ms after dismiss() has closed the previous prompt, and the new retry dialog
        // replaces dialogPlus.
        mPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                createRetryDialog();
            }
        }, 300L);
    }

    private void createRetryDialog() {
        dialogPlus = DialogUtil.showFingerPasswordDialog(getContext(), Constants.FingerPrint.RETRY, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (mFingerprintCore != null) {
                    mFingerprintCore.cancelAuthenticate();
                }
            }
        });
    }

    /**
     * Each step is skipped when its object is null, so this can run before any prompt exists or
     * after release().
     */
    private void dismiss() {
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
        if (mFingerprintCore != null) {
            mFingerprintCore.cancelAuthenticate();
        }
    }

    @Override
    public void onAuthenticateError(int errMsgId) {
        // Error codes below FINGERPRINT_ERROR_LOCKOUT (7) are ignored. Otherwise the toast shows at
        // once and the dialog closes 300 ms later.
        if (errMsgId >= FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            mPhone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300L);
            ToastUtil.showShortToast(R.string.toast_retry_error_over);
        }
    }

    @Override
    public void onStartAuthenticateResult(boolean isSuccess) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public void onDestroy() {
        // Releases before super.onDestroy. The core reference is set to null even when its
        // onDestroy throws, so the delayed start and dismiss listeners see it as gone.
        release();
        super.onDestroy();
    }

    private void release() {
        if (mFingerprintCore != null) {
            try {
                mFingerprintCore.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFingerprintCore = null;
        }
    }

}
