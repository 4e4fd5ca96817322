/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp, for the app's WeChat pay entry.
 * No WeChat app is present on this host, so no such response ever arrives.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat's answer to a PayReq; errCode ERR_OK means paid. */
public class PayResp extends BaseResp {

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
