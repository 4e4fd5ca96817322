package com.evmetro.lib.http;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every API answer comes in: {@code {"code": 200, "msg": "..."}}. Code
 * {@link #SUCCESS} means the request was carried out; any other code is an error whose message is
 * meant for the user, and some errors also name a page to open ({@code "url"}).
 */
public class BaseJsonCallback {

    /** The code of a request that was carried out. */
    public static final int SUCCESS = 200;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("url")
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
