package com.evmetro.znj.radio.bcastlive.interfaces;

import com.evmetro.znj.radio.bcastlive.bean.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio player ({@link com.evmetro.znj.radio.hear.service.AudioPlayService}) as the programme
 * screens drive it: a list of streams, one of them playing.
 */
public interface PlayService {

    /**
     * Plays the stream at position of items (stopping the one playing).
     */
    void openAudio(ArrayList<AudioItem> items, int position);

    boolean isPlaying();

    AudioItem getCurrentAudioItem();

    /**
     * The streams of the list, or null when there are none.
     */
    List<AudioItem> getAllAudioItems();

    /**
     * The position of the playing stream in the list.
     */
    int getPlayUriPosition();

    void release();

    void start();

    void pause();

    /** Plays the stream before the current one, if any. */
    void pre();

    /** Plays the stream after the current one, if any. */
    void next();

    void seekTo(long msec);

    /** Milliseconds played of the current stream. */
    int getCurrentPosition();

    /** Length of the current stream in milliseconds (0 when live). */
    int getDuration();

    /** Buffered percentage of the current stream. */
    int getSecondaryProgress();
}
