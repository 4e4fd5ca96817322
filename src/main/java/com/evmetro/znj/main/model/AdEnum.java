/*
 * Lists the ad slots the app knows, each tagged with a display name, a module and a code; the
 * module groups slots by screen or feature, and the code picks a slot within it. Every module and
 * code pair is distinct, while one module is shared by many slots, INDEX by fourteen.
 */
package com.evmetro.znj.main.model;

public enum AdEnum {
    LOCAL_ALERT("本地生活弹出", "INDEX", "ALERT"),

    LOCAL_BIG_ACTION("首页大活动广告", "INDEX", "BIG_ACTION"),

    LOCAL_TOP("本地生活顶部", "INDEX", "TOP"),

    LOCAL_HEAD("本地生活头条", "INDEX", "HEAD"),

    LOCAL_SIX("本地生活6宫格","INDEX","SIX"),

    LOCAL_TODAY1("本地生活今日主推1","INDEX","TODAY1"),

    LOCAL_TODAY2("本地生活今日主推2","INDEX","TODAY2"),


    LOCAL_TODAY3("本地生活今日主推3","INDEX","TODAY3"),


    LOCAL_TODAY4("本地生活今日主推4","INDEX","TODAY4"),

    LOCAL_BANNER("本地生活通栏","INDEX","BANNER"),

    LOCAL_EAT1("本地生活吃喝玩乐1","INDEX","EAT1"),

    LOCAL_EAT2("本地生活吃喝玩乐2","INDEX","EAT2"),

    LOCAL_EAT3("本地生活吃喝玩乐3","INDEX","EAT3"),

    LOCAL_POPULAR_SHOP("本地生活人气品牌", "INDEX", "POPULAR_SHOP"),

    BIANMIN_INDEX("便民首页", "BIANMIN", "INDEX"),


    BIANMIN_WATER("水费充值", "BIANMIN", "SHUIFEI"),

    BIANMIN_POWER("电费充值", "BIANMIN", "DIANFEI"),

    BIANMIN_GAS("燃气费充值", "BIANMIN", "RANQIFEI"),

    BIANMIN_MOBILE("话费充值", "BIANMIN", "HUAFEI"),

    JINGMAI_INDEX("竞买首页", "JINGMAI", "INDEX"),

    PAIMAI_INDEX("拍卖首页", "PAIMAI", "INDEX"),

    GOODS_LIST("商品列表页", "GOODS", "LIST"),

    ORDER_LIST("订单列表页", "ORDER", "INDEX"),

    QIANDAO_INDEX("签到首页", "QIANDAO", "INDEX"),

    QIANDAO_LIST("签到广告", "QIANDAO", "LIST"),

    YUE_INDEX("余额首页", "YUE", "INDEX"),

    CHONGZHI_INDEX("充值首页", "CHONGZHI", "INDEX"),

    TUIKUAN_INDEX("退款首页", "TUIKUAN", "INDEX"),

    /**
     * Code values do not always echo the constant name: ZHUANQU_INDEX carries code TOP and
     * QIDONG_ANDROID carries LIST, so lookups by code must use these strings.
     */
    ZHUANQU_INDEX("专区顶部", "ZHUANQU", "TOP"),

    QIDONG_ANDROID("启动页", "QIDONG", "LIST"),

    ZIXUN_INDEX("资讯", "ZIXUN", "INDEX"),

    SHEQU_FORUM("社区板块", "SHEQU", "FORUM"),

    SHEQU_HOT("社区热点", "SHEQU", "HOT"),

    CATFOOD_TOP("猫粮", "CATFOOD", "TOP"),

    MY("我的", "MY", "INDEX"),

    COMMENT_CENTER_TOP("评价", "APPRAISE_CENTER", "INDEX");

    /**
     * Holds this constant's display label, distinct from the identifier that the built-in
     * Enum.name() returns.
     */
    private String name;
    private String module;
    private String code;

    AdEnum(String name, String module, String code) {
        this.name = name;
        this.module = module;
        this.code = code;
    }

    /**
     * Returns the display name of the first constant in declaration order whose module equals the
     * argument. So getName("BIANMIN") yields BIANMIN_INDEX's name and getName("INDEX") yields
     * LOCAL_ALERT's; an unknown module or null gives null.
     */
    public static String getName(String module) {

        for (AdEnum enum1 : AdEnum.values()) {
            if (enum1.getModule().equals(module)) {
                return enum1.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Each enum constant exists once per class loader, so a setter here changes the value every
     * user of that constant sees.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
