/*
 * Maps a bank card category code to the string resource naming it.
 */
package com.evmetro.znj.mine.refund;

import com.evmetro.znj.R;

public enum  BankType {
    DEPOSIT_CARD(0, R.string.refund_deposit_card),
    CREDIT_CARD(1, R.string.refund_credit_card),
    OTHER(2, R.string.refund_other);

    private final int category;
    private final int resId;

    BankType(int category, int resId) {
        this.category = category;
        this.resId = resId;
    }

    /**
     * Linear search over the three values; e.g. 1 gives refund_credit_card, while an unknown code
     * such as 5 gives -1.
     */
    public static int getBankTypeResId(int category){
        int resId = -1;
        for (BankType type : BankType.values()){
            if (type.category == category){
                resId = type.resId;
                break;
            }
        }
        return resId;
    }
}
