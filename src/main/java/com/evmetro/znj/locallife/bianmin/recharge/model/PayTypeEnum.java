/*
 * Maps numeric payment type codes to a display label, a drawable icon and a toolbar title. Codes 0
 * to 3 are bill payments, 5 to 7 are VIP medal purchases, and 8 is Unknown. getPayTypeEnum turns a
 * stored code back into a constant.
 */
package com.evmetro.znj.locallife.bianmin.recharge.model;

import android.support.annotation.DrawableRes;

import com.evmetro.znj.R;

public enum PayTypeEnum {
    /*
    type为以下值
    0：话费充值
    1：水费缴纳
    2：电费缴纳
    3：燃气费缴纳
     */
    Mobile(0, "话费充值", R.drawable.ic_huafei_chongzhi, "支付页面"),
    Water(1, "水费缴纳", R.drawable.ic_shuifei_jiaona, "支付页面"),
    Electric(2, "电费缴纳", R.drawable.ic_dianfei_jiaona, "支付页面"),
    Gas(3, "燃气费缴纳", R.drawable.ic_ranqi_jiaona, "支付页面"),

    /*
    VIP 会员
     */
    Gold(5, "金卡VIP勋章", R.drawable.ic_medal_gold, "开通勋章"),
    Silver(6, "银卡VIP勋章", R.drawable.ic_medal_silver, "开通勋章"),
    Default(7, "普通VIP勋章", R.drawable.ic_medal_default, "开通勋章"),

    /**
     * Unknown reuses the Mobile icon and title, and getPayTypeEnum never returns it because 8
     * falls to the default branch.
     */
    Unknown(8, "未知", R.drawable.ic_huafei_chongzhi, "支付页面");

    /**
     * Set only in the constructor and never changed, so each constant's values are fixed.
     */
    private int nativeInt;
    private String name;
    private int icon;
    private String toolBarTitle;

    PayTypeEnum(int nativeInt, String name, @DrawableRes int icon, String toolBarTitle) {
        this.nativeInt = nativeInt;
        this.name = name;
        this.icon = icon;
        this.toolBarTitle = toolBarTitle;
    }

    public int getNativeInt() {
        return nativeInt;
    }

    /**
     * Returns the label, while the inherited name() still gives the identifier, for example
     * "Water".
     */
    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getToolBarTitle() {
        return toolBarTitle;
    }

    /**
     * Matches literal codes rather than reading nativeInt. Any unlisted code falls back to Mobile,
     * so getPayTypeEnum(4) returns Mobile, whose getNativeInt() is 0.
     */
    public static PayTypeEnum getPayTypeEnum(int payType) {
        switch (payType) {
            case 0:
                return Mobile;
            case 1:
                return Water;
            case 2:
                return Electric;
            case 3:
                return Gas;
            case 5:
                return Gold;
            case 6:
                return Silver;
            case 7:
                return Default;
            default:
                return Mobile;
        }
    }

}
