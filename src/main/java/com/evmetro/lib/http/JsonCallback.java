package com.evmetro.lib.http;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of an answer that carries a payload:
 * {@code {"code": 200, "msg": "...", "data": ..., "serverTime": 1500000000}}. serverTime is the
 * server's clock when it answered.
 *
 * @param <T> the payload type
 */
public class JsonCallback<T> extends BaseJsonCallback {

    @SerializedName("data")
    private T data;

    @SerializedName("serverTime")
    private long serverTime;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getServerTime() {
        return serverTime;
    }
}
