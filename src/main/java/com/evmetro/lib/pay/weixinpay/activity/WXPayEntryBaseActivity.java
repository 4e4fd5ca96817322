package com.evmetro.lib.pay.weixinpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmetro.lib.R;
import com.evmetro.lib.pay.PayFactory;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Base of the app's {@code wxapi.WXPayEntryActivity}, the activity WeChat opens with the result
 * of a payment. It hands the intent to the WeChat SDK, passes the result to the callback waiting
 * in {@link PayFactory#wxpay} and finishes. Subclasses name the WeChat app id.
 */
public abstract class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWXApi;

    /**
     * The WeChat app id the payment was made with.
     */
    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXApi = WXAPIFactory.createWXAPI(this, getWXAppId());
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no requests to the payment entry.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayFactory.onWXPayResult(PayFactory.WX_RESULT_PAID, null);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PayFactory.onWXPayResult(PayFactory.WX_RESULT_CANCELLED, null);
        } else {
            PayFactory.onWXPayResult(PayFactory.WX_RESULT_FAILED,
                    getString(R.string.lib_pay_wx_failed, resp.errCode));
        }
        finish();
    }
}
