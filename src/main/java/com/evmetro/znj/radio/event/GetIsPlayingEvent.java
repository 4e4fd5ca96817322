/*
 * Holds an isPlaying flag and an isTopClick flag. The one-argument constructor leaves isTopClick
 * false, and the two-argument one sets both. Either flag can be changed later through its setter.
 */
package com.evmetro.znj.radio.event;

public class GetIsPlayingEvent {
    private boolean isPlaying;
    private boolean isTopClick;

    public boolean isTopClick() {
        return isTopClick;
    }

    public void setTopClick(boolean topClick) {
        isTopClick = topClick;
    }

    public GetIsPlayingEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public GetIsPlayingEvent(boolean isPlaying, boolean isTopClick) {
        this.isPlaying = isPlaying;
        this.isTopClick = isTopClick;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
