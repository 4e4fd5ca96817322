package com.evmetro.znj.mine.settings.bank.model;

/**
 * The answer to adding a bank card.
 */
public class AddBankInfo {
    private int bankId;
    private String logo;

    public int getBankId() {
        return bankId;
    }

    public String getLogo() {
        return logo;
    }
}
