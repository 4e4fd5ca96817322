package com.evmetro.znj.splash;

/**
 * A batch of sensitive words from gdmmSpecialWord/listByMaxId: the words added after the id the
 * app sent, comma-separated in names, and the highest id among them (sent next time).
 */
public class SensitiveWordBean {

    private String names;
    private int maxId;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public int getMaxId() {
        return maxId;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }
}
