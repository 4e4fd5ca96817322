package com.evmetro.znj.locallife.bianmin.model;

/**
 * The hint shown on the mobile top-up screen (parameter HUA_FEI / hint).
 */
public class MobileHintBean {
    private String display;

    public String getDisplay() {
        return display;
    }
}
