package com.evmetro.znj.mine.balance.entity;

import java.util.List;

/**
 * One page of trade records of a month, with the month's total.
 */
public class TradeItem {
    private double amount;
    private List<TradeInfo> tradeInfos;

    public double getAmount() {
        return amount;
    }

    public List<TradeInfo> getTradeInfos() {
        return tradeInfos;
    }
}
