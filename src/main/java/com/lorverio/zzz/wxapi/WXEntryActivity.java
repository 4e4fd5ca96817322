/*
 * Handles the WeChat SDK's reply to a share. onCreate builds an IWXAPI and hands it the launching
 * intent. onResp turns the result code into a short toast, or into one of three abstract hooks for
 * subclasses when the static isHtml5JsShare flag is set, and then closes the activity.
 */
package com.lorverio.zzz.wxapi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.util.ToastUtil;
import com.lorverio.zzz.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享接口
 *
 */
@SuppressLint("HandlerLeak")
public abstract class WXEntryActivity<T extends BasePresenter> extends BaseActivity<T> implements IWXAPIEventHandler{

	public boolean isFlag = false;
	public static final String SHARE_SUCCESS = "share_success";
	public static final String SHARE_CANCEL = "share_cancel";
	public static final String SHARE_ERROR = "share_error";
	/**
	 * 是否网页调用微信分享功能,默认false
	 */
	public static boolean isHtml5JsShare = false;

	
	private IWXAPI mWXapi;
	private View rightView;//右键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWXapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		// Passes this activity as the handler, so the SDK's reply reaches onResp below.
		mWXapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void setContentView() {

	}

	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The flag is static, so the value last set anywhere decides which path runs here.
			if (!isHtml5JsShare) {
				ToastUtil.showShortToast(R.string.toast_share_success);
			}else{
				shareSuccess();
			}
			break;
		// A cancel shows no toast; only the web-page share path is told of it.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (isHtml5JsShare) {
				shareCancel();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (!isHtml5JsShare) {
				ToastUtil.showShortToast(R.string.toast_share_fail);
			}else{
				shareFailure();
			}
			break;
		// Any other code is handled the same as an auth denial.
		default:
			if (!isHtml5JsShare) {
				ToastUtil.showShortToast(R.string.toast_share_fail);
			}else{
				shareFailure();
			}
			break;
		}
		// Closes the activity whatever the result code.
		finish();
	}

	
	public abstract void shareSuccess();
	public abstract void shareCancel();
	public abstract void shareFailure();

}
