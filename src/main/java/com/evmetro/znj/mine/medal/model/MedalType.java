/*
 * Defines the fixed set of medals, each tying a server code string to two drawable resources, a
 * display name and four label and detail text pairs shown for that medal. Callers turn a server
 * code into a constant with getMedalType and sort codes into paid, balance-based and
 * spending-based groups with the three is...Type checks. Those checks compare against the
 * constants' own code fields, while getMedalType repeats the codes as string literals, so changing
 * or adding a code means editing both places.
 */
package com.evmetro.znj.mine.medal.model;

import android.support.annotation.DrawableRes;

import com.evmetro.znj.R;

public enum MedalType {
    /**
     * Arguments are, in order: code, square logo, round logo, name, then condition, levelUp,
     * limitDate and otherLimit, each followed by its detail text. The order must match the
     * constructor, and since most arguments are Strings, a swapped pair still compiles.
     */
    Normal("11", R.drawable.ic_medal_default, R.drawable.ic_medal_default_round,
            "普通VIP", "开通条件", "需支付¥0.99进行购买",
            "等级增加", "购买此勋章用户等级+1",
            "有效期限", "自购买日30天内有效",
            "购买次数", "不可以重复购买"),
    Silver("12", R.drawable.ic_medal_silver, R.drawable.ic_medal_silver_round,
            "银卡VIP", "开通条件", "需支付¥9.9进行购买",
            "等级增加", "购买此勋章用户等级+3",
            "有效期限", "自购买日30天内有效",
            "购买次数", "不可以重复购买"),
    Gold("13", R.drawable.ic_medal_gold, R.drawable.ic_medal_gold_round,
            "金卡VIP", "开通条件", "需支付¥99进行购买",
            "等级增加", "购买此勋章用户等级+6",
            "有效期限", "自购买日30天内有效",
            "购买次数", "不可以重复购买"),
    XiaoKang("21", R.drawable.ic_medal_xiao_kang, R.drawable.ic_medal_xiao_kang_round,
            "小康勋章", "领取条件", "账户金额满¥1,000",
            "等级增加", "获得此勋章用户等级+1",
            "有效期限", "有效期限为当月至次月二号",
            "清算时间", "每月二号计算领取资格"),
    WanYuanHu("22", R.drawable.ic_medal_wan_yuan_hu, R.drawable.ic_medal_wan_yuan_hu_round,
            "万元户勋章", "领取条件", "账户金额满¥10,000",
            "等级增加", "获得此勋章用户等级+3",
            "有效期限", "有效期限为当月至次月二号",
            "清算时间", "每月二号计算领取资格"),
    CaiZhu("23", R.drawable.ic_medal_cai_zhu, R.drawable.ic_medal_cai_zhu_round,
            "财主勋章", "领取条件", "账户金额满¥100,000",
            "等级增加", "获得此勋章用户等级+6",
            "有效期限", "有效期限为当月至次月二号",
            "清算时间", "每月二号计算领取资格"),
    TuHao("31", R.drawable.ic_medal_tu_hao, R.drawable.ic_medal_tu_hao_round,
            "土豪勋章", "领取条件", "每月消费金额满¥1,000",
            "等级增加", "获得此勋章用户等级+3",
            "有效期限", "有效期限为当月",
            "清算时间", "每月一号零时"),
    /**
     * Recommend passes empty strings for the otherLimit pair, so getOtherLimit and
     * getOtherLimitDetail return "" for it rather than null.
     */
    Recommend("41", R.drawable.ic_medal_recommend, R.drawable.ic_medal_recommend_round,
            "邀请达人", "领取条件", "当月+上月邀请人数满2人",
            "等级增加", "获得此勋章用户等级+3",
            "有效期限", "当月有效",
            "", ""),
    Sincerity("51", R.drawable.ic_medal_sincerity, R.drawable.ic_medal_sincerity_round,
            "诚信达人", "领取条件", "注册并完成实名认证",
            "等级增加", "获得此勋章用户等级+3",
            "有效期限", "长期有效",
            "领取方式", "手动领取"),
    /**
     * Comment passes empty strings for both the limitDate and the otherLimit pairs, so four of its
     * getters return "".
     */
    Comment("61", R.drawable.ic_medal_comment, R.drawable.ic_medal_comment_round,
            "评论达人", "领取条件", "评论率(已评/总可评)达20%",
            "等级增加", "获得此勋章用户等级+2",
            "", "", "", "");

    /**
     * 颁发类型(11:普通VIP(购买)，12:银卡VIP(购买)，13:金卡VIP(购买)，
     * 21:小康勋章(账户金额满1000)，22:万元户勋章(账户金额满1万),23:财主勋章(账户金额满10万)，
     * 31:土豪勋章(每月消费满1000)，41:邀请达人(当月+上月邀请满2人)，
     * 51:诚信达人(注册并完成实名认证，手动领取),61:评论达人(评论率(已评/总可评)达20%))
     */
    private String code;
    private String condition;
    private String conditionDetail;
    private String levelUp;
    private String levelUpDetail;
    private String limitDate;
    private String limitDateDetail;
    private String otherLimit;
    private String otherLimitDetail;
    @DrawableRes
    private int logoResId;
    private int logoResIdRound;
    private String name;

    MedalType(String code, int logoResId, int logoResIdRound, String name,
              String condition, String conditionDetail, String levelUp,
              String levelUpDetail, String limitDate, String limitDateDetail,
              String otherLimit, String otherLimitDetail) {
        this.code = code;
        this.logoResId = logoResId;
        this.logoResIdRound = logoResIdRound;
        this.name = name;

        this.condition = condition;
        this.conditionDetail = conditionDetail;
        this.levelUp = levelUp;
        this.levelUpDetail = levelUpDetail;
        this.limitDate = limitDate;
        this.limitDateDetail = limitDateDetail;
        this.otherLimit = otherLimit;
        this.otherLimitDetail = otherLimitDetail;
    }

    /**
     * The default label shares the "11" branch, so any code not listed, for example "99", returns
     * Normal instead of null. A null code throws NullPointerException, because a switch on a
     * String calls hashCode on it.
     */
    public static MedalType getMedalType(String code) {
        MedalType type;
        switch (code) {
            case "11":
            default:
                type = Normal;
                break;
            case "12":
                type = Silver;
                break;
            case "13":
                type = Gold;
                break;
            case "21":
                type = XiaoKang;
                break;
            case "22":
                type = WanYuanHu;
                break;
            case "23":
                type = CaiZhu;
                break;
            case "31":
                type = TuHao;
                break;
            case "41":
                type = Recommend;
                break;
            case "51":
                type = Sincerity;
                break;
            case "61":
                type = Comment;
                break;
        }

        return type;
    }

    /**
     * Returns true only for the Normal, Silver and Gold codes. For example, "12" returns true and
     * "21" returns false. The code must be non-null because equals is called on it.
     */
    public static boolean isPayType(String code) {
        return code.equals(Normal.code) || code.equals(Silver.code) || code.equals(Gold.code);
    }

    /**
     * Returns true only for the XiaoKang, WanYuanHu and CaiZhu codes ("21", "22", "23"). A null
     * code throws NullPointerException.
     */
    public static boolean isBalanceType(String code) {
        return code.equals(XiaoKang.code) || code.equals(WanYuanHu.code) || code.equals(CaiZhu.code);
    }

    /**
     * Returns true only for TuHao's "31". The codes "41", "51" and "61" belong to none of the
     * three groups.
     */
    public static boolean isConsumeType(String code) {
        return code.equals(TuHao.code);
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getCode() {
        return code;
    }

    public int getLogoResIdRound() {
        return logoResIdRound;
    }

    public String getName() {
        return name;
    }

    public String getCondition() {
        return condition;
    }

    public String getConditionDetail() {
        return conditionDetail;
    }

    public String getLevelUp() {
        return levelUp;
    }

    public String getLevelUpDetail() {
        return levelUpDetail;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public String getLimitDateDetail() {
        return limitDateDetail;
    }

    public String getOtherLimit() {
        return otherLimit;
    }

    public String getOtherLimitDetail() {
        return otherLimitDetail;
    }
}
