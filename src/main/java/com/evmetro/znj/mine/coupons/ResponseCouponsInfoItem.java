/*
 * Carries the usable and disabled coupon lists from one zipped request pair, plus the product ids
 * that are set afterwards. productIds stays null until setProductIds is called.
 */
package com.evmetro.znj.mine.coupons;

import java.util.ArrayList;
import java.util.List;

public class ResponseCouponsInfoItem {
    private ArrayList<CouponsInfo> useCouponsList;
    private ArrayList<CouponsInfo> disableCouponsList;
    private ArrayList<String> productIds;

    public ResponseCouponsInfoItem(List<CouponsInfo> useCouponsList, List<CouponsInfo> disableCouponsList) {
        // The casts require both lists to really be ArrayLists; any other List type throws
        // ClassCastException here.
        this.useCouponsList = (ArrayList<CouponsInfo>) useCouponsList;
        this.disableCouponsList = (ArrayList<CouponsInfo>) disableCouponsList;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    public ArrayList<CouponsInfo> getUseCouponsList() {
        return useCouponsList;
    }

    public ArrayList<CouponsInfo> getDisableCouponsList() {
        return disableCouponsList;
    }

}
