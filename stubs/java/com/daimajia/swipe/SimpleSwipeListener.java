/*
 * Stand-in for daimajia's com.daimajia.swipe.SimpleSwipeListener (AndroidSwipeLayout, not served by
 * any registry), written from the app's callers (CartAdapter, BankListAdapter and the recharge
 * adapters override onClose). See SwipeLayout.
 */
package com.daimajia.swipe;

/** A SwipeLayout.SwipeListener that ignores every event; override the ones wanted. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
