/*
 * Pairs each refund status code with the string resource and color resource used to show it.
 */
package com.evmetro.znj.util;

import com.evmetro.znj.R;

public enum RefundStatus {

    /**
     * -1:查看全部状态；0:退款处理中；1：退款成功；2：申请失败
     */
    ALL(-1, R.string.refund_status_all, R.color.color_666666_gray),
    PROCESSING(0, R.string.refund_status_processing, R.color.color_666666_gray),
    SUCCESS(1, R.string.refund_status_success, R.color.bg_color_99cc33_green),
    Failure(2, R.string.refund_status_apply_failure, R.color.font_color_ff6666_red);

    private int status;
    private int resId;
    private int color;

    RefundStatus(int status, int resId, int color) {
        this.status = status;
        this.resId = resId;
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public int getResId() {
        return resId;
    }

    public int getColor() {
        return color;
    }

    /**
     * Despite its name, this returns the whole constant, from which getResId and getColor are
     * read. It scans values() in order and returns null for a code with no constant: 2 gives
     * Failure, while 5 gives null.
     */
    public static RefundStatus getResIdByStatus(int status) {
        for (RefundStatus refundStatus : values()) {
            if (status == refundStatus.getStatus()) {
                return refundStatus;
            }
        }
        return null;
    }

}
