/*
 * Holds the images, tip texts, button labels and click listeners for the empty state and the
 * network-error state. Instances are made by builder() and set through a fluent chain whose
 * setters each return the same instance. Any field not set keeps its default, so a caller only
 * overrides what differs.
 */
package com.evmetro.znj.common.error;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.evmetro.znj.R;

public class ErrorData {

    public int emptyImgResId = R.drawable.ic_no_data; // 图片ID

    public String emptyTipMsg = "暂无内容";// 提示语

    public String emptyBtnTxt = "重新加载"; // 按钮文本

    /**
     * Stays null unless a caller sets it, and a null listener makes the empty state hide its
     * button.
     */
    public View.OnClickListener emptyGoLisenter; // 按钮点击监听

    public int netErrImgResId = R.drawable.ic_net_error;

    public String netErrTipMsg = "网络正在开小差";

    public String netErrBtnTxt = "重新加载";

    public View.OnClickListener netErrGoLisenter;

    /**
     * Private, so instances come only from builder().
     */
    private ErrorData() {
    }

    public static ErrorData builder() {
        return new ErrorData();
    }

    public ErrorData setEmptyImgResId(int emptyImgResId) {
        this.emptyImgResId = emptyImgResId;
        return this;
    }

    public ErrorData setEmptyTipMsg(String emptyTipMsg) {
        this.emptyTipMsg = emptyTipMsg;
        return this;
    }

    /**
     * The listener is always replaced, even with null. The label changes only when btnTxt is
     * non-empty, so passing null or empty text keeps the current label.
     */
    public ErrorData setEmptyRetryListener(@Nullable String btnTxt,
                                           View.OnClickListener emptyGoLisenter) {
        this.emptyGoLisenter = emptyGoLisenter;
        if (!TextUtils.isEmpty(btnTxt)) {
            this.emptyBtnTxt = btnTxt;
        }
        return this;
    }

    public ErrorData setErrorImgResId(int errorImgResId) {
        this.netErrImgResId = errorImgResId;
        return this;
    }

    public ErrorData setErrorTipMsg(String errorTipMsg) {
        this.netErrTipMsg = errorTipMsg;
        return this;
    }

    /**
     * Follows the same rule as setEmptyRetryListener, but for the network-error button.
     */
    public ErrorData setErrorRetryListener(@Nullable String btnTxt,
                                           View.OnClickListener errorGoLisenter) {
        this.netErrGoLisenter = errorGoLisenter;
        if (!TextUtils.isEmpty(btnTxt)) {
            this.netErrBtnTxt = btnTxt;
        }
        return this;
    }
}
