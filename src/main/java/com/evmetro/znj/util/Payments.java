/*
 * Maps the numeric payment ids used by the code to the icon drawable for each payment method.
 * getInstance scans the constants in declaration order and returns the first whose id matches, or
 * null when none does: 7 gives CCB and 1 gives null.
 */
package com.evmetro.znj.util;

import com.evmetro.znj.R;

public enum Payments {

    UNION(3, R.drawable.ic_pay_union),
    WEIXIN(11, R.drawable.ic_pay_weixin),
    ALIPAY(8, R.drawable.ic_pay_zhifubao),
    CCB(7, R.drawable.ic_pay_ccb),
    PA(9, R.drawable.ic_pay_pa),
    ORANGE_E(13, R.drawable.ic_orange_e_pay);

    private int drawableId;
    private int paymentId;

    Payments(int paymentId, int drawableId) {
        this.drawableId = drawableId;
        this.paymentId = paymentId;
    }

    public static Payments getInstance(int paymentId) {
        for (Payments payments : values()) {
            if (payments.paymentId == paymentId) {
                return payments;
            }
        }
        return null;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
