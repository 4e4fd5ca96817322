/*
 * Lets the user turn the fingerprint password setting on or off, but only after a successful
 * fingerprint scan. A toggle click checks device support and enrolled fingerprints, shows a prompt
 * dialog and starts FingerprintCore, which reports back through the listener callbacks below.
 * Success flips the stored flag and the toggle image together. Each failure uses up one of
 * mNumRemainAttempts and reopens a retry dialog until none remain. The dialog and the scan are
 * linked through dialogPlus and mFingerprintCore, and closing a dialog cancels the scan.
 */
package com.evmetro.znj.mine.settings.fingerprint;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.fingerprint.FingerprintCore;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

public class FingerPrintPasswordActivity extends BaseActivity implements FingerprintCore.IFingerprintResultListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.fingerprint_toggle_button)
    ImageView mToggleButton;

    /**
     * Created in onCreate and set to null in onDestroy, which is why the callbacks and dismiss
     * listeners check it for null.
     */
    private FingerprintCore mFingerprintCore;
    /**
     * Attempts left in the current toggle session; decremented in onAuthenticateFailed and never
     * allowed below 0.
     */
    protected int mNumRemainAttempts = 3;

    /**
     * Most recent prompt dialog; each tips or retry dialog overwrites it, so dismiss closes only
     * the latest one.
     */
    private DialogPlus dialogPlus;

    private SharedPreferenceManager preferenceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click arrives, since onToggleClick uses mFingerprintCore without a
        // null check.
        initFingerprintCore();
        mToolbar.setTitle(R.string.settings_fingerprint_pwd_config);
        preferenceManager = SharedPreferenceManager.instance();
        boolean hasFingerPrintPassword = preferenceManager.getHasFingerPrintPassword();
        mToggleButton.setImageResource(hasFingerPrintPassword ? R.drawable.toggle_on : R.drawable.toggle_off);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_finger_print_pwd);
    }

    private void initFingerprintCore() {
        mFingerprintCore = new FingerprintCore(this);
        // Registers this activity as the result listener, so the onAuthenticate callbacks below
        // receive the scan outcome.
        mFingerprintCore.setFingerprintManager(this);
    }

    @OnClick(R.id.fingerprint_toggle_button)
    public void onToggleClick() {
        // Every new click starts again with the full three attempts.
        mNumRemainAttempts = 3;
        // Checks run in order: no hardware gives an error toast, no enrolled finger gives a toast
        // whose text depends on whether the SDK is at least M, and only otherwise is the dialog
        // shown.
        if (!mFingerprintCore.isSupport()) {
            ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_device_support_error));
        } else if (!mFingerprintCore.isHasEnrolledFingerprints()) {
            ToastUtil.showShortToast(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? R.string.fingerprint_recognition_not_enrolled_1 : R.string.fingerprint_recognition_not_enrolled);
        } else {
            // Closing this dialog, whether by the user or by dismiss(), cancels any running scan.
            dialogPlus = DialogUtil.showFingerPasswordDialog(this, Constants.FingerPrint.TIPS, new OnDismissListener() {
                @Override
                public void onDismiss(DialogPlus dialog) {
                    if (mFingerprintCore != null) {
                        mFingerprintCore.cancelAuthenticate();
                    }
                }
            });
            startFingerprintRecognition();
        }
    }

    private void startFingerprintRecognition() {
        if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                ToastUtil.showShortToast(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? R.string.fingerprint_recognition_not_enrolled_1 : R.string.fingerprint_recognition_not_enrolled);
            } else {
                // Avoids a second startAuthenticate while a scan is still running, as can happen
                // on the failure branch that closes the dialog without cancelling.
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
        dismiss();
        // Flips the setting: if it was on, the stored password is removed and the toggle shows
        // off; otherwise the flag is stored as true and the toggle shows on.
        if (preferenceManager.getHasFingerPrintPassword()) {
            preferenceManager.removeFingerprintPassword();
            mToggleButton.setImageResource(R.drawable.toggle_off);
        } else {
            mToggleButton.setImageResource(R.drawable.toggle_on);
            preferenceManager.setFingerPrintPassword(true);
        }
    }

    @Override
    public void onAuthenticateFailed(int helpId) {
        // On the brand matched here, only the dialog is closed and the scan keeps running; on all
        // other brands the scan is cancelled too.
        if (Build.BRAND.equals("Meizu")) {
            dismissMeizu();
        } else {
            dismiss();
        }
        // Pre-decrements and then clamps at 0, so starting from 3 the first failure leaves 2 and
        // the third leaves 0.
        mNumRemainAttempts = Math.max(0, -- mNumRemainAttempts);
        if (mNumRemainAttempts > 0) {
            showRetryDialog();
        }
        // At 0 the scan is cancelled and a toast appears instead of a retry dialog, so after three
        // failures the user must tap the toggle again.
        if (mNumRemainAttempts <= 0) {
            if (mFingerprintCore != null) {
                mFingerprintCore.cancelAuthenticate();
            }
            ToastUtil.showShortToast(R.string.fingerprint_error);
        }

    }

    private void showRetryDialog() {
        // Posting on the toggle view builds the retry dialog 300 ms after the previous dialog was
        // closed.
        mToggleButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                createRetryDialog();
            }
        }, 300);
    }

    private void createRetryDialog() {
        dialogPlus = DialogUtil.showFingerPasswordDialog(this, Constants.FingerPrint.RETRY, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (mFingerprintCore != null) {
                    mFingerprintCore.cancelAuthenticate();
                }
            }
        });
        if (mFingerprintCore != null) {
            startFingerprintRecognition();
        }
    }

    /**
     * Both steps are null-guarded, so this does nothing harmful after onDestroy has cleared
     * mFingerprintCore.
     */
    private void dismiss() {
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }

        if (mFingerprintCore != null) {
            mFingerprintCore.cancelAuthenticate();
        }
    }

    private void dismissMeizu(){
        if (dialogPlus != null){
            dialogPlus.dismiss();
        }
    }

    @Override
    public void onAuthenticateError(int errMsgId) {
        // Only codes of 7 or above end the session: the toast shows at once, and the dialog is
        // closed and the scan cancelled 300 ms later. Lower codes are ignored.
        if (errMsgId >= 7) {
            mToggleButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 300);
            ToastUtil.showShortToast(R.string.toast_retry_error_over);
        }
    }

    @Override
    public void onStartAuthenticateResult(boolean isSuccess) {
        Logger.d("onStartAuthenticateResult>>>>>>>>>>>>>>>>>");
    }


    @OnClick(R.id.finger_print_agreement)
    void toFingerPrintAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", Util.getString(R.string.settings_fingerprint_protocol));
        bundle.putString("key_url", Constants.Agreement.FINGER_PRINT_AGREEMENT);
        NavigationUtil.toUserAgreement(this, bundle);
    }

    @Override
    protected void onDestroy() {
        // Exceptions from FingerprintCore.onDestroy are caught and printed so super.onDestroy
        // still runs. Nulling the field makes later dismiss listeners skip it.
        if (mFingerprintCore != null) {
            try {
                mFingerprintCore.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFingerprintCore = null;
        }
        super.onDestroy();
    }
}
