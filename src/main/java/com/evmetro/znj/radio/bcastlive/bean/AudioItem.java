package com.evmetro.znj.radio.bcastlive.bean;

/**
 * One stream of the radio player's list: its address and whether it is the live broadcast ("1")
 * or a replay ("0"). An item made without saying so is a replay (the replay post screen builds
 * its list that way, and AudioPlayService reads the flag of every item it opens).
 */
public class AudioItem {
    private String uri;
    private String isLive = "0";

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
