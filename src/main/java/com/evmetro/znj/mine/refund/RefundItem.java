package com.evmetro.znj.mine.refund;

/**
 * What the withdrawal form needs: server time and the free withdrawals left.
 */
public class RefundItem {
    /** Server time in seconds. */
    private int timeStamp;
    private int freeRefundDateline;
    private int freeRefundTimes;

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getFreeRefundDateline() {
        return freeRefundDateline;
    }

    public void setFreeRefundDateline(int freeRefundDateline) {
        this.freeRefundDateline = freeRefundDateline;
    }

    public int getFreeRefundTimes() {
        return freeRefundTimes;
    }

    public void setFreeRefundTimes(int freeRefundTimes) {
        this.freeRefundTimes = freeRefundTimes;
    }
}
