/*
 * Builds the signed payment URL for the payment gateway at CCBUrl. The fixed merchant fields and
 * the per-call order data are joined into one query string, and an MD5 MAC is taken over that
 * whole string. The returned URL is CCBUrl plus the same string with its PUB pair cut out,
 * followed by the MAC. The PUB key therefore takes part in the MAC but never appears in the URL.
 */
package com.evmetro.znj.util;

import com.orhanobut.logger.Logger;

public class PayUtil {

    public static String MERCHANTID = "YOUR_MERCHANT_ID";   //商户代码
    public static String BRANCHID = "320000000";            //分行代码
    public static String TXCODE = "520100";                 //交易代码
    public static String CURCODE = "01";                    //货币类型
    public static String TYPE = "1";                        //接口类型

    public final static String CCBUrl = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain?";              //确认支付的url
    /**
     *
     * @param orderId       //订单号（必需）
     * @param payment       //需支付金额（必需）
     * @param clientIp      //客户IP（必需）
     * @param remark1       //备注1（在通知结果回调时原样返回）
     * @param gateway       //针对接口（必需）
     * @param reginfo       //客户信息域（必需）
     * @param proinfo       //商品信息域（必需）
     * @param referer       //交易来源地址
     */

    public static String createCCBPayUrl(String orderId, String payment, String clientIp, String remark1, String gateway, String reginfo, String proinfo, String referer) {
        // POSID and PUB are chosen by remark1: "0" and "1" each select their own pair, and any
        // other value leaves both empty. remark1 must not be null, since equals is called on it.
        String POSID = "";
        String PUB = "";
        StringBuffer sb = new StringBuffer();
        sb.append(CCBUrl);
        if (remark1.equals("0")) {
            POSID = "YOUR_POS_ID_0";
            PUB = "YOUR_PUB_KEY_0";
        } else if (remark1.equals("1")) {
            POSID = "YOUR_POS_ID_1";
            PUB = "YOUR_PUB_KEY_1";
        }

        // The fields are signed in exactly this order, so adding, moving or renaming one changes
        // the MAC.
        StringBuffer sb_mac = new StringBuffer();
        sb_mac.append("MERCHANTID=" + MERCHANTID);
        sb_mac.append("&POSID=" + POSID);
        sb_mac.append("&BRANCHID=" + BRANCHID);
        sb_mac.append("&ORDERID=" + orderId);
        sb_mac.append("&PAYMENT=" + payment);
        sb_mac.append("&CURCODE=" + CURCODE);
        sb_mac.append("&TXCODE=" + TXCODE);
        sb_mac.append("&REMARK1=" + remark1);
        sb_mac.append("&REMARK2=");
        sb_mac.append("&TYPE=" + TYPE);
        // pubStart and pubEnd bracket exactly the "&PUB=..." segment. For example, if the text
        // before it is 150 characters and the key is 10, the segment spans 150 to 165, and the URL
        // joins [0,150) with [165,end).
        int pubStart = sb_mac.length();
        sb_mac.append("&PUB=" + PUB);
        int pubEnd = sb_mac.length();
        sb_mac.append("&GATEWAY=" + gateway);
        sb_mac.append("&CLIENTIP=" + clientIp);
        // Only REGINFO and PROINFO go through Escape.escape; every other value is appended exactly
        // as passed.
        sb_mac.append("&REGINFO=" + Escape.escape(reginfo));
        sb_mac.append("&PROINFO=" + Escape.escape(proinfo));
        sb_mac.append("&REFERER=" + referer);

        String _macStr = sb_mac.toString().trim();
        String macStr = Tool.md5(_macStr);

        sb.append(sb_mac.substring(0, pubStart));
        sb.append(sb_mac.substring(pubEnd).trim());
        sb.append("&MAC=" + macStr);

        Logger.d(sb.toString().trim());
        return sb.toString().trim();
    }

}
