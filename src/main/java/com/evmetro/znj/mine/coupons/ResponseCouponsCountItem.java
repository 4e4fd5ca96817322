/*
 * Carries the three coupon counts as values that are set once through the constructor, since the
 * class has no setters.
 */
package com.evmetro.znj.mine.coupons;

/**
 * The coupon counts of the three coupon tabs.
 */
public class ResponseCouponsCountItem {
    private int canReceiveNum;
    private int canUseNum;
    private int usedNum;

    public int getCanReceiveNum() {
        return canReceiveNum;
    }

    public int getCanUseNum() {
        return canUseNum;
    }

    public int getUsedNum() {
        return usedNum;
    }

    /**
     * All three parameters are ints, so passing them out of order still compiles; the order is
     * receive, use, used.
     */
    public ResponseCouponsCountItem(int canReceiveNum, int canUseNum, int usedNum) {
        this.canReceiveNum = canReceiveNum;
        this.canUseNum = canUseNum;
        this.usedNum = usedNum;
    }
}
