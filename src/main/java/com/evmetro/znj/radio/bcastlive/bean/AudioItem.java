package com.evmetro.znj.radio.bcastlive.bean;

/**
 * One stream of the radio player's list: its address and whether it is the live broadcast ("1")
 * or a replay ("0").
 */
public class AudioItem {
    private String uri;
    private String isLive;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
}
