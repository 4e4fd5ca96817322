package com.evmetro.znj.radio.formdetail.manage;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays voice comments, one at a time, from their files.
 */
public class MediaManager {

    /** The player of the voice comments; the screen clears it when it goes away. */
    public static MediaPlayer mPlayer;

    private MediaManager() {
    }

    /**
     * Plays the file at filePath from its start (stopping any clip playing); onCompletion is told
     * when it ends.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletion) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    return false;
                }
            });
        } else {
            mPlayer.reset();
        }
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(onCompletion);
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mPlayer.reset();
        }
    }

    public static boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }
}
