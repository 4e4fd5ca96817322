package com.evmetro.lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evmetro.lib.R;

/**
 * Starts payments through the payment channels (Alipay, UnionPay, WeChat Pay).
 *
 * <p>STAND-IN: the channels' SDKs and billing services cannot be had in this build, so every
 * channel here is one that is not available: it answers UNPAID. The request is never sent
 * anywhere; the user sees "&lt;channel&gt; is not available" and the callback gets
 * {@link PayCallback#onFailure(String)} with that message, after the call returns (as a real
 * channel answers later). Nothing is ever reported as paid.
 *
 * <p>WeChat Pay answers through {@code WXPayEntryActivity} (see
 * {@link com.evmetro.lib.pay.weixinpay.activity.WXPayEntryBaseActivity}); {@link #wxpay} keeps
 * the callback until then or until the channel has answered.
 */
public final class PayFactory {

    /** WeChat Pay results for {@link #onWXPayResult} (WeChat's own codes). */
    public static final int WX_RESULT_PAID = 0;
    public static final int WX_RESULT_FAILED = -1;
    public static final int WX_RESULT_CANCELLED = -2;

    private static PayCallback sPendingWXCallback;

    private PayFactory() {
    }

    /**
     * @param orderInfo the signed order string the server made for Alipay
     */
    public static void alipay(Activity activity, String orderInfo, PayCallback callback) {
        answerUnavailable(activity, R.string.lib_pay_channel_alipay, callback);
    }

    /**
     * @param tn the UnionPay transaction number the server made
     */
    public static void unionPay(Activity activity, String tn, PayCallback callback) {
        answerUnavailable(activity, R.string.lib_pay_channel_unionpay, callback);
    }

    /**
     * @param appId     the WeChat app id the server used for the prepay order
     * @param payParams the server's prepay parameters for the WeChat payment request
     */
    public static void wxpay(Activity activity, String appId, Object payParams, PayCallback callback) {
        sPendingWXCallback = callback;
        // The unavailable channel answers the way WeChat does, through onWXPayResult.
        answerUnavailable(activity, R.string.lib_pay_channel_wxpay, null);
    }

    /**
     * Hands WeChat's answer to the callback of the last {@link #wxpay} call, if it still waits.
     *
     * @param result  {@link #WX_RESULT_PAID}, {@link #WX_RESULT_CANCELLED} or another code for a
     *                failure
     * @param message text for a failure
     */
    public static void onWXPayResult(int result, String message) {
        PayCallback pending = takeWXCallback();
        if (pending == null) {
            return;
        }
        if (result == WX_RESULT_PAID) {
            pending.onSuccess();
        } else if (result == WX_RESULT_CANCELLED) {
            pending.onCancel();
        } else {
            pending.onFailure(message);
        }
    }

    private static PayCallback takeWXCallback() {
        PayCallback pending = sPendingWXCallback;
        sPendingWXCallback = null;
        return pending;
    }

    private static void answerUnavailable(final Activity activity, int channelName, final PayCallback callback) {
        final String message = activity.getString(R.string.lib_pay_channel_unavailable,
                activity.getString(channelName));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onFailure(message);
                } else {
                    onWXPayResult(WX_RESULT_FAILED, message);
                }
            }
        });
    }
}
