package com.evmetro.znj.radio.broadcast.factory;

import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.radio.broadcast.BroadCastingFragment;
import com.evmetro.znj.radio.broadcast.LiveRadioFragment;
import com.evmetro.znj.radio.broadcast.TVFragment;

/**
 * Makes the pages of the broadcast tab.
 */
public class FragmentFactory {

    public static final int RADIO = 0;
    public static final int TV = 1;
    public static final int LIVE = 2;

    private FragmentFactory() {
    }

    /**
     * @param type {@link #TV}, {@link #LIVE}; anything else gives the radio page
     */
    public static BaseFragment createFragment(int type) {
        switch (type) {
            case TV:
                return TVFragment.newInstance();
            case LIVE:
                return LiveRadioFragment.newInstance();
            default:
                return BroadCastingFragment.newInstance();
        }
    }
}
