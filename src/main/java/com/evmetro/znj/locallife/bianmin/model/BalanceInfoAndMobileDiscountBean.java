/*
 * Container that holds three separately loaded results together: balance, discount and hint. The
 * top-up screen can then receive them as one value. It only stores references, and each part stays
 * null until its setter is called.
 */
package com.evmetro.znj.locallife.bianmin.model;

import com.evmetro.znj.mine.balance.entity.BalanceInfo;

/**
 * What the mobile top-up screen loads at once: the user's balance, the discount and the hint.
 */
public class BalanceInfoAndMobileDiscountBean {
    /**
     * The three fields are independent; none has to be set before the others, and nothing checks
     * that they belong together.
     */
    private BalanceInfo balanceInfo;
    private MobileDiscountBean mobileDiscountBean;
    private MobileHintBean mobileHintBean;

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public MobileDiscountBean getMobileDiscountBean() {
        return mobileDiscountBean;
    }

    public void setMobileDiscountBean(MobileDiscountBean mobileDiscountBean) {
        this.mobileDiscountBean = mobileDiscountBean;
    }

    public MobileHintBean getMobileHintBean() {
        return mobileHintBean;
    }

    public void setMobileHintBean(MobileHintBean mobileHintBean) {
        this.mobileHintBean = mobileHintBean;
    }
}
