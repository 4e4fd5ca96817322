/*
 * Holds one isTopClick flag, which is false after the no-argument constructor and can be changed
 * through its setter.
 */
package com.evmetro.znj.radio.event;

public class NoticePlayingEvent {
    private boolean isTopClick;

    public NoticePlayingEvent() {
    }

    public NoticePlayingEvent(boolean isTopClick) {
        this.isTopClick = isTopClick;
    }

    public boolean isTopClick() {
        return isTopClick;
    }

    public void setTopClick(boolean topClick) {
        isTopClick = topClick;
    }
}
