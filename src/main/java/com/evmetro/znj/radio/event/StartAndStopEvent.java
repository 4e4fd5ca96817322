/*
 * Holds the startAndStopPlay and isSpeechSend flags. With only the default constructor, both start
 * false and are changed through the setters.
 */
package com.evmetro.znj.radio.event;

public class StartAndStopEvent {
    private boolean startAndStopPlay;
    private boolean isSpeechSend;

    public boolean isStartAndStopPlay() {
        return startAndStopPlay;
    }

    public void setStartAndStopPlay(boolean startAndStopPlay) {
        this.startAndStopPlay = startAndStopPlay;
    }

    public boolean isSpeechSend() {
        return isSpeechSend;
    }

    public void setSpeechSend(boolean speechSend) {
        isSpeechSend = speechSend;
    }
}
