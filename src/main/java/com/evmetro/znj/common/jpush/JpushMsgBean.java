package com.evmetro.znj.common.jpush;

/**
 * A push as the app hands it between its push receivers and screens (as JSON in the "JpushMsg"
 * extra): the notification's title and text, and the push's extra data, itself the JSON of a
 * PushItem.
 */
public class JpushMsgBean {

    private String extraMsg;
    private String alert;
    private String title;

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
