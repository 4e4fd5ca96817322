/*
 * Gives each share target three strings (a name, a module key and an id parameter name) and offers
 * a static lookup from a module key back to a name.
 */
package com.evmetro.znj.main.model;

public enum ShareEnum {

    INVITE("gdmmInvitationPreRegister", "shareJsp", "uid"),
    NEWS("gdmmArticle", "shareJsp", "id"),
    CHINA_NEWS("gdmmArticle", "shareJspChinaSearch", "articleDetailUrl"),
    GOODS_DETAIL("gdmmGoods", "shareJspGoods", "id"),
    AUCTION("gdmmGoods", "shareJspAuction", "id"),
    AUCTION_ZJP("gdmmGoods", "shareJspAuctionZjp", "id"),
    SHOP("gdmmShop", "shareJsp", "id"),
    FM_FORUM("bcForum", "shareJsp", "id"),
    FM_POST("bcPost", "shareJsp", "id"),
    FM_TV_LIVE("bcProgramTvLive", "shareJsp", "id"),
    COMMUNOTY_FORUM("sqForum", "shareById", "id"),
    COMMUNOTY_POST("sqPost", "shareById", "id");

    private String name;
    private String module;
    private String id;

    ShareEnum(String name, String module, String id) {
        this.name = name;
        this.module = module;
        this.id = id;
    }

    /**
     * Scans the constants in declaration order and returns the name of the first one whose module
     * equals the argument, or null if none does. Several constants share "shareJsp", so
     * getName("shareJsp") returns INVITE's name, and "shareById" returns COMMUNOTY_FORUM's.
     */
    public static String getName(String module) {
        for (ShareEnum c : ShareEnum.values()) {
            if (c.getModule().equals(module)) {
                return c.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so these setters change the values seen by every
     * caller, and by the static getName, for the rest of the process.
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
