package com.evmetro.znj.locallife.sign;

/**
 * One sign-in rule: its code (replaced by a readable title for display) and its text (HTML).
 */
public class SignRuleBean {
    private String setcode;
    private String showvalue;

    public String getSetcode() {
        return setcode;
    }

    public void setSetcode(String setcode) {
        this.setcode = setcode;
    }

    public String getShowvalue() {
        return showvalue;
    }
}
