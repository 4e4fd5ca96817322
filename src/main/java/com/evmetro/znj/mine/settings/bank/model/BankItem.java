package com.evmetro.znj.mine.settings.bank.model;

/**
 * A bank that cards may be added for.
 */
public class BankItem {
    private int bankId;
    private String name;
    private String imgUrl;

    public int getBankId() {
        return bankId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
