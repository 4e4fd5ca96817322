/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory, written from the app's
 * callers (ShareUtil, WXEntryActivity). It answers as a phone without WeChat would, so the app's
 * own fallbacks run: nothing is installed, nothing can be sent, and no intent comes from WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWeChatApi(appId);
    }

    /** An IWXAPI on a device where the WeChat app is not installed. */
    private static final class NoWeChatApi implements IWXAPI {
        private static final String TAG = "WXAPI";

        /** The id given to createWXAPI or registerApp, named in the log of requests not sent. */
        private String appId;

        NoWeChatApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            // Registering means telling the WeChat app, which is not installed.
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                Log.w(TAG, "sendReq: invalid request");
                return false;
            }
            Log.i(TAG, "sendReq: WeChat is not installed, request " + req.transaction + " (type " + req.getType()
                    + ") of app " + appId + " not sent");
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only the WeChat app sends intents with a request or response, and it is not installed:
            // whatever started the activity, there is nothing of WeChat's in it.
            return false;
        }
    }
}
