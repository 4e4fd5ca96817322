/*
 * One read-only entry of a request's history: the operation's name, its reason and when it
 * happened.
 */
package com.evmetro.znj.mine.returngoods.bean;

/**
 * One step of a return request.
 */
public class RegoodsProgressItem {
    private String operationName;
    private String reason;
    private String createTime;

    public String getOperationName() {
        return operationName;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }
}
