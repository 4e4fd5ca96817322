/*
 * Holds three balance amounts as doubles with getters only; nothing here checks that the total
 * equals available plus frozen.
 */
package com.evmetro.znj.mine.balance.entity;

/**
 * The user's balance: total, available and frozen amounts.
 */
public class BalanceInfo {
    private double totalAmount;
    private double availableAmount;
    private double frozeAmount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getFrozeAmount() {
        return frozeAmount;
    }
}
