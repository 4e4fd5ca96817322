/*
 * Supplies the WeChat app id to the shared pay-result base activity.
 */
package com.lorverio.zzz.wxapi;

import com.evmetro.lib.pay.weixinpay.activity.WXPayEntryBaseActivity;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {
	@Override
	public String getWXAppId() {
		return "YOUR_WECHAT_APP_ID";
	}

}
