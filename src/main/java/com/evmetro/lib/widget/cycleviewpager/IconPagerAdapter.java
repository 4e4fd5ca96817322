package com.evmetro.lib.widget.cycleviewpager;

/**
 * A pager adapter that tells an {@link IconPageIndicator} how many dots to show, which may be
 * fewer than its pages (a looping adapter repeats its real pages).
 */
public interface IconPagerAdapter {

    int getIndicatorCount();
}
