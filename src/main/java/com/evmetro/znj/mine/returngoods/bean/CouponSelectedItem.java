package com.evmetro.znj.mine.returngoods.bean;

/**
 * The voucher cards picked for a return: their codes, comma separated, and their count.
 */
public class CouponSelectedItem {
    private String cardCodes;
    private int num;

    public String getCardCodes() {
        return cardCodes;
    }

    public void setCardCodes(String cardCodes) {
        this.cardCodes = cardCodes;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
