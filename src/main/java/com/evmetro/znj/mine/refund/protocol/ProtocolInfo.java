package com.evmetro.znj.mine.refund.protocol;

/**
 * A protocol text and its key.
 */
public class ProtocolInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
