package com.evmetro.znj.radio.bcastlive.interfaces;

import com.evmetro.znj.radio.bcastlive.bean.AudioItem;

/**
 * A programme screen as the radio player tells it what happens.
 */
public interface Ui {

    /**
     * audioItem started playing.
     */
    void updateUI(AudioItem audioItem);

    /**
     * The player won't start on mobile data without the user's consent: the waiting dialog goes.
     */
    void dismissDialog();

    /**
     * The stream played to its end.
     */
    void complete();
}
