/*
 * Gson model of the shipping detail response: state, carrier, shipment number, note, thumbnail and
 * the list of tracking events. The carrier and number getters substitute the logistics_status_5
 * string when the stored value is empty. getStatusResId maps the numeric state to a display string
 * resource, and each nested LogisticsItem holds one timestamped tracking event.
 */
package com.evmetro.znj.mine.order.logistics;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogisticsInfo {

    /**
     * 物流状态
     */
    private int state;

    /**
     * 公司名称
     */
    private String company;

    /**
     * 物流单号
     */
    private String shippingNo;
    
    /**
     * 备注
     */
    private String remark;

    /**
     * The JSON key "contextList" fills this list; Gson leaves it null when the key is missing.
     */
    @SerializedName("contextList")
    private List<LogisticsItem> logisticsItems;

    private String thumbnail;
    
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCompany() {
        // Falls back to the same logistics_status_5 text used for unknown states when
        // StringUtils.isEmpty reports the company as empty.
        return StringUtils.isEmpty(company) ? Util.getString(R.string.logistics_status_5) : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getShippingNo() {
        // Same fallback as getCompany, applied to the shipment number.
        return StringUtils.isEmpty(shippingNo) ? Util.getString(R.string.logistics_status_5) : shippingNo;
    }

    public void setShippingNo(String shippingNo) {
        this.shippingNo = shippingNo;
    }

    public List<LogisticsItem> getLogisticsItems() {
        return logisticsItems;
    }

    public void setLogisticsItems(List<LogisticsItem> logisticsItems) {
        this.logisticsItems = logisticsItems;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 物流状态 1-4 对应各自的文字，其余状态统一使用 logistics_status_5
     */
    public int getStatusResId() {
        // For example, state 0 or 7 both yield logistics_status_5.
        int resId;
        if (state == 1) {
            resId = R.string.logistics_status_1;
        } else if (state == 2) {
            resId = R.string.logistics_status_2;
        } else if (state == 3) {
            resId = R.string.logistics_status_3;
        } else if (state == 4) {
            resId = R.string.logistics_status_4;
        } else {
            resId = R.string.logistics_status_5;
        }
        return resId;
    }

    /**
     * One tracking event: a time string and the event text read from the JSON key "detail".
     */
    public static class LogisticsItem {

        /**
         * 时间轨迹
         */
        private String time;
        /**
         * 时间轨迹描述
         */
        @SerializedName("detail")
        private String detailDesc;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        @Override
        public String toString() {
            return "LogisticsItem{" +
                    "time=" + time +
                    ", detailDesc='" + detailDesc + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // remark and thumbnail are not included in this text.
        return "LogisticsInfo{" +
                "state=" + state +
                ", company='" + company + '\'' +
                ", shippingNo='" + shippingNo + '\'' +
                ", logisticsItems=" + logisticsItems +
                '}';
    }
}
