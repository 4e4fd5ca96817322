package com.evmetro.lib.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint check through the platform's FingerprintManager (Android 6.0 and later; earlier
 * devices count as unsupported). One authentication runs at a time; its outcome goes to the
 * {@link IFingerprintResultListener}:
 * <ul>
 * <li>a recognised finger: {@link IFingerprintResultListener#onAuthenticateSuccess()};</li>
 * <li>a finger that is not recognised: {@code onAuthenticateFailed(}{@link #HELP_NOT_RECOGNIZED}{@code )},
 * and a hint from the sensor (e.g. the finger moved too fast): {@code onAuthenticateFailed(helpCode)};
 * the sensor keeps listening in both cases;</li>
 * <li>an error that ends the check (e.g. too many attempts):
 * {@link IFingerprintResultListener#onAuthenticateError(int)} with the platform's error code.</li>
 * </ul>
 * The app needs the USE_FINGERPRINT permission.
 */
public class FingerprintCore {

    /** Passed to onAuthenticateFailed when the finger was read but not recognised. */
    public static final int HELP_NOT_RECOGNIZED = -1;

    public interface IFingerprintResultListener {

        void onAuthenticateSuccess();

        /**
         * @param helpId the sensor's help code, or {@link #HELP_NOT_RECOGNIZED}
         */
        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);

        /**
         * Whether the check could be started (false e.g. without the permission).
         */
        void onStartAuthenticateResult(boolean isSuccess);
    }

    private FingerprintManager mFingerprintManager;
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;
    private boolean mAuthenticating;

    public FingerprintCore(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprintManager = getManager(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static FingerprintManager getManager(Context context) {
        return (FingerprintManager) context.getApplicationContext().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Sets the listener that receives the outcome of {@link #startAuthenticate()}.
     */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
    }

    /**
     * Whether the device has a fingerprint sensor the app can use.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isSupport() {
        try {
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Whether at least one finger is enrolled in the system settings.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isHasEnrolledFingerprints() {
        try {
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isAuthenticating() {
        return mAuthenticating;
    }

    /**
     * Starts listening for a finger; reports through onStartAuthenticateResult whether it could.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startAuthenticate() {
        if (mAuthenticating) {
            return;
        }
        if (!isSupport() || !isHasEnrolledFingerprints()) {
            notifyStartResult(false);
            return;
        }
        mCancellationSignal = new CancellationSignal();
        try {
            mFingerprintManager.authenticate(null, mCancellationSignal, 0, new AuthenticationCallback(), null);
            mAuthenticating = true;
            notifyStartResult(true);
        } catch (SecurityException e) {
            mCancellationSignal = null;
            notifyStartResult(false);
        }
    }

    /**
     * Stops a running check; nothing is reported for it afterwards.
     */
    public void cancelAuthenticate() {
        mAuthenticating = false;
        if (mCancellationSignal != null) {
            CancellationSignal signal = mCancellationSignal;
            mCancellationSignal = null;
            signal.cancel();
        }
    }

    /**
     * Cancels any check and lets go of the manager and the listener.
     */
    public void onDestroy() {
        cancelAuthenticate();
        mListener = null;
        mFingerprintManager = null;
    }

    private void notifyStartResult(boolean isSuccess) {
        if (mListener != null) {
            mListener.onStartAuthenticateResult(isSuccess);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private class AuthenticationCallback extends FingerprintManager.AuthenticationCallback {

        private final CancellationSignal mSignal = mCancellationSignal;

        /**
         * Results of a check that was cancelled or replaced are dropped.
         */
        private boolean isCurrent() {
            return mSignal != null && mSignal == mCancellationSignal;
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (!isCurrent()) {
                return;
            }
            mAuthenticating = false;
            mCancellationSignal = null;
            if (mListener != null) {
                mListener.onAuthenticateSuccess();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (isCurrent() && mListener != null) {
                mListener.onAuthenticateFailed(HELP_NOT_RECOGNIZED);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (isCurrent() && mListener != null) {
                mListener.onAuthenticateFailed(helpCode);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            if (!isCurrent()) {
                return;
            }
            mAuthenticating = false;
            mCancellationSignal = null;
            if (mListener != null) {
                mListener.onAuthenticateError(errorCode);
            }
        }
    }
}
