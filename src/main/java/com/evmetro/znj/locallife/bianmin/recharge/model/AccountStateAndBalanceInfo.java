package com.evmetro.znj.locallife.bianmin.recharge.model;

import com.evmetro.znj.mine.balance.entity.BalanceInfo;

/**
 * What the bill payment screen loads at once: the account's state and the user's balance.
 */
public class AccountStateAndBalanceInfo {
    private AccountStateBean accountStateBean;
    private BalanceInfo balanceInfo;

    public AccountStateBean getAccountStateBean() {
        return accountStateBean;
    }

    public void setAccountStateBean(AccountStateBean accountStateBean) {
        this.accountStateBean = accountStateBean;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfo balanceInfo) {
        this.balanceInfo = balanceInfo;
    }
}
