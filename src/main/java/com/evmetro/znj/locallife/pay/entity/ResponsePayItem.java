package com.evmetro.znj.locallife.pay.entity;

import com.evmetro.znj.main.model.CommonCountBean;

/**
 * What the confirm-order screen shows about promotions: the usable red-envelope total and the
 * number of usable coupons.
 */
public class ResponsePayItem {
    private final CommonCountBean countBean;
    private final int couponsCount;

    public ResponsePayItem(CommonCountBean countBean, int couponsCount) {
        this.countBean = countBean;
        this.couponsCount = couponsCount;
    }

    public CommonCountBean getCountBean() {
        return countBean;
    }

    public int getCouponsCount() {
        return couponsCount;
    }
}
