package com.evmetro.znj.mine.recharge.pay;

/**
 * The parameters a payment SDK needs for a recharge order.
 */
public class PayParamItem {
    /** WeChat app id. */
    private String appid;
    /** The signed Alipay order string. */
    private String sign;
    /** The UnionPay transaction number. */
    private String tn;

    public String getAppid() {
        return appid;
    }

    public String getSign() {
        return sign;
    }

    public String getTn() {
        return tn;
    }
}
