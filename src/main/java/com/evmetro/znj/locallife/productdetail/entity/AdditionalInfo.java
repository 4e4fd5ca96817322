package com.evmetro.znj.locallife.productdetail.entity;

/**
 * What the goods detail loads after the goods itself (gdmmGoods/dataForGoodsDetail): the coupon
 * hint, the freight, and the user's level and labels for the default product.
 */
public class AdditionalInfo {
    private String couponName;
    private int hasCoupon;
    // 快递费
    private double freightPrice;
    // 满额包邮
    private double freePrice;
    private Item item;

    public String getCouponName() {
        return couponName;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public double getFreePrice() {
        return freePrice;
    }

    public Item getItem() {
        return item;
    }

    /**
     * The user's purchase level and labels for the default product.
     */
    public static class Item {
        private int userLevel;
        private String labelNames;

        public int getUserLevel() {
            return userLevel;
        }

        public String getLabelNames() {
            return labelNames;
        }
    }
}
