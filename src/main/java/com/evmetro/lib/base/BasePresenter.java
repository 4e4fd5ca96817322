package com.evmetro.lib.base;

/**
 * What every presenter offers its screen: getData loads what the screen shows, and the screen
 * calls unSubscribe when it goes away, so the work the presenter started no longer reaches it.
 */
public interface BasePresenter {

    void getData();

    void unSubscribe();
}
