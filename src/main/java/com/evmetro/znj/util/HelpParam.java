package com.evmetro.znj.util;

/**
 * Module and code of the parameter entries ("gdmmParams" of ApiService.getHelpInfoList) that the
 * refund screens read: the poundage fee rate and the refund hint.
 */
public enum HelpParam {
    REFUND("REFUND", "RATE"),
    REFUNTHIT("REFUND", "HINT");

    private final String module;
    private final String code;

    HelpParam(String module, String code) {
        this.module = module;
        this.code = code;
    }

    public String getModule() {
        return module;
    }

    public String getCode() {
        return code;
    }
}
