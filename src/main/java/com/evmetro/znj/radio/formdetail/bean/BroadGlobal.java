/*
 * Remembers whether pausePlayMusic actually paused playing music, so that startPlayMusic can mark
 * its resume event. pausePlayMusic posts a stop event over RxBus only while AudioPlayService's
 * player is playing; startPlayMusic always posts a start event. The flag is static and shared
 * process-wide, and startPlayMusic never clears it.
 */
package com.evmetro.znj.radio.formdetail.bean;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.radio.event.StartAndStopEvent;
import com.evmetro.znj.radio.hear.service.AudioPlayService;

public class BroadGlobal {

    /**
     * 播放广播之前判断音乐是否因此被暂停
     * true 为音乐原本在播放、已被暂停（播放广播之后恢复播放音乐）
     * false 为音乐原本未在播放
     */
    public static boolean handSendPause = false;

    public static boolean isHandSendPause() {
        return handSendPause;
    }

    public static void setHandSendPause(boolean send) {
        handSendPause = send;
    }

    public static void startPlayMusic(){
        StartAndStopEvent startAndStopEvent = new StartAndStopEvent();
        startAndStopEvent.setStartAndStopPlay(true);
        // The start event is tagged as speech-send only when a preceding pause really stopped the
        // music.
        if(isHandSendPause()){
            startAndStopEvent.setSpeechSend(true);
        }
        RxBus.getInstance().send(startAndStopEvent);
    }

    public static void pausePlayMusic(){
        if(AudioPlayService.mMediaPlayer!=null && AudioPlayService.mMediaPlayer.isPlaying()){
            StartAndStopEvent startAndStopEvent = new StartAndStopEvent();
            startAndStopEvent.setStartAndStopPlay(false);
            setHandSendPause(true);
            RxBus.getInstance().send(startAndStopEvent);
        }else{
            setHandSendPause(false);
        }
    }

}
