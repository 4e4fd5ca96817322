package com.evmetro.znj.mine.balance.entity;

import java.util.List;

/**
 * The balance together with the months that have trade records (each month as the timestamp in
 * seconds the server gave).
 */
public class BalanceDetailInfo {
    private List<Integer> timeStamps;
    private BalanceInfo balanceInfo;

    public BalanceDetailInfo(List<Integer> timeStamps, BalanceInfo balanceInfo) {
        this.timeStamps = timeStamps;
        this.balanceInfo = balanceInfo;
    }

    public List<Integer> getTimeStamps() {
        return timeStamps;
    }

    public BalanceInfo getBalanceInfo() {
        return balanceInfo;
    }
}
